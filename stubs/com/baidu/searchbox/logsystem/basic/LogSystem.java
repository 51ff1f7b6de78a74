// Stand-in for the maker's crash and log upload system (com.baidu.searchbox.logsystem.basic):
// there is no log process and nothing is uploaded.
package com.baidu.searchbox.logsystem.basic;

import android.content.Context;

public class LogSystem {
    public static boolean isLogProcess(String processName) {
        return false;
    }

    public static void startLogProcess() {
    }

    public static void init(Context context) {
    }

    public static void start(Context context) {
    }
}
