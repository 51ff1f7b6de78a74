/*
 * A RelativeLayout with the same tap-zone logic as the photo widget. dispatchTouchEvent records
 * the position of each event passing through the group, and handleTap turns a click on the layout
 * into onPrevPage, onNextPage or onClick. A ViewGroup sees events before its children, so the
 * position is recorded even for touches a child consumes. The group's click listener, however,
 * fires only for touches that reach the layout itself. Zone sizes are quarters of the screen,
 * measured once in init.
 */
package com.baidu.wenku.findanswer.detail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class FindAnswerGroupLayout extends RelativeLayout {
    /**
     * Optional; with no listener attached, taps are still sorted into zones but nothing is
     * notified.
     */
    public FindAnswerPhotoListener photoListener;
    /**
     * Overwritten on every dispatched event, in this layout's coordinates; handleTap reads
     * whatever the last event left here.
     */
    public float touchX = 0.0f;
    public float lastY = 0.0f;
    /**
     * Screen-size quarters fixed at construction; a 1920-high screen gives itemHeight 480, so the
     * zone edges sit at 480 and 1440.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    /**
     * Re-entrancy flag: a tap arriving while a listener callback runs is dropped instead of
     * nested.
     */
    public boolean isHandlingTap = false;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            FindAnswerGroupLayout.this.handleTap(view);
        }
    };

    public FindAnswerGroupLayout(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerGroupLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void setFindAnswerPhotoListener(FindAnswerPhotoListener findAnswerPhotoListener) {
        this.photoListener = findAnswerPhotoListener;
    }

    /**
     * Both constructors call this; registering the listener makes the layout clickable, so taps
     * not consumed by children reach handleTap.
     */
    private void init(Context context) {
        this.itemHeight = DeviceInfoUtils.getScreenHeight(context) / 4;
        this.itemWidth = DeviceInfoUtils.getScreenWidth(context) / 4;
        setOnClickListener(this.clickListener);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before delegating, so the values stay current whatever the children or superclass
        // do with the event.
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
        // Landscape (2) compares y against heights and portrait (1) compares x against widths; an
        // undefined orientation does nothing.
        if (getResources().getConfiguration().orientation == 2) {
            LogUtils2.i("info", "landscape");
            float y = this.lastY;
            // With itemHeight 480, y = 300 goes back and y = 1500 goes forward, while y exactly
            // 480 or 1440 counts as a click because both tests are strict.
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
            // touchX is relative to this layout while itemWidth comes from the screen, so the
            // zones line up with screen quarters only when the layout begins at the left edge.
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
        // Cleared on every path that set it, including orientations where no branch notified
        // anyone.
        this.isHandlingTap = false;
    }
}
