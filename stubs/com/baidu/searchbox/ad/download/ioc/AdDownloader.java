// Stand-in for the ad download SDK's downloader (com.baidu.searchbox.ad.download.ioc.AdDownloader):
// the host registers no ad file downloader, so nothing is downloaded or cached; an app counts as
// installed when the package manager knows it.
package com.baidu.searchbox.ad.download.ioc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.ad.download.data.AdDownloadData;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;

public class AdDownloader {

    public static class Holder {
        private static final AdDownloader INSTANCE = new AdDownloader();

        public static AdDownloader get() {
            return INSTANCE;
        }
    }

    public AdDownloadExtra getCached(String key) {
        return null;
    }

    public void reset(Uri uri) {
    }

    public void remove(AdDownloadData data) {
    }

    public void switchStatus(Uri uri) {
    }

    public boolean hasInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
