/*
 * Routes clicks on history and suggestion rows from the adapter back into the search view.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.text.TextUtils;

public class SearchClickHandler implements FindSearchAdapter.FindSearchClickListener {

    public final FindAnswerSearchView searchView;

    public SearchClickHandler(FindAnswerSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onSearchWordClick(String url) {
        if (searchView.loadUrlListener != null && !TextUtils.isEmpty(url)) {
            searchView.loadUrlListener.loadUrl(url);
        }
    }

    @Override
    public void onHistoryDeleteClick(String word, int position) {
        // The word is deleted through the presenter and its row is removed from the adapter; with
        // no presenter, neither happens.
        if (searchView.presenter != null) {
            searchView.presenter.deleteHistoryItem(word);
            searchView.adapter.removeHistoryItem(position);
        }
    }

    @Override
    public void onSuggestionClick(String word) {
        // Setting the text fires the text watcher, which requests suggestions for the word; the
        // cursor then moves to its end.
        searchView.mSearchEditeText.setText(word);
        SearchClickHandler.this.searchView.mSearchEditeText.setSelection(word.length());
    }
}
