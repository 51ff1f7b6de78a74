/*
 * Caches the word and description text views of one word-list row, found once so a recycled row is
 * refilled without another findViewById.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;

public class OverViewHolder extends RecyclerView.ViewHolder {
    public TextView mWord;
    public TextView mDesc;

    public OverViewHolder(View itemView) {
        super(itemView);
        mWord = (TextView) itemView.findViewById(R.id.tv_wordlist_word);
        mDesc = (TextView) itemView.findViewById(R.id.tv_wordlist_desc);
    }


}
