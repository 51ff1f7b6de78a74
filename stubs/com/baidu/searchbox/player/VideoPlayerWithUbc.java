// Stands in for the host's statistics video player (com.baidu.searchbox.player.VideoPlayerWithUbc): a
// player kept for a feed video's landing page under its key; the old player engine is not built, so it
// plays nothing.
package com.baidu.searchbox.player;

public class VideoPlayerWithUbc {
    public final String key;

    public VideoPlayerWithUbc(String key) {
        this.key = key;
    }
}
