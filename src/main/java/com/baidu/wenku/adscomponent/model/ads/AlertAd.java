/*
 * Decides whether a confirmation-dialog ad should appear and shows it through the app service. The
 * decision is tied to the app version code kept in shared preferences, so it can pass only on the
 * first call after that code changes. show marks the ad as shown and keeps the created dialog.
 */
package com.baidu.wenku.adscomponent.model.ads;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class AlertAd extends BaseAd {

    public String title;

    public String content;

    public String positiveText;

    public String negativeText;

    public String downloadUrl;

    Dialog mDialog;

    public AlertAd() {
        adsType = AdsInfoParser.AdsType.ALERT;
    }

    public boolean shouldShow() {
        SharedPreferenceCache mSharePrefs = SharedPreferenceCache.getInstance(
                ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext());
        // A missing key reads as 0, so on a first run any nonzero version code counts as a change.
        int lastVersion = mSharePrefs.getInt("last_ads_version", 0);
        int version = DeviceInfoUtils.getAppVersionCode(ServiceLocator.getInstance().getAppService().getAppContext());
        LogUtils2.d("AlertAds", "lastVersion:" + lastVersion + "version:" + version);
        if (version != lastVersion) {

            // The new version is saved before the checks below. A second call at version 120,
            // after 120 is stored, returns false.
            SharedPreferenceCache.getInstance(
                    ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext())
                    .putInt("last_ads_version", version);

            // For an ad not yet shown, a download URL ending in .apk suppresses the dialog.
            if (!shown && !TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(".apk")) {
                return false;
            }

            return !shown;

        }
        return false;
    }

    public void show(Context context) {
        shown = true;
        mDialog = ServiceLocator.getInstance().getAppService()
                .createConfirmDialog(context, downloadUrl, title, positiveText, negativeText, content);
    }
}
