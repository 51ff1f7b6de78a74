package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.FeedPreferences;

/**
 * The flow settings of the last list answers (FeedFlowInfo), kept in the feed preferences so that a
 * channel starts with them before its first answer; per-channel values are keyed with the channel id.
 */
public final class FeedConfigStore {
    private static final String PREFIX = "feed_config_";
    /** 30 minutes, the expiry FeedDataManager falls back to. */
    private static final long DEFAULT_CACHE_EXPIRE = 30 * 60 * 1000;
    private static final int DEFAULT_REFRESH_TIMEOUT = 5 * 1000;
    /** The cache table's limit, as FeedTabConfig keeps it. */
    private static final int DEFAULT_CACHE_LIMIT = 20;

    private FeedConfigStore() {
    }

    private static String key(String name, String channelId) {
        return PREFIX + name + "_" + channelId;
    }

    public static long getCacheExpireTime(String channelId) {
        return FeedPreferences.getLong(key("cache_expire", channelId), DEFAULT_CACHE_EXPIRE);
    }

    public static void setCacheExpireTime(long time, String channelId) {
        FeedPreferences.putLong(key("cache_expire", channelId), time);
    }

    public static int getCacheCount(String channelId) {
        return FeedPreferences.getInt(key("cache_count", channelId), FeedTabConfig.forTab(channelId).getCacheLimit());
    }

    public static void setCacheCount(int count, String channelId) {
        FeedPreferences.putInt(key("cache_count", channelId), count);
    }

    public static String getBusinessExt(String channelId) {
        return FeedPreferences.getString(key("business_ext", channelId), "");
    }

    public static long getForegroundRefreshInterval(String channelId) {
        return FeedPreferences.getLong(key("foreground_refresh", channelId), 0);
    }

    public static long getBackgroundRefreshInterval(String channelId) {
        return FeedPreferences.getLong(key("background_refresh", channelId), 0);
    }

    public static long getAutoRefreshInterval() {
        return FeedPreferences.getLong(PREFIX + "auto_refresh", DEFAULT_CACHE_EXPIRE);
    }

    public static void setAutoRefreshInterval(long interval) {
        FeedPreferences.putLong(PREFIX + "auto_refresh", interval);
    }

    public static String getCacheVersion() {
        return FeedPreferences.getString(PREFIX + "cache_v", "");
    }

    public static void setCacheVersion(String version) {
        FeedPreferences.putString(PREFIX + "cache_v", version);
    }

    public static void setDeleteVersion(String version) {
        FeedPreferences.putString(PREFIX + "delete_v", version);
    }

    /** The time of the last deleted-ids version, sent as the list request's filter time. */
    public static String getLastFilterTime() {
        return FeedPreferences.getString(PREFIX + "delete_v", "0");
    }

    public static int getRefreshTimeout() {
        return FeedPreferences.getInt(PREFIX + "refresh_timeout", DEFAULT_REFRESH_TIMEOUT);
    }

    public static void setRefreshTimeout(int timeout) {
        FeedPreferences.putInt(PREFIX + "refresh_timeout", timeout);
    }

    public static String getRemoveDuplicate() {
        return FeedPreferences.getString(PREFIX + "remove_duplicate", "0");
    }

    public static void setRemoveDuplicate(String value) {
        FeedPreferences.putString(PREFIX + "remove_duplicate", value);
    }

    public static String getPrefetchSwitch() {
        return FeedPreferences.getString(PREFIX + "prefetch", "0");
    }

    public static void setPrefetchSwitch(String value) {
        FeedPreferences.putString(PREFIX + "prefetch", value);
    }

    public static int getCacheLimit() {
        return FeedPreferences.getInt(PREFIX + "cache_limit", DEFAULT_CACHE_LIMIT);
    }

