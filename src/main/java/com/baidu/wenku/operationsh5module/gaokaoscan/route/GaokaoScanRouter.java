/*
 * Routes scanned URLs to in-app routers using a config cached in shared preferences. loadConfig
 * must run first, because route returns false while the config is null. route then checks the URL
 * for the prefix and tries each item in turn.
 */
package com.baidu.wenku.operationsh5module.gaokaoscan.route;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.operationsh5module.gaokaoscan.entity.GaokaoScanEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 高考扫码页路由
 */
public class GaokaoScanRouter {

    /**
     * Stays null until a non-empty cached string parses, and once set it is never reloaded.
     */
    private GaokaoScanEntity scanConfig;

    public void loadConfig() {
        if (scanConfig == null) {
            String jsonStr = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getString("gaokao_scan_router_config", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // If parsing fails, the config stays null, so the next loadConfig call tries
                    // again.
                    scanConfig = JSON.parseObject(jsonStr, GaokaoScanEntity.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public boolean route(Activity activity, String url) {

        if (TextUtils.isEmpty(url)
                || scanConfig == null
                || TextUtils.isEmpty(scanConfig.urlPre)
                || !url.contains(scanConfig.urlPre)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (scanConfig.list == null) {
            return false;
        }

        // List order sets priority, so the first matching item wins.
        for (int i = 0; i < scanConfig.list.size(); i++) {
            String router = matchConfigItem(uri, scanConfig.list.get(i));
            if (!TextUtils.isEmpty(router)) {
                try {
                    ServiceLocator.getInstance().getAppService().route(activity, router);
                } catch (Throwable e) {
                }
                // Returns true even if the route call threw, because a match was found.
                return true;
            }
        }

        return false;
    }

    public String matchConfigItem(Uri uri, GaokaoScanEntity.ConfigItem item) {
        if (uri != null && item != null && !TextUtils.isEmpty(item.paramName)) {
            String paramValue = uri.getQueryParameter(item.paramName);
            // For paramName "from" and paramValue "gk", ?from=gk returns the router, while ?from=x
            // or a missing parameter returns null.
            if (!TextUtils.isEmpty(paramValue) && paramValue.equals(item.paramValue)) {
                return item.router;
            }
        }

        return null;
    }
}
