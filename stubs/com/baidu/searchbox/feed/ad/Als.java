// Stands in for the ad log of the feed framework (com.baidu.searchbox.feed.ad.Als): the reasons for
// which an ad item is dropped from a list, each with the type its log line takes.
package com.baidu.searchbox.feed.ad;

public final class Als {
    private Als() {
    }

    public enum AdsAbandonType {
        AD_SHOW_NOT_ABANDON, AD_FIRST_POS_INVALID, AD_INTERVAL_INVALID, SMOOTH_FAST, DUP_DISCARD_NEW, DUP_DISCARD_OLD;

        public final String type = name().toLowerCase(java.util.Locale.ROOT);
    }
}
