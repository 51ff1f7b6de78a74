// Stands in for the ad download SDK's task registry (com.baidu.searchbox.ad.download.ioc.DownloadIocRegistry):
// the task groups by download key; the host starts no ad download, so none is registered.
package com.baidu.searchbox.ad.download.ioc;

import com.baidu.searchbox.ad.download.DownloadTaskGroup;

import java.util.HashMap;
import java.util.Map;

public class DownloadIocRegistry {
    private final Map<String, DownloadTaskGroup> taskGroups = new HashMap<>();

    public Map<String, DownloadTaskGroup> getTaskGroups() {
        return taskGroups;
    }
}
