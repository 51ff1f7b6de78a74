/*
 * A RecyclerView that zooms itself between 1x and 2x around a pinch focus point and, while zoomed,
 * pans and clamps its on-screen position so no gap opens at the left or top edge. A caller
 * forwards a ScaleGestureDetector's begin, scale and end events to the listViewOnScale* methods
 * and scroll deltas to moveLeftRight. Both paths end in keepTranslationInBounds, which reads the
 * view size captured after the first layout. interceptEvent is set during a pinch or pan and
 * cleared on scale end or ACTION_UP, and callers read it through getInterceptEvent.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

public class ScaleRecyclerView extends RecyclerView {
    public static final float MAX_SCALE_FACTOR = 2.0f;
    /**
     * Current zoom, which listViewOnScale keeps within 1 to MAX_SCALE_FACTOR; at 1, moveLeftRight
     * does nothing.
     */
    public float mScaleFactor = 1.f;
    /**
     * Pinch focus stored at scale begin and used as the pivot for the whole gesture.
     */
    public float focusX;
    public float focusY;
    /**
     * Despite the name, this holds the view's own measured size, captured once after the first
     * layout; it stays zero until then, which makes both bounds zero.
     */
    public int screenHeight;
    public int screenWidth;

    public int statusBarHeight;
    /**
     * True while a pinch or a zoomed pan is in progress.
     */
    public boolean interceptEvent = false;

    public ScaleRecyclerView(Context context) {
        super(context);
        init();
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        statusBarHeight = SystemUtil.getStatusBarHeight(this.getContext());
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself, so the size is captured only once and later
                    // resizes are not picked up.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                screenHeight = getMeasuredHeight();
                screenWidth = getMeasuredWidth();
            }
        });
    }

    public void scale(float scaleFactor, float pivotX, float pivotY) {
        setScaleX(scaleFactor);
        setScaleY(scaleFactor);
        setPivotX(pivotX);
        setPivotY(pivotY);
        invalidate();
    }

    public boolean getInterceptEvent() {
        return interceptEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any finger lift ends the gesture flag, whatever the child views do with the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            interceptEvent = false;
        }
        return super.dispatchTouchEvent(event);
    }

    private void keepTranslationInBounds() {
        // How far left the scaled view may sit: width 1000 at scale 1.5 gives 500, so its left
        // edge may range from -500 to 0.
        float outerLeftBound = screenWidth * (mScaleFactor - 1) ;
        // Despite the name, this is the vertical limit, using the height plus the status bar.
        float outerRightBound = (screenHeight + statusBarHeight) * (mScaleFactor - 1) ;

        int[] locationOnScreen = new int[2];
        getLocationOnScreen(locationOnScreen);
        int left = locationOnScreen[0];
        int top = locationOnScreen[1];

        // A scaled left edge right of 0 is pulled back to 0; one past the left limit is pushed
        // back to exactly -outerLeftBound.
        if (left > 0) {
            setTranslationX(getTranslationX() - left);
        } else if (-left > outerLeftBound) {
            setTranslationX(getTranslationX() - left - outerLeftBound);
        }
        // The same clamp vertically, with the status bar bottom as the top edge.
        if (top - statusBarHeight > 0) {
            setTranslationY(getTranslationY() - top + statusBarHeight);
        } else if ((-top + statusBarHeight  * mScaleFactor )> outerRightBound) {
            setTranslationY(getTranslationY() - top + statusBarHeight  * mScaleFactor  - outerRightBound);
        }

    }

    public void moveLeftRight(int dx, int dy, MotionEvent event) {

        if (mScaleFactor <= 1) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event
                .getAction() == MotionEvent.ACTION_MOVE) {
            interceptEvent = true;
        }

        // Deltas are subtracted, so a positive dx or dy moves the content left or up, as a scroll
        // would.
        setTranslationX(getTranslationX() - dx);
        setTranslationY(getTranslationY() - dy);

        keepTranslationInBounds();

    }

    public void listViewOnScaleBegin(ScaleGestureDetector detector) {
        interceptEvent = true;
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
    }

    public void listViewOnScale(ScaleGestureDetector detector) {
        // Scale events are incremental, so they are multiplied in: 1.8 times 1.25 gives 2.25,
        // clamped to 2.0, and shrinking below 1 clamps to 1.
        mScaleFactor *= detector.getScaleFactor();
        mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, MAX_SCALE_FACTOR));

        scale(mScaleFactor, focusX, focusY);
        // Zooming around the pivot can pull an edge inside the screen, so the position is clamped
        // again.
        keepTranslationInBounds();

    }

    public void listViewOnScaleEnd(ScaleGestureDetector detector) {
        interceptEvent = false;
    }
}
