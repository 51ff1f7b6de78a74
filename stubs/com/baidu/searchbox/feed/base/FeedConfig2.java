// Stands in for the feed framework's layout config (com.baidu.searchbox.feed.base.FeedConfig2): its
// server marks layouts that are not cached and one that is obsolete; it delivers none here, so every
// layout is cached and the obsolete one is the empty layout, which no stored item has.
package com.baidu.searchbox.feed.base;

public final class FeedConfig2 {
    public static final FeedConfig2 INSTANCE = new FeedConfig2();

    private FeedConfig2() {
    }

    public boolean shouldSkipCache(String layout) {
        return false;
    }

    public Layout getObsoleteLayout() {
        return new Layout("");
    }

    public static final class Layout {
        private final String name;

        Layout(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
