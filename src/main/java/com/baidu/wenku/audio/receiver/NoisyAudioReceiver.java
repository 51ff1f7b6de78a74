package com.baidu.wenku.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.wenku.audio.service.PlaybackService;

/**
 * Audio output change receiver
 *
 */
public class NoisyAudioReceiver extends BroadcastReceiver {

    /**
     * onReceive
     *
     * @param context context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Sends the same toggle command as the headset play/pause key. The intent action is not
        // checked, so any intent delivered here triggers it.
        PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
    }
}
