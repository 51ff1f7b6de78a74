/*
 * Decides whether a picture ad should appear based on its placement. Reader placements are limited
 * to one every 24 hours through a timestamp in shared preferences. My-wenku and setting placements
 * always pass, and any other placement is refused.
 */
package com.baidu.wenku.adscomponent.model.ads;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Date;

public class PicAd extends BaseAd {

    public String apkUrl;

    public String jumpUrl;

    public PicAd() {
        adsType = AdsInfoParser.AdsType.PIC;
    }

    public boolean shouldShow() {
        // adsPosition must be set first, because switching on a null enum throws
        // NullPointerException.
        switch (adsPosition) {
            case READER:
                SharedPreferenceCache mSharePrefs = SharedPreferenceCache.getInstance(
                        ServiceLocator.getInstance().getAppService().getAppContext());
                long lastTime = mSharePrefs.getLong("last_ads_time", 0L);
                // at most once a day
                if (new Date().getTime() - lastTime > 86400000L) {
                    mSharePrefs = SharedPreferenceCache
                            .getInstance(ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext());
                    // The time is recorded before the shown check, so the 24-hour window restarts
                    // even when this call returns false.
                    mSharePrefs.putLong("last_ads_time", new Date().getTime());

                    if (!shown && apkUrl != null && apkUrl.endsWith(".apk")) {
                        return true;
                    }

                    return !shown;
                }
                return false;
            case MYWENKU:
                return true;
            case SETTING:
                return true;
            default:
                return false;
        }
    }
}
