/*
 * Handles a click on one result row by passing the view, the row's list index and the entry at
 * that index to the adapter's listener.
 */
package com.baidu.wenku.findanswer.search;

import android.view.View;

public class SearchResultAdapter$1 implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;

    public SearchResultAdapter$1(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click is skipped when no listener is set or when the list has shrunk below the bound
        // index since binding.
        if (this.adapter.onItemClickListener != null && position < SearchResultAdapter.getItems(adapter).size()) {
            adapter.onItemClickListener.onItemClick(v, position, SearchResultAdapter.getItems(adapter).get(position));
        }
    }
}
