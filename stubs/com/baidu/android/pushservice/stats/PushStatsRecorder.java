// Stand-in for the maker's push SDK statistics (com.baidu.android.pushservice.stats): nothing is
// recorded or sent.
package com.baidu.android.pushservice.stats;

import android.content.Context;

public class PushStatsRecorder {
    private static final PushStatsRecorder INSTANCE = new PushStatsRecorder();

    public static PushStatsRecorder getInstance(Context context) {
        return INSTANCE;
    }

    public void record(int event) {
    }
}
