/*
 * Network interceptor used by downloadFileAsyncTagged. It lets the call proceed, then returns the
 * same response with its body wrapped in a ProgressResponseBody that gets the callback, the target
 * path and a final flag of true.
 */
package com.baidu.wenku.netcomponent;

import com.baidu.wenku.netcomponent.body.ProgressResponseBody;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CallbackDownloadInterceptor implements Interceptor {
    public final BaseStringCallback callback;
    public final String fileName;
    public final HttpRequestManager manager;
    public final String savePath;

    public CallbackDownloadInterceptor(HttpRequestManager httpRequestManager, BaseStringCallback baseStringCallback, String savePath, String fileName) {
        this.manager = httpRequestManager;
        this.callback = baseStringCallback;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        // The path is plain concatenation, so "/a/" + "b.pdf" gives "/a/b.pdf".
        return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), this.callback, this.savePath + this.fileName, true)).build();
    }
}
