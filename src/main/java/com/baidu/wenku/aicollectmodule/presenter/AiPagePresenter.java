/*
 * Connects the page view to the config model: initData starts a network refresh of the config,
 * then immediately hands the currently cached, version-filtered list to the view.
 */
package com.baidu.wenku.aicollectmodule.presenter;

import com.baidu.wenku.aicollectmodule.model.AiPageConfigModel;
import com.baidu.wenku.aicollectmodule.model.entity.AiPageConfigEntity;
import com.baidu.wenku.aicollectmodule.view.contract.PageDataView;

import java.util.List;

public class AiPagePresenter {
    public PageDataView view;
    public AiPageConfigModel model;

    public AiPagePresenter(PageDataView view) {
        this.view = view;
        model = new AiPageConfigModel();
    }

    public void initData() {

        // 请求网络数据
        model.requestConfig();
        // 显示数据
        List<AiPageConfigEntity> list = model.getConfigList();
        // Nothing reaches the view when loading returned null or the view is null; an empty list
        // is still passed on.
        if (list != null && view != null) {
            view.initData(list);
        }
    }
}
