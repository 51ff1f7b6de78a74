package com.baidu.wenku.onlineclass.search.widget;

import java.util.List;

/**
 * Hands a history list to the adapter. onHistoryDataReturn runs it on the UI thread.
 */
public class SearchHistoryRunnable implements Runnable {

    public final FindAnswerSearchView searchView;

    public final List historyList;

    public SearchHistoryRunnable(FindAnswerSearchView searchView, List historyList) {
        this.searchView = searchView;
        this.historyList = historyList;
    }

    @Override
    public void run() {
        // Checked again here, so suggestions that filled the list after the post are kept.
        if (searchView.adapter.getItemCount() <= 0) {
            searchView.adapter.setHistoryData(historyList);
        }
    }

}
