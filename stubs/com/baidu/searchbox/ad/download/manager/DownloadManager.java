// Stands in for the ad download SDK's download store (com.baidu.searchbox.ad.download.manager.DownloadManager):
// no ad download is made here, so there is no stored download to update.
package com.baidu.searchbox.ad.download.manager;

import com.baidu.searchbox.ad.download.data.AdDownloadData;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void update(AdDownloadData data) {
    }
}
