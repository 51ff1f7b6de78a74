/*
 * Load-more listener for the result list. It asks the presenter for the next page when the list is
 * ready.
 */
package com.baidu.wenku.findanswer.search.view;

import com.aspsine.irecyclerview.OnLoadMoreListener;

public class FindAnswerSearchActivity$7 implements OnLoadMoreListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$7(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.aspsine.irecyclerview.OnLoadMoreListener
    public void onLoadMore() {
        // Paging starts only when the list, footer and adapter exist, at least one result is shown
        // and the footer is not already refreshing. Calls that arrive while a page is loading are
        // ignored.
        if (FindAnswerSearchActivity.getRecyclerView(this.this$0) != null && FindAnswerSearchActivity.getFooterView(this.this$0) != null && FindAnswerSearchActivity.getAdapter(this.this$0) != null && FindAnswerSearchActivity.getAdapter(this.this$0).getItemCount() > 0 && !FindAnswerSearchActivity.getFooterView(this.this$0).isRefreshing()) {
            // The footer enters its loading state before the request. The activity's loadMore or
            // onNoMoreData later ends that state.
            FindAnswerSearchActivity.getFooterView(this.this$0).onStart();
            FindAnswerSearchActivity.getPresenter(this.this$0).loadMore();
        }
    }
}
