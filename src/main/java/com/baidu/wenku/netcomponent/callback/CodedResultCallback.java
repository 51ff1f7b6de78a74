/*
 * Has the same shape as CodedCallback but is a separate type. ResponseDispatcher matches it in its
 * own instanceof branch and passes it the status code and body string.
 */
package com.baidu.wenku.netcomponent.callback;

public abstract class CodedResultCallback implements LoadCallback {
    public abstract void onSuccess(int code, String body);

    @Override // com.baidu.wenku.netcomponent.callback.LoadCallback
    public void onProgress(long current, long total) {
    }

    @Override // com.baidu.wenku.netcomponent.callback.LoadCallback
    public void onFailure(int code, String message) {
    }
}
