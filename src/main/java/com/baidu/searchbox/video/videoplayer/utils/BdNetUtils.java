/*
 * Classifies the device's network as none, Wi-Fi or other through Android's ConnectivityManager,
 * and checks for a SIM card through the SIM manager singletons. getNetStatus and
 * isNetworkConnected take a caller's Context. isNetworkUnavailable, isNonWifiNetwork and isWifi
 * instead fetch the application context from AppRuntime, and each picks its own answer when that
 * context is null. updateNetStatus keeps a two-step history in public static fields that any
 * caller can read or write. It never queries the system itself, so callers must pass in the status
 * they observed.
 */
package com.baidu.searchbox.video.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.libsimcard.manager.SimCardInfoManager;
import com.baidu.searchbox.libsimcard.manager.SimCardStatusManager;

import java.util.Locale;

/**
 * 网络状态工具类
 */
public class BdNetUtils {

    /*
     * 三种网络状态定义为枚举
     */
    public enum NetStatus {
        // 无网络
        NET_DOWN,
        // wifi网络
        NET_WIFI,
        // 流量网络
        NET_MOBILE
    }

    //上一个网络状态
    public static NetStatus previousNetStatus = NetStatus.NET_DOWN;
    //当前网络状态
    public static NetStatus currentNetStatus = NetStatus.NET_DOWN;

    /**
     * 更新网络状态值，当前网络不等于传入的期望值时更新数据，当期望值等于当前值时什么也不做
     *
     * @param expectNetStatus 新的网络状态
     */
    public static void updateNetStatus(NetStatus expectNetStatus) {
        // Only a real change shifts the history. If current is NET_WIFI and NET_MOBILE arrives,
        // previous becomes NET_WIFI and current becomes NET_MOBILE. A second NET_MOBILE then
        // leaves previous at NET_WIFI rather than overwriting it.
        if (currentNetStatus != expectNetStatus) {
            previousNetStatus = currentNetStatus;
            currentNetStatus = expectNetStatus;
        }
    }

    /**
     * 获得手机当前网络
     *
     * @param context 上下文，为null时视为无网络
     * @return 返回 NET_DOWN 当前无网络
     * 返回 NET_WIFI 当前网络为Wifi
     * 返回 NET_MOBILE 当前网络为其他类型
     */
    public static NetStatus getNetStatus(Context context) {
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
            // A null active network means nothing is connected. Any other type, whether cellular,
            // Ethernet or Bluetooth, falls through to NET_MOBILE.
            if (activeNetInfo == null) {
                return NetStatus.NET_DOWN;
            } else if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
                return NetStatus.NET_WIFI;
            } else {
                return NetStatus.NET_MOBILE;
            }
        } else {
            return NetStatus.NET_DOWN;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Counts as connected whenever an active NetworkInfo exists; a null context gives false.
        return mNetworkInfo != null ? true : false;
    }

    /**
     * 判断当前是否无可用网络
     *
     * @return true：无网络 false：有网络或无法获取上下文
     */
    public static boolean isNetworkUnavailable() {
        Context context = AppRuntime.getAppContext();
        // Without an app context this answers false, so the network is treated as usable.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否是非WIFI网络
     *
     * @return true：非WIFI网络 false：WIFI网络
     */
    public static boolean isNonWifiNetwork() {
        Context context = AppRuntime.getAppContext();
        // With no app context this reports true, whereas an absent active network below reports
        // false.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercase mapping independent of the device language, so a type
        // name such as WIFI still becomes wifi under a Turkish locale.
        if (!"wifi".equals(networkInfo.getTypeName().toLowerCase(Locale.ROOT))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有Sim卡或者是WIFI网络
     *
     * @return true：有Sim卡或者WiFi网络 false：无Sim卡且非WIFI网络
     */
    public static boolean isWifiOrSim() {
        // hasSimCard is asked first, so the connectivity lookup in isWifi runs only when no SIM is
        // detected.
        return hasSimCard() || isWifi();
    }

    /**
     * 是否有SIM卡
     *
     * @return 有SIM卡
     */
    public static boolean hasSimCard() {
        // Either manager reporting a card is enough, and a ready status short-circuits the info
        // lookup.
        return SimCardStatusManager.getInstance().isSimCardReady() || SimCardInfoManager.getInstance().hasSimCard();
    }

    /**
     * 判断是否是WIFI网络
     *
     * @return true：是WIFI网络 false：非WIFI网络
     */
    public static boolean isWifi() {
        Context context = AppRuntime.getAppContext();
        // A missing app context counts as Wi-Fi here, and a missing active network as not Wi-Fi.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        if ("wifi".equals(networkInfo.getTypeName().toLowerCase(Locale.ROOT))) {
            return true;
        }
        return false;
    }

}
