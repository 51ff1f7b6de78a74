// Stand-in for Tencent's statistics SDK (MTA, com.tencent.stat): local values only; nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static String appKey;
    private static String installChannel;
    private static String customUserId;
    private static String qq;

    public static int getMaxReportEventLength() {
        return 4096;
    }

    public static String getQQ() {
        return qq;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public static String getCustomUserId(Context context) {
        return customUserId;
    }

    public static String getInstallChannel(Context context) {
        return installChannel;
    }

    /** The device's id for statistics, kept on the device. */
    public static String getMid(Context context) {
        return com.baidu.android.common.util.DeviceId.getCUID(context);
    }
}
