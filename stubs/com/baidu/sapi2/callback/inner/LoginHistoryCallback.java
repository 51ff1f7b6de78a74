// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback.inner;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.common.LoginHistoryModel;

import java.util.List;

public abstract class LoginHistoryCallback {
    public void onSuccess(List<LoginHistoryModel> history) {
    }

    public void onFailure() {
    }

    public void onLoginSuccess(SapiAccount account) {
    }

    public void onLoginFailure() {
    }
}
