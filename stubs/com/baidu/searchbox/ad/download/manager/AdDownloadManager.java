// Stands in for the ad SDK's download manager (com.baidu.searchbox.ad.download.manager.AdDownloadManager):
// no ad app is ever downloaded here, so there is nothing to resume when the app starts.
package com.baidu.searchbox.ad.download.manager;

public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
