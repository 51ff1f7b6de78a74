/*
 * Listener for the closing animation. When it ends, the choose dialog is set to GONE, so it leaves
 * the layout rather than only turning invisible.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import android.view.View;
import android.view.animation.Animation;

public class NewScanActivity$2 implements Animation.AnimationListener {
    public final NewScanActivity activity;

    public NewScanActivity$2(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null dialog is skipped, so an animation that ends before the dialog exists does
        // nothing.
        if (NewScanActivity.getChooseDialog(this.activity) != null) {
            NewScanActivity.getChooseDialog(this.activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
