/*
 * Forwards the pull-to-refresh gesture to the fragment's refresh path, which turns off both
 * gestures and asks the presenter to refresh.
 */
package com.baidu.wenku.mydocument.online.view;

import com.aspsine.irecyclerview.OnRefreshListener;

public class EssayDownloadFragment$2 implements OnRefreshListener {
    public final EssayDownloadFragment fragment;

    public EssayDownloadFragment$2(EssayDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        EssayDownloadFragment.triggerRefresh(this.fragment);
    }
}
