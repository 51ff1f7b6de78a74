package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

/**
 * The scan module's entry points (camera and translate pages), plus an elapsed time that has its
 * own getter and setter; implemented by ScanLauncher.
 */
public  interface BusinessCallback {
    void openCameraOrTip(Activity activity, String from, String tab, boolean hasTranslateTab);

    long getElapsedTime();

    void openCameraForResult(Activity activity, int requestCode);

    void openCamera(Activity activity);

    void openTranslateSelect(Activity activity, int requestCode);

    void openTranslateWithTitle(Activity activity, int requestCode, String title);

    void setElapsedTime(long elapsedTime);
}
