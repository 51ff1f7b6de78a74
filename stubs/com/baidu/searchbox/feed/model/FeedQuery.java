// Stands in for the feed framework's operation query (com.baidu.searchbox.feed.model.FeedQuery): an
// operation card to insert into the list, with its type and content.
package com.baidu.searchbox.feed.model;

import org.json.JSONObject;

public class FeedQuery {
    public String type;
    public String content;
    /** "1" when the query came with inserted items */
    public String insertFlag;
    /** The command a tap on the operation runs. */
    public String cmd;
    public boolean isDisplay;
    public long displayTime;
    public boolean isRead;
    public long readTime;

    public static FeedQuery fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        FeedQuery query = new FeedQuery();
        query.type = json.optString("type");
        query.content = json.optString("content");
        query.cmd = json.optString("cmd");
        return query;
    }
}
