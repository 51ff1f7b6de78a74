/*
 * Draws a small white stroked icon centred in a 15dp box and animates it with a Handler that ticks
 * every INTERVAL ms: a plus collapses into an upper half circle, the arc sweeps round to the left
 * while the short leg of a tick grows, then the long leg grows, and the cycle repeats. start()
 * resets the progress fields and sends the first tick. Each tick in AnimationHandler advances
 * mDistance, mCircleDistance and mDistance3 according to mStatus, invalidates, and queues the next
 * tick, while onDraw picks a drawing routine from mStatus. success() during a run only sets
 * mSuccessPending, which the handler reads at the end of a cycle to switch to the success state
 * and call the listener.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class WKItemAddLoading extends View {
    /**
     * Set by success() while a run is active and read only at the end of the long-leg phase, so
     * the success state waits until a complete tick has been drawn.
     */
    private boolean mSuccessPending;
    private boolean isRunning;
    private static final int STATUS_ADD = 1;
    private static final int STATUS_CHECK = 2;
    private static final int STATUS_CIRCLE = 3;
    private static final int STATUS_SUCCESS = 4;
    private static final int STATUS_ERROR = 5;
    private static final int STATUS_IDLE = 0;
    private static final long INTERVAL = 5;
    private int mStatus;
    private float mRadius;
    private Paint mPaint;
    private float mOffset;

    private float mWidth; // 控件的宽度

    private Handler mHandler = new AnimationHandler();
    private float mDistance; // 加号执行动画的进度
    private float mDistance3; // 勾执行动画的进度
    private float mCircleDistance; // 圆圈执行动画的进度

    public WKItemAddLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mRadius is the half-length of each plus arm and the arc radius; mOffset becomes a third
        // of it and places the joint of the tick at (-mOffset, mRadius - mOffset) from the centre,
        // e.g. with mRadius 15px the legs meet at (-5, 10).
        mOffset = mRadius = DeviceInfoUtils.dp2px(context, 5.0f);
        mOffset /= 3;
        // Every draw routine centres at mWidth / 2 on both axes, whatever size the view is
        // measured to.
        mWidth = DeviceInfoUtils.dp2px(context, 15.0f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setAntiAlias(true);
        int strokeWidth = DeviceInfoUtils.dp2px(context, 1.5f);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置结尾为圆角
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectF = new RectF();
        // Arc bounds sit around the origin because each draw routine translates the canvas to the
        // icon centre before drawing.
        mRectF.set(-mRadius, -mRadius, mRadius, mRadius);
    }

    interface AnimationLoadListener {
        void loadSuccess();
    }

    private AnimationLoadListener mListener;

    /**
     * 用户监听动画结束
     */
    public void setAnimationLoadListener(AnimationLoadListener listener) {
        mListener = listener;
    }

    /**
     * 开始加载
     */
    public void start() {

        // Drops any tick still queued, so a restart during a run does not leave two tick chains
        // feeding the same fields.
        mHandler.removeCallbacksAndMessages(null);
        //一开始的时候一定是 + 字 绘制
        mDistance3 = mDistance = mCircleDistance = 0;
        mStatus = STATUS_ADD;
        invalidate();
        isRunning = true;
        // The first tick is delivered without delay; each tick then queues the next.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 结束加载
     */
    public void stop() {
        isRunning = false;
        // IDLE is handled by the fallback branch of onDraw, which draws the same static plus as
        // ERROR.
        mStatus = STATUS_IDLE;
        invalidate();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void success() {
        // While running, the switch is left to the handler at the end of the cycle; otherwise the
        // success shape is drawn at once and queued ticks are dropped.
        if (isRunning) {
            mSuccessPending = true;
        } else {
            mSuccessPending = false;
            mStatus = STATUS_SUCCESS;
            invalidate();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void error() {
        isRunning = false;
        mStatus = STATUS_ERROR;
        invalidate();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks are dropped on detach, so reattaching a running view resumes the chain from the
        // current progress; SUCCESS is excluded because nothing animates there.
        if (isRunning && mStatus != STATUS_SUCCESS) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getHeightDefaultSize(heightMeasureSpec));
    }

    public int getHeightDefaultSize(int measureSpec) {
        // getMeasuredWidth() is read before super.onMeasure runs, so this is the width from the
        // previous measure pass (0 on the first), combined with the parent's height mode.
        return MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.getMode(measureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // STATUS_CHECK draws the arc-and-short-leg frame and STATUS_CIRCLE draws the long-leg
        // frame.
        if (mStatus == STATUS_ADD) {
            drawAddAnimation(canvas);
        } else if (mStatus == STATUS_CHECK) {
            drawCircleAnimation(canvas);
        } else if (mStatus == STATUS_CIRCLE) {
            drawCheckAnimation(canvas);
        } else if (mStatus == STATUS_SUCCESS) {
            drawSuccessIcon(canvas);
        } else if (mStatus == STATUS_ERROR) {
            drawErrorIcon(canvas);
        } else {
            drawErrorIcon(canvas);
        }
    }

    private void drawErrorIcon(Canvas canvas) {
        canvas.save();
        canvas.translate(mWidth / 2, mWidth / 2);
        canvas.drawLine(0, -mRadius, 0, mRadius, mPaint);
        canvas.drawLine(-mRadius, 0, mRadius, 0, mPaint);
        canvas.restore();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void drawSuccessIcon(Canvas canvas) {
        canvas.save();
        canvas.translate(mWidth / 2, mWidth / 2);
        // Same two legs as the final frame of drawCheckAnimation: short leg from (-mRadius, 0) to
        // the joint, long leg from the joint to (mRadius, -mOffset).
        canvas.drawLine(-mRadius, 0, -mOffset, mRadius - mOffset, mPaint);
        canvas.drawLine(-mOffset, mRadius - mOffset, mRadius, -mOffset, mPaint);
        canvas.restore();
        mHandler.removeCallbacksAndMessages(null);
    }

    private RectF mRectF;

    private void drawCheckAnimation(Canvas canvas) {

        LogUtils2.d(mDistance + "------绘制对勾:" + mDistance);
        // 底部的勾，长
        canvas.save();
        // The short leg is drawn whole here; the long leg's end moves linearly from the joint at
        // mDistance 0 to (mRadius, -mOffset) at 1, e.g. with mRadius 15 and mOffset 5 at 0.5 it
        // ends at (5, 2.5).
        canvas.translate(mWidth / 2, mWidth / 2); // 把画布的左上角移动到中心，圆心在坐标系原点
        canvas.drawLine(-mRadius, 0, -mOffset, mRadius - mOffset, mPaint);

        // mDistance rises 0 to 1 in this phase: the arc starts at -90-90d sweeping -90+90d, so at
        // 0 it is the top-left quarter left by the previous phase and by 1 it has shrunk into the
        // left point.
        float sweepAngle = 90 * mDistance;
        canvas.drawArc(mRectF, -90 - sweepAngle, -90 + sweepAngle, false, mPaint);
        // 绘制对钩的长边
        canvas.drawLine(-mOffset, mRadius - mOffset,
                mRadius - (mRadius + mOffset) * (1f - mDistance), -mOffset
                        - (-mRadius) * (1f - mDistance), mPaint);

        canvas.restore();

    }

    private void drawCircleAnimation(Canvas canvas) {
        LogUtils2.d(mDistance + "------绘制圆弧mDistance:" + mDistance);
        canvas.save();
        canvas.translate(mWidth / 2, mWidth / 2);

        // mDistance falls 1 to 0 in this phase, so this quarter arc slides from right-to-top
        // (start 0) to top-to-left (start -90).
        float sweepAngle = -(1f - mDistance) * 90;
        canvas.drawArc(mRectF, sweepAngle, -90, false, mPaint);

        // At mCircleDistance 1 this is the top-left quarter; at 0 it starts at -180 with sweep 0,
        // so it shrinks into the left point.
        float sweepAngle2 = -(1f - mCircleDistance) * 90;
        canvas.drawArc(mRectF, -90 + sweepAngle2, -90 - sweepAngle2, false, mPaint);

        // The short leg appears once mCircleDistance is half gone and grows from (-mRadius, 0)
        // toward the joint as mDistance3 goes 0 to 1; at mDistance3 0 it is a zero-length
        // round-capped stroke.
        if (mCircleDistance <= 0.5) {
            canvas.drawLine(
                    -mRadius,
                    0,
                    -mOffset - (mRadius - mOffset) * (1f - mDistance3),
                    mRadius - mOffset - (mRadius - mOffset) * (1f - mDistance3),
                    mPaint);
        }

        canvas.restore();
    }

    private void drawAddAnimation(Canvas canvas) {

        LogUtils2.d(mDistance + "------canvasStep1");
        // 分两步绘制的,先绘制竖线,下面是需要绘制横线
        canvas.save();
        canvas.translate(mWidth / 2, mWidth / 2);
        if (mStatus == STATUS_ADD) {
            // offset is in whole pixels: with mRadius 15 and mDistance 0.5 it is 15, leaving the
            // upper half of the vertical arm and the right half of the horizontal one; at 1 both
            // collapse onto (0, -mRadius) and (mRadius, 0).
            int offset = (int) (mDistance * 2 * mRadius);
            LogUtils2.d(mDistance + "------mDistance");
            canvas.drawLine(0, -mRadius, 0, mRadius - offset, mPaint);
            canvas.drawLine(-mRadius + offset, 0, mRadius, 0, mPaint);

            // Sweep -90+(1-c)*90 equals -90c, so at mCircleDistance 1 the two arcs cover right to
            // top and top to left, the upper half circle the next phase starts from.
            if (mDistance > 0.5) {
                // 绘制圆圈
                canvas.drawArc(mRectF, 0, -90 + (1f - mCircleDistance) * 90, false, mPaint);
                canvas.drawArc(mRectF, -90, -90 + (1f - mCircleDistance) * 90, false, mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 变化的逻辑，和顺序
     */
    private class AnimationHandler extends Handler {

        /**
         * Progress added or removed per tick; each progress field is clamped back into [0, 1] when
         * it overshoots.
         */
        private float mStep = 0.1f;

        @Override
        public void handleMessage(Message msg) {
            switch (mStatus) {
                case STATUS_ADD:
                    mDistance += mStep;
                    // The circle grows only once the plus is past halfway; by the time it is full,
                    // mDistance has already reached 1, so STATUS_CHECK starts with both fields at
                    // 1.
                    if (mDistance > 0.5) { // 画完 + 号
                        // 开始画圆加载
                        if (mDistance > 1) {
                            mDistance = Math.min(1, mDistance);
                        }
                        mCircleDistance += mStep;
                        if (mCircleDistance > 1) { // 绘制结束
                            mCircleDistance = Math.min(1, mCircleDistance);
                            mStatus = STATUS_CHECK;
                        }
                    }
                    break;
                case STATUS_CHECK: // 先清空canvas中已经绘制好的路径
                    mDistance -= mStep;
                    // mCircleDistance drops at double rate, so the second arc is gone after about
                    // five ticks while mDistance needs about ten.
                    mCircleDistance -= mStep * 2;
                    if (mDistance <= 0) {
                        mDistance = Math.max(0, mDistance);
                    }

                    // mDistance3 grows only once mCircleDistance is clamped to 0, so the inner
                    // test always passes; when it passes 1 the phase ends with mDistance at or
                    // near 0, the start value drawCheckAnimation expects.
                    if (mCircleDistance <= 0) {
                        mCircleDistance = Math.max(0, mCircleDistance);
                        if (mCircleDistance < 0.5) {
                            mDistance3 += 2 * mStep;
                            if (mDistance3 > 1) {
                                mDistance3 = Math.min(1, mDistance3);
                                mStatus = STATUS_CIRCLE;
                            }
                        }
                    }
                    break;
                case STATUS_CIRCLE:
                    mDistance += mStep;
                    if (mDistance > 1) {
                        mDistance = Math.min(1, mDistance);
                        // A pending success ends the cycle in STATUS_SUCCESS and notifies the
                        // listener; otherwise all progress resets and the plus cycle repeats.
                        if (mSuccessPending) {
                            mStatus = STATUS_SUCCESS;
                            mListener.loadSuccess();
                        } else {
                            mDistance3 = mDistance = mCircleDistance = 0;
                            mStatus = STATUS_ADD;
                        }
                    }
                    break;
                case STATUS_SUCCESS:
                    break;
            }

            invalidate();
            // Re-queued even in STATUS_SUCCESS; drawSuccessIcon removes that queued tick when the
            // frame invalidated here is drawn, which ends the chain.
            sendMessageDelayed(Message.obtain(), INTERVAL);
        }
    }
}
