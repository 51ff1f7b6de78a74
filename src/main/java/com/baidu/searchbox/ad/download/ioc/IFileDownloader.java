/*
 * Abstracts the question of whether a package is installed. The shared instance comes from
 * FeedAdConstants when the class loads. If that instance is null, debug builds throw, and other
 * builds fall back to defaultDownloader, whose hasInstalled always answers false.
 */
package com.baidu.searchbox.ad.download.ioc;

import android.content.Context;

import com.baidu.searchbox.ad.AdConstants;
import com.baidu.searchbox.feed.ad.FeedAdConstants;

public interface IFileDownloader {
    IFileDownloader defaultDownloader = new DefaultFileDownloader();

    enum STATE {
        NOT_START, DOWNLOADING, DOWNLOAD_PAUSED, DOWNLOADED, DOWNLOAD_FAILED
    }


    class DefaultFileDownloader implements IFileDownloader {
        private static IFileDownloader downloader = FeedAdConstants.getDownloader();
        public static IFileDownloader getInstance() {
            // The fallback is stored, so later calls return it without checking again.
            if (downloader == null) {
                if (AdConstants.DEBUG) {
                    throw new IllegalStateException("Got null FileDownloader!");
                } else {
                    downloader = IFileDownloader.defaultDownloader;
                }
            }
            return downloader;
        }

        @Override
        public boolean hasInstalled(Context context, String packageName) {
            return false;
        }
    }

    boolean hasInstalled(Context context, String packageName);
}
