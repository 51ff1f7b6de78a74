/*
 * Holds the keyword and tag text views of a hot-search keyword row, looked up once when the holder
 * is built so an adapter can bind them without searching the view tree again.
 */
package com.baidu.wenku.mt.main.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.search.R;

/**
 * 热搜关键字Item的ViewHoler
 *
 * @ClassName: SearchHotKWViewHolder
 * @Description: 热搜关键字Item的ViewHoler
 */
public class SearchHotKWViewHolder extends RecyclerView.ViewHolder {
    public TextView mHotSearchKeyWord;
    public TextView mHotSearchTag;

    public SearchHotKWViewHolder(View itemView) {
        super(itemView);
        mHotSearchKeyWord = (TextView) itemView.findViewById(R.id.txt_hot_search_keyword);
        mHotSearchTag = (TextView) itemView.findViewById(R.id.txt_hot_search_tag);
    }
}
