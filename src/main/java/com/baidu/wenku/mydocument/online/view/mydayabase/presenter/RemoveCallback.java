/*
 * Handles the reply to BuyDataPresenter's course-collection delete request. It calls
 * onDeleteSucceed with the stored position or onDeleteFailed.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class RemoveCallback extends CodedCallback {
    private final BuyDataPresenter presenter;
    private final int position;

    public RemoveCallback(BuyDataPresenter buyDataPresenter, int pos) {
        presenter = buyDataPresenter;
        position = pos;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Success needs a top-level "status" object with code 0, and any other code fails. A
            // missing status gives a null jsonObject, and the resulting exception is caught and
            // reported as a failure.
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
        // The base handling runs before the presenter is told the delete failed.
        super.onFailure(code, content);
        presenter.onDeleteFailed();
    }
}
