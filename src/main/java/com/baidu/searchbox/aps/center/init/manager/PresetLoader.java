package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The plugins that ship with the app: one "megapp/<package name>.apk" in the assets each.
 */
class PresetLoader {

    private static PresetLoader instance;
    private Context context;

    private PresetLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized PresetLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PresetLoader(context);
        }
        return instance;
    }

    /**
     * Returns null when the app ships no plugin.
     */
    List<PluginInfo> load() {
        String[] names = null;
        try {
            names = context.getAssets().list("megapp");
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                Log.d("PresetLoader", "load: no preset plugins", e);
            }
        }
        if (names == null || names.length == 0) {
            return null;
        }
        List<PluginInfo> apps = new ArrayList<PluginInfo>();
        for (String name : names) {
            if (name.endsWith(".apk")) {
                PluginInfo app = new PluginInfo();
                app.packageName = name.substring(0, name.length() - ".apk".length());
                apps.add(app);
            }
        }
        return apps.isEmpty() ? null : apps;
    }
}
