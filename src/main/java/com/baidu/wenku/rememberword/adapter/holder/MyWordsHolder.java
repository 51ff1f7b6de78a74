/*
 * Holds the views of one row in a word list: a container plus header, title, symbol, description
 * and tag text. It only looks them up by id and binds no data or clicks itself.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;

public class MyWordsHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout mContainer;
    public TextView mTvHeader;
    public TextView mTvTitle;
    public TextView mTvSymbol;
    public TextView mTvDesc;
    public TextView mTvTag;


    /**
     * Each view is found once per holder, so a recycled row can be refilled without searching the
     * tree again.
     */
    public MyWordsHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container_my_words_item);
        mTvHeader = itemView.findViewById(R.id.tv_header_my_words_item);
        mTvTitle = itemView.findViewById(R.id.tv_title_my_words_item);
        mTvSymbol = itemView.findViewById(R.id.tv_symbol_my_words_item);
        mTvDesc = itemView.findViewById(R.id.tv_desc_my_words_item);
        mTvTag = itemView.findViewById(R.id.tv_tag_my_words_item);
    }


}
