/*
 * Load-more listener for the search result list: when the list scrolls to its end, it starts the
 * footer spinner and asks the presenter for the next page. It reads all state through the
 * fragment's static accessors.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.aspsine.irecyclerview.OnLoadMoreListener;

public class AnswerSearchFragment$1 implements OnLoadMoreListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$1(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onLoadMore() {
        // Skips the request when the views are not built yet, when the adapter is empty (there is
        // no first page to continue), or when the footer is already refreshing, so one scroll
        // cannot start a second page load.
        if (AnswerSearchFragment.getRecyclerView(this.fragment) != null && AnswerSearchFragment.getFooterView(this.fragment) != null && AnswerSearchFragment.getResultAdapter(this.fragment) != null && AnswerSearchFragment.getResultAdapter(this.fragment).getItemCount() > 0 && !AnswerSearchFragment.getFooterView(this.fragment).isRefreshing()) {
            AnswerSearchFragment.getFooterView(this.fragment).onStart();
            AnswerSearchFragment.getPresenter(this.fragment).loadMore();
        }
    }
}
