/*
 * Routes clicks to a static SearchResultFragment method, passing both the fragment this listener
 * was built with and the clicked view.
 */
package com.baidu.wenku.h5module.hades.view;

import android.view.View;

public final class SearchResultFragmentOnClickListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    public SearchResultFragmentOnClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SearchResultFragment._lambda$vmXirkF4kMd_CDpDjuwQgPoci7o(fragment, view);
    }
}
