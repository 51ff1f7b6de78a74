package com.baidu.wenku.aicollectmodule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.aicollectmodule.R;
import com.baidu.wenku.aicollectmodule.listener.OnItemClickListener;
import com.baidu.wenku.aicollectmodule.model.entity.AiPageConfigEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具页网格：每项显示图标、名称和红点，点击交给 OnItemClickListener
 */
public class AiPageBItemAdapter extends RecyclerView.Adapter<AiPageBItemAdapter.ItemHolder> {
    public Context mContext;
    public List<AiPageConfigEntity> mData = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;

    public AiPageBItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void refresh(List<AiPageConfigEntity> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ai_page_b, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final AiPageConfigEntity entity = mData.get(position);
        holder.nameView.setText(entity.name);
        holder.redPointView.setVisibility(entity.isShowRedPoint ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(entity.imageUrl).into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View redPointView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ai_page_b_item_icon);
            nameView = itemView.findViewById(R.id.ai_page_b_item_name);
            redPointView = itemView.findViewById(R.id.ai_page_b_item_red_point);
        }
    }
}
