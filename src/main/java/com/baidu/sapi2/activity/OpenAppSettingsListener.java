/*
 * Click handler that opens the system app-details settings page for this package so a permission
 * can be granted there. It then reports a failure with code -402 to the activity's ID card image
 * callback.
 */
package com.baidu.sapi2.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.baidu.sapi2.result.IdcardOcrImageRusult;

/**
 * 前往应用设置界面
 */
public class OpenAppSettingsListener implements View.OnClickListener {
    public final BaseActivity activity;

    public OpenAppSettingsListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 去应用设置界面申请权限
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // resolveActivity returns null when nothing can handle the intent. In that case the start
        // is skipped rather than throwing, but the failure report below still runs.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        // The -402 failure is sent on every click, whether or not the settings page opened.
        if (BaseActivity.getIdcardOcrImageCallback(activity) != null) {
            IdcardOcrImageRusult idcardOcrImageRusult = new IdcardOcrImageRusult();
            idcardOcrImageRusult.setResultCode(-402);
            idcardOcrImageRusult.setResultMsg("请打开文件权限");
            BaseActivity.getIdcardOcrImageCallback(activity).onFailure(idcardOcrImageRusult);
        }
    }
}
