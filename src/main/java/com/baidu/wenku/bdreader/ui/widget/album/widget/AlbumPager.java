/*
 * Lets the current page image be zoomed by double tap or pinch and panned with one finger before
 * paging takes over. Each touch first goes to a gesture detector for taps. If the adapter's
 * primary item is an AlbumImage with a bitmap, pinch and drag are then applied to that image.
 * Horizontal drags the image can still absorb are consumed; everything else falls through to
 * ViewPager so it can page. The current page is tracked by the BaseAlbumAdapter passed to
 * setAdapter.
 */
package com.baidu.wenku.bdreader.ui.widget.album.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class AlbumPager extends ViewPager {

    public GestureDetector mGestureDetector;

    public View.OnClickListener mOnClickListener;

    /**
     * Finger distance at the start of a pinch; 0 means not yet measured, so the next two-finger
     * move records it instead of zooming.
     */
    public float mValue;

    /**
     * Image scale when the pinch began, multiplied by the distance ratio while pinching.
     */
    public float baseScale;

    /**
     * Last position of the dragging finger, used to compute each move's delta.
     */
    public float lastX, lastY;

    public BaseAlbumAdapter mAlbumAdapter;

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zoom cycles between the image's scale rate and 1.5 times it, e.g. rate 1 and scale 1
            // go to 1.5, and scale 1.5 goes back to 1; a scale below the rate always returns to
            // the rate.
            View _view = getSelectedView();
            if (_view instanceof AlbumImage) {
                AlbumImage _image = (AlbumImage) _view;
                float scale = _image.getScale();
                float rate = _image.getScaleRate();
                if (scale < rate) {
                    _image.zoomTo(rate, 200f);
                } else if (rate * 1.5f <= scale) {
                    _image.zoomTo(rate, 200f);
                } else {
                    _image.zoomTo(rate * 1.5f, 200f);
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once a tap is confirmed not to be a double tap, so a double tap zooms
            // without also clicking.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(AlbumPager.this);
            }
            return false;
        }

    };

    public AlbumPager(Context context) {
        super(context);
        init();
    }

    public AlbumPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext().getApplicationContext(), gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so taps still work when no image is shown.
        mGestureDetector.onTouchEvent(event);
        View _view = getSelectedView();
        if (_view instanceof AlbumImage) {
            AlbumImage _image = (AlbumImage) _view;
            // Without a bitmap there is nothing to zoom or pan, so the pager behaves normally.
            if (_image.getImageBitmap() == null) {
                return super.onTouchEvent(event);
            }
            // 图片的缩放与拖动
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mValue = 0;
                    baseScale = _image.getScale();
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                // Rebasing the pinch and drag state on the finger that stays down keeps the next
                // move from jumping; if index 0 lifts, pointer 1 is kept, otherwise pointer 0.
                case MotionEvent.ACTION_POINTER_UP:
                    mValue = 0;
                    baseScale = _image.getScale();
                    int _keep = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(_keep);
                    lastY = event.getY(_keep);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2) {
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        float value = (float) Math.sqrt(x * x + y * y);
                        if (mValue == 0) {
                            mValue = value;
                        } else {
                            // Ratio of current to starting distance, e.g. 200px growing to 300px
                            // with baseScale 1 zooms to 1.5.
                            float scale = value / mValue;
                            // x and y end up equal to pointer 0's coordinates, so the zoom is
                            // centred on the first finger.
                            x += event.getX(1);
                            y += event.getY(1);
                            _image.zoomTo(baseScale * scale, x, y);
                        }
                    } else if (event.getPointerCount() == 1) {
                        float x = event.getX();
                        float y = event.getY();
                        float dx = x - lastX;
                        float dy = y - lastY;
                        lastX = x;
                        lastY = y;
                        // Scaled image size and current matrix translation give where the image
                        // edges lie in the view.
                        float scale = _image.getScale();
                        float imgX = _image.getImageWidth() * scale;
                        float imgY = _image.getImageHeight() * scale;
                        Matrix matrix = _image.getImageMatrix();
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float transX = values[Matrix.MTRANS_X];
                        float transY = values[Matrix.MTRANS_Y];
                        // the image consumes horizontal moves while it can still scroll that way
                        boolean inter = dx > 0 ? transX + dx < 0 : dx < 0 && imgX + transX + dx > _image.getWidth();
                        if (!inter) {
                            dx = 0;
                        }
                        // A move is kept only while the edge stays outside the view, e.g. transY
                        // -50 with dy 30 gives -20 and is kept, but dy 60 gives 10 and is zeroed.
                        boolean moveY = dy > 0 ? transY + dy < 0 : dy < 0 && imgY + transY + dy > _image.getHeight();
                        if (!moveY) {
                            dy = 0;
                        }
                        _image.postTranslate(dx, dy);
                        // Consuming the event stops ViewPager from also scrolling; vertical-only
                        // pans still reach it.
                        if (inter) {
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        try {
            // A non-BaseAlbumAdapter throws ClassCastException here; it is logged, mAlbumAdapter
            // keeps its earlier value, and the adapter is still installed.
            mAlbumAdapter = (BaseAlbumAdapter) adapter;
        } catch (Exception e) {
            LogUtils2.e("AlbumPager", "must use AlbumAdapter or its sub-class");
        }
        super.setAdapter(adapter);
    }


    public View getSelectedView() {
        if (mAlbumAdapter == null) return null;
        return mAlbumAdapter.getPrimaryItem();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is only stored, so it is called from onSingleTapConfirmed rather than by
        // View's own click handling.
        this.mOnClickListener = l;
    }

}
