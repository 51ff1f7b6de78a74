// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public abstract class GetUserInfoCallback {
    public abstract void onSuccess(GetUserInfoResult result);

    public abstract void onFailure(GetUserInfoResult result);

    public void onBdussExpired(GetUserInfoResult result) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
