package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

/**
 * 辅助功能状态: on Android 4.2 a WebView built while accessibility is on can crash in its
 * accessibility injector, so the manager's state is switched off there before the page loads.
 */
public class AccessibilityUtils {
    public static void resetAccessibilityState(Context context) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1 || context == null) {
            return;
        }
        try {
            AccessibilityManager manager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager == null || !manager.isEnabled()) {
                return;
            }
            Method setState = manager.getClass().getDeclaredMethod("setState", int.class);
            setState.setAccessible(true);
            setState.invoke(manager, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
