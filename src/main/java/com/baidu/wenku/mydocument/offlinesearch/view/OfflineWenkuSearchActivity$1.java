/*
 * Click handler for the result list's footer text view, attached in initViews; it forwards to
 * performSearch, which opens the online search with whatever the search box holds.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.view.View;

public class OfflineWenkuSearchActivity$1 implements View.OnClickListener {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$1(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public void onClick(View view) {
        OfflineWenkuSearchActivity.accessPerformSearch(this.this$0);
    }
}
