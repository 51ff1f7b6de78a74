/*
 * Wraps the row shown when there are no input suggestions, keeping only its LinearLayout container
 * so an adapter can show, hide or style that empty state.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.search.R;

/**
 * 输入搜索联想词为空时Item的ViewHoler
 * @ClassName: SearchSugEmptyHolder
 * @Description: 输入搜索联想词为空时Item的ViewHoler
 */
public class SearchSugEmptyHolder extends RecyclerView.ViewHolder {
    public LinearLayout mEmptyContainer;

    public SearchSugEmptyHolder(View itemView) {
        super(itemView);
        mEmptyContainer = (LinearLayout) itemView.findViewById(R.id.container_empty_sug_search_input);
    }
}
