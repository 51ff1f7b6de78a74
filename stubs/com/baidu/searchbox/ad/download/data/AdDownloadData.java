// Stand-in for the ad download SDK's AdDownloadData (com.baidu.searchbox.ad.download.data): the app
// an ad offers for download, keyed by its package name, with its download state and whether the
// user has seen it done.
package com.baidu.searchbox.ad.download.data;

import android.text.TextUtils;

public class AdDownloadData {
    public String packageName;
    public AdDownloadExtra extra;
    public boolean checked;

    public boolean isValid() {
        return !TextUtils.isEmpty(packageName);
    }

    public String getKey() {
        return packageName;
    }
}
