/*
 * Runs on the UI thread after a download broadcast and either reloads the current folder through
 * the presenter or, when no reload is asked for or no presenter exists, only redraws the adapter's
 * rows.
 */
package com.baidu.wenku.mydocument.offline.view;

import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;
import com.baidu.wenku.mydocument.offline.view.adapter.OfflineRecyclerAdapter;

public class RefreshRunnable implements Runnable {
    private final OffLineWenKuFragment fragment;
    private final boolean refresh;

    public RefreshRunnable(OffLineWenKuFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        OffLineWenKuFragment fragment = this.fragment;
        OfflineFolderPresenter presenter = OffLineWenKuFragment.getPresenter(fragment);
        // A null presenter falls through to the redraw path, which in turn skips a null adapter.
        if (refresh && presenter != null) {
            OffLineWenKuFragment.getPresenter(fragment)
                    .loadFolderContent(OffLineWenKuFragment.getPresenter(fragment).mFolderId);
        } else {
            OfflineRecyclerAdapter adapter = OffLineWenKuFragment.getOfflineAdapter(fragment);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
