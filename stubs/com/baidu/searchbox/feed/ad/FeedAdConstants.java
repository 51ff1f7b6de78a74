// Stands in for the feed framework's ad constants (com.baidu.searchbox.feed.ad): the host registers
// no ad file downloader, so the downloader's own default is used.
package com.baidu.searchbox.feed.ad;

import com.baidu.searchbox.ad.download.ioc.IFileDownloader;

public class FeedAdConstants {
    public static IFileDownloader getDownloader() {
        return null;
    }
}
