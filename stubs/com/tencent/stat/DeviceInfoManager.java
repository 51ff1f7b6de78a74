// Stand-in for Tencent's statistics SDK (MTA, com.tencent.stat): local values only; nothing is sent.
// No device identifiers are read: the device is reported as an unknown returning user.
package com.tencent.stat;

import android.content.Context;

public class DeviceInfoManager {
    private static DeviceInfoManager instance;
    private final DeviceInfo info = new DeviceInfo(null, null, 1);

    public static synchronized DeviceInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public DeviceInfo getDeviceInfo(Context context) {
        return info;
    }
}
