// Stand-in for the ad download SDK's AdDownloadData (com.baidu.searchbox.ad.download.data): the app
// an ad offers for download, keyed by its package name.
package com.baidu.searchbox.ad.download.data;

public class AdDownloadData {
    public String packageName;

    public String getKey() {
        return packageName;
    }
}
