/*
 * Shows a full-width banner, 34dp tall, that reports how many new notes were received and then
 * removes itself. Attaching the view to a window schedules dismissTask after DISMISS_TIME ms. That
 * task fades alpha from 1 to 0 over ANIMATION_DURATION ms, and when the fade ends the view removes
 * itself from its parent. Detaching cancels a task that has not yet run, so a banner removed early
 * never starts its fade. showText can be called before or after the view is added.
 */
package com.baidu.student.passnote.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.baidu.student.passnote.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import component.toolkit.utils.ScreenUtils;

/**
 * 接纸条成功提示条
 * <p>
 * 添加到窗口1秒后淡出，并从父布局移除
 */

public class PassNoteNoticeView extends WKTextView {

    public static final int DISMISS_TIME = 1000;
    /**
     * Boxed Long, unboxed when passed to setDuration.
     */
    public static Long ANIMATION_DURATION = 250L;

    public PassNoteNoticeView(Context context) {
        super(context);
        init();
    }

    public PassNoteNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassNoteNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and layout params. For example, on a 1080px-wide
        // screen the banner is always 1080px wide and dp2px(34) tall.
        setMeasuredDimension(ScreenUtils.getScreenWidth(), DeviceInfoUtils.dp2px(34.0F));
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.color_d3f5e8));
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.color_27c596));
        // The int size is taken in sp units, the TextView default.
        setTextSize(15);
    }

    public void showText(int count) {
        // For example, count 3 gives "接纸条成功，本次收到3张新纸条".
        setText("接纸条成功，本次收到" + count + "张新纸条");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer starts at attach, not at showText. The banner stays fully visible for 1000 ms,
        // then fades for 250 ms, and is gone about 1250 ms after attaching.
        postDelayed(dismissTask, DISMISS_TIME);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels only the pending dismissTask; a fade that has already started keeps running.
        removeCallbacks(dismissTask);
    }

    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            startFadeOut();
        }
    };

    private void startFadeOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1.f, 0.f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits for the fade to end, so the view stays in the hierarchy at alpha 0
                // until then.
                removeFromParent();
            }
        });
        animator.start();
    }

    private void removeFromParent() {
        ViewGroup par = (ViewGroup) getParent();
        // If something else already removed the view during the fade, the parent is null and
        // nothing happens.
        if (par != null) {
            par.removeView(this);
        }
    }

}
