package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that the user can drag and, once enabled, pinch to zoom and turn with two fingers.
 * The image is drawn through a matrix; requestCenter puts it back in the middle of the view.
 */
public class WKGestureImageView extends AppCompatImageView {
    public static final float MIN_SCALE = 0.5f;

    public Matrix mMatrix = new Matrix();
    public ScaleGestureDetector mScaleDetector;
    public boolean mZoomEnabled;
    public boolean mRotateEnabled;
    public float mScale = 1f;
    public float mMaxScale = 5f;
    public float mRotation;
    public float mLastX;
    public float mLastY;
    public float mLastAngle;
    public boolean mRotating;

    public WKGestureImageView(Context context) {
        this(context, null);
    }

    public WKGestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WKGestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(MIN_SCALE, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void enableZoom() {
        mZoomEnabled = true;
    }

    public void enableRotate() {
        mRotateEnabled = true;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Scales the image about the view's centre to the given scale, then centres it.
     */
    public void setScale(float scale) {
        float factor = scale / mScale;
        mScale = scale;
        mMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        requestCenter();
    }

    /**
     * Turns the image a quarter turn clockwise about its centre.
     */
    public void autoRotate() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        mRotation = (mRotation + 90) % 360;
        mMatrix.postRotate(90, rect.centerX(), rect.centerY());
        requestCenter();
    }

    /**
     * Moves the image so that its centre is the view's centre.
     */
    public void requestCenter() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        mMatrix.postTranslate(getWidth() / 2f - rect.centerX(), getHeight() / 2f - rect.centerY());
        setImageMatrix(mMatrix);
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set an image before this class's fields exist.
        if (mMatrix == null) {
            return;
        }
        // A new image starts at its natural size, unturned and centred.
        mMatrix.reset();
        mScale = 1f;
        mRotation = 0;
        if (getWidth() > 0) {
            requestCenter();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (mZoomEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mRotating = mRotateEnabled;
                    mLastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRotating && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    RectF rect = getImageRect();
                    mMatrix.postRotate(angle - mLastAngle, rect.centerX(), rect.centerY());
                    mRotation += angle - mLastAngle;
                    mLastAngle = angle;
                    setImageMatrix(mMatrix);
                } else if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mRotating = false;
                // The finger that stays down carries on the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRotating = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
