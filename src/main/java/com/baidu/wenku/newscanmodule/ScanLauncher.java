/*
 * Opens the scan, camera and translate screens on behalf of a caller Activity, through the
 * BusinessCallback interface. The main scan entry first checks that the device reports a camera.
 * If it has none, the caller gets a toast when there is no Activity, or a one-button dialog when
 * there is one. The other launchers do nothing when the Activity is null or finishing. A single
 * long value is stored and read back through the elapsed-time pair; it lives in sessionId and
 * starts at 0.
 */
package com.baidu.wenku.newscanmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.newscanmodule.camera.CameraActivity;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateSelectDialogActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessCallback;

public class ScanLauncher implements BusinessCallback {
    /**
     * Kept between calls so that a second call while the dialog is still visible does not stack
     * another dialog on top.
     */
    public MessageDialog dialog;
    public long sessionId;

    public ScanLauncher() {
        sessionId = 0L;
    }

    @Override
    public void openCameraOrTip(Activity activity, String from, String tab, boolean hasTranslateTab) {
        // A null activity makes isCameraAvailable return false, so null falls through to the toast
        // branch instead of reaching startCameraActivity.
        if (isCameraAvailable(activity)) {
            NewScanActivity.startCameraActivity(activity, from, tab, hasTranslateTab);
        } else if (activity == null) {
            ToastHelper.getInstance().showToast("当前设备无法使用该功能");
        } else if (dialog == null || !dialog.isShowing()) {
            dialog = new MessageDialog(activity);
            dialog.setPositiveText("我知道了");
            dialog.hideNegativeBtn();
            dialog.setMessageText("该功能需要手机摄像头支持，尝试下别的功能吧");
            dialog.setListener(null);
            dialog.show();
        }
    }

    @Override
    public void openCameraForResult(Activity activity, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            CameraActivity.launch(activity, 1, requestCode);
        }
    }

    @Override
    public void openCamera(Activity activity) {
        // Nothing is launched for a null or finishing Activity, so the call silently does nothing.
        if (activity != null && !activity.isFinishing()) {
            CameraActivity.launch(activity, 0);
        }
    }

    @Override
    public void openTranslateSelect(Activity activity, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TranslateSelectDialogActivity.class);
            intent.putExtra("show_select_dialog", true);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openTranslateWithTitle(Activity activity, int requestCode, String title) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TranslateSelectDialogActivity.class);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }

    @Override
    public void setElapsedTime(long l) {
        // The value is stored as given, with no check on sign or range.
        this.sessionId = l;
    }

    @Override
    public long getElapsedTime() {
        return this.sessionId;
    }

    private boolean isCameraAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A camera is assumed when the feature check cannot be made.
        try {
            PackageManager packageManager = context.getPackageManager();
            // Either a back or a front camera is enough, and a null PackageManager is also treated
            // as available.
            return packageManager == null || packageManager.hasSystemFeature("android.hardware.camera") || packageManager.hasSystemFeature("android.hardware.camera.front");
        } catch (Throwable th) {
            return true;
        }
    }
}
