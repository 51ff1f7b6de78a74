/*
 * Finishes the page on any touch that reaches the root view and consumes the touch by returning
 * true. If the fragment is detached or hosted by another activity type, the call throws and the
 * exception is swallowed.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;

class RootTouchListener implements View.OnTouchListener {

    private final WordDetailFragment fragment;

    RootTouchListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            ((WordDetailActivity) fragment.getActivity()).finishPage();
        } catch (Throwable ignore) {
        }
        return true;
    }
}
