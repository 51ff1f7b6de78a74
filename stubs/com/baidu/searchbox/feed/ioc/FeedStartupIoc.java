// Stands in for the feed framework's start-up hook (com.baidu.searchbox.feed.ioc.FeedStartupIoc): the
// host registers none, so a cold start of the main channel is told to nobody.
package com.baidu.searchbox.feed.ioc;

public interface FeedStartupIoc {
    void onColdStart();

    final class Impl {
        private static final FeedStartupIoc EMPTY = new FeedStartupIoc() {
            @Override
            public void onColdStart() {
            }
        };

        private Impl() {
        }

        public static FeedStartupIoc get() {
            return EMPTY;
        }
    }
}
