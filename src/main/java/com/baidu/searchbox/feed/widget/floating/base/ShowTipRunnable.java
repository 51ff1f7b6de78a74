/*
 * Posted by autoShowToast3s with a delay to fade the tip in; it is skipped if the view has no tip.
 */
package com.baidu.searchbox.feed.widget.floating.base;

class ShowTipRunnable implements Runnable {

    final FloatingOperationView floatingView;

    ShowTipRunnable(FloatingOperationView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void run() {
        if (floatingView.mTipView != null) {
            FloatingOperationView.showTipView(floatingView);
        }
    }
}
