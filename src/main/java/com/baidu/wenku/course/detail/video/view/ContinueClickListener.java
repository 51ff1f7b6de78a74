/*
 * Click handler that stops the next-lesson countdown and resets the player controller, reaching
 * the player through the event listener's player field.
 */
package com.baidu.wenku.course.detail.video.view;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {

    private final RealVideoPlayer.PlayerEventListener listener;

    public ContinueClickListener(RealVideoPlayer.PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (RealVideoPlayer.getPlayerController(listener.player) != null) {
            // Drops the queued countdown tick (message 4) first, so it cannot call next() after
            // the reset.
            RealVideoPlayer.getHandler(listener.player).removeMessages(4);
            if (RealVideoPlayer.getPlayerController(listener.player) != null) {
                RealVideoPlayer.getPlayerController(listener.player).reset();
            }
        }
    }
}
