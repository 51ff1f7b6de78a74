// Stands in for the ad download SDK's status event (com.baidu.searchbox.ad.download.data.DownloadStatusEvent):
// an ad app's package changed (1: installed, 2: removed); nothing posts one here, since no ad app is
// downloaded.
package com.baidu.searchbox.ad.download.data;

public class DownloadStatusEvent {
    public final String packageName;
    public final int status;

    public DownloadStatusEvent(String packageName, int status) {
        this.packageName = packageName;
        this.status = status;
    }
}