    public static void setCacheLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "cache_limit", limit);
    }

    public static int getRefreshLimit() {
        return FeedPreferences.getInt(PREFIX + "refresh_limit", 0);
    }

    public static void setRefreshLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "refresh_limit", limit);
    }

    public static int getPrefetchVideoCount() {
        return FeedPreferences.getInt(PREFIX + "prefetch_video", 0);
    }

    public static void setPrefetchVideoCount(int count) {
        FeedPreferences.putInt(PREFIX + "prefetch_video", count);
    }

    public static String getAreaTab() {
        return FeedPreferences.getString(PREFIX + "area_tab", "");
    }

    public static void setAreaTab(String tab) {
        FeedPreferences.putString(PREFIX + "area_tab", tab);
    }

    public static String getSpecialTab() {
        return FeedPreferences.getString(PREFIX + "special_tab", "");
    }

    public static void setSpecialTab(String tab) {
        FeedPreferences.putString(PREFIX + "special_tab", tab);
    }

    public static boolean isAutoPlayEnabled() {
        return FeedPreferences.getBoolean(PREFIX + "auto_play", false);
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        FeedPreferences.putBoolean(PREFIX + "auto_play", enabled);
    }

    public static boolean isVideoPreloadEnabled() {
        return FeedPreferences.getBoolean(PREFIX + "video_preload", false);
    }

    public static void setVideoPreloadEnabled(boolean enabled) {
        FeedPreferences.putBoolean(PREFIX + "video_preload", enabled);
    }

    public static int getRealtimeMode() {
        return FeedPreferences.getInt(PREFIX + "realtime_mode", 0);
    }

    public static void setRealtimeMode(int mode) {
        FeedPreferences.putInt(PREFIX + "realtime_mode", mode);
    }

    public static int getOceanMode() {
        return FeedPreferences.getInt(PREFIX + "ocean_mode", 0);
    }

    public static void setOceanMode(int mode) {
        FeedPreferences.putInt(PREFIX + "ocean_mode", mode);
    }

    public static String getTopSearchConfig() {
        return FeedPreferences.getString(PREFIX + "top_search", "");
    }

    public static void setTopSearchConfig(String config) {
        FeedPreferences.putString(PREFIX + "top_search", config);
    }

    public static int getHeightLimit() {
        return FeedPreferences.getInt(PREFIX + "height_limit", 0);
    }

    public static void setHeightLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "height_limit", limit);
    }

    public static int getWidthLimit() {
        return FeedPreferences.getInt(PREFIX + "width_limit", 0);
    }

    public static void setWidthLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "width_limit", limit);
    }

    public static int getAutoHeightLimit() {
        return FeedPreferences.getInt(PREFIX + "auto_height_limit", 0);
    }

    public static void setAutoHeightLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "auto_height_limit", limit);
    }

    public static int getAutoWidthLimit() {
        return FeedPreferences.getInt(PREFIX + "auto_width_limit", 0);
    }

    public static void setAutoWidthLimit(int limit) {
        FeedPreferences.putInt(PREFIX + "auto_width_limit", limit);
    }

    public static int getAdFirstPosition() {
        return FeedPreferences.getInt(PREFIX + "ad_first_position", -1);
    }

    public static void setAdFirstPosition(int position) {
        FeedPreferences.putInt(PREFIX + "ad_first_position", position);
    }

    public static int getAdInterval() {
        return FeedPreferences.getInt(PREFIX + "ad_interval", -1);
    }

    public static void setAdInterval(int interval) {
        FeedPreferences.putInt(PREFIX + "ad_interval", interval);
    }

    public static float getPreloadRatio() {
        return Float.parseFloat(FeedPreferences.getString(PREFIX + "preload_ratio", "0"));
    }

    public static void setPreloadRatio(float ratio) {
        FeedPreferences.putString(PREFIX + "preload_ratio", String.valueOf(ratio));
    }

    public static int getAdImpactThreshold() {
        return FeedPreferences.getInt(PREFIX + "ad_impact_threshold", 0);
    }

    public static void setAdImpactThreshold(int threshold) {
        FeedPreferences.putInt(PREFIX + "ad_impact_threshold", threshold);
    }

    public static boolean isTabProgressAdopt() {
        return FeedPreferences.getBoolean(PREFIX + "tab_progress_adopt", false);
    }

    public static void setTabProgressAdopt(boolean adopt) {
        FeedPreferences.putBoolean(PREFIX + "tab_progress_adopt", adopt);
    }

    public static int getTabProgressStartRatio() {
        return FeedPreferences.getInt(PREFIX + "tab_progress_start", 0);
    }

    public static void setTabProgressStartRatio(int ratio) {
        FeedPreferences.putInt(PREFIX + "tab_progress_start", ratio);
    }

    public static int getTabProgressStep() {
        return FeedPreferences.getInt(PREFIX + "tab_progress_step", 0);
    }

    public static void setTabProgressStep(int step) {
        FeedPreferences.putInt(PREFIX + "tab_progress_step", step);
    }
}
