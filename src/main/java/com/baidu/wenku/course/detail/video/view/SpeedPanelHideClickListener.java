/*
 * Click handler that hides the playback speed panel without changing the current speed.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class SpeedPanelHideClickListener implements View.OnClickListener {

    private final RealVideoPlayer player;

    public SpeedPanelHideClickListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        RealVideoPlayer.getSpeedLayout(player).setVisibility(View.GONE);
    }
}
