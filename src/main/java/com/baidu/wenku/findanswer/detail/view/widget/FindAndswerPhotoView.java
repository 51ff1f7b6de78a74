/*
 * A zoomable PhotoView that turns single taps into page navigation. dispatchTouchEvent stores the
 * coordinates of every touch event. The click listener installed by init later reads them in
 * handleTap to pick a zone: the start edge calls onPrevPage, the end edge calls onNextPage, and
 * the middle calls onClick of the attached FindAnswerPhotoListener. The current orientation
 * decides which axis is tested, while the zone sizes are fixed from the screen size at
 * construction.
 */
package com.baidu.wenku.findanswer.detail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.github.chrisbanes.photoview.PhotoView;

public class FindAndswerPhotoView extends PhotoView {
    /**
     * May be null; every callback in handleTap checks it first, so taps without a listener notify
     * nothing.
     */
    public FindAnswerPhotoListener photoListener;
    /**
     * Last seen touch position in this view's coordinates, overwritten by each event; the click
     * fires after release, so handleTap reads the release position.
     */
    public float touchX = 0.0f;
    public float lastY = 0.0f;
    /**
     * A quarter of the screen width and height, set once in init and not updated on rotation; for
     * example, a 1080-wide screen gives 270.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    /**
     * Keeps handleTap from being re-entered while a listener callback is still running; it is
     * reset at the end of each tap.
     */
    public boolean isHandlingTap = false;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            FindAndswerPhotoView.this.handleTap(view);
        }
    };

    public FindAndswerPhotoView(Context context) {
        super(context);
        init(context);
    }

    public FindAndswerPhotoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FindAndswerPhotoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * All three constructors end here. setOnClickListener also makes the view clickable, which is
     * what routes a finished tap into handleTap.
     */
    private void init(Context context) {
        this.itemHeight = DeviceInfoUtils.getScreenHeight(context) / 4;
        this.itemWidth = DeviceInfoUtils.getScreenWidth(context) / 4;
        setOnClickListener(this.clickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before passing the event on, so the values are current even if the superclass
        // consumes the event.
        this.touchX = ev.getX();
        this.lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    // A tap in the first quarter turns back, in the last quarter turns forward, elsewhere counts as a click.
    private void handleTap(View view) {
        if (this.isHandlingTap) {
            return;
        }
        this.isHandlingTap = true;
        // 2 and 1 are Configuration's landscape and portrait values; any other orientation reports
        // nothing to the listener.
        if (getResources().getConfiguration().orientation == 2) {
            LogUtils2.i("info", "landscape");
            float y = this.lastY;
            // Landscape splits by height: with itemHeight 270, y below 270 goes back, y above 810
            // goes forward, and 270 to 810 inclusive is a click.
            if (y < this.itemHeight) {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onPrevPage();
                }
            } else if (y > this.itemHeight * 3) {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onNextPage();
                }
            } else {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        } else if (getResources().getConfiguration().orientation == 1) {
            LogUtils2.i("info", "portrait");
            float x = this.touchX;
            // touchX is view-relative while itemWidth comes from the screen, so these zones match
            // the screen quarters only when the view starts at the screen's left edge.
            if (x < this.itemWidth) {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onPrevPage();
                }
            } else if (x > this.itemWidth * 3) {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onNextPage();
                }
            } else {
                FindAnswerPhotoListener listener = this.photoListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }
        this.isHandlingTap = false;
    }

    public void setFindAnswerPhotoListener(FindAnswerPhotoListener findAnswerPhotoListener) {
        this.photoListener = findAnswerPhotoListener;
    }
}
