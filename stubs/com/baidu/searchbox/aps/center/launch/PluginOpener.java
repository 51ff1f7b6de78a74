// Stand-in for the plugin host's plugin launcher (com.baidu.searchbox.aps.center.launch): no plugin
// is installed, so there is nothing to open.
package com.baidu.searchbox.aps.center.launch;

import android.content.Context;

public class PluginOpener {

    public static boolean open(Context context, String packageName) {
        return false;
    }
}
