package com.baidu.megapp.proxy.activity;

/** The list proxy screen's permission request: answered as the activity group proxy's is. */
class PermissionRequestRunnable extends PermissionResultRunnable {

    PermissionRequestRunnable(ListActivityProxy proxy, String[] permissions, int requestCode) {
        super(proxy, permissions, requestCode);
    }
}
