/*
 * Click handler that shows the lock icon when it is hidden and hides it when it is shown, using
 * the player's own shown-state check.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class LockIconClickListener implements View.OnClickListener {

    private final RealVideoPlayer player;

    public LockIconClickListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (RealVideoPlayer.isLockIconShown(player)) {
            RealVideoPlayer.hideLockIcon(player);
        } else {
            RealVideoPlayer.showLockIcon(player);
        }
    }
}
