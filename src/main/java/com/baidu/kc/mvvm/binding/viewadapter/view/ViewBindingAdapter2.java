/*
 * Static view helpers for click commands, background color, background resource and left or right
 * margins. Clicks arrive through an RxBinding stream that is optionally throttled. Margin values
 * pass through the rounding helper at the end so that a small non-zero value still produces a
 * visible margin.
 */
package com.baidu.kc.mvvm.binding.viewadapter.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ViewBindingAdapter2 {

    /**
     * When isThrottleFirst is set every click is forwarded; otherwise clicks
     * are throttled to one per 500 ms.
     */
    public static void bindClick(View view, final BindingCommand clickCommand, boolean isThrottleFirst) {
        if (isThrottleFirst) {
            // No rate limit here, so rapid taps each run the command.
            RxView.clicks(view)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            // With a null command, clicks are still subscribed to but do nothing.
                            if (clickCommand != null) {
                                clickCommand.execute();
                            }
                        }
                    });
        } else {
            // Passes the first click and drops any others within the next 500 ms. Clicks at 0, 200
            // and 600 ms run the command at 0 and 600.
            RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (clickCommand != null) {
                                clickCommand.execute();
                            }
                        }
                    });
        }
    }

    public static void setBackgroundColor(View view, int backgroundColor) {
        Drawable drawable = view.getBackground();
        GradientDrawable gradientDrawable;
        if (drawable instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so the new color does not reach
            // other views sharing the same background.
            gradientDrawable = (GradientDrawable) drawable.mutate();
        } else {
            // Any background that is not a GradientDrawable, such as a bitmap or ripple, is
            // replaced by a plain color fill.
            gradientDrawable = new GradientDrawable();
        }
        gradientDrawable.setColor(backgroundColor);
        view.setBackground(gradientDrawable);
    }

    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setMarginLeft(View view, float px) {
        // Margins exist only on MarginLayoutParams. Other params, or none at all, make this a
        // no-op.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = pixelsToDimensionPixelSize(px);
        // Setting the params back requests a new layout so the margin takes effect.
        view.setLayoutParams(lp);
    }

    public static void setMarginRight(View view, float px) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.rightMargin = pixelsToDimensionPixelSize(px);
        view.setLayoutParams(lp);
    }

    // Rounds to the nearest int, but never turns a non-zero value into 0.
    public static int pixelsToDimensionPixelSize(float px) {
        // Rounds half away from zero: 2.4 becomes 2, 2.5 becomes 3 and -2.5 becomes -3.
        int res = (int) ((px >= 0) ? (px + 0.5f) : (px - 0.5f));
        if (res != 0) return res;
        if (px == 0) return 0;
        // Reached only for values between -0.5 and 0.5 other than zero: 0.3 gives 1 and -0.3 gives
        // -1.
        return (px > 0) ? 1 : -1;
    }
}
