/*
 * Supplies two small helpers: a web-view user-agent string cached in shared preferences, and a
 * seconds-to-clock formatter.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Locale;

/**
 * Description 其他
 */
public class MiscUtils {

    private static final String KEY_WEBVIEW_UA = "key_webview_ua";

    public static String getUserAgent() {
        //webview ua
        String userAgent = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString(KEY_WEBVIEW_UA, "");
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        // On a cache miss a temporary web view is created only to read its default agent, and it
        // is destroyed before returning.
        WKHWebView temp = new WKHWebView(ServiceLocator.getInstance().getAppService().getAppContext());
        String webViewUserAgent = temp.getSettings().getUserAgentString();
        // Only a non-empty agent is URL-encoded and cached, so an empty one leaves the result
        // empty and the next call tries again.
        if (!TextUtils.isEmpty(webViewUserAgent)) {
            userAgent = FilePathUtils.urlEncode(webViewUserAgent);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(KEY_WEBVIEW_UA,
                    userAgent);
        }
        temp.destroy();
        return userAgent;
    }

    public static String formatDuration(long duration) {
        if (duration < 0) {
            return "";
        }
        // Input is in seconds and minutes are not capped at 59: 125 gives 02:05, 6000 gives
        // 100:00.
        long minute = duration / 60;
        long second= duration % 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
