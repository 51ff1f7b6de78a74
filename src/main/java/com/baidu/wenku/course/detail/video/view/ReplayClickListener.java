/*
 * Replay click handler that clears the overlay views in the business layout and restarts playback
 * through the controller, if one exists.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class ReplayClickListener implements View.OnClickListener {

    private final RealVideoPlayer.PlayerEventListener listener;

    public ReplayClickListener(RealVideoPlayer.PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        RealVideoPlayer.getBusinessLayout(listener.player).removeAllViews();
        if (RealVideoPlayer.getPlayerController(listener.player) != null) {
            RealVideoPlayer.getPlayerController(listener.player).restart();
        }
    }
}
