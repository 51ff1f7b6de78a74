// Stands in for the host's video player cache (com.baidu.searchbox.player.manager.VideoPlayerManager):
// players kept by key.
package com.baidu.searchbox.player.manager;

import com.baidu.searchbox.player.VideoPlayerWithUbc;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private final Map<String, VideoPlayerWithUbc> players = new HashMap<>();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized VideoPlayerWithUbc get(String key) {
        return players.get(key);
    }

    public synchronized void put(String key, VideoPlayerWithUbc player) {
        players.put(key, player);
    }
}
