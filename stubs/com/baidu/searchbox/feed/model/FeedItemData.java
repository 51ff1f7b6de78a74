// Stand-in for the feed framework's FeedItemData (com.baidu.searchbox.feed.model): the content of a
// feed item that its template shows; templates of the app extend it with their own entity.
package com.baidu.searchbox.feed.model;

import com.baidu.searchbox.ad.download.data.AdDownloadData;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemData {
    public String title;
    /** The command a tap on the item runs. */
    public String cmd;
    /** Key of the item's place in the server's stream, sent back to continue it. */
    public String scrollKey;
    /** The item's place in its refresh batch. */
    public int index;
    /** When the item was made (ms) and until when it may show (s), when it has a valid time. */
    public long createTime;
    public long validTime;
    public long mExpireTime;
    /** An operation card inserted with the item. */
    public FeedQuery insertOp;
    public Object attachment;
    /** Ad state of an ad item ("2": dropped) and whether its ad was requested; no ad is served here. */
    public String adState;
    public boolean adRequested;
    public AdInfo adInfo = new AdInfo();
    public Ext ext = new Ext();

    public String getTitle() {
        return title;
    }

    public static class AdInfo {
        public PreloadConfig preloadConfig;
        public String extInfo;
        /** The ad's operation: the app it offers for download. */
        public Operation operation;
    }

    public static class Operation {
        public AppInfo appInfo;
    }

    public static class AppInfo {
        public AdDownloadData downloadData;
    }

    public static class PreloadConfig {
        public boolean enabled;
    }

    /** The ad and download extras of an item. */
    public static class Ext {
        public AdInfo adInfo;
        public Download download;
    }

    public static class Download {
        public App app;
    }

    public static class App {
        public Command command;
    }

    public static class Command {
        public String scheme;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("cmd", cmd);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public static FeedItemData fromJson(JSONObject json) {
        FeedItemData data = new FeedItemData();
        data.title = json.optString("title");
        data.cmd = json.optString("cmd", null);
        return data;
    }
}
