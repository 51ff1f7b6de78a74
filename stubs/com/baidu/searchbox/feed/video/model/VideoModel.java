// Stands in for the feed framework's video model (com.baidu.searchbox.feed.video.model.VideoModel): the
// video of an item, parsed from its content's video JSON (its play URL); a video is prefetched when it
// has one.
package com.baidu.searchbox.feed.video.model;

import org.json.JSONObject;

public class VideoModel {
    public String url;

    public static VideoModel parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            VideoModel model = new VideoModel();
            model.url = new JSONObject(json).optString("url", null);
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean shouldPrefetch(VideoModel model) {
        return model != null && model.url != null;
    }
}
