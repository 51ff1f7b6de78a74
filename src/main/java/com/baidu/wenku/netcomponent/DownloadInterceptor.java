package com.baidu.wenku.netcomponent;

import com.baidu.wenku.netcomponent.body.ProgressResponseBody;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Used by downloadFileCore when withBdussCookie is false. It wraps the response body in
 * ProgressResponseBody with the callback, and passes false as the last argument.
 */
public class DownloadInterceptor implements Interceptor {
    public final BaseStringCallback callback;
    public final String fileName;
    public final HttpRequestManager manager;
    public final String savePath;

    public DownloadInterceptor(HttpRequestManager httpRequestManager, BaseStringCallback baseStringCallback, String savePath, String fileName) {
        this.manager = httpRequestManager;
        this.callback = baseStringCallback;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // The path is joined without a separator, so savePath must end with one for the intended
        // file path.
        return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), this.callback, this.savePath + this.fileName, false)).build();
    }
}
