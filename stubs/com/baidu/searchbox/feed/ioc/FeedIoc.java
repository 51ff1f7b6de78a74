// Stands in for the feed framework's host hooks (com.baidu.searchbox.feed.ioc.FeedIoc): the host
// has no RN engine and no landing-page preloader, so no RN page view is made and nothing is preloaded.
package com.baidu.searchbox.feed.ioc;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

import java.util.Map;

public class FeedIoc {
    private static final FeedIoc INSTANCE = new FeedIoc();

    public void init() {
    }

    public void preloadLanding(String landingUrl, String ext) {
    }

    public IPagerViewImpl createRNPageViewImpl(Context context, String bundleId, String compName, Bundle args) {
        return null;
    }

    public static final class Impl {
        public static FeedIoc get() {
            return INSTANCE;
        }
    }

    /** The host's answers to the tab pager: no back-press listener; scroll and tab changes go nowhere. */
    public static final class FeedIocProvider {
        private static final FeedIocProvider PROVIDER = new FeedIocProvider();

        public static FeedIocProvider getInstance() {
            return PROVIDER;
        }

        public Object getBackPressedListener() {
            return null;
        }

        public void onScrollStateChanged(Context context, int state) {
        }

        public void reportTabChange(Context context, Map<String, String> ext) {
        }
    }
}
