/*
 * When the 300 ms fade that getDocList starts on the head info panel ends, the panel is removed
 * from layout.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.View;
import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

    private final WordDetailFragment fragment;

    AnimationStateListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The check keeps the callback harmless if the panel reference was never set.
        if (fragment.headInfoLayout != null) {
            fragment.headInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
