// Stand-in for the maker's plugin framework (com.baidu.megapp.dispatch): hands an intent on to a
// plugin's component; no plugin is installed, so there is none to take it.
package com.baidu.megapp.dispatch;

import android.content.Context;
import android.content.Intent;

public class IntentDispatcher {
    public static boolean dispatch(Context context, Intent intent) {
        return false;
    }
}
