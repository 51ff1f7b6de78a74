// Stands in for the feed framework's network callback (com.baidu.searchbox.feed.net.NetworkCallback):
// FeedNetwork reads the whole answer on its request thread and hands it over on the main thread.
package com.baidu.searchbox.feed.net;

import com.baidu.searchbox.http.statistics.NetworkStatRecord;

import okhttp3.Response;

public abstract class NetworkCallback {
    public abstract void onResponseSuc(Response response, int code, NetworkStatRecord record);

    public abstract void onResponseFail(Exception exception);
}
