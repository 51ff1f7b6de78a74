package com.baidu.searchbox.feed.template.appdownload;

import android.net.Uri;

/**
 * 下载进度回调
 */
public interface IAdDownloadListener {
    void onProgressUpdate(Uri uri, int progress);
}
