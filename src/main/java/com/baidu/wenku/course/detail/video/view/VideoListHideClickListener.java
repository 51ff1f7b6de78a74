/*
 * Click handler that hides the lesson list panel; playback is not affected.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class VideoListHideClickListener implements View.OnClickListener {

    private final RealVideoPlayer player;

    public VideoListHideClickListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        RealVideoPlayer.getVideoListLayout(player).setVisibility(View.GONE);
    }
}
