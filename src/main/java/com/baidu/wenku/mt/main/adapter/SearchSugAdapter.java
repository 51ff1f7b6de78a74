/*
 * Feeds a RecyclerView of search suggestions, choosing one of three row layouts from each item's
 * viewType. A tapped suggestion row hands its text to the SearchCallback to open results, and a
 * tapped empty row asks the callback to finish the activity. setSearchSugList swaps in a new list
 * and keyword, which onBindViewHolder and the tracking code then read.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.adapter.viewholder.SearchSugEmptyHolder;
import com.baidu.wenku.mt.main.adapter.viewholder.SearchSugViewANewHolder;
import com.baidu.wenku.mt.main.adapter.viewholder.SearchSugViewHolder;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.mt.main.fragment.SearchCallback;
import com.baidu.wenku.ubc.databinding.EventTracker;

import java.util.List;

/**
 * sug的适配器
 * sug search suggestResult adapter
 */
public class SearchSugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NORMAL = 1;// 非青春版
    public static final int EMPTY = 2;// 空布局
    public static final int YOUNG = 3;// 青春版新样式
    public Context mContext;
    public List<SearchSugEntity.SugItem> mSugList;
    public SearchCallback mCallback;
    public String mKeyWord; // 搜索关键词

    /**
     * The list is kept by reference, not copied, and may be null; getItemCount then reports zero.
     */
    public SearchSugAdapter(Context context, SearchCallback callback, List<SearchSugEntity.SugItem> sugList, String key) {
        this.mContext = context;
        this.mCallback = callback;
        this.mSugList = sugList;
        this.mKeyWord = key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any viewType other than NORMAL or YOUNG, EMPTY included, falls through to the empty-row
        // layout.
        if (viewType == NORMAL) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself; the
            // parent still supplies the layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sug_search_input, viewGroup, false);
            return new SearchSugViewHolder(view);
        } else if (viewType == YOUNG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sug_search_input_a_new, viewGroup, false);
            return new SearchSugViewANewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sug_empty_search_input, viewGroup, false);
            return new SearchSugEmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // RecyclerView binds only positions below getItemCount, so mSugList is non-null and the
        // index is in range here; the item is read even for the empty row, which does not use it.
        final SearchSugEntity.SugItem item = mSugList.get(position);
        if (viewHolder instanceof SearchSugViewHolder) {
            SearchSugViewHolder holder = (SearchSugViewHolder) viewHolder;
            setSugText(holder.mTvSug, mKeyWord, item.sugWord);
            // The listener is replaced on every bind, so a recycled row always opens the
            // suggestion it currently shows.
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String temp = item.sugWord;
                    mCallback.goSearchResultActivity(temp);
                }
            });
        } else if (viewHolder instanceof SearchSugEmptyHolder) {
            SearchSugEmptyHolder emptyHolder = (SearchSugEmptyHolder) viewHolder;
            // Tapping the empty row closes the screen instead of searching.
            emptyHolder.mEmptyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.finishActivity();
                }
            });

        } else if (viewHolder instanceof SearchSugViewANewHolder) {// 青春版
            SearchSugViewANewHolder holder = (SearchSugViewANewHolder) viewHolder;
            setSugText(holder.mTvSug, mKeyWord, item.sugWord);
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String temp = item.sugWord;
                    // Navigation runs before tracking, so a failure in the tracking calls below
                    // cannot stop the search from opening.
                    mCallback.goSearchResultActivity(temp);
                    // Both tracking calls sit in one try, so an exception from the first skips the
                    // second and is only printed.
                    try {
                        //添加ctj埋点
                        CtjManager.getInstance().addAct("50589", "act_id",
                                "50589", "query", mKeyWord,
                                "sug", item.sugWord, "pos", item.sugPos);
                        EventTracker.INSTANCE
                                .createEvent("searchWord", "clk", null).onEvent("6174");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen by the data: each SugItem carries its own viewType, which
        // onCreateViewHolder matches against NORMAL and YOUNG.
        return mSugList.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mSugList == null ? 0 : mSugList.size();
    }

    /**
     * 处理sug的字符串操作
     */
    private void setSugText(TextView txt, String query, String sug) {
        // An empty or null sug clears the TextView, so a recycled row does not keep an earlier
        // text. query is not read.
        if (TextUtils.isEmpty(sug)) {
            txt.setText("");
        } else {
            txt.setText(sug);
        }
    }

    /**
     * search key changed, replace the list and the key
     */
    public void setSearchSugList(List<SearchSugEntity.SugItem> list, String key) {
        // Only the references are swapped, and nothing redraws until the caller notifies the
        // adapter; mKeyWord is what the young-row tracking reports as the query.
        this.mSugList = list;
        this.mKeyWord = key;
    }

}
