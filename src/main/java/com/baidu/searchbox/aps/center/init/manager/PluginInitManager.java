/*
 * Drives the first-run setup of the host's preset plugins. The singleton constructor reads two
 * host-version markers from the default SharedPreferences. It fires InitListener.onExportData once
 * while no export version has been recorded. It loads the preset plugin list only when the stored
 * preset version is older than the current host version. initPluginByName starts doInit for a
 * preset package, which loads a bundled asset apk or calls the installer. onPluginInited records
 * completion, notifies callbacks, refreshes the center UI and, once every preset is done, saves
 * the version and fires onAllInited. Shared state is guarded by the instance monitor.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.check.ComponentChecker;
import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.InitListener;
import com.baidu.searchbox.aps.center.plugin.installer.PluginInstaller;
import com.baidu.searchbox.aps.center.ui.center.CenterUiManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginInitManager {

    private static PluginInitManager instance;
    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    Context context;

    /**
     * Per-package state, created lazily by setState; packages without an entry count as NONE.
     */
    private Map<String, InitState> initStates;
    private List<InitCallback> initCallbacks;
    /**
     * Stays null when the preset is already up to date, in which case isPluginInited reports true
     * for every package.
     */
    private List<PluginInfo> presetApps;

    /**
     * Overall state, set to INITED only by checkAllInited.
     */
    private InitState state = InitState.NONE;

    private enum InitState {
        NONE, INITING, INITED;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized PluginInitManager getInstance(Context context) {
        if(instance == null) {
            instance = new PluginInitManager(context);
        }
        return instance;
    }

    private PluginInitManager(Context context) {
        this.context = context.getApplicationContext();
        initPreset();
    }

    private void initPreset() {
        if (DebugUtils.isDebug()) {
            Log.d("PluginInitManager", "initPreset");
        }
        // Runs only while the stored export version is 0; after saveExportDataVersion stores a
        // nonzero host version, later launches skip it.
        if (isExportDataOutdated()) {
            InitListener listener = CallbackManager.getInstance(context).getInitListener();
            if (listener != null) {
                listener.onExportData();
            }
            saveExportDataVersion();
        }
        // Example: a stored value of 0 and a host version of 5 means the preset is outdated, so
        // the list is loaded; a stored 5 leaves presetApps null.
        if (!isPresetOutdated()) {
            return;
        }
        presetApps = PresetLoader.getInstance(context).load();
    }

    /**
     * The default of 0 makes the first launch count as outdated whenever the host version is
     * positive.
     */
    private boolean isPresetOutdated() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("aps_preset_host_version", 0) < PresetVersions
                .getHostVersion(context);
    }

    /**
     * True while no host version has been recorded for the exported data yet.
     */
    private boolean isExportDataOutdated() {
        int exportHostVsn = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("aps_export_data_host_version", 0);
        return exportHostVsn == 0;
    }

    /**
     * Finishes only when the number of tracked packages equals the preset count and every tracked
     * package is INITED. Example: with 3 presets and 2 entries in initStates it returns early. The
     * keys are copied under the lock and then checked, so the check does not iterate the live map.
     */
    private void checkAllInited() {
        if (presetApps == null) {
            synchronized (this) {
                state = InitState.INITED;
            }
        } else {
            int count = 0;
            Set<String> packageNames = new HashSet<String>();
            synchronized (this) {
                if (initStates != null) {
                    count = initStates.size();
                    Set<String> tmp = initStates.keySet();
                    if (tmp != null) {
                        for (String name : tmp) {
                            packageNames.add(name);
                        }
                    }
                }
            }
            if (presetApps.size() != count) {
                return;
            }
            for (String name : packageNames) {
                synchronized (this) {
                    if (getState(name) != InitState.INITED) {
                        return;
                    }
                }
            }
            synchronized (this) {
                state = InitState.INITED;
            }
        }
        // Reached either with no preset list or with all presets done; saving the version here
        // keeps presetApps null on the next launch.
        savePresetVersion();
        notifyAllInited();
    }

    public interface InitCallback {
        void onPluginInited(String packageName);

        void onAllInited();
    }

    /**
     * An asset's existence is tested by opening megapp/<packageName>.apk; an IOException means the
     * apk is not bundled. The stream is closed in finally on both paths.
     */
    public synchronized boolean hasLocalApk(String packageName) {
        InputStream open = null;
        try {
            open = context.getAssets().open("megapp" + File.separator + packageName + ".apk");
            return true;
        } catch (IOException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (open != null) {
                    open.close();
                }
            } catch (IOException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The check and the switch to INITING happen together under the lock, so two callers for the
     * same package cannot both go on; the apk check and loading then run outside the lock.
     */
    private void doInit(final PluginInfo app) {
        synchronized (this) {
            if (isPluginInited(app.getPackageName())) {
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInitManager", "doInit: has inited packageName=" + app.getPackageName());
                }
                return;
            } else if (getState(app.getPackageName()) == InitState.INITING) {
                if (DebugUtils.isDebug()) {
                    Log.d("PluginInitManager", "doInit: state initing packageName=" + app.getPackageName());
                }
                return;
            }
            setState(app.getPackageName(), InitState.INITING);
        }
        boolean success = hasLocalApk(app.getPackageName());
        if (success) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInitManager", "doInit: contains local apk, packageName=" + app.getPackageName());
            }
            // Completion in this branch is left to LocalApkInitCallback; onPluginInited is not
            // called here.
            ComponentChecker.getInstance(context).loadLocalApk(app.getPackageName(),
                    new LocalApkInitCallback(this, app));
        } else {
            if (DebugUtils.isDebug()) {
                Log.d("PluginInitManager", "doInit: no local apk, packageName=" + app.getPackageName());
            }
            // Without a bundled apk the plugin is marked inited as soon as install returns.
            PluginInstaller.getInstance(context).install(false, app);
            onPluginInited(app.getPackageName());
        }
    }

    /**
     * The state is set before callbacks run, so a callback that asks isPluginInited already gets
     * true; checkAllInited comes last so the per-plugin notice precedes onAllInited.
     */
    final void onPluginInited(String packageName) {
        setState(packageName, InitState.INITED);
        notifyPluginInited(packageName);
        CenterUiManager.getInstance(context).refresh();
        checkAllInited();
    }

    /**
     * Returns NONE for an empty name, a map not yet created, or a package never tracked.
     */
    private synchronized InitState getState(String packageName) {
        if (TextUtils.isEmpty(packageName) || initStates == null) {
            return InitState.NONE;
        }
        if (!initStates.containsKey(packageName)) {
            return InitState.NONE;
        }
        return initStates.get(packageName);
    }

    /**
     * Empty names are ignored, so they never add entries that would throw off the count in
     * checkAllInited.
     */
    private synchronized void setState(String packageName, InitState state) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (initStates == null) {
            initStates = new HashMap<String, InitState>();
        }
        initStates.put(packageName, state);
    }

    private void notifyCallback(InitCallback callback, String packageName) {
        if (callback != null) {
            callback.onPluginInited(packageName);
        }
    }

    /**
     * The list reference is read under the lock and iterated outside it, so callbacks run without
     * holding the monitor.
     */
    private void notifyPluginInited(String packageName) {
        List<InitCallback> callbacks = null;
        synchronized (this) {
            callbacks = initCallbacks;
        }
        if (callbacks == null) {
            return;
        }
        for (InitCallback callback : callbacks) {
            notifyCallback(callback, packageName);
        }
    }

    /**
     * The list is cleared under the lock before iterating, so each registered callback receives
     * onAllInited at most once.
     */
    private void notifyAllInited() {
        List<InitCallback> callbacks = null;
        synchronized (this) {
            callbacks = initCallbacks;
            initCallbacks = null;
        }
        if (callbacks == null) {
            return;
        }
        for (InitCallback callback : callbacks) {
            callback.onAllInited();
        }
    }

    /**
     * commit writes synchronously, so the new preset version is stored before notifyAllInited
     * runs.
     */
    private void savePresetVersion() {
        int version = PresetVersions.getHostVersion(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aps_preset_host_version", version);
        editor.commit();
    }

    private void saveExportDataVersion() {
        int version = PresetVersions.getHostVersion(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aps_export_data_host_version", version);
        editor.commit();
    }

    /**
     * Only packages in the preset list report their real state; with no preset list, or for a
     * package not in it, the result is true. Example: with presets {a, b}, "c" gives true and "a"
     * gives true only once it is INITED.
     */
    public synchronized boolean isPluginInited(String packageName) {
        if (presetApps == null || presetApps.size() == 0) {
            return true;
        }
        for (PluginInfo info : presetApps) {
            if (TextUtils.equals(info.getPackageName(), packageName)) {
                return getState(packageName) == InitState.INITED;
            }
        }
        return true;
    }

    /**
     * The first preset whose package name matches is initialized; names outside the preset list
     * are ignored.
     */
    public void initPluginByName(String packageName) {
        // only preset plugins are initialized here
        if (presetApps != null) {
            for (PluginInfo app : presetApps) {
                if (TextUtils.equals(packageName, app.getPackageName())) {
                    doInit(app);
                    break;
                }
            }
        }
    }

}
