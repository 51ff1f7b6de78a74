/*
 * Maps notification button clicks to playback commands. The intent must carry a non-empty action,
 * but the command itself is read from its "action" string extra and sent to PlaybackService.
 */
package com.baidu.wenku.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.wenku.audio.service.PlaybackService;

/**
 * notification click listener
 *
 */
public class NotifyStatusReceiver extends BroadcastReceiver {

    /**
     * onReceive
     *
     * @param context context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent action only gates entry; its value is never compared.
        if (intent != null && (!TextUtils.isEmpty(intent.getAction()))) {
            String action = intent.getStringExtra("action");
            // TextUtils.equals accepts null, so a missing extra matches no branch and the click
            // does nothing, as does any unknown value.
            if (TextUtils.equals(action, "next")) {
                PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_NEXT");
            } else if (TextUtils.equals(action, "play_or_pause")) {
                PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE");
            } else if (TextUtils.equals(action, "pre")) {
                PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_PREVIOUS");
            } else if (TextUtils.equals(action, "close")) {
                PlaybackService.startCommand(context, "com.baidu.soundroad.ACTION_MEDIA_CLOSE");
            }
        }
    }
}
