package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes take a set duration while the custom duration is on;
 * while it is off, scrolls take the duration that the pager asks for.
 */
public class SpeedScroller extends Scroller {
    public int mDuration = 1500;
    public boolean mUseCustomDuration = true;

    public SpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setUseCustomDuration(boolean useCustomDuration) {
        mUseCustomDuration = useCustomDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mUseCustomDuration ? mDuration : duration);
    }
}
