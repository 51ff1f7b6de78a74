// Stands in for the feed framework's network layer (com.baidu.searchbox.feed.net.FeedNetwork): the
// insert request goes to the channel's list URL ("afterreading", FeedProtocolConfig) over OkHttp,
// the header map as request headers and the parameter map as form fields; the callback parses the
// response on the request's thread and gets its result on the main thread.
package com.baidu.searchbox.feed.net;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.http.callback.ResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FeedNetwork {
    private static OkHttpClient client;

    private FeedNetwork() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static <T> void requestInsertData(Map<String, String> headers, Map<String, String> params,
                                             final ResponseCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(FeedProtocolConfig.buildFeedUrl("afterreading"));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        client().newCall(builder.post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                FeedAppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                T parsed;
                try {
                    parsed = callback.parseResponse(response, code);
                } catch (final Exception e) {
                    onFailure(call, new IOException(e));
                    return;
                } finally {
                    response.close();
                }
                final T result = parsed;
                FeedAppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, code);
                    }
                });
            }
        });
    }
}
