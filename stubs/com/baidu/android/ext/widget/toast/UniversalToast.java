// Stand-in for the maker's widget library (com.baidu.android.ext.widget).
// Shows a platform toast; a clickable toast shows its text and click text.
package com.baidu.android.ext.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class UniversalToast {
    private final Context context;
    private final CharSequence text;
    private CharSequence clickText;
    private int durationSeconds = 2;
    private ToastClickListener clickListener;

    public interface ToastClickListener {
        void onToastClick();
    }

    private UniversalToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static UniversalToast makeText(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public static UniversalToast makeText(Context context, int resId) {
        return new UniversalToast(context, context.getText(resId));
    }

    public static UniversalToast makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static UniversalToast makeToast(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public static UniversalToast makeClickableText(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public UniversalToast setDuration(int seconds) {
        this.durationSeconds = seconds;
        return this;
    }

    public UniversalToast setButtonText(CharSequence text) {
        this.clickText = text;
        return this;
    }

    public UniversalToast setClickText(CharSequence text) {
        this.clickText = text;
        return this;
    }

    public UniversalToast setClickListener(ToastClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public UniversalToast setOnToastClickListener(ToastClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void showToast() {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, durationSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showClickableToast() {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        CharSequence shown = TextUtils.isEmpty(clickText) ? text : TextUtils.concat(text, " ", clickText);
        Toast.makeText(context, shown, durationSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showClickableToastForFullScreen() {
        showClickableToast();
    }
}
