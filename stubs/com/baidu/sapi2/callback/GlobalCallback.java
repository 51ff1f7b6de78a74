// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

public abstract class GlobalCallback {
    public void onNeedInitPassSdk() {
    }

    public void onLoginStatusChange() {
    }

    public void onLogoutSuccess(SapiAccount account) {
    }
}
