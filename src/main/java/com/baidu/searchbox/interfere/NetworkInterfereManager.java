package com.baidu.searchbox.interfere;

import android.text.TextUtils;

import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.interfere.model.InterfereConfig;
import com.baidu.searchbox.interfere.model.InterfereItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 网络干预配置管理：持有云控下发的配置（首次使用时读本地保存的配置），回答高峰时段等查询
 */
public class NetworkInterfereManager {
    private static volatile NetworkInterfereManager sInstance;
    private InterfereConfig mConfig;
    private boolean mLoaded;

    public static NetworkInterfereManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkInterfereManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkInterfereManager();
                }
            }
        }
        return sInstance;
    }

    public InterfereConfig parseConfig(String json) throws JSONException {
        return InterfereConfig.fromJson(new JSONObject(json));
    }

    public synchronized void setConfig(InterfereConfig config) {
        mConfig = config;
        mLoaded = true;
    }

    public synchronized void clear() {
        mConfig = null;
        mLoaded = true;
        PreferenceUtils.setString("sp_key_netwrok_interfere", "");
    }

    private synchronized InterfereConfig getConfig() {
        if (!mLoaded) {
            mLoaded = true;
            String saved = PreferenceUtils.getString("sp_key_netwrok_interfere", "");
            if (!TextUtils.isEmpty(saved)) {
                try {
                    mConfig = parseConfig(saved);
                } catch (Exception e) {
                    if (NetworkInterfereHelper.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mConfig;
    }

    /**
     * 当前时刻是否落在某个高峰时段内（结束早于开始的时段跨过零点）
     */
    public boolean isPeakTime() {
        InterfereConfig config = getConfig();
        if (config == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (int[] peak : config.peakTimes) {
            boolean in = peak[0] <= peak[1] ? minute >= peak[0] && minute < peak[1]
                    : minute >= peak[0] || minute < peak[1];
            if (in) {
                return true;
            }
        }
        return false;
    }

    public int getDelayTime() {
        InterfereConfig config = getConfig();
        return config == null ? 0 : config.delayTime;
    }

    public List<InterfereItem> getLaunchBlackList() {
        InterfereConfig config = getConfig();
        return config == null ? Collections.<InterfereItem>emptyList() : config.launchBlackList;
    }

    public List<InterfereItem> getRuntimeBlackList() {
        InterfereConfig config = getConfig();
        return config == null ? Collections.<InterfereItem>emptyList() : config.runtimeBlackList;
    }

    public long getLaunchDuration() {
        InterfereConfig config = getConfig();
        return config == null ? 0 : config.launchDuration;
    }

    public List<InterfereItem> getHttpsLaunchWhiteList() {
        InterfereConfig config = getConfig();
        return config == null ? Collections.<InterfereItem>emptyList() : config.httpsLaunchWhiteList;
    }

    public List<InterfereItem> getHttpsRuntimeBlackList() {
        InterfereConfig config = getConfig();
        return config == null ? Collections.<InterfereItem>emptyList() : config.httpsRuntimeBlackList;
    }

    /**
     * 配置项 key 对应的 JSON 对象，没有时为 null
     */
    public String getServiceContent(String key) {
        InterfereConfig config = getConfig();
        if (config == null || config.data == null) {
            return null;
        }
        JSONObject item = config.data.optJSONObject(key);
        return item == null ? null : item.toString();
    }

    public float getUpdateDelayTime() {
        InterfereConfig config = getConfig();
        return config == null ? 0f : config.updateDelayTime;
    }
}
