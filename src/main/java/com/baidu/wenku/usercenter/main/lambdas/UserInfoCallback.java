/*
 * Receives the passport user info fetched by UserCenterPresenter.refreshPassportUserInfo. A result
 * with a non-empty portrait goes to the account service's naNotifyLoginSuc, and onBdussExpired
 * logs the user out. Failure, start and finish do nothing.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class UserInfoCallback extends GetUserInfoCallback {
    private final UserCenterPresenter presenter;

    public UserInfoCallback(UserCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetUserInfoResult userInfoResult) {
        // A result with no portrait, or an absent account service, is dropped without notice.
        if (userInfoResult != null && !TextUtils.isEmpty(userInfoResult.portrait)
                && BusinessServiceHub.getInstance().getAccountService() != null) {
            BusinessServiceHub.getInstance().getAccountService().naNotifyLoginSuc(userInfoResult);
        }
    }

    @Override
    public void onFailure(GetUserInfoResult getUserInfoResult) {
    }

    @Override
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().logout();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }
}
