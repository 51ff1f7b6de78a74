/*
 * Abstract callback that receives a plugin's state code or its changed install info, keyed by
 * plugin name, and carries an enabled flag that starts true.
 */
package com.baidu.searchbox.aps.center.install.api;

public abstract class PluginStateChangeListener {
    
    private boolean enabled = true;

    public abstract void onPluginStateChanged(String pn, int s);
    public abstract void onPluginInfoChanged(String pn, PluginInstallManager.PluginInfo pi);
    
    public boolean getEnabled() {
        return enabled;
    }
}
