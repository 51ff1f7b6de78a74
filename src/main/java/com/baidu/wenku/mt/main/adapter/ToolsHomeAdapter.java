/*
 * Builds the home tools grid as one row per ToolsEntity, followed by a single add tile. View type
 * 1 marks tool rows and view type 2 marks the tile. Tool rows get an icon and title, a badge or
 * delete mark chosen by updateBadge, and click and long-press listeners. The tile opens the edit
 * dialog and is hidden in edit mode. For type "1" badges, dismissal is stored in
 * SharedPreferenceCache under the tool id, and a new date for that tool shows the badge again.
 */
package com.baidu.wenku.mt.main.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsAddViewHolder;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsViewHolder;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 首页+号 Adapter
 */
public class ToolsHomeAdapter extends ToolsBaseAdapter<RecyclerView.ViewHolder> {
    public Activity mActivity;
    public List<MainTabXpageEntity.ToolsEntity> toolsList;

    /**
     * The listener classes use this to get the activity for routing and for the edit dialog.
     */
    public static Activity getActivity(ToolsHomeAdapter adapter) {
        return adapter.mActivity;
    }

    /**
     * Static bridge that lets the click listener reach the private reportToolClick.
     */
    public static void handleToolClick(ToolsHomeAdapter adapter, MainTabXpageEntity.ToolsEntity entity) {
        adapter.reportToolClick(entity);
    }

    public ToolsHomeAdapter(Activity activity, List<MainTabXpageEntity.ToolsEntity> values, int stopMoveSum) {
        super(false, stopMoveSum);
        this.mActivity = activity;
        this.toolsList = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a tool row; any other type, which getItemViewType limits to 2, inflates
        // the add tile.
        if (1 == viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tools_main_tab, parent,
                    false);

            return new ToolsViewHolder(view);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tools_add_main_tab, parent,
                false);

        return new ToolsAddViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        if (1 == itemViewType) {
            final ToolsViewHolder holder = (ToolsViewHolder) viewHolder;
            // Only positions below toolsList.size() have type 1, so this index is in range.
            final MainTabXpageEntity.ToolsEntity myItem = toolsList.get(position);
            if (!TextUtils.isEmpty(myItem.iconUrl) && myItem.iconUrl.toLowerCase().endsWith(".gif")) {
                ServiceLocator.getInstance().getImageLoadService().loadImage(holder.wkImageView, myItem.iconUrl);
            } else {
                GlideImageLoader.getInstance().loadImageIntoView(mActivity, myItem.iconUrl, holder.wkImageView);
            }
            holder.wkTextView.setText(myItem.title);

            updateBadge(holder, position, myItem);
            // The bound position is captured so the listener can refresh this row after it clears
            // a type "1" badge.
            holder.itemContainer.setOnClickListener(new ToolsHomeAdapter$1(this, myItem, position));

            holder.itemContainer.setOnLongClickListener(new ToolsHomeAdapter$2(this, viewHolder));
        } else {
            ToolsAddViewHolder holder = (ToolsAddViewHolder) viewHolder;
            holder.mAddContainer.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
            holder.mAddContainer.setOnClickListener(new ToolsHomeAdapter$3(this));
        }
    }

    private void updateBadge(ToolsViewHolder holder, int position, MainTabXpageEntity.ToolsEntity myItem) {
        // In edit mode every badge is hidden, and the delete mark shows only from mStopMoveSum
        // onward.
        if (mIsEdit) {
            if (position >= mStopMoveSum) {
                holder.ivBadge.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivBadge.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
            }
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Type "2" always shows the remote badge and ignores any stored flag.
            if ("2".equals(myItem.badgeDisplay)) {
                GlideImageLoader.getInstance().loadImageIntoView(mActivity, myItem.badgeUrl, holder.ivBadge);
                holder.ivBadge.setVisibility(View.VISIBLE);
            } else if ("1".equals(myItem.badgeDisplay)) {
                // The default of true shows a badge that was never dismissed. INVISIBLE rather
                // than GONE keeps the badge's space in the layout.
                boolean isShow = SharedPreferenceCache.getInstance().getBoolean("KEY_TOOLS_ICON_IS_SHOW" + myItem.id, true);
                holder.ivBadge.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                if (isShow) {
                    GlideImageLoader.getInstance().loadImageIntoView(mActivity, myItem.badgeUrl, holder.ivBadge);
                }
                String newDate = myItem.date;
                String oldDate = SharedPreferenceCache.getInstance().getString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + myItem.id, "");
                // Example: with nothing stored and date "A", "A" is saved and the flag is left as
                // it is. A later bind with date "B" differs from the saved "A", so "B" is saved,
                // the badge is shown and the flag is reset to true.
                if (oldDate.equals("") || oldDate.equals(newDate)) {
                    SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + myItem.id, newDate);
                } else {
                    SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + myItem.id,
                            newDate);
                    GlideImageLoader.getInstance().loadImageIntoView(mActivity, myItem.badgeUrl, holder.ivBadge);
                    holder.ivBadge.setVisibility(View.VISIBLE);
                    SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + myItem.id, true);
                }
            } else {
                // Any other badgeDisplay value, including null, hides the badge.
                holder.ivBadge.setVisibility(View.GONE);
            }
        }
    }

    private void reportToolClick(MainTabXpageEntity.ToolsEntity myItem) {
        String toolsType = "";
        try {
            // A null or unparsable routeUrl throws and leaves toolsType empty. A URL that parses
            // but has no type parameter yields null instead.
            Uri uri = Uri.parse(myItem.routeUrl);
            toolsType = uri.getQueryParameter("type");
        } catch (Exception e) {
            // 路由地址无法解析时 type 保持为空
        }
        // With no homepage style set, the event omits test_id and homepage_style; otherwise both
        // are added.
        if (TextUtils.isEmpty(WKConfig.getInstance().getHomepageStyle())) {
            CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", toolsType, "title", myItem.title);
        } else {
            CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", toolsType, "title", myItem.title,
                    "test_id", ConfigState.testId, "homepage_style", WKConfig.getInstance().getHomepageStyle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 tools, positions 0 to 3 are type 1 and position 4 is the add tile.
        if (position < toolsList.size()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile. An empty list still shows the tile, but a null list
        // shows nothing.
        return toolsList == null ? 0 : toolsList.size() + 1;
    }

    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> toolsList) {
        this.toolsList = toolsList;
        // Every row is rebound, including the add tile, whose position moves with the list size.
        notifyDataSetChanged();
    }
}
