// Stands in for the feed framework's ad constants (com.baidu.searchbox.feed.ad): the host registers
// no ad file downloader, so the downloader's own default is used; the app context is the feed's.
package com.baidu.searchbox.feed.ad;

import android.content.Context;

import com.baidu.searchbox.ad.download.ioc.IFileDownloader;
import com.baidu.searchbox.feed.FeedAppContext;

public class FeedAdConstants {
    public static final boolean DEBUG = FeedAppContext.DEBUG;

    public interface AppContextHolder {
        Context getAppContext();
    }

    public static AppContextHolder getAppContextHolder() {
        return new AppContextHolder() {
            @Override
            public Context getAppContext() {
                return FeedAppContext.getAppContext();
            }
        };
    }

    public static IFileDownloader getDownloader() {
        return null;
    }
}
