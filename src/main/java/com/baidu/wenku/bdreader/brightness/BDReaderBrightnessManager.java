/*
 * Keeps the reader's night-mode flag and brightness percent in SharedPreferenceCache and
 * broadcasts changes through java.util.Observable. Each setter loads the current settings into a
 * fresh ReaderDisplaySettings and returns early if the value is unchanged. Otherwise it stores the
 * new value and passes that settings object to the registered observers. The single instance is
 * created lazily by getInstance.
 */
package com.baidu.wenku.bdreader.brightness;

import android.content.Context;

import com.baidu.wenku.bdreader.base.model.ReaderDisplaySettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Observable;
import java.util.Observer;

public class BDReaderBrightnessManager extends Observable {
    public static BDReaderBrightnessManager instance;

    private BDReaderBrightnessManager() {
    }

    /**
     * getInstance checks for null without the lock, and this method checks again while holding the
     * class lock, so two first callers still end up with one instance.
     */
    public static void init() {
        synchronized (BDReaderBrightnessManager.class) {
            if (instance == null) {
                instance = new BDReaderBrightnessManager();
            }
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
    }


    public static BDReaderBrightnessManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public boolean isNightMode(Context context) {
        SharedPreferenceCache preferenceCache = SharedPreferenceCache.getInstance(context);
        // Returns false when the flag has never been stored.
        return preferenceCache.getBoolean("night_mod", false);
    }

    public int getBrightnessPercent(Context context) {
        SharedPreferenceCache preferenceCache = SharedPreferenceCache.getInstance(context);
        // Returns 100 when no percent has been stored.
        return preferenceCache.getInt("brightness_percent", 100);
    }

    public void setNightMode(Context context, boolean night) {
        ReaderDisplaySettings settings = new ReaderDisplaySettings(context);
        if (night == settings.isNightMode) {
            return;
        }
        // setChanged must come before notifyObservers, otherwise Observable skips the
        // notification.
        setChanged();
        settings.isNightMode = night;
        SharedPreferenceCache preferenceCache = SharedPreferenceCache.getInstance(context);
        preferenceCache.commitBoolean("night_mod", night);
        // Observers receive the settings object with the new value already set, not the manager's
        // state.
        notifyObservers(settings);
    }

    public void setBrightnessPercent(Context context, int percent) {
        ReaderDisplaySettings settings = new ReaderDisplaySettings(context);
        LogUtils2.d("BDReaderBrightnessManag", "setPercent:percent:" + percent);
        if (percent == settings.percent) {
            return;
        }
        setChanged();
        settings.percent = percent;
        SharedPreferenceCache preferenceCache = SharedPreferenceCache.getInstance(context);
        preferenceCache.putInt("brightness_percent", percent);
        notifyObservers(settings);
    }

}
