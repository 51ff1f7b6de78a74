// Stand-in for the plugin host's install restarter (com.baidu.searchbox.aps.center.install.restart):
// no plugin install was ever started here, so there is none to start again.
package com.baidu.searchbox.aps.center.install.restart;

import android.content.Context;

public class PluginInstallHelper {

    public static void restartInstall(Context context) {
    }
}
