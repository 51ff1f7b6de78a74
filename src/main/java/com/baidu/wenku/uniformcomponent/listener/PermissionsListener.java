package com.baidu.wenku.uniformcomponent.listener;

/**
 * Result of a permission request: granted, or rejected by the user.
 */
public interface PermissionsListener {
    void onGranted();

    void onReject();
}
