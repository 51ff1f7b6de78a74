// Stands in for the host's statistics video player (com.baidu.searchbox.player.VideoPlayerWithUbc): a
// player kept for a feed video's landing page under its key; it keeps the series it is given, but the
// old player engine is not built, so a prepare loads and plays nothing.
package com.baidu.searchbox.player;

import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;

public class VideoPlayerWithUbc {
    public final String key;
    private BdVideoSeries series;

    public VideoPlayerWithUbc(String key) {
        this.key = key;
    }

    public String getCurrentId() {
        return series == null ? null : series.getId();
    }

    public BdVideoSeries getVideoSeries() {
        return series;
    }

    public void setVideoSeries(BdVideoSeries series, boolean autoPlay) {
        this.series = series;
    }

    public void prepare() {
    }
}
