// Stands in for the feed framework's refresh time-line config (com.baidu.searchbox.feed.model): the
// wording of the "refreshed ... ago" line comes with the framework server's config, which is absent,
// so the default config leaves it to the default wording. It is the list's refresh tips config too:
// the tip shown after a refresh, how many items the list loads at most, where items read after a
// click are put ("0": after the last visible row).
package com.baidu.searchbox.feed.model;

public class FeedModelHelper {
    private static final FeedModelHelper DEFAULT = new FeedModelHelper();

    public final TimeLineInfo timeLineInfo = new TimeLineInfo();
    public String tips;
    public int maxCount = Integer.MAX_VALUE;
    public String insertMode;

    /** "0": the text alone; "1": the time, then the text; anything else: the default wording. */
    public static class TimeLineInfo {
        public String text;
        public String type;
    }

    public static FeedModelHelper getDefault() {
        return DEFAULT;
    }

    public static boolean isValid(FeedModelHelper helper) {
        return helper != null && helper.timeLineInfo != null;
    }
}
