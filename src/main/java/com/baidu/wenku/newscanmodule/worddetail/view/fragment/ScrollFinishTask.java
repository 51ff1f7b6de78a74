/*
 * Runnable that RecyclerScrollListener posts to close the page. It finishes the host only while
 * the fragment is attached to a WordDetailActivity that is not already finishing; otherwise it
 * does nothing.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.app.Activity;

import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;

class ScrollFinishTask implements Runnable {

    private final RecyclerScrollListener listener;

    ScrollFinishTask(RecyclerScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Activity activity = listener.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof WordDetailActivity) {
                ((WordDetailActivity) activity).finishPage();
            }
        }
    }
}
