/*
 * Lists purchased items of one kind in a RecyclerView. The title string passed in decides whether
 * rows are drawn as documents, courses, audio or corpora. Each row uses the shared item layout and
 * a CmViewHolder, which formats it.
 */
package com.baidu.wenku.mydocument.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

public class BuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    public Context mContext;
    public ArrayList<BuyDataEntity.ListEntity> dataList = new ArrayList<>();
    public String mTitle;
    public IAdapter.OnItemClickListener itemClickListener;

    /**
     * The list must be non-null, since ArrayList.addAll throws NullPointerException on null. Its
     * entries are copied into dataList, so later changes to the caller's list do not appear here.
     */
    public BuyListAdapter(Context context, List<BuyDataEntity.ListEntity> list, String title) {
        this.mContext = context;
        dataList.clear();
        dataList.addAll(list);
        this.mTitle = title;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void setOnItemClickListener(IAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_doc_course_ca_item, parent, false);
        // The listener is captured when the holder is created, so setOnItemClickListener must run
        // before rows are first laid out.
        return new CmViewHolder(v, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyDataEntity.ListEntity data = dataList.get(position);
        if (holder instanceof CmViewHolder) {
            CmViewHolder cH = (CmViewHolder) holder;
            // Each branch needs mTitle to equal one of the four labels exactly. For any other
            // title, or a null entry, the holder is left as it was.
            if ("文档".equals(mTitle) && data != null) {
                // This must come before setData, because setData picks the document icon from this
                // extension.
                cH.setDocExt(data.mExtName);
                cH.setData(position, data.mTitle, data.mCreateTime, data.mDocPageCount, CmViewHolder.TYPE_DOC);
            } else if ("课程".equals(mTitle) && data != null) {
                cH.setData(position, data.mTitle, data.mCreateTime, data.mVideoCounts, CmViewHolder.TYPE_COURSE);
            } else if ("音频".equals(mTitle) && data != null) {
                cH.setData(position, data.mTitle, data.mCreateTime, data.mAudioCounts, CmViewHolder.TYPE_AUDIO);
            } else if ("文集".equals(mTitle) && data != null) {
                cH.setData(position, data.mTitle, data.mCreateTime, data.mCorPusDocNum, CmViewHolder.TYPE_CORPUS);
            }
        }
    }

    /**
     * Replaces rows without notifying the RecyclerView, so the caller must refresh it. A null list
     * is ignored.
     */
    public void setListData(List<BuyDataEntity.ListEntity> list) {
        if (dataList != null && list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    /**
     * The argument is not read. The call only redraws from the current dataList.
     */
    public void setData(ArrayList<WenkuItem> wenkuItemList) {
        notifyDataSetChanged();
    }

    public void setData(List<WenkuBookItem> bookItemList) {

    }
}
