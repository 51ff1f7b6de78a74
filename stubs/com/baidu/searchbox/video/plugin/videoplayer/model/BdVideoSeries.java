// Stands in for the old video player's series model (com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries):
// the video a player is given, by its feed item's id, with the time its prepare took; the old player
// engine is not built.
package com.baidu.searchbox.video.plugin.videoplayer.model;

public class BdVideoSeries {
    private String id;
    private long prepareTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }
}
