/*
 * Runs the player's UI timers as numbered messages on one handler: the listeners post or cancel
 * what values, and this switch maps each value to a show, hide, countdown or detach step. Show
 * with auto-hide (1) is built from the plain show (2) and a delayed hide (3), so cancelling 3
 * keeps the controls visible.
 */
package com.baidu.wenku.course.detail.video.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class PlayerHandler extends Handler {

    private final RealVideoPlayer player;

    public PlayerHandler(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // show controls
            case 2:
                RealVideoPlayer.showControls(player);
                break;
            // hide controls
            case 3:
                RealVideoPlayer.hideControls(player);
                break;
            // show controls and schedule them to hide again
            case 1:
                this.sendEmptyMessage(2);
                this.removeMessages(3);
                // Clears any earlier hide so the 5000 ms timer restarts instead of an older,
                // shorter one firing first.
                this.sendEmptyMessageDelayed(3, 5000L);
                break;
            // hide the brightness, volume and progress overlays
            case 6:
                RealVideoPlayer.getOperateLightLayout(player).setVisibility(View.GONE);
                RealVideoPlayer.getOperateVoiceLayout(player).setVisibility(View.GONE);
                RealVideoPlayer.getOperateProgressLayout(player).setVisibility(View.GONE);
                break;
            // cancel the pending hide
            case 5:
                RealVideoPlayer.getHandler(player).removeMessages(3);
                break;
            // countdown before playing the next lesson
            case 4:
                // Each tick lowers the count by one; at zero the controller moves on and no
                // further tick is posted. Starting at 3, the ticks show 2 and then 1, and the
                // third tick calls next().
                RealVideoPlayer.decrementCountdown(player);
                if (RealVideoPlayer.getCountdown(player) == 0) {
                    if (RealVideoPlayer.getPlayerController(player) != null) {
                        RealVideoPlayer.getPlayerController(player).next();
                    }
                    return;
                }
                if (RealVideoPlayer.getNextDescText(player) != null) {
                    String hintText = "\u5373\u5c06\u64ad\u653e\u4e0b\u4e00\u8282\u8bfe " + RealVideoPlayer.getCountdown(player) + "s";
                    RealVideoPlayer.getNextDescText(player).setText(hintText);
                    // The next tick is scheduled only while the hint text view exists; without it,
                    // the countdown stops here.
                    RealVideoPlayer.getHandler(player).sendEmptyMessageDelayed(4, 1000L);
                }
                break;
            // detach the player from its parent
            case 7:
                // Removes the player view from the ViewGroup that currently holds it.
                ViewGroup vgParent = (ViewGroup) player.getParent();
                vgParent.removeView(player);
                break;
        }

    }
}
