/*
 * Declares a boolean check of one permission string for an Activity, and a result handler whose
 * callback is typed only as Object.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

public interface PermissionChecker {
    void handleResult(Activity activity, Object callback);
    boolean checkPermission(Activity activity, String permission);
}
