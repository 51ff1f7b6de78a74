/*
 * Shows a list of words with their descriptions in a RecyclerView and opens a word-detail page
 * when an item is tapped. The constructor and setData supply the backing list from an
 * OverViewEntity: a refresh replaces the list, and otherwise the next page is appended to it. Each
 * change redraws the whole list. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * fills it through bindItem and attaches a click listener that routes to the URL from buildUrl
 * followed by the encoded word.
 */
package com.baidu.wenku.rememberword.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.holder.OverViewHolder;
import com.baidu.wenku.rememberword.entity.OverViewEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.List;

/**
 * @ClassName OverViewAdapter
 */
public class OverViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public List<OverViewEntity.ListBean> mDataList;

    public OverViewAdapter(OverViewEntity entity, Context context) {
        this.context = context;
        if (entity != null) {
            this.mDataList = entity.list;
        }
    }

    /**
     * On refresh the list reference is taken directly from the entity. Otherwise entity.list is
     * appended in place to the list already held, so the list object first received is the one
     * that grows. If no list is held yet, an appended page is ignored.
     */
    public void setData(OverViewEntity entity, boolean isRefresh) {
        if (isRefresh) {
            this.mDataList = entity.list;
        } else {
            if (this.mDataList != null) {
                this.mDataList.addAll(entity.list);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.mDataList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, from a null entity in the constructor or after clear, reports zero rows, so
        // no bind is requested.
        return mDataList == null ? 0 : this.mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHome = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wordlist_item, parent, false);
        return new OverViewHolder(viewHome);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is captured as final so that the click listener opens the word that was bound
        // at this position.
        final OverViewEntity.ListBean bean = mDataList.get(position);
        if (holder instanceof OverViewHolder) {
            bindItem((OverViewHolder) holder, bean, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity for this cast. The word goes straight after the
                    // trailing "word=" from buildUrl, percent-encoded.
                    BusinessServiceHub.getInstance().getWenkuRouter().openTopic((Activity) context, buildUrl() + Uri.encode(bean.word));
                }
            });
        }
    }

    public String buildUrl() {
        return ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/worddetail?word=";
    }

    private void bindItem(OverViewHolder holder, OverViewEntity.ListBean bean, int position) {
        if (bean != null) {
            holder.mWord.setText(bean.word);
            holder.mDesc.setText(bean.desc);
        }
    }

}
