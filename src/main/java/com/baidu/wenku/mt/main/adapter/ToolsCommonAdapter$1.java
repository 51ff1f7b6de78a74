package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;

public class ToolsCommonAdapter$1 implements View.OnClickListener {
    public final ToolsCommonAdapter adapter;
    public final MainTabXpageEntity.ToolsEntity entity;

    public ToolsCommonAdapter$1(ToolsCommonAdapter adapter, MainTabXpageEntity.ToolsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // Clicks go to MainTabXpageCache.removeCommonFunction whether or not editing is on. After that, event 50242 is
        // logged with the tool's id and title.
        MainTabXpageCache.removeCommonFunction(this.entity);
        CtjManager.getInstance().addAct("50242", "act_id", "50242", "id", this.entity.id, "title", this.entity.title);
    }
}
