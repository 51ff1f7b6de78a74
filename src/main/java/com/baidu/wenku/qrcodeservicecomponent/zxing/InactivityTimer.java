package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan screen after five minutes without a decode, so the camera is not left on.
 * Each onActivity starts the wait again; onPause and shutdown stop it.
 */
final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    void onResume() {
        onActivity();
    }

    void onPause() {
        handler.removeCallbacks(finisher);
    }

    void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
