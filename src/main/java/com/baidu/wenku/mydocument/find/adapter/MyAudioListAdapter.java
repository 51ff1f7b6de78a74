/*
 * Shows audio history entries in a RecyclerView. Each row is bound through CmViewHolder as an
 * audio item, with the entry's title, creation time and count.
 */
package com.baidu.wenku.mydocument.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表
 */
public class MyAudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    public Context mContext;
    public ArrayList<AudioHistoryEntity> dataList = new ArrayList<>();
    public IAdapter.OnItemClickListener itemClickListener;

    /**
     * The list must be non-null because addAll throws NullPointerException on null. Its entries
     * are copied into dataList.
     */
    public MyAudioListAdapter(Context context, List<AudioHistoryEntity> list) {
        this.mContext = context;
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_doc_course_ca_item, parent, false);

        // Holders keep the listener present at creation, so set the listener before the first
        // layout.
        return new CmViewHolder(v, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioHistoryEntity data = dataList.get(position);
        if (holder instanceof CmViewHolder && data != null) {
            CmViewHolder cH = (CmViewHolder) holder;
            // A null entry is skipped, which leaves a recycled holder showing its previous
            // content.
            cH.setData(position, data.mTitle, data.mCreateTime, data.mCounts, CmViewHolder.TYPE_AUDIO);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Neither setData overload reads its argument or changes the rows.
     */
    public void setData(List<WenkuBookItem> bookItemList) {

    }

    public void setData(ArrayList<WenkuItem> wenkuItemList) {

    }

    /**
     * Replaces rows in place without notifying the RecyclerView, so the caller must refresh it. A
     * null list is ignored.
     */
    public void setAudioData(List<AudioHistoryEntity> list) {
        if (dataList != null && list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }
}
