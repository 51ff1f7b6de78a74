// Stand-in for the Ruka block, ANR and looper monitors of the host app's performance SDK: no
// monitor runs and nothing is reported.
package com.baidu.searchbox.ruka;

import android.content.Context;

public class Ruka {
    public static void initBlockMonitor(Context context) {
    }

    public static void initAnrMonitor(Context context) {
    }

    public static void initLooperMonitor(Context context) {
    }
}
