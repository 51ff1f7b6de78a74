// Stands in for the feed framework's cache timing (com.baidu.searchbox.feed.stat.FeedCacheHelper): the
// steps of a refresh from the cache and the network; statistics reach no server here, so they go to
// the log.
package com.baidu.searchbox.feed.stat;

import com.baidu.searchbox.feed.util.FeedLog;

public class FeedCacheHelper {
    private static final String TAG = "FeedCacheHelper";
    private static final FeedCacheHelper INSTANCE = new FeedCacheHelper();

    public static FeedCacheHelper getInstance() {
        return INSTANCE;
    }

    public void onLoadDbStart() {
        FeedLog.d(TAG, "load db start");
    }

    public void onPreconnectRefresh(long time) {
        FeedLog.d(TAG, "pre-connected refresh at " + time);
    }

    public void onParamsReady() {
        FeedLog.d(TAG, "params ready");
    }

    public void onResponseReceived() {
        FeedLog.d(TAG, "response received");
    }

    public void onRefreshFinished() {
        FeedLog.d(TAG, "refresh finished");
    }
}
