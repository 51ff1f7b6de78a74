/*
 * Handles a load-more request on the corpus list: it locks both refresh and load-more, puts the
 * footer into its loading state and asks the fragment's presenter for data.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;

public class CorpusFragment$1 implements OnLoadMoreListener {
    public final CorpusFragment this$0;

    public CorpusFragment$1(CorpusFragment corpusFragment) {
        this.this$0 = corpusFragment;
    }

    @Override
    public void onLoadMore() {
        View loadMoreFooterView;
        // Nothing happens unless the list, a ListFooterView footer and the presenter all exist;
        // the gestures stay off until setHasMoreDate or resetRefreshLoadMoreState on the fragment
        // turns them back on.
        if (CorpusFragment.getRecyclerView(this.this$0) != null && (loadMoreFooterView = CorpusFragment.getRecyclerView(this.this$0).getLoadMoreFooterView()) != null && (loadMoreFooterView instanceof ListFooterView) && CorpusFragment.getPresenter(this.this$0) != null) {
            CorpusFragment.getRecyclerView(this.this$0).setRefreshEnabled(false);
            CorpusFragment.getRecyclerView(this.this$0).setLoadMoreEnabled(false);
            ((ListFooterView) loadMoreFooterView).onStart();
            CorpusFragment.getPresenter(this.this$0).loadData();
        }
    }
}
