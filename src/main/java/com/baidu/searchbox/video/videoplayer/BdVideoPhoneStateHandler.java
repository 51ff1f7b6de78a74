/*
 * Pauses the shared video player when the phone starts ringing or a call goes off-hook. The
 * constructor creates the call-state listener and looks up the telephony service from the given
 * context. startListening subscribes that listener to call-state changes and stopListening
 * unsubscribes it, so the two should be paired over the player's lifetime.
 */
package com.baidu.searchbox.video.videoplayer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;

public class BdVideoPhoneStateHandler {
    public TelephonyManager mTelephonyManager;
    public BdVideoPhoneStateListener phoneStateListener;

    public Context mContext;

    private class BdVideoPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Pause playback while a call is ringing or active
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    VPlayerManager.getPlayer().pause();
                    break;
                // Idle is ignored, so playback stays paused after a call ends until something else
                // resumes it.
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }
    }

    public BdVideoPhoneStateHandler(Context context) {
        mContext = context;
        phoneStateListener = new BdVideoPhoneStateListener();
        mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void startListening() {
        mTelephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening() {
        // LISTEN_NONE drops every subscription held by this listener object.
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
