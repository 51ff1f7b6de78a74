// Stands in for the feed framework's registry of native tab pages (com.baidu.searchbox.feed.export):
// no host module registers a native page, so none is found.
package com.baidu.searchbox.feed.export.nativeview;

import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public class NativeViewFactory {
    private static final NativeViewFactory INSTANCE = new NativeViewFactory();

    public static NativeViewFactory getInstance() {
        return INSTANCE;
    }

    public IPagerViewImpl obtainPageView(String naView) {
        return null;
    }
}
