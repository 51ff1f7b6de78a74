/*
 * Identifies the device maker by comparing Build.MANUFACTURER, copied once into a static field
 * when the class loads, with fixed brand names, ignoring case.
 */
package com.baidu.wenku.uniformcomponent.service.device;

import android.os.Build;

public class DeviceManufacturer {
    /**
     * Public and non-final, so any value stored here is what every is* check below compares
     * against.
     */
    public static String manufacturer = Build.MANUFACTURER;

    public static String getManufacturer() {
        return manufacturer;
    }

    public static boolean isXiaomi() {
        return getManufacturer().equalsIgnoreCase("XIAOMI");
    }

    public static boolean isOppo() {
        return getManufacturer().equalsIgnoreCase("OPPO");
    }

    public static boolean isVivo() {
        return getManufacturer().equalsIgnoreCase("vivo");
    }

    public static boolean isMeizu() {
        return getManufacturer().equalsIgnoreCase("meizu");
    }

    public static boolean isHuawei() {
        return getManufacturer().equalsIgnoreCase("HUAWEI");
    }
}
