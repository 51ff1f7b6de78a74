/*
 * Turns gestures on the player's cover layer into seek, volume and brightness changes and into
 * timed show and hide messages on the player's handler. Touch down cancels pending hides; touch up
 * and taps post them again. The scroll and swipe handlers each update a player value, then its
 * line view, and show one overlay through setOperateVisibility. Message 6 hides the overlays after
 * 1000 ms, and message 3 hides the controls after 5000 ms.
 */
package com.baidu.wenku.course.detail.video.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.wenku.course.R;

public class CoverGestureListener implements VideoPlayerCoverLayout.OnCoverEventListener {

    private final RealVideoPlayer player;

    public CoverGestureListener(RealVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTouchDown(int count) {
        // Cancels the pending control hide (3) and overlay hide (6), so nothing disappears while a
        // finger is down.
        RealVideoPlayer.getHandler(player).removeMessages(3);
        RealVideoPlayer.getHandler(player).removeMessages(6);
    }

    @Override
    public void onTouchUp(int count) {
        // With a count of 2, the seek drag is ended and the chosen position is committed; any
        // other count skips the seek.
        if (count == 2) {
            RealVideoPlayer.getProgressLineView(player).setAction(false);

            RealVideoPlayer.getProgressLineView(player).seek();
        }
        // Overlays vanish 1000 ms after release, and the control hide restarts at 5000 ms only if
        // the controls are showing.
        RealVideoPlayer.getHandler(player).sendEmptyMessageDelayed(6, 1000L);
        if (player.isShow) {
            RealVideoPlayer.getHandler(player).removeMessages(3);
            RealVideoPlayer.getHandler(player).sendEmptyMessageDelayed(3, 5000L);
        }
    }

    @Override
    public void onSingleTap() {
        // Taps are ignored in portrait orientation; only landscape toggles the controls.
        if (player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        RealVideoPlayer.getHandler(player).sendEmptyMessageDelayed(6, 1000L);

        // If the controls are showing, any delayed hide is cleared and they hide at once;
        // otherwise message 1 shows them with a 5000 ms auto-hide.
        if (player.isShow) {
            RealVideoPlayer.getHandler(player).removeMessages(3);
            RealVideoPlayer.getHandler(player).sendEmptyMessage(3);
        } else {
            RealVideoPlayer.getHandler(player).sendEmptyMessage(1);
        }
    }

    @Override
    public void onMiddleScrollRight(float percentX) {
        RealVideoPlayer.getProgressLineView(player).setAction(true);
        // percentX is replaced by what setSeek returns, and that fraction scales the duration. For
        // example, a duration of 600000 and 0.25 gives 150000 for formatTime.
        percentX = RealVideoPlayer.getProgressLineView(player).setSeek(percentX);
        String time = RealVideoPlayer.formatTime(player, (long) (RealVideoPlayer.getDuration(player) * percentX));
        RealVideoPlayer.getOperateCurrentText(player).setText(time);
        // Turns on only the second overlay flag, the one both seek handlers use.
        RealVideoPlayer.setOperateVisibility(player, false, true, false);
    }

    @Override
    public void onMiddleScrollLeft(float percentX) {
        RealVideoPlayer.getProgressLineView(player).setAction(true);
        // Same as scrolling right: the value from setSeek sets the preview time.
        percentX = RealVideoPlayer.getProgressLineView(player).setSeek(percentX);
        String time = RealVideoPlayer.formatTime(player, (long) (RealVideoPlayer.getDuration(player) * percentX));
        RealVideoPlayer.getOperateCurrentText(player).setText(time);
        RealVideoPlayer.setOperateVisibility(player, false, true, false);
    }

    @Override
    public void onRightSwipeUp() {
        try {
            // Starts from the stream's actual volume, so changes made elsewhere, such as with
            // hardware keys, are not overwritten by a stale value.
            RealVideoPlayer.setVolume(player, RealVideoPlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC));
            RealVideoPlayer.incrementVolume(player);
            // Clamps to getMaxVolume if the increment went past it.
            if (RealVideoPlayer.getVolume(player) > RealVideoPlayer.getMaxVolume(player)) {
                RealVideoPlayer.setVolume(player, RealVideoPlayer.getMaxVolume(player));
            }
            RealVideoPlayer.getVoiceLineView(player).refresh(RealVideoPlayer.getVolume(player));
            // Flag 0 sets the volume without showing the system volume UI.
            RealVideoPlayer.getAudioManager(player).setStreamVolume(AudioManager.STREAM_MUSIC, RealVideoPlayer.getVolume(player), 0);
            RealVideoPlayer.setOperateVisibility(player, false, false, true);
            // Re-reads the stream volume so the stored value and the icon match what the system
            // applied.
            RealVideoPlayer.setVolume(player, RealVideoPlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC));
            if (RealVideoPlayer.getVolume(player) == 0) {
                RealVideoPlayer.getVoiceView(player).setImageResource(R.drawable.ic_course_voice_no);
            } else {
                RealVideoPlayer.getVoiceView(player).setImageResource(R.drawable.ic_course_voice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightSwipeDown() {
        try {
            RealVideoPlayer.setVolume(player, RealVideoPlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC));
            RealVideoPlayer.decrementVolume(player);
            // Clamps at 0 so the decrement never writes a negative volume.
            if (RealVideoPlayer.getVolume(player) < 0) {
                RealVideoPlayer.setVolume(player, 0);
            }
            RealVideoPlayer.getAudioManager(player).setStreamVolume(AudioManager.STREAM_MUSIC, RealVideoPlayer.getVolume(player), 0);
            RealVideoPlayer.setVolume(player, RealVideoPlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC));
            RealVideoPlayer.setOperateVisibility(player, false, false, true);
            // Here the line is refreshed after the re-read, so it shows the applied volume.
            RealVideoPlayer.getVoiceLineView(player).refresh(RealVideoPlayer.getVolume(player));
            if (RealVideoPlayer.getVolume(player) == 0) {
                RealVideoPlayer.getVoiceView(player).setImageResource(R.drawable.ic_course_voice_no);
            } else {
                RealVideoPlayer.getVoiceView(player).setImageResource(R.drawable.ic_course_voice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftSwipeDown() {
        try {
            // Brightness can only be set through an Activity window; any other host context leaves
            // the gesture doing nothing.
            if (RealVideoPlayer.getHostContext(player) instanceof Activity) {
                Window window = ((Activity) RealVideoPlayer.getHostContext(player)).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Steps down by 0.02 and clamps at 0, for example 0.5 to 0.48.
                RealVideoPlayer.setBrightness(player, (float) (RealVideoPlayer.getBrightness(player) - 0.02));
                if (RealVideoPlayer.getBrightness(player) < 0.0f) {
                    RealVideoPlayer.setBrightness(player, 0f);
                }
                lp.screenBrightness = RealVideoPlayer.getBrightness(player);
                window.setAttributes(lp);
                RealVideoPlayer.setOperateVisibility(player, true, false, false);
                // The line view takes 0 to 255, so the fraction is scaled and truncated: 0.5
                // becomes 127.
                RealVideoPlayer.getLightLineView(player).refresh((int) (RealVideoPlayer.getBrightness(player) * 255));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftSwipeUp() {
        try {
            if (RealVideoPlayer.getHostContext(player) instanceof Activity) {
                Window window = ((Activity) RealVideoPlayer.getHostContext(player)).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Steps up by 0.02 and clamps at 1.0 before the value is written to the window.
                RealVideoPlayer.setBrightness(player, (float) (RealVideoPlayer.getBrightness(player) + 0.02));
                if (RealVideoPlayer.getBrightness(player) > 1.0f) {
                    RealVideoPlayer.setBrightness(player, 1.0f);
                }
                lp.screenBrightness = RealVideoPlayer.getBrightness(player);
                window.setAttributes(lp);
                RealVideoPlayer.setOperateVisibility(player, true, false, false);
                RealVideoPlayer.getLightLineView(player).refresh((int) (RealVideoPlayer.getBrightness(player) * 255));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
