/*
 * After each layout pass, copies the head info panel's height into headHeight, which sets the
 * start offset of the slide in getDocList; getDocList unregisters this listener.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.View;

class LayoutChangeListener implements View.OnLayoutChangeListener {

    private final WordDetailFragment fragment;

    LayoutChangeListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.headHeight = fragment.headInfoLayout.getHeight();
    }
}
