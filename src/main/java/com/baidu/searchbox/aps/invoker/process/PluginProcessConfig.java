package com.baidu.searchbox.aps.invoker.process;

/**
 * Whether the plugin process downloads plugins itself. The app runs its plugins in one process,
 * so the plugin process's own downloads stay off.
 */
class PluginProcessConfig {

    static boolean isEnabled() {
        return false;
    }
}
