/*
 * Callback that receives the raw OkHttp Call and Response instead of a parsed body.
 */
package com.baidu.wenku.netcomponent.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CallResponseCallback implements LoadCallback {
    public abstract void onCallResponse(Call call, Response response);
}
