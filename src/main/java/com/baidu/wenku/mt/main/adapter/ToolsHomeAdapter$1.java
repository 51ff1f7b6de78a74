package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

public class ToolsHomeAdapter$1 implements View.OnClickListener {
    public final ToolsHomeAdapter adapter;
    public final MainTabXpageEntity.ToolsEntity entity;
    public final int position;

    public ToolsHomeAdapter$1(ToolsHomeAdapter adapter, MainTabXpageEntity.ToolsEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Outside edit mode the route is opened, a type "1" badge is cleared and the click is
        // reported. In edit mode the click removes the tool from the common list.
        if (!this.adapter.mIsEdit) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(ToolsHomeAdapter.getActivity(this.adapter), this.entity.routeUrl);
            // 设置icon显示，是否显示小红点
            if ("1".equals(this.entity.badgeDisplay)) {
                // Storing false hides this badge on later binds until the tool's date changes.
                // notifyItemChanged rebinds the bound position.
                SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + this.entity.id, false);
                this.adapter.notifyItemChanged(this.position);
            }

            ToolsHomeAdapter.handleToolClick(this.adapter, this.entity);
        } else {
            MainTabXpageCache.removeCommonFunction(this.entity);
        }
    }
}
