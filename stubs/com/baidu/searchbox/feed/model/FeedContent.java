// Stands in for the feed framework's item content (com.baidu.searchbox.feed.model.FeedContent): the
// landing, prefetch and video addresses of an item that the framework's server sends; the app's items
// carry none of them, so an item's content is empty and nothing is prefetched for it.
package com.baidu.searchbox.feed.model;

import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;

public class FeedContent {
    public String landingUrl;
    public String prefetchUrl;
    public int prefetchType;

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getPrefetchType() {
        return prefetchType;
    }

    public String getPrefetchUrl(boolean wifi) {
        return prefetchUrl;
    }

    public String getIframeUrl() {
        return null;
    }

    public String getTitleTextUrl() {
        return null;
    }

    public String getContentTextUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getSmartAppUrl() {
        return null;
    }

    public boolean isAutoPlay() {
        return false;
    }

    public boolean isLoopPlay() {
        return false;
    }

    public boolean isMiniVideo() {
        return false;
    }

    public Object getAutoVideoInfo() {
        return null;
    }

    public Object getVideoInfo() {
        return null;
    }

    public String getVideoJson() {
        return null;
    }

    public BdVideoSeries getVideoSeries() {
        return null;
    }
}
