/*
 * Base for callbacks that take a response body as a String. Every hook except onSuccess has an
 * empty default, so subclasses override only the ones they need.
 */
package com.baidu.wenku.netcomponent.callback;

import okhttp3.Response;

public abstract class BaseStringCallback implements LoadCallback {
    public abstract void onSuccess(String result);

    @Override // com.baidu.wenku.netcomponent.callback.LoadCallback
    public void onProgress(long current, long total) {
    }

    public void onResponseReceived(Response response) {
    }

    public void onProgressInfo(long current, long total, String info) {
    }

    @Override // com.baidu.wenku.netcomponent.callback.LoadCallback
    public void onFailure(int code, String message) {
    }

    /**
     * This three-argument overload does not forward to the two-argument onFailure, so overriding
     * one does not cover the other.
     */
    public void onFailure(int code, String message, String detail) {
    }
}
