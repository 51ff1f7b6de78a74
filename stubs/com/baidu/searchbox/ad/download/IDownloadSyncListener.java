// Stands in for the ad download SDK's sync listener (com.baidu.searchbox.ad.download.IDownloadSyncListener):
// another view of the same download that follows its progress.
package com.baidu.searchbox.ad.download;

import android.net.Uri;

public interface IDownloadSyncListener {
    void onDownloadProgress(Uri uri, int progress);
}
