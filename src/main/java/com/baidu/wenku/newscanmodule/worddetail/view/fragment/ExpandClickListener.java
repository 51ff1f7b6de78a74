/*
 * Tapping the expand text calls getDocList, which slides the document list panel up over the head
 * info.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    private final WordDetailFragment fragment;

    ExpandClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDocList();
    }
}
