/*
 * Shows search suggestions, with a layout chosen for each row by the item's own viewType. NORMAL
 * and YOUNG rows show the suggestion word, and a tap passes that word to searchListener to open
 * the results. Any other type shows an empty row. setSearchSugList swaps the list and the keyword
 * together, and the caller then has to notify the adapter before the new rows appear.
 */
package com.baidu.wenku.findanswer.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.callback.SearchNavigator;
import com.baidu.wenku.findanswer.search.model.bean.SearchSugEntity;

import java.util.List;

public class SearchSugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public SearchNavigator searchListener;
    public List<SearchSugEntity.SugItem> sugList;
    /**
     * The query keyword that belongs with sugList; it is replaced together with the list in
     * setSearchSugList.
     */
    public String mKeyWord;

    public SearchSugAdapter(Context mContext, SearchNavigator searchListener, List<SearchSugEntity.SugItem> sugList, String keyWord) {
        this.mContext = mContext;
        this.searchListener = searchListener;
        this.sugList = sugList;
        this.mKeyWord = keyWord;
    }

    /**
     * These values are compared with SugItem.viewType, which getItemViewType returns unchanged.
     */
    public static final int NORMAL = 1;
    public static final int EMPTY = 2;
    public static final int YOUNG = 3;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than NORMAL or YOUNG, EMPTY included, gets the empty layout and its
        // holder.
        if (viewType == NORMAL) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sug_search_input,
                    parent, false);
            return new SearchSugViewHolder(convertView);
        } else if (viewType == YOUNG) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sug_search_input_a_new,
                    parent, false);
            return new SearchSugViewANewHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sug_empty_search_input,
                    parent, false);
            return new SearchSugEmptyHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is read for every holder type, so each position needs an entry in sugList,
        // including an empty row.
        SearchSugEntity.SugItem item = sugList.get(position);
        //传入 holderView为SearchSugViewHolder时的界面渲染
        if (holder instanceof SearchSugViewHolder) {
            SearchSugViewHolder searchSugViewHolder = (SearchSugViewHolder) holder;
            // If sugWord is empty the text is cleared instead of set.
            bindSugText(searchSugViewHolder.mTvSug, mKeyWord, item.sugWord);
            searchSugViewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchListener.goSearchResultActivity(item.sugWord);
                }
            });
        } else if (holder instanceof SearchSugEmptyHolder) {
            ((SearchSugEmptyHolder) holder).mEmptyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof SearchSugViewANewHolder) {
            SearchSugViewANewHolder SearchSugViewANewHolder = (SearchSugViewANewHolder) holder;
            bindSugText(SearchSugViewANewHolder.mTvSug, mKeyWord, item.sugWord);
            SearchSugViewANewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchListener.goSearchResultActivity(item.sugWord);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list is never read here, because getItemCount is then 0 and no position is
        // requested.
        return sugList.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return sugList == null ? 0 : sugList.size();
    }

    /**
     * 显示联想词文本，内容为空时清空文本
     */
    private void bindSugText(TextView view, String keyword, String content) {
        // Empty content clears the text, so a recycled row does not keep the previous
        // suggestion's text.
        if (TextUtils.isEmpty(content)) {
            view.setText("");
            return;
        }
        view.setText(content);
    }

    /**
     * This does not notify the adapter; the caller has to do that so the rows are rebuilt from the
     * new list.
     */
    public void setSearchSugList(List<SearchSugEntity.SugItem> sugList, String keyWord) {
        this.sugList = sugList;
        this.mKeyWord = keyWord;
    }
}
