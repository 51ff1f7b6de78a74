/*
 * Posted by autoShowToast3s with a delay to fade the tip out; it does nothing if the view has no
 * tip.
 */
package com.baidu.searchbox.feed.widget.floating.base;

class HideTipRunnable implements Runnable {

    final FloatingOperationView floatingView;

    HideTipRunnable(FloatingOperationView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void run() {
        if (floatingView.mTipView != null) {
            FloatingOperationView.hideTipView(floatingView);
        }
    }
}
