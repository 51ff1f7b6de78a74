// Stands in for the ad download SDK's task group (com.baidu.searchbox.ad.download.DownloadTaskGroup): the
// listeners that follow one download's progress.
package com.baidu.searchbox.ad.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskGroup {
    private final List<IDownloadSyncListener> syncListeners = new ArrayList<>();

    public List<IDownloadSyncListener> getSyncListeners() {
        return syncListeners;
    }
}
