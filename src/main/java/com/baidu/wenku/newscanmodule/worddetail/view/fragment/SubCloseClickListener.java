/*
 * Closes the page when the sub-header close button is tapped, through the host WordDetailActivity.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.View;

import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;

class SubCloseClickListener implements View.OnClickListener {

    private final WordDetailFragment fragment;

    SubCloseClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If the host is missing or of another type, the cast throws and the exception is
        // swallowed.
        try {
            ((WordDetailActivity) fragment.getActivity()).finishPage();
        } catch (Throwable ignore) {
        }
    }
}
