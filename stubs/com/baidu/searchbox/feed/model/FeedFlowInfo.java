// Stands in for the feed framework's flow info (com.baidu.searchbox.feed.model.FeedFlowInfo): the
// settings that a channel's list answer carries beside its items (limits, cache and refresh
// intervals, ad spacing, deleted ids), as the list engine reads them.
package com.baidu.searchbox.feed.model;

import java.util.ArrayList;

public class FeedFlowInfo {
    public int heightLimit;
    public int widthLimit;
    public int autoHeightLimit;
    public int autoWidthLimit;
    public long cacheExpireTime;
    public long autoRefreshInterval;
    public long foregroundRefreshInterval;
    public long backgroundRefreshInterval;
    public int cacheCount;
    public int cacheLimit;
    public int refreshTimeout;
    public int refreshLimit;
    public int prefetchVideoCount;
    public String removeDuplicate;
    public String prefetchSwitch;
    public String areaTab;
    public String specialTab;
    public String businessExt;
    public String tabState;
    public CacheVersionInfo cacheVersionInfo;
    public ArrayList<String> deletedIds;
    public String deleteVersion;
    public AdPreloadConfig adPreloadConfig;
    public int adFirstPosition = -1;
    public int adInterval = -1;
    public int idCount;
    public int grCount;
    public int serverCount;
    public int removedCount;
    public boolean autoPlay;
    public boolean videoPreload;
    public int realtimeMode;
    public int oceanMode;
    public String topSearchConfig;
    /** Whether the answer asks for the read ids to be sent with the next request. */
    public boolean upload;
    public TabProgressConfig tabProgressConfig;
    /** How the next page loads (0, 1: memory or cache; else the server) and how many rows before the end. */
    public int loadMoreMode;
    public int preloadOffset;

    /** The cache version of the answer, and whether it asks to drop the cached items. */
    public static class CacheVersionInfo {
        public String version;
        public boolean clear;
    }

    public static class AdPreloadConfig {
        public float preloadRatio;
        public int impactThreshold;
        public boolean readAfterEnabled;
        public boolean readAfterRemoveRepeat;
        public boolean pullEnabled;
        public boolean pullRemoveRepeat;
        /** After a read and after a pull: from how many rows below, in how many rows, for how many reads, and in which age (s) an ad is asked. */
        public int readAfterOffset;
        public int readAfterWindow;
        public int readAfterCount;
        public long readAfterMinDuration;
        public long readAfterMaxDuration;
        public int pullOffset;
        public int pullWindow;
        public int pullCount;
        public long pullMinDuration;
        public long pullMaxDuration;
    }

    public static class TabProgressConfig {
        public boolean adopt;
        public int startRatio;
        public int step;
    }

    public boolean shouldClearCache() {
        return cacheVersionInfo != null && cacheVersionInfo.clear;
    }

    public boolean hasAdFirstPosition() {
        return adFirstPosition >= 0;
    }

    public boolean hasAdInterval() {
        return adInterval >= 0;
    }

    public boolean needUpload() {
        return upload;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlay;
    }

    public boolean isVideoPreloadEnabled() {
        return videoPreload;
    }

    public int getRealtimeMode() {
        return realtimeMode;
    }

    public int getOceanMode() {
        return oceanMode;
    }

    public String getTopSearchConfig() {
        return topSearchConfig;
    }

    public TabProgressConfig getTabProgressConfig() {
        return tabProgressConfig;
    }
}
