// Stand-in for the maker's plugin framework (com.baidu.megapp.util): readies an intent that a host
// component forwards; without the plugin framework there is nothing to add.
package com.baidu.megapp.util;

import android.content.Intent;

public class ActivityLauncher {
    public static void prepareIntent(Object host, Intent intent) {
    }
}
