// Stand-in for the maker's wallet SDK (com.baidu.wallet).
package com.baidu.wallet.lightapp.base.utils;

import android.os.Handler;
import android.os.Looper;

public class LightappUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
