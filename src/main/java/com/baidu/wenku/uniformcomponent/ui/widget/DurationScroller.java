/*
 * Forces every scroll started through startScroll to last the duration held here, 1500 ms by
 * default, rather than the time the caller passes.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration = 1500;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * True picks 1500 ms and false picks 300 ms; the value is read at each startScroll, so it
     * applies only to later scrolls.
     */
    public void setDurationPreset(boolean isSmooth) {
        if (isSmooth) {
            this.duration = 1500;
        } else {
            this.duration = 300;
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        // The configured duration always replaces the requested one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
