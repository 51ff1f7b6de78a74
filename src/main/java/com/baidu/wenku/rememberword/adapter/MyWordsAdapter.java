/*
 * Shows a paged list of vocabulary words, with a total-count header on the first row, and opens a
 * word detail page when a row is tapped. The constructor and setData take the list and the total
 * from a MyWordsEntity. setData either replaces the list or appends to it, then refreshes
 * everything. bindItem picks a background by position so the first, middle and last rows differ.
 * Each click builds a URL from buildUrl plus the encoded word, opens it through the router and
 * records an action.
 */
package com.baidu.wenku.rememberword.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.holder.MyWordsHolder;
import com.baidu.wenku.rememberword.entity.MyWordsEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.List;
import java.util.Locale;

/**
 * 我的词汇
 */
public class MyWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Activity mActivity;

    public List<MyWordsEntity.ListBean> mDataList;

    public int mTotalNum;

    public MyWordsAdapter(Activity activity, MyWordsEntity entity)
    {
        this.mActivity = activity;

        // A null entity leaves the list null and the total 0, so the adapter shows nothing.
        if (entity != null)
        {
            this.mTotalNum = entity.total;
            this.mDataList = entity.list;
        }
    }

    /**
     * @param entity  数据源
     * @param refresh 是否重新刷新
     */
    public void setData(MyWordsEntity entity, boolean refresh)
    {
        // A refresh keeps the reference to entity.list, so later appends go into that same list
        // object.
        if (refresh)
        {
            this.mDataList = entity.list;
        }
        else
        {
            // Appending goes into the existing list; when there is no list yet, only the total
            // below changes.
            if (mDataList != null)
            {
                mDataList.addAll(entity.list);
            }
        }

        // The total always comes from the latest response, even when appending a page.
        mTotalNum = entity.total;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new MyWordsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_main_my_words_tab_words, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        MyWordsEntity.ListBean item = mDataList.get(position);
        if (holder instanceof MyWordsHolder)
        {
            bindItem((MyWordsHolder) holder, item, position);
        }

    }

    @Override
    public int getItemCount()
    {
        return mDataList == null ? 0 : mDataList.size();
    }

    private void bindItem(MyWordsHolder holder, final MyWordsEntity.ListBean bean, int position)
    {
        if (bean == null)
        {
            return;
        }

        holder.mTvTitle.setText(bean.word);
        holder.mTvSymbol.setText(bean.getSymbol());
        holder.mTvDesc.setText(bean.desc);
        holder.mTvTag.setText(bean.tags.get(0));
        // For a total of 120 the header reads "共120词". The text is set on every row, but only
        // position 0 shows it, because views are recycled.
        holder.mTvHeader.setText(String.format(Locale.getDefault(), "共%d词", mTotalNum));
        holder.mTvHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // A single item gets its own background. Otherwise the first row gets the header style,
        // the last row the last style and the rest the normal style. For 3 items: 0 header, 1
        // normal, 2 last.
        if (mDataList.size() == 1)
        {
            holder.mContainer.setBackgroundResource(R.drawable.bg_my_words_item_single);
        }
        else
        {
            if (0 == position)
            {
                holder.mContainer.setBackgroundResource(R.drawable.bg_my_words_item_header);
            }
            else if (position == mDataList.size() - 1)
            {
                holder.mContainer.setBackgroundResource(R.drawable.bg_my_words_item_last);
            }
            else
            {
                holder.mContainer.setBackgroundResource(R.drawable.bg_my_words_item_normal);
            }
        }

        // A new listener is attached on each bind and captures this bean, so a recycled view opens
        // the word it currently shows.
        holder.mContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The word is URL encoded before it is appended.
                String url = buildUrl() + Uri.encode(bean.word);
                // The page opens through the shared router, with the adapter's activity as
                // context.
                BusinessServiceHub.getInstance().getWenkuRouter().openTopic(mActivity, url);

                // The fixed action id is recorded only after the page has been asked to open.
                CtjManager.getInstance().addAct("50476");
            }
        });
    }

    public String buildUrl()
    {
        // The URL ends with "word=", so the encoded word appended in the click handler becomes
        // this query parameter. For example, "take off" yields "...word=take%20off".
        return ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/worddetail?word=";
    }

}
