/*
 * Network interceptor used by downloadFileCore when withBdussCookie is set. After the call
 * proceeds, it rebuilds the response with its body wrapped in a ProgressResponseBody given the
 * callback, savePath + fileName and false.
 */
package com.baidu.wenku.netcomponent;

import com.baidu.wenku.netcomponent.body.ProgressResponseBody;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieDownloadInterceptor implements Interceptor {
    public final BaseStringCallback callback;
    public final String fileName;
    public final HttpRequestManager manager;
    public final String savePath;

    public CookieDownloadInterceptor(HttpRequestManager httpRequestManager, BaseStringCallback baseStringCallback, String savePath, String fileName) {
        this.manager = httpRequestManager;
        this.callback = baseStringCallback;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // No separator is added, so savePath "/a" with fileName "b.pdf" gives "/ab.pdf".
        return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), this.callback, this.savePath + this.fileName, false)).build();
    }
}
