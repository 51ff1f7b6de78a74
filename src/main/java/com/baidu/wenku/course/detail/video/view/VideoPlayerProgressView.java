/*
 * Draws a horizontal seek bar for a video player: a white base line, a yellow filled part up to
 * the thumb, and a white-ringed yellow thumb whose x position comes from a 0..1 progress value.
 * Playback code pushes progress in through setProgress, and onTouchEvent turns a drag on the thumb
 * or a tap anywhere on the bar into a new progress value. Either way the new value is reported
 * through OnPointActionListener. The dragging flag is shared by both paths: while a drag is
 * running, outside progress updates are dropped so the thumb follows the finger.
 */
package com.baidu.wenku.course.detail.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class VideoPlayerProgressView extends View {
    public Paint paint;
    /**
     * Progress is a fraction from 0 to 1, and thumbX is measured in pixels from the left edge of
     * the view.
     */
    public float startX, startY,trackProgress,trackLength, progress=0, endX, endY, thumbX, thumbY, previousX;
    public float density, width, radius;
    public float hitRadius;
    public float thumbInset;
    public OnPointActionListener pointActionListener;

    public VideoPlayerProgressView(Context context) {
        this(context, null);
    }

    public VideoPlayerProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The paging slop is divided by ten, so only very small finger jitter is ignored during
        // ACTION_MOVE.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop()/10;
        density = context.getResources().getDisplayMetrics().density;
        // All sizes come from the stroke width. At density 2 the stroke is 4px, the thumb core
        // radius is 6px, thumbInset is 10px and the touch hit radius is 20px.
        width = density * 2;
        radius = width * 1.5f;
        thumbInset = 2.5f * width;
        hitRadius = 5.0f * width;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = width;
        startY = getHeight() / 2;
        endX = getWidth() - width;
        endY = startY;
        thumbX = startX;
        thumbY = endY;
        // A thumb inset on each side is subtracted so that progress 0 puts the thumb centre at
        // thumbInset and progress 1 puts it at width - thumbInset. For a 300px view at density 2,
        // trackLength is 280.
        trackLength = getWidth() - 2*thumbInset;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawLine(startX, startY, endX, endY, paint);
        // thumbX is recomputed from progress on every draw, so a progress change only shows after
        // an invalidate.
        trackProgress = trackLength * progress;
        thumbX = thumbInset + trackProgress;
        paint.setColor(Color.parseColor("#FDD000"));
        canvas.drawLine(startX, startY, thumbX, thumbY, paint);
        paint.setColor(Color.WHITE);
        // A larger white circle is drawn first and a smaller yellow circle over it, which gives
        // the thumb its ring.
        canvas.drawCircle(thumbX, thumbY, thumbInset, paint);
        paint.setColor(Color.parseColor("#FDD000"));
        canvas.drawCircle(thumbX, thumbY, radius, paint);
    }
    private static final int INVALID_POINTER = -1;
    public boolean dragging;
    public float lastTouchX;public float lastTouchY;
    public int mActivePointerId = INVALID_POINTER;public boolean touchMoved;
    public int mTouchSlop;

    public void setProgress(float progress) {
        // Ignoring pushed progress during a drag keeps periodic playback updates from snapping the
        // thumb back under the finger.
        if (dragging) {
            return;
        }
        this.progress = progress;
        invalidate();
    }
    public void setAction(boolean isAction) {
        this.dragging = isAction;
    }

    /**
     * Moves the thumb by a pixel delta and returns the resulting progress without notifying the
     * listener. Callers that want the seek applied call seek() afterwards.
     */
    public float setSeek(float morePrgress) {
        thumbX += morePrgress;
        progress = (thumbX - thumbInset) / trackLength;
        if (progress < 0)
            progress = 0f;
        if (progress > 1)
            progress = 0.99f;
        postInvalidate();
        return progress;
    }
    public void seek() {
        if (pointActionListener != null) {
            pointActionListener.onProgressChange(progress);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // Each gesture starts by resetting the drag and move flags. A drag only begins when
            // the press lands inside a square of hitRadius around the thumb.
            case MotionEvent.ACTION_DOWN: {
                //阻止父控件拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = false;
                touchMoved = false;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                mActivePointerId = event.getPointerId(0);
                if (lastTouchY > thumbY + hitRadius || lastTouchY < thumbY - hitRadius) {
                    // Returning false turns down the whole gesture when the press is above or
                    // below the bar's hit band, so no tap-seek happens on ACTION_UP.
                    return false;
                }
                //按下点在滑块附近时开始拖动
                if (lastTouchX <= thumbX + hitRadius && lastTouchX >= thumbX - hitRadius
                        && lastTouchY <= thumbY + hitRadius && lastTouchY >= thumbY - hitRadius) {
                    if (pointActionListener != null)
                        pointActionListener.onTouchStart();
                    dragging = true;
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                final float x = event.getX(index);
                lastTouchX = x;
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer being lifted may be the one being tracked, so tracking moves to a
                // remaining pointer first. Only then is lastTouchX re-read, so the next move delta
                // starts from that pointer.
                onSecondaryPointerUp(event);
                final int index = event.findPointerIndex(mActivePointerId);
                final float x = event.getX(index);
                lastTouchX = x;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (pointActionListener != null) {
                        pointActionListener.onProgressChange(progress);
                    }
                }
                // A plain tap jumps to the touched point. Tapping x=150 on a 300px view at density
                // 2 gives (150-10)/280 = 0.5, clamped to 0..1.
                if (!dragging && !touchMoved) {
                    final float xUP = event.getX();
                    lastTouchX = xUP;
                    progress = (lastTouchX - thumbInset) / trackLength;
                    progress = Math.max(0f, Math.min(1f, progress));
                    if (pointActionListener != null) {
                        pointActionListener.onProgressChange(progress);
                    }
                    postInvalidate();
                }
                if (pointActionListener != null) {
                    pointActionListener.onTouchEnd();
                }
                dragging = false;
                touchMoved = false;
                mActivePointerId = INVALID_POINTER;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId != INVALID_POINTER) {
                    previousX = lastTouchX;
                    final int index = event.findPointerIndex(mActivePointerId);
                    final float x = event.getX(index);
                    lastTouchX = x;
                    float dx = lastTouchX - previousX;
                    if (Math.abs(dx) < mTouchSlop) {
                        // Putting the anchor back means several sub-slop moves still add up
                        // against the same starting point instead of being lost one by one.
                        lastTouchX = previousX;
                        break;
                    }
                    if (dragging) {
                        thumbX += dx;
                        // The thumb is clamped to [thumbInset, width - thumbInset], so progress
                        // stays within 0..1. For example, thumbX 290 on a 300px view gives
                        // (290-10)/280 = 1.
                        if (thumbX < thumbInset)
                            thumbX = thumbInset;
                        if (thumbX > getWidth() - thumbInset)
                            thumbX = getWidth() - thumbInset;
                        progress = (thumbX - thumbInset) / trackLength;
                        postInvalidate();
                    } else {
                        // Any move past the slop that is not a drag cancels the tap-to-seek on
                        // ACTION_UP.
                        touchMoved = true;
                    }
                }
            }
            break;
        }
        return true;
    }
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == mActivePointerId) {
            // This assumes at most two pointers, picking whichever of index 0 or 1 is not being
            // lifted.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public void setPointActionListener(OnPointActionListener pointActionListener) {
        this.pointActionListener = pointActionListener;
    }
    public interface OnPointActionListener {
        void onProgressChange(float progress);
        void onTouchStart();
        void onTouchEnd();
    }
}
