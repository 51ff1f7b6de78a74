/*
 * Click handler that asks from inside the app for external storage write access, using request
 * code 2001.
 */
package com.baidu.sapi2.activity;

import android.Manifest;
import android.view.View;

/**
 * 请求文件读写权限代码
 */
public class RequestStoragePermissionListener implements View.OnClickListener {
    public final BaseActivity activity;

    public RequestStoragePermissionListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 应用内申请权限
     */
    @Override
    public void onClick(View v) {
        // The grant or denial arrives in the activity's onRequestPermissionsResult, tagged 2001.
        activity.requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 2001);
    }
}
