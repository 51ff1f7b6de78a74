/*
 * When the countdown timer reports its finish, this listener fades out the floating view's tip
 * through hideTipView, but only if a tip was built.
 */
package com.baidu.searchbox.feed.widget.floating.base;

public class AutoDismissListener extends UniversalCountDownTimer.StatusListener {

    final FloatingOperationView floatingView;

    AutoDismissListener(FloatingOperationView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onFinish() {
        if (floatingView.mTipView != null) {
            FloatingOperationView.hideTipView(floatingView);
        }
    }
}
