/*
 * Binds the tool entries in a list to inflated grid cells, each showing an icon and title; GIF
 * icons go through the image service and all others through the Glide loader. Tapping a cell
 * removes its entity from MainTabXpageCache and logs an act. A long press is passed to the
 * listener held by ToolsBaseAdapter. setToolsList swaps in a new list and redraws every cell.
 */
package com.baidu.student.learn.widget.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.student.learn.R;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class ToolsCommonAdapter extends ToolsBaseAdapter<ToolsCommonHolder> {

    public Context mContext;
    public List<MainTabXpageEntity.ToolsEntity> toolsList;

    public ToolsCommonAdapter(Context context, List<MainTabXpageEntity.ToolsEntity> data, int stopMoveSum) {
        super(true, stopMoveSum);
        mContext = context;
        toolsList = data;
    }

    @Override
    public ToolsCommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View commonView = LayoutInflater.from(mContext).inflate(R.layout.layout_tools_item_edit,
                parent, false);
        return new ToolsCommonHolder(commonView);
    }

    @Override
    public void onBindViewHolder(ToolsCommonHolder holder, int position) {
        // The entity is captured by the click listener below, so each rebind attaches a listener
        // for that position's current entity.
        MainTabXpageEntity.ToolsEntity entity = toolsList.get(position);

        // Animated icons go through the image service, static ones through the cached loader
        if (!TextUtils.isEmpty(entity.iconUrl) && entity.iconUrl.toLowerCase().endsWith(".gif")) {
            ServiceLocator.getInstance()
                    .getImageLoadService()
                    .loadMenuImage(holder.wkImageView, entity.iconUrl);
        } else {
            GlideImageLoader.getInstance().loadCachedImageFade(mContext, entity.iconUrl, holder.wkImageView);
        }

        // In edit mode the delete icon is hidden for the first mStopMoveSum cells, so with
        // mStopMoveSum 2, positions 0 and 1 show no icon and position 2 onward do.
        if (mIsEdit) {
            holder.ivDelete.setVisibility(position >= mStopMoveSum ? View.VISIBLE : View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.wkTextView.setText(entity.title);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainTabXpageCache.removeCommonFunction(entity);
                CtjManager.getInstance().addAct("50242", "act_id", "50242", "id", entity.id, "title", entity.title);
            }
        });
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(holder);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // and remove the item.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return toolsList == null ? 0 : toolsList.size();
    }

    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> toolsList) {
        this.toolsList = toolsList;
        // Only the reference is replaced, then every cell is rebound.
        notifyDataSetChanged();
    }
}
