// Stand-in for the feed framework's MuteVideoPlayer (com.baidu.searchbox.feed.template.tplinterface):
// a template that plays its video muted while it is in the list's play area.
package com.baidu.searchbox.feed.template.tplinterface;

import com.baidu.searchbox.feed.model.FeedEntity;

public interface MuteVideoPlayer {
    boolean isPlaying();

    boolean canAutoPlay();

    boolean isInPlayArea();

    void play();

    void stop();

    FeedEntity.VideoInfo getVideoInfo();
}
