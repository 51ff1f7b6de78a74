/*
 * Per-frame update listener that getDocList attaches to the top layout's 300 ms translationY
 * animator, holding the owning fragment.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.animation.ValueAnimator;

class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    private final WordDetailFragment fragment;

    AnimatorUpdateHandler(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
