/*
 * Consumes every touch on the head info panel by returning true, so those touches are not handed
 * on to enclosing views' handlers.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class HeadTouchListener implements View.OnTouchListener {

    private final WordDetailFragment fragment;

    HeadTouchListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
