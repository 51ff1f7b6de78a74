// Stand-in for the feed framework's FeedEntity (com.baidu.searchbox.feed.model): only the video
// information of a muted-play item.
package com.baidu.searchbox.feed.model;

public class FeedEntity {
    public static class VideoInfo {
        public String videoUrl;
    }
}
