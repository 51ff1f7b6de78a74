/*
 * Caches the empty suggestion row's container, so that SearchSugAdapter can set that row's click
 * listener.
 */
package com.baidu.wenku.findanswer.search.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;

public class SearchSugEmptyHolder extends RecyclerView.ViewHolder {
    public LinearLayout mEmptyContainer;

    public SearchSugEmptyHolder(View itemView) {
        super(itemView);
        mEmptyContainer = itemView.findViewById(R.id.container_empty_sug_search_input);
    }
}
