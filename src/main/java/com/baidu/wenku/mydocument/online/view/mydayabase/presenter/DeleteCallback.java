/*
 * Handles the reply to InformationListPresenter's cancel-collect request. It ends in
 * onDeleteSucceed with the stored position or in onDeleteFailed.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class DeleteCallback extends CodedCallback {
    private final InformationListPresenter presenter;
    private final int position;

    public DeleteCallback(InformationListPresenter infoListPresenter, int pos) {
        presenter = infoListPresenter;
        position = pos;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // The reply must hold a top-level "status" object. For example, {"status":{"code":0}}
            // calls onDeleteSucceed(position), and code 1 calls onDeleteFailed. A missing status
            // leaves jsonObject null, and the resulting exception is caught as a failure.
            JSONObject jsonObject = (JSONObject) JSON.parseObject(content).get("status");
            if (jsonObject.getIntValue("code") == 0) {
                presenter.onDeleteSucceed(position);
            } else {
                presenter.onDeleteFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.onDeleteFailed();
        }
    }

    @Override
    public void onFailure(int code, String content) {
        // The base handling runs first, then the presenter learns the delete failed.
        super.onFailure(code, content);
        presenter.onDeleteFailed();
    }
}
