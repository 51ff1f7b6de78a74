// Stand-in for the maker's wallet SDK (com.baidu.wallet).
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("Wallet", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
