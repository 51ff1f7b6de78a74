// Stand-in for the plugin host's plugin manager (com.baidu.searchbox.aps.base.core): no plugin is
// managed, so the plugin service's start concerns none.
package com.baidu.searchbox.aps.base.core;

public class ApsPluginManager {

    public void onServiceCreated() {
    }
}
