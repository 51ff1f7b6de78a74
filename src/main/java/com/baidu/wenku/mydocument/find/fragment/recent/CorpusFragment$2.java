/*
 * Handles pull-to-refresh on the corpus list: with a presenter present, it disables both gestures
 * so no second request starts, then passes the refresh to the presenter.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import com.aspsine.irecyclerview.OnRefreshListener;

public class CorpusFragment$2 implements OnRefreshListener {
    public final CorpusFragment this$0;

    public CorpusFragment$2(CorpusFragment corpusFragment) {
        this.this$0 = corpusFragment;
    }

    @Override
    public void onRefresh() {
        if (CorpusFragment.getPresenter(this.this$0) != null) {
            // The list is not checked here; it is set in initViews before this listener is
            // registered.
            CorpusFragment.getRecyclerView(this.this$0).setRefreshEnabled(false);
            CorpusFragment.getRecyclerView(this.this$0).setLoadMoreEnabled(false);
            CorpusFragment.getPresenter(this.this$0).onRefresh();
        }
    }
}
