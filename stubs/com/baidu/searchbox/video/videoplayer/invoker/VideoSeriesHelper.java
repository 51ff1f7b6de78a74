// Stands in for the old video player's series helper (com.baidu.searchbox.video.videoplayer.invoker.VideoSeriesHelper):
// the series a feed item hands to the landing player, under the item's id.
package com.baidu.searchbox.video.videoplayer.invoker;

import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;

public final class VideoSeriesHelper {
    private VideoSeriesHelper() {
    }

    public static BdVideoSeries createVideoSeries(BdVideoSeries series, String id) {
        BdVideoSeries created = new BdVideoSeries();
        created.setId(id);
        return created;
    }
}
