// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStarter {
    /** Starts the activity; returns false when nothing can take the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
