/*
 * Callback through which the presenter delivers the tool entries to display.
 */
package com.baidu.wenku.aicollectmodule.view.contract;

import com.baidu.wenku.aicollectmodule.model.entity.AiPageConfigEntity;

import java.util.List;

public interface PageDataView {
    public void initData(List<AiPageConfigEntity> bItemEntities);
}
