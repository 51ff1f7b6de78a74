/*
 * A FrameLayout that passes every touch event to a GestureDetector and reports confirmed single
 * taps to an optional DoubleSingleClickListener. Touches still reach the normal FrameLayout
 * handling as well, so ordinary click listeners keep working alongside the tap callback.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class IndicatorItemView extends FrameLayout {
    public GestureDetector gestureDetector;
    public DoubleSingleClickListener clickListener;

    private final class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Fires only after the detector has ruled out a double tap, so it arrives with a short
         * delay after the finger lifts; a null listener is skipped.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (null != clickListener) {
                clickListener.onSingleClick(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public IndicatorItemView(Context context) {
        this(context, null);
    }

    public IndicatorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorItemView(Context context,
                             AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets super.onTouchEvent consume ACTION_DOWN, which keeps the later move
        // and up events coming so the detector sees a whole tap.
        setClickable(true);
        gestureDetector = new GestureDetector(getContext().getApplicationContext(),
                new ClickGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is ignored; whether the event is consumed is decided by the
        // FrameLayout handling below.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setDoubleSingleClickListener(DoubleSingleClickListener listener) {
        this.clickListener = listener;
    }

    public interface DoubleSingleClickListener {
        void onSingleClick(MotionEvent e);
    }
}
