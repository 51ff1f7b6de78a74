// Stands in for the ad download SDK's status rules (com.baidu.searchbox.ad.download.status.DownloadStatusUtil):
// the state a click on a download button leads to, and the click's id for the statistics (its two
// states' codes).
package com.baidu.searchbox.ad.download.status;

import com.baidu.searchbox.ad.download.data.AdDownloadExtra;

public final class DownloadStatusUtil {
    private DownloadStatusUtil() {
    }

    public static AdDownloadExtra.STATUS nextStatus(AdDownloadExtra.STATUS status) {
        switch (status) {
            case STATUS_NONE:
            case STATUS_PAUSED:
            case STATUS_FAILED_RETRY:
                return AdDownloadExtra.STATUS.STATUS_DOWNLOADING;
            case STATUS_DOWNLOADING:
                return AdDownloadExtra.STATUS.STATUS_PAUSED;
            default:
                return status;
        }
    }

    public static String getClickId(AdDownloadExtra.STATUS from, AdDownloadExtra.STATUS to) {
        return from.status + "_" + to.status;
    }
}
