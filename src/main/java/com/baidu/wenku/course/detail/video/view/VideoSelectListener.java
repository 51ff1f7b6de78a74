/*
 * Plays the lesson at the clicked list position. The list closes only when a controller exists to
 * start it; with no controller, the click is ignored.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.wenku.course.detail.video.adapter.VideoListAdapter;

public class VideoSelectListener implements VideoListAdapter.OnVideoItemClickListener {

    private final RealVideoPlayer player;

    public VideoSelectListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onItemClick(int position) {
        if (RealVideoPlayer.getPlayerController(player) != null) {
            RealVideoPlayer.getPlayerController(player).play(position);
            RealVideoPlayer.getVideoListLayout(player).setVisibility(View.GONE);
        }
    }
}
