/*
 * Keeps a per-app singleton that records which plugin names the user uninstalled by hand. The
 * record is stored in the private SharedPreferences file "aps_manual_uninstall".
 * markManualUninstall stores the value "1" under the plugin name, and isManualUninstalled reports
 * true only when exactly that value is found.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PluginSilentInstallManager {

    private static PluginSilentInstallManager instance;

    private Context context;

    private Map<String, InstallState> states;
    private InstallState state = InstallState.NONE;
    private enum InstallState {
        NONE, RUNNING;
    }

    public static synchronized PluginSilentInstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginSilentInstallManager(context);
        }
        return instance;
    }

    private PluginSilentInstallManager(Context context) {
        this.context = context.getApplicationContext();
        states = new HashMap<String, InstallState>();
    }


    /**
     * Empty names are ignored; commit writes synchronously, so a following isManualUninstalled
     * call sees the mark.
     */
    public void markManualUninstall(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("aps_manual_uninstall",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, "1");
        editor.commit();
    }


    /**
     * Returns false for an empty name, for a name never marked, and for any stored value other
     * than "1".
     */
    public boolean isManualUninstalled(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("aps_manual_uninstall",
                Context.MODE_PRIVATE);
        return TextUtils.equals("1", sp.getString(name, null));
    }

}
