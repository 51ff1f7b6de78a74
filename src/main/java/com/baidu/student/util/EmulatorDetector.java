package com.baidu.student.util;

import android.content.Context;
import android.os.Build;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 模拟器检测：根据系统的编译信息判断当前是否运行在模拟器上
 */
public final class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private boolean mDebug;

    /**
     * 检测只读取系统的编译信息，context 不需要保存
     */
    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector();
    }

    public EmulatorDetector setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public void check(OnEmulatorDetectorListener listener) {
        boolean isEmulator = detect();
        if (mDebug) {
            LogUtils2.d("EmulatorDetector", "isEmulator:" + isEmulator);
        }
        if (listener != null) {
            listener.onResult(isEmulator);
        }
    }

    private boolean detect() {
        return startsWith(Build.FINGERPRINT, "generic")
                || startsWith(Build.FINGERPRINT, "unknown")
                || contains(Build.MODEL, "google_sdk")
                || contains(Build.MODEL, "Emulator")
                || contains(Build.MODEL, "Android SDK built for")
                || contains(Build.MANUFACTURER, "Genymotion")
                || (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic"))
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || contains(Build.PRODUCT, "sdk_gphone")
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT);
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
