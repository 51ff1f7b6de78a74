/*
 * An edit text that calls a registered listener when the Back key reaches it before the input
 * method does, and never consumes that key.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.baidu.wenku.base.view.widget.WKEditText;

public class BackEditText extends WKEditText {

    public BackListener backClickListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface BackListener {
        void onBackClick();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so the listener runs for every Back event, usually both
        // the down and the up of one press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            }
        }
        // Returning false leaves the event unconsumed, so the normal Back handling still follows
        // the callback.
        return false;
    }

    public void setOnBackClickListener(BackListener backClickListener) {
        this.backClickListener = backClickListener;
    }

}
