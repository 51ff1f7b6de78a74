// Stands in for the host network library's response callback (com.baidu.searchbox.http.callback):
// the response is parsed on the request's thread, the result handed on to onSuccess or onFail.
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class ResponseCallback<T> {
    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T result, int statusCode);

    public abstract void onFail(Exception e);
}
