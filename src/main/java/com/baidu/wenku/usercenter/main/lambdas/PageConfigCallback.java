/*
 * Loads the page layout config for the user center. SearchResultParser narrows the reply to the
 * part for the request's scene id, which is parsed into a YoungXPageConfigEntity and passed to the
 * view's initXpageData. An empty part or a parse failure falls back to onFailure. onFailure parses
 * the config bundled in the app assets, read through UserCenterPresenter.getUsercenterConfig, and
 * gives that to the view instead.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;
import com.baidu.wenku.usercenter.request.PageConfigRequest;

public class PageConfigCallback extends CodedCallback {
    private final PageConfigRequest request;
    private final UserCenterPresenter presenter;

    public PageConfigCallback(UserCenterPresenter presenter,
                              PageConfigRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        String responseComponent =
                SearchResultParser.parseSearchItemData(responseString,
                        this.request.getSceneId());
        if (!TextUtils.isEmpty(responseComponent)) {
            try {
                YoungXPageConfigEntity data = JSON.parseObject(responseComponent,
                        YoungXPageConfigEntity.class);
                presenter.getView().initXpageData(data);
            } catch (Exception e) {
                // The network path and the fallback both end in initXpageData, so a bad network
                // config still leads to an attempt with the bundled layout.
                onFailure(0, "");
                e.printStackTrace();
            }
        } else {
            onFailure(0, "");
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        super.onFailure(statusCode, content);
        try {
            YoungXPageConfigEntity data = JSON.parseObject(presenter.getUsercenterConfig(),
                    YoungXPageConfigEntity.class);
            presenter.getView().initXpageData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
