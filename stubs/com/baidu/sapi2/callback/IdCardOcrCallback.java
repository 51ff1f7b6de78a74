// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.IdCardOcrResult;

public abstract class IdCardOcrCallback {
    public abstract void onSuccess(IdCardOcrResult result);

    public abstract void onFailure(IdCardOcrResult result);
}
