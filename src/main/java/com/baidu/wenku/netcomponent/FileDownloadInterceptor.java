/*
 * Network interceptor used by downloadFileSync that wraps the response body in a
 * ProgressResponseBody with no callback, the path savePath + fileName and false.
 */
package com.baidu.wenku.netcomponent;

import com.baidu.wenku.netcomponent.body.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FileDownloadInterceptor implements Interceptor {
    public final String fileName;
    public final HttpRequestManager manager;
    public final String savePath;

    public FileDownloadInterceptor(HttpRequestManager httpRequestManager, String savePath, String fileName) {
        this.manager = httpRequestManager;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // A null callback is passed because downloadFileSync has no callback to hand over.
        return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), null, this.savePath + this.fileName, false)).build();
    }
}
