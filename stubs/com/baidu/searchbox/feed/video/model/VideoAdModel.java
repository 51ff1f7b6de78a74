// Stand-in for the feed framework's video ad model (com.baidu.searchbox.feed.video.model.VideoAdModel):
// the corner ad of a playing video, with its picture, title, advertiser and showing state.
package com.baidu.searchbox.feed.video.model;

public class VideoAdModel {
    public String image;
    public String title;
    public String userName;
    /** "left" shows the ad at the video's left corner */
    public String position;
    public long showTime;
    public boolean isShowing;

    public boolean isShowOnLeft() {
        return "left".equals(position);
    }
}
