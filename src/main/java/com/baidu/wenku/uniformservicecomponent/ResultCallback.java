package com.baidu.wenku.uniformservicecomponent;

/**
 * Result of an asynchronous call: a status code and the data (or error) that goes with it.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(int statusCode, Object result);

    public abstract void onError(int errorCode, Object result);
}
