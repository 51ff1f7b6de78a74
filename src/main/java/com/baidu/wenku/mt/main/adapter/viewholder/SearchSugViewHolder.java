/*
 * Holds an input suggestion row, caching its LinearLayout container and WKTextView; the casts
 * assume the inflated layout uses those view classes under the same ids the RelativeLayout variant
 * also uses.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.search.R;

/**
 * 输入搜索联想词Item的ViewHoler
 *
 * @ClassName: SearchSugViewHolder
 * @Description: 输入搜索联想词Item的ViewHoler
 */
public class SearchSugViewHolder extends RecyclerView.ViewHolder {
    public WKTextView mTvSug;
    public LinearLayout mContainer;

    public SearchSugViewHolder(View itemView) {
        super(itemView);
        mContainer = (LinearLayout) itemView.findViewById(R.id.container_sug_search_input);
        mTvSug = (WKTextView) itemView.findViewById(R.id.tv_sug_search_input);
    }
}
