/*
 * Handles the collected-information page for InformationListPresenter. It either parses the reply
 * with fastjson and appends the items to the presenter's mList, or ends the refresh through
 * onRefreshResult.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.InformationListBean;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class LoadCallback extends CodedCallback {
    private final InformationListPresenter presenter;

    public LoadCallback(InformationListPresenter infoListPresenter) {
        presenter = infoListPresenter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // A response that fails the success check is reported to the presenter as a failed load.
            if (!ResponseUtils.isSuccessJson(statusCode, content) || TextUtils.isEmpty(content)) {
                presenter.onRefreshResult(false, 0);
                return;
            }
            InformationListBean informationListBean = JSON.parseObject(content, InformationListBean.class);
            // A reply that parses but lacks data or its list ends the refresh with true, unlike
            // the failed check above, which passes false.
            if (informationListBean != null && informationListBean.mData != null && informationListBean.mData.mList != null) {
                presenter.mList.addAll(informationListBean.mData.mList);
                presenter.showLoadResult(informationListBean.mData.mTotal);
            } else {
                presenter.onRefreshResult(true, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.onRefreshResult(true, 0);
        }
    }

    @Override
    public void onFailure(int code, String content) {
        super.onFailure(code, content);
        presenter.onRefreshResult(false, 0);
    }
}
