// Stands in for the feed framework's ad helpers (com.baidu.searchbox.feed.ad.AdFeedHelper): no ad is
// served, so no landing page gets extra parameters.
package com.baidu.searchbox.feed.ad;

public final class AdFeedHelper {
    private AdFeedHelper() {
    }

    public static String buildLandingExt(String landingUrl) {
        return "";
    }
}
