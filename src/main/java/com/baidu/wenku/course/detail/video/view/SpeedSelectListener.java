/*
 * Applies a speed picked from the speed list. Only when a controller exists does it set the
 * multiplier, show the label and close the panel; with no controller, the pick does nothing and
 * the panel stays open.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

import com.baidu.wenku.course.detail.video.adapter.SpeedAdapter;

public class SpeedSelectListener implements SpeedAdapter.OnSpeedItemClickListener {

    private final RealVideoPlayer player;

    public SpeedSelectListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSpeedSelected(String speedText, float speedMultiplier) {
        if (RealVideoPlayer.getPlayerController(player) != null) {
            RealVideoPlayer.getPlayerController(player).setSpeed(speedMultiplier);
            RealVideoPlayer.getSpeedText(player).setText(speedText);
            RealVideoPlayer.getSpeedLayout(player).setVisibility(View.GONE);
        }
    }
}
