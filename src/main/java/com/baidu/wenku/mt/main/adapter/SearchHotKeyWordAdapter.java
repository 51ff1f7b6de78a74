/*
 * Displays up to six hot search keywords, each with an optional tag, and passes a tap on the
 * keyword text to a registered listener with the keyword and its type. The adapter owns its list:
 * it is created empty and refilled in place by onSearchHotKeyWordUpdate, so later changes to the
 * caller's list do not reach it.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.adapter.viewholder.SearchHotKWViewHolder;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * @Description 搜索热词列表适配器
 ***/
public class SearchHotKeyWordAdapter extends RecyclerView.Adapter<SearchHotKWViewHolder> {

    public List<SearchKeyWordEntity> mHotKeyWords;
    public Context mContext;
    public OnSearchHotClickListener mClickListener;

    public SearchHotKeyWordAdapter(Context context) {
        mContext = context;
        // Starts empty, so nothing shows before the first update.
        mHotKeyWords = new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchHotKWViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search_item, parent, false);
        return new SearchHotKWViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotKWViewHolder holder, int position) {
        final SearchKeyWordEntity keyWordEntity = mHotKeyWords.get(position);
        holder.mHotSearchKeyWord.setText(keyWordEntity.mKeyWord);
        // Without a tag, the tag view is GONE rather than INVISIBLE, so it takes up no space in
        // the row.
        if (!TextUtils.isEmpty(keyWordEntity.mKeyWordTag)) {
            holder.mHotSearchTag.setVisibility(View.VISIBLE);
            holder.mHotSearchTag.setText(keyWordEntity.mKeyWordTag);
        } else {
            holder.mHotSearchTag.setVisibility(View.GONE);
        }

        // Only the keyword text is clickable, not the whole row.
        holder.mHotSearchKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (mClickListener != null) {
                    mClickListener.onSearchHotItemClick(keyWordEntity.mKeyWord, keyWordEntity.mKeyWordType);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the visible count: 10 keywords give 6 rows and 4 give 4; entries beyond six stay in
        // the list but are never bound.
        return mHotKeyWords.size() <=6 ? mHotKeyWords.size():6;
    }

    /**
     * @param keyWordEntities 热词列表集合
     * @Description 更新热词
     */
    public void onSearchHotKeyWordUpdate(List<SearchKeyWordEntity> keyWordEntities) {
        // Clear then addAll replaces the content while keeping the same list instance.
        mHotKeyWords.clear();
        mHotKeyWords.addAll(keyWordEntities);
        notifyDataSetChanged();
    }

    public void setOnSearchHotClickListener(OnSearchHotClickListener listener) {
        mClickListener = listener;
    }

    public interface OnSearchHotClickListener {
        void onSearchHotItemClick(String keyword, String keyWordType);
    }
}
