/*
 * Builds a device-ID bag that holds the WLAN MAC address and a status code. The hardware is read
 * only when the security status provider says the feature is enabled and either the app is in the
 * foreground or the caller forces the read. After the first read attempt the address is kept in
 * static fields, and later calls reuse it. readWlanMacAddress finds the wlan0 interface, and
 * formatMacAddress turns its bytes into colon-separated lowercase hex.
 */
package com.baidu.searchbox.common.security;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.common.security.status.SecurityServiceLocator;
import com.baidu.sofire.xclient.privacycontrol.lib.WifiInfoHelper;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备信息管理器
 */

public class DeviceIdManager {

    /**
     * Set after the first forced or foreground read attempt, even one that returns nothing, so an
     * empty result is never read again.
     */
    public static volatile boolean macQueried = false;

    public static String mac;

    /**
     * 获取设备信息包
     */
    public static DeviceIdBag getDeviceIdBag(Context context) {
        return queryDeviceIdBag(context, false);
    }

    /**
     * Error codes: -3 means the feature is off, -1 means the read was skipped in the background, 0
     * means a fresh non-empty read, 1 means a cached address, and 2 means a read was attempted,
     * now or earlier, and returned nothing.
     */
    public static DeviceIdBag queryDeviceIdBag(Context context, boolean required) {
        DeviceIdBag deviceIdBag = new DeviceIdBag();

        // 功能未启用
        if (!SecurityServiceLocator.getService().isAvailable()) {
            deviceIdBag.errorCode = -3;
            return deviceIdBag;
        }

        int errCode = 2;
        if (TextUtils.isEmpty(mac) && !macQueried) {
            if (required || SecurityServiceLocator.getService().isForeground()) {
                mac = readWlanMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    errCode = 0;
                }
                macQueried = true;
            } else {
                // 后台且非强制获取时不读取
                errCode = -1;
            }
        } else if (!macQueried || !TextUtils.isEmpty(mac)) {
            errCode = 1;
        }

        deviceIdBag.deviceId = mac;
        deviceIdBag.errorCode = errCode;

        return deviceIdBag;
    }

    public static String readWlanMacAddress() {
        String macAddress = "";
        try {
            for (Enumeration<NetworkInterface> iter = NetworkInterface.getNetworkInterfaces(); iter.hasMoreElements(); ) {
                NetworkInterface ni = iter.nextElement();
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = WifiInfoHelper.getMac(ni);
                    if (mac != null) {
                        String macCacheValue = formatMacAddress(mac);
                        if (!TextUtils.isEmpty(macCacheValue)) {
                            macAddress = macCacheValue;
                        }
                    }
                    // Stops at the first wlan0 match even when it gives no address; any Throwable
                    // also gives an empty string.
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            macAddress = "";
        }
        return macAddress;
    }

    public static String formatMacAddress(byte[] macAddress) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : macAddress) {
            stringBuilder.append(String.format("%02x:", b));
        }
        // Example: bytes {0x0a, 0x1b} build "0a:1b:", and the trailing colon is dropped to give
        // "0a:1b"; an empty array gives "".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
