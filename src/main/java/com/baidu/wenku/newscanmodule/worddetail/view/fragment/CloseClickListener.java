/*
 * Closes the page when the main close button is tapped, through the host WordDetailActivity.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.View;

import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;

class CloseClickListener implements View.OnClickListener {

    private final WordDetailFragment fragment;

    CloseClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If the fragment is detached or hosted elsewhere, the cast or call throws and the tap is
        // ignored.
        try {
            ((WordDetailActivity) fragment.getActivity()).finishPage();
        } catch (Throwable ignore) {
        }
    }
}
