/*
 * Turns hardware media-button presses, such as those from a headset, into playback commands. The
 * key event is read from the broadcast, and only key-up events are acted on. Each recognized key
 * code is sent to PlaybackService as an action string. The separate pause and play keys check
 * MediaPlayManager's state first, because the service only offers a toggle, and every key-up
 * broadcast is then aborted.
 */
package com.baidu.wenku.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.service.PlaybackService;

/**
 * 线控事件接收者
 */

public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * onReceive
     *
     * @param context context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getParcelableExtra returns null when the broadcast carries no key event, and the next
        // check turns that into a no-op.
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Acting only on ACTION_UP makes one press issue one command; the matching ACTION_DOWN
        // passes through without effect or abort.
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE://压了一下播放键
                // The headset hook button is treated as play/pause, so a single-button headset
                // toggles playback.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    // The toggle pauses playback or cancels a load; paused or stopped, the key does nothing.
                    if (MediaPlayManager.getInstance().isPlaying() || MediaPlayManager.getInstance().isPrepareing()) {
                        PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_NEXT");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PREVIOUS");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    // The toggle resumes or starts playback; playing or loading, the key does nothing.
                    if (!MediaPlayManager.getInstance().isPlaying() && !MediaPlayManager.getInstance().isPrepareing()) {
                        PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
                    }
                    break;
            }
            // Runs for every key-up, including codes that no case matches, so lower-priority
            // receivers of an ordered broadcast don't see it.
            abortBroadcast();
        }
    }
}
