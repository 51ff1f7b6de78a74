/*
 * Handles the user-info reply requested by UserCenterPresenter.requestSignState. The body is
 * parsed as UserInfoData, and only the sign-in status field is passed on to the caller's
 * CodedCallback as a string. Failures and unparsable bodies reach no callback.
 */
package com.baidu.wenku.usercenter;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.usercenter.entity.UserInfoData;

public class SigninStatusCallback extends CodedCallback {
    private final UserCenterPresenter presenter;
    private final CodedCallback callback;

    public SigninStatusCallback(UserCenterPresenter userCenterPresenter, CodedCallback loadCallback) {

        this.presenter = userCenterPresenter;
        this.callback = loadCallback;
    }

    @Override
    public void onSuccess(int iFlowId, String body) {
        try {
            UserInfoData signinModel = JSON.parseObject(body, UserInfoData.class);
            // A null model, absent data or no callback ends here without calling anything.
            if (signinModel == null || signinModel.mData == null || callback == null) {
                return;
            }
            // The flow id is forwarded unchanged, and the status is turned into text with
            // String.valueOf whatever its type, so 1 becomes "1".
            callback.onSuccess(iFlowId, String.valueOf(signinModel.mData.stSigninStatus));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int iFlowId, String message) {

    }
}
