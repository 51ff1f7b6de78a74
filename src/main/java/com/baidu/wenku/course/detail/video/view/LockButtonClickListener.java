/*
 * Toggles the screen lock: the lock view's selected state decides whether the lock cover is shown
 * and whether the controls are hidden or shown again.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class LockButtonClickListener implements View.OnClickListener {

    private final RealVideoPlayer player;

    public LockButtonClickListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (RealVideoPlayer.getLockView(player).isSelected()) {
            RealVideoPlayer.getLockView(player).setSelected(false);
            RealVideoPlayer.getLockCoverView(player).setVisibility(View.GONE);
            // Unlocking sends message 1, which shows the controls and schedules their hide after
            // 5000 ms.
            RealVideoPlayer.getHandler(player).sendEmptyMessage(1);
        } else {
            RealVideoPlayer.getLockView(player).setSelected(true);
            RealVideoPlayer.getLockCoverView(player).setVisibility(View.VISIBLE);
            // Locking hides the controls at once.
            RealVideoPlayer.getHandler(player).sendEmptyMessage(3);
        }
    }
}
