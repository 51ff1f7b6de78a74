package com.baidu.wenku.operationsh5module.newbiegift.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包内的文档列表，每行一个文档标题；流量礼包的标题可换行显示全
 */
public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.DocHolder> {
    public GiftDocItemListener listener;
    public Context mContext;
    public List<CommonDialogEntity.GiftListBean.DocsBean> docs = new ArrayList<>();
    public boolean isFlowGift;

    public GiftItemAdapter(GiftDocItemListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
    }

    public void updateData(List<CommonDialogEntity.GiftListBean.DocsBean> docs) {
        this.docs.clear();
        if (docs != null) {
            this.docs.addAll(docs);
        }
        notifyDataSetChanged();
    }

    public void setFlowGift(boolean isFlowGift) {
        this.isFlowGift = isFlowGift;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DocHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(mContext);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DocHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull DocHolder holder, int position) {
        holder.title.setText(docs.get(position).title);
        holder.title.setSingleLine(!isFlowGift);
        holder.title.setEllipsize(isFlowGift ? null : TextUtils.TruncateAt.END);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    public interface GiftDocItemListener {
        void onItemClick(View view);
    }

    static class DocHolder extends RecyclerView.ViewHolder {
        TextView title;

        DocHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
