// Stands in for the feed framework's ad download helpers (com.baidu.searchbox.feed.ad.AdDownloadUtils):
// no ad app is downloaded here, so there is no download state to read or write.
package com.baidu.searchbox.feed.ad;

public final class AdDownloadUtils {
    private AdDownloadUtils() {
    }

    public static void syncDownloadState(String action) {
    }
}
