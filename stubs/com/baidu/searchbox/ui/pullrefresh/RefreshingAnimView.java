// Stands in for the host UI library's pull-to-refresh spinner (com.baidu.searchbox.ui.pullrefresh):
// a ring that fills with the pull and turns while refreshing; once it has turned the rounds asked
// for, it tells its listener.
package com.baidu.searchbox.ui.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RefreshingAnimView extends View {
    private static final long ROUND_DURATION = 800L;

    public interface OnLoadingAnimationListener {
        void notifyAtLeastRoundsFinished(boolean success);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnLoadingAnimationListener mListener;
    private ValueAnimator mAnimator;
    private int mAtLeastRounds;
    private float mPercent;
    private float mRotation;

    public RefreshingAnimView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    public void setAtLeastRotateRounds(int rounds) {
        mAtLeastRounds = rounds;
    }

    public void setOnLoadingAnimationListener(OnLoadingAnimationListener listener) {
        mListener = listener;
    }

    public void setAnimPercent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void startMagnifierRotate() {
        startRotate();
    }

    public void startCircularRotate() {
        startRotate();
    }

    private void startRotate() {
        stopAnim();
        mPercent = 1f;
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(ROUND_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mRotation = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        final OnLoadingAnimationListener listener = mListener;
        if (listener != null) {
            postDelayed(() -> listener.notifyAtLeastRoundsFinished(true), mAtLeastRounds * ROUND_DURATION);
        }
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRotation = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, mRotation - 90f, 300f * mPercent, false, mPaint);
    }
}
