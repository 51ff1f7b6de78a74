// Stands in for the feed framework's network layer (com.baidu.searchbox.feed.net.FeedNetwork): the
// insert request goes to the channel's list URL ("afterreading", FeedProtocolConfig) over OkHttp,
// the header map as request headers and the parameter map as form fields; the callback parses the
// response on the request's thread and gets its result on the main thread. A channel's list request
// goes the same way to the list URL the host set for "feed" (FeedProtocolConfig), else to the app's own
// feed list (naapi/feed/list on its server, where its video page asks its lists); its answer is read on
// the request's thread and handed to a NetworkCallback on the main thread; a pre-connect is a HEAD
// request to the list URL; no ad server: a recommended ad request fails at once.
package com.baidu.searchbox.feed.net;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

    public static void fetchFeeds(Map<String, String> headers, Map<String, String> params, int heightLimit,
                                  int widthLimit, NetworkCallback callback) {
        Request.Builder builder = new Request.Builder().url(listUrl());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        send(builder.post(form.build()).build(), callback);
    }

    public static void preConnect(NetworkCallback callback) {
        send(new Request.Builder().url(listUrl()).head().build(), callback);
    }

    private static String listUrl() {
        return TextUtils.isEmpty(FeedProtocolConfig.urlOverrides.get("feed"))
                ? ApiUrls.Urls.SERVER + "naapi/feed/list" : FeedProtocolConfig.buildFeedUrl("feed");
    }

    public static void fetchRecommendAd(FeedItem adFeed, String readIds, Map<String, String> params,
                                        final NetworkCallback callback) {
        FeedAppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponseFail(new IOException("no ad server"));
            }
        });
    }

    public static void warmUp() {
        client();
    }

    private static void send(Request request, final NetworkCallback callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                FeedAppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponseFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response read;
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    read = response.newBuilder()
                            .body(ResponseBody.create(body == null ? null : body.contentType(), bytes)).build();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                FeedAppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponseSuc(read, read.code(), null);
                    }
                });
            }
        });
    }
}
