/*
 * Re-runs SIM card validation when a connectivity-change broadcast arrives. If the feature is
 * enabled and the network is connected, peak time reuses a cached validation result from shared
 * preferences when one exists. If there is no cache or it is unreadable, validation starts fresh.
 * Off-peak always starts a fresh validation. When the feature is disabled or there is no
 * connection, only the receipt state is updated.
 */
package com.baidu.searchbox.libsimcard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.interfere.NetworkInterfereHelper;
import com.baidu.searchbox.libsimcard.manager.SimCardManager;
import com.baidu.searchbox.libsimcard.model.SimCardData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听网络连接变化广播接收器
 */
public class SimCardConnectChangeReceiver extends BroadcastReceiver {
    public static String TAG = SimCardConnectChangeReceiver.class.getSimpleName();
    public static boolean DEBUG = AppConfig.isDebug();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and other actions are ignored entirely.
        if (intent != null && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (DEBUG) {
                Log.d(TAG, "网络发生变化");
            }
            if (SimCardManager.getInstance().isEnable() && NetWorkUtils.isNetConnected(context)) {
                if (DEBUG) {
                    Log.d(TAG, "开始鉴权");
                }
                // In a non-main process this goes through IPC to the main process.
                boolean peakTime = NetworkInterfereHelper.isPeakTime();
                if (peakTime) {
                    if (DEBUG) {
                        Log.d(TAG, "高峰时段,");
                    }
                    // An empty string means no result has been cached yet.
                    String authResult = new SharedPrefsWrapper("").getString("key_validate_resultkey", "");
                    if (TextUtils.isEmpty(authResult)) {
                        SimCardManager.getInstance().startValidate();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(authResult);
                            SimCardData simCardData = SimCardData.fromJson(jsonObject);
                            if (DEBUG) {
                                Log.d(TAG, "使用本地缓存鉴权结果,simCardData=" + simCardData.toString());
                            }
                            SimCardManager.getInstance().applySimCardData(simCardData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SimCardManager.getInstance().startValidate();
                        }
                    }
                } else { //非高峰时段
                    SimCardManager.getInstance().startValidate();
                }
            } else {
                // Covers both cases: the feature is disabled, or the network is not connected.
                if (DEBUG) {
                    Log.d(TAG, "网络发生变化，回执状态");
                }
                SimCardManager.getInstance().updateReceiptState();
            }
        }

    }
}
