// Stands in for the feed framework's ad switches (com.baidu.searchbox.feed.ad.AdSwitchUtil): the
// list request says that in-app ads are off (0).
package com.baidu.searchbox.feed.ad;

public final class AdSwitchUtil {
    private AdSwitchUtil() {
    }

    public static int getIadState() {
        return 0;
    }
}
