/*
 * Timer task that draws one frame of the given view per run; the view's start creates and
 * schedules it.
 */
package com.baidu.bdlayout.ui.widget;

import java.util.TimerTask;

public class WKSurfaceDrawableViewTimerTask extends TimerTask {

    public final WKSurfaceDrawableView view;

    public WKSurfaceDrawableViewTimerTask(WKSurfaceDrawableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        WKSurfaceDrawableView.advanceFrame(view);
    }
}
