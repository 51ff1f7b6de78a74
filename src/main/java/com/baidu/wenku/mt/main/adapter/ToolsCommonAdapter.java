/*
 * Binds each ToolsEntity in toolsList to one item_common_tools_edit row. On each bind it loads the
 * icon, shows the delete mark only when mIsEdit is set and the position is at or past
 * mStopMoveSum, and sets the title. It also attaches a click listener that removes the tool from
 * the common list and a long-press listener that hands the holder to mListener. setToolsList
 * replaces the list and redraws every row.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsCommonHolder;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity.ToolsEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 常用工具编辑 Adapter
 */
public class ToolsCommonAdapter extends ToolsBaseAdapter<ToolsCommonHolder> {
    public Context mContext;
    public List<ToolsEntity> toolsList;

    public ToolsCommonAdapter(Context context, List<ToolsEntity> values, int stopMoveSum) {
        super(true, stopMoveSum);
        mContext = context;
        this.toolsList = values;
    }

    @Override
    public ToolsCommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_tools_edit, parent,
                false);
        return new ToolsCommonHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolsCommonHolder holder, final int position) {
        ToolsEntity myItem = toolsList.get(position);
        // A URL ending in ".gif", in any letter case, goes to the image load service. Any other
        // URL, including an empty or null one, goes to GlideImageLoader.
        if (!TextUtils.isEmpty(myItem.iconUrl) && myItem.iconUrl.toLowerCase().endsWith(".gif")) {
            ServiceLocator.getInstance().getImageLoadService().loadImage(holder.wkImageView, myItem.iconUrl);
        } else {
            GlideImageLoader.getInstance().loadImageIntoView(mContext, myItem.iconUrl, holder.wkImageView);
        }

        // 编辑状态下显示删除按钮
        if (mIsEdit) {
            // With mStopMoveSum 3, positions 0 to 2 keep the delete mark hidden and positions 3
            // onward show it.
            holder.ivDelete.setVisibility(position >= mStopMoveSum ? View.VISIBLE : View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.wkTextView.setText(myItem.title);
        holder.itemContainer.setOnClickListener(new ToolsCommonAdapter$1(this, myItem));

        holder.itemContainer.setOnLongClickListener(new ToolsCommonAdapter$2(this, holder));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return toolsList == null ? 0 : toolsList.size();
    }

    public void setToolsList(List<ToolsEntity> toolsList) {
        this.toolsList = toolsList;
        // No diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }
}
