package com.baidu.megapp.proxy.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Before API 23 a permission is granted or not at install: the proxy screen is told the result of
 * each asked permission as the package manager holds it.
 */
class PermissionResultRunnable implements Runnable {

    private final Activity proxy;
    private final String[] permissions;
    private final int requestCode;

    PermissionResultRunnable(Activity proxy, String[] permissions, int requestCode) {
        this.proxy = proxy;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = proxy.checkPermission(permissions[i], Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
