/*
 * Builds the request URL for each feed channel, and keeps per-channel URL overrides, parameter
 * maps and listeners in static maps shared across the process. buildFeedUrl first picks an https
 * or http base and appends the channel name for six known channels. It then fires that channel's
 * listener and lets a non-empty override replace the result. Last, it adds the fv parameter and
 * the common URL parameters. Parameter maps and listeners live in TabConfig entries that the
 * setters create on first use, and mergeParams copies them into maps the caller supplies.
 */
package com.baidu.searchbox.feed.net;

import android.text.TextUtils;

import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.network.SwitchHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public final class FeedProtocolConfig {

    @Retention(RetentionPolicy.SOURCE)
    @interface RequestAction {
    }

    public static boolean enabledFlag;
    /**
     * Maps a channel id to a full URL. When that URL is non-empty, it replaces the built base URL
     * in buildFeedUrl. setFeedUrl writes the entry for feed.
     */
    public static Map<String, String> urlOverrides = new HashMap<>();
    public static Map<String, TabConfig> tabConfigs = new HashMap<>();

    /**
     * Holds one channel's settings. setExtraParams and setConfigListener each create it lazily and
     * put it back in tabConfigs, so setting one field keeps the others.
     */
    private static class TabConfig {
        public Map<String, String> extraParams;
        public Map<String, String> commonParams;
        public ConfigListener listener;
    }

    public interface ConfigListener {
        void onConfigChanged();
    }

    public static String buildFeedUrl(String channelId) {
        String baseUrl;
        if (SwitchHelper.isHttpsEnabled()) {
            baseUrl = "https://feed-api.example/feedcmp/V1/list/";
        } else {
            baseUrl = "http://feed-api.example/feedcmp/V1/list/";
        }

        // channelId must not be null, because a switch on a null String throws
        // NullPointerException. An unknown id leaves baseUrl ending in list/ with nothing
        // appended.
        switch (channelId) {
            case "feed":
                baseUrl += "feed";
                break;
            case "video":
                baseUrl += "video";
                break;
            case "aftervideo":
                baseUrl += "aftervideo";
                break;
            case "afterreading":
                baseUrl += "afterreading";
                break;
            case "fullscreen":
                baseUrl += "fullscreen";
                break;
            case "imageimmersive":
                baseUrl += "imageimmersive";
                break;
            default:
                break;
        }

        // The listener runs before the override lookup, so a listener that calls putUrlOverride
        // for this channel changes the URL that this same call returns.
        ConfigListener listener = getConfigListener(channelId);
        if (listener != null) {
            listener.onConfigChanged();
        }

        // Example: if the override for video is an empty string, the built .../list/video is used.
        // A non-empty override is used whole, so the https switch has no effect on it.
        String oldFeedUrl = !TextUtils.isEmpty(urlOverrides.get(channelId)) ?
                urlOverrides.get(channelId) : baseUrl;
        String newUrl = UrlUtil.addParam(oldFeedUrl,"fv", "11.11.0.10");
        return CommonUrlParamManager.getInstance().processUrl(newUrl);
    }

    public static void setFeedUrl(String feedUrl) {
        urlOverrides.put("feed", feedUrl);
    }

    //全场景支持，适应各个Tab请求
    public static void putUrlOverride(String channelId, String overUrl) {
        urlOverrides.put(channelId, overUrl);
    }

    public static void setEnabledFlag(boolean flag) {
        enabledFlag = flag;
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    public static Map<String, String> getCommonParams(String channelId) {
        TabConfig tabConfig = tabConfigs.get(channelId);
        return tabConfig == null ? null : tabConfig.commonParams;
    }

    public static void setExtraParams(String channelId, Map<String, String> extraParams) {
        TabConfig tabConfig = tabConfigs.get(channelId);
        if (tabConfig == null) {
            tabConfig = new TabConfig();
        }
        tabConfig.extraParams = extraParams;
        tabConfigs.put(channelId, tabConfig);
    }

    public static Map<String, String> getExtraParams(String channelId) {
        TabConfig tabConfig = tabConfigs.get(channelId);
        return tabConfig == null ? null : tabConfig.extraParams;
    }

    /**
     * Copies stored entries into the caller's maps in place, overwriting any key both maps share.
     * A null caller map, or no stored map for the channel, skips that copy.
     */
    public static void mergeParams(String channelId, Map<String, String> commonParams,
                                   Map<String, String> extraParams) {
        Map<String, String> configCommonParams = getCommonParams(channelId);
        Map<String, String> configExtraParams = getExtraParams(channelId);
        if (commonParams != null && configCommonParams != null) {
            commonParams.putAll(configCommonParams);
        }
        if (extraParams != null && configExtraParams != null) {
            extraParams.putAll(configExtraParams);
        }
    }

    public static void setConfigListener(String channelId, ConfigListener listener) {
        TabConfig tabConfig = tabConfigs.get(channelId);
        if (tabConfig == null) {
            tabConfig = new TabConfig();
        }
        tabConfig.listener = listener;
        tabConfigs.put(channelId, tabConfig);
    }

    public static ConfigListener getConfigListener(String channelId) {
        TabConfig tabConfig = tabConfigs.get(channelId);
        return tabConfig == null ? null : tabConfig.listener;
    }
}
