/*
 * Caches the container and text of the YOUNG suggestion row. SearchSugAdapter fills the text and
 * makes a tap on the container start a search. Its container is a RelativeLayout.
 */
package com.baidu.wenku.findanswer.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;

public class SearchSugViewANewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mContainer;
    public WKTextView mTvSug;

    public SearchSugViewANewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container_sug_search_input);
        mTvSug = itemView.findViewById(R.id.tv_sug_search_input);
    }
}
