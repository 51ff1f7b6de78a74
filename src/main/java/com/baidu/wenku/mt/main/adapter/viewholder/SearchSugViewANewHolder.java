/*
 * Holds a suggestion row whose container is a RelativeLayout, caching that container and its
 * WKTextView; the layout must use these view classes for both ids or the casts throw
 * ClassCastException.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.search.R;

/**
 * 输入搜索联想词Item的ViewHoler
 *
 * @ClassName: SearchSugViewANewHolder
 * @Description: 输入搜索联想词Item的ViewHoler
 */
public class SearchSugViewANewHolder extends RecyclerView.ViewHolder {
    public WKTextView mTvSug;
    public RelativeLayout mContainer;

    public SearchSugViewANewHolder(View itemView) {
        super(itemView);
        mContainer = (RelativeLayout) itemView.findViewById(R.id.container_sug_search_input);
        mTvSug = (WKTextView) itemView.findViewById(R.id.tv_sug_search_input);
    }
}
