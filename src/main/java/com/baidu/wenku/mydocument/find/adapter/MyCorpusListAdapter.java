/*
 * Shows corpus history entries in a RecyclerView, drawing each row through CmViewHolder as a
 * corpus item. Callers can replace the whole list or remove a single entry. Neither change
 * notifies the RecyclerView, so the caller must refresh it afterwards.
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
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文集列表
 */
public class MyCorpusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    public Context mContext;
    public ArrayList<CorpusHistoryEntity> dataList = new ArrayList<>();
    public IAdapter.OnItemClickListener itemClickListener;

    /**
     * A null list makes addAll throw NullPointerException. The entries are copied into dataList.
     */
    public MyCorpusListAdapter(Context context, List<CorpusHistoryEntity> list) {
        this.mContext = context;
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_doc_course_ca_item, parent, false);

        // The listener is captured here, so it must be set before holders are created.
        return new CmViewHolder(v, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CorpusHistoryEntity data = dataList.get(position);
        if (holder instanceof CmViewHolder && data != null) {
            CmViewHolder cH = (CmViewHolder) holder;
            // The reading time fills the date slot, and the document count becomes "N篇文档".
            cH.setData(position, data.mTitle, data.mReadingTime, data.mDocCount, CmViewHolder.TYPE_CORPUS);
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
     * Both setData overloads ignore their argument.
     */
    public void setData(List<WenkuBookItem> bookItemList) {

    }

    public void setData(ArrayList<WenkuItem> wenkuItemList) {

    }

    /**
     * A null list leaves the current rows unchanged.
     */
    public void setCorpusData(List<CorpusHistoryEntity> list) {
        if (dataList != null && list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    /**
     * Positions at or past the end are ignored. A removal shifts later entries down by one. For
     * example, removing 1 from three rows moves the old row 2 to position 1. The caller must still
     * tell the RecyclerView about the change.
     */
    public void removeDataPosition(int position) {
        if (dataList != null && dataList.size() > position) {
            dataList.remove(position);
        }
    }
}
