// Stands in for the feed framework's video click timing (com.baidu.searchbox.feed.video.helper.FeedVideoHelper):
// a video item is one that the video template draws; the steps of opening it go to the log.
package com.baidu.searchbox.feed.video.helper;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.type.FeedTypeChecker;
import com.baidu.searchbox.feed.util.FeedLog;

public final class FeedVideoHelper {
    private static final String TAG = "FeedVideoHelper";

    private FeedVideoHelper() {
    }

    public static boolean isVideo(FeedItem feed) {
        return FeedTypeChecker.isVideo(feed);
    }

    private static void step(String step, String id) {
        FeedLog.d(TAG, step + " " + id + " at " + System.currentTimeMillis());
    }

    public static void onItemClick(String id) {
        step("click", id);
    }

    public static void onJumpStart(String id) {
        step("jump start", id);
    }

    public static void onJumpEnd(String id) {
        step("jump end", id);
    }

    public static void onPrepare(String id) {
        step("prepare", id);
    }

    public static void onPrepareEnd(String id) {
        step("prepare end", id);
    }

    public static void onReadUpdated(String id) {
        step("read", id);
    }

    public static void onClickHandled(String id) {
        step("click handled", id);
    }
}
