// Stand-in for the maker's push SDK priority settings (com.baidu.android.pushservice.priority):
// keeps the level it is given.
package com.baidu.android.pushservice.priority;

import android.content.Context;

public class PriorityConfigManager {
    private static final PriorityConfigManager INSTANCE = new PriorityConfigManager();

    private volatile int mLevel;

    public static PriorityConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setLevel(int level) {
        mLevel = level;
    }
}
