/*
 * Shows word-list tab entries in a RecyclerView, with each row bound by a WordsListHolder.
 * setmData swaps in a new list and clear drops it. Both redraw the whole list, and a null list
 * reports zero items.
 */
package com.baidu.wenku.rememberword.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.holder.WordsListHolder;
import com.baidu.wenku.rememberword.entity.WordsListTabEntity;

import java.util.List;

/**
 * @ClassName WordsListTabAdapter
 */
public class WordsListTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<WordsListTabEntity> mData;

    /**
     * mData must be non-null. The whole data set is reported as changed.
     */
    public void setmData(List<WordsListTabEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * After clear, getItemCount reports zero until setmData supplies a list again.
     */
    public void clear() {
        this.mData = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wordslist_tab_item, parent, false);
        return new WordsListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the holder as it was created or last bound, without
        // binding it.
        if (mData == null) {
            return;
        }
        WordsListTabEntity entity = mData.get(position);
        if (entity == null) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates WordsListHolder instances.
        WordsListHolder wordsListHolder = (WordsListHolder) holder;
        wordsListHolder.wordsListBindEntity(entity);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
