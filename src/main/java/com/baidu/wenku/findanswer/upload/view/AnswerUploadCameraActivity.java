/*
 * Camera screen that takes photos for upload, building on CaptureActivity's preview and capture.
 * Intent extras choose single mode, where one photo is handed on and the screen closes, or multi
 * mode, where photos collect in a horizontal thumbnail strip until Done. Releasing a touch on the
 * capture view calls takePic, which disables the buttons and captures. Helper listeners then
 * compress the file off the UI thread and re-enable the buttons on it. Camera permission is
 * checked on each resume, and a first-run tip dialog for each mode is recorded in shared
 * preferences.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.view.adapter.CameraImageListAdapter;
import com.baidu.wenku.findanswer.upload.widget.SmoothScrollLayoutManager;
import com.baidu.wenku.qrcodeservicecomponent.zxing.CaptureActivity;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

/**
 * 上传题目（拍照界面）
 */
public class AnswerUploadCameraActivity extends CaptureActivity {
    /**
     * Intent extra keys, read in getExtraData and written by the startSelectImageActivity
     * overloads.
     */
    public static final String IS_SINGLE = "is_single";
    public static final String UP_COUNT = "up_count";
    public static final String FROM_PAGE = "from_page";
    public View backButton;
    public View helpButton;
    public View doneButton;
    public View takeButtonView;
    public ImageView centerView;
    public RecyclerView mRecyclerView;

    public CameraImageListAdapter imageAdapter;

    /**
     * isSingle hides Done and decides how each photo is handled. upCount counts toward the
     * 400-image cap. A non-null fromPage sends a single-mode photo to the help-publishing screen.
     */
    public boolean isSingle;
    public int upCount;
    public String fromPage;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 11;
    /**
     * Limits the system request to one per activity instance, so later resumes while denied only
     * disable capture instead of prompting again.
     */
    public boolean cameraPermissionRequested = false;

    /**
     * A single listener serves back, help and done and tells them apart by view id.
     */
    public View.OnClickListener mOnclickListener = new AnswerUploadCameraActivity$4(this);

    /**
     * Static accessors that let the listener and runnable classes reach this activity's fields and
     * private methods.
     */
    public static ImageView accessCenterView(AnswerUploadCameraActivity activity) {
        return activity.centerView;
    }

    public static void accessApplyButtonState(AnswerUploadCameraActivity activity, boolean enable) {
        activity.applyButtonState(enable);
    }

    public static void accessPostEnableButtons(AnswerUploadCameraActivity activity) {
        activity.postEnableButtons();
    }

    public static void accessShowTipDialog(AnswerUploadCameraActivity activity, boolean isSingle) {
        activity.showTipDialog(isSingle);
    }

    public static boolean accessIsSingle(AnswerUploadCameraActivity activity) {
        return activity.isSingle;
    }

    public static String accessFromPage(AnswerUploadCameraActivity activity) {
        return activity.fromPage;
    }

    public static CameraImageListAdapter accessImageAdapter(AnswerUploadCameraActivity activity) {
        return activity.imageAdapter;
    }

    public static int accessUpCount(AnswerUploadCameraActivity activity) {
        return activity.upCount;
    }

    public static RecyclerView accessRecyclerView(AnswerUploadCameraActivity activity) {
        return activity.mRecyclerView;
    }

    /**
     * Missing extras give false, 0 and null, so a bare launch means multi mode with no prior
     * count. initViews reads isSingle, so these values must be set before it runs.
     */
    @Override
    public void getExtraData(Intent data) {
        super.getExtraData(data);
        isSingle = data.getBooleanExtra(IS_SINGLE, false);
        upCount = data.getIntExtra(UP_COUNT, 0);
        fromPage = data.getStringExtra(FROM_PAGE);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_upload_book_camera;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Zero resources turn off the opening transition animation.
        overridePendingTransition(0,0);
        backButton = findViewById(R.id.btn_back);
        helpButton = findViewById(R.id.btn_help);
        doneButton = findViewById(R.id.btn_done);
        if(isSingle){
            doneButton.setVisibility(View.GONE);
        }else{
            doneButton.setVisibility(View.VISIBLE);
        }
        // Points the inherited qrSurfaceView at this layout's preview surface.
        qrSurfaceView = findViewById(R.id.upload_surface_view);
        takeButtonView = findViewById(R.id.btn_take_view);
        centerView = findViewById(R.id.btn_center_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.take_image_list);
        //水平方向
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this);
        // Horizontal orientation makes the thumbnails scroll sideways under the preview.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        imageAdapter = new CameraImageListAdapter(this);
        mRecyclerView.setAdapter(imageAdapter);
        backButton.setOnClickListener(mOnclickListener);
        helpButton.setOnClickListener(mOnclickListener);

        // The capture view uses a touch listener rather than a click listener: it shrinks on press
        // and calls takePic on release.
        takeButtonView.setOnTouchListener(new AnswerUploadCameraActivity$1(this));
        doneButton.setOnClickListener(mOnclickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查相机权限
        if(!checkCameraPermission()) {
            // Without permission, capture stays disabled and no tip appears; a later grant is
            // handled in onRequestPermissionsResult.
            takeButtonView.setEnabled(false);
            return;
        }

        takeButtonView.setEnabled(true);
        // The tip is only considered once permission is held, and it appears once per mode because
        // of the stored flags.
        showTipIfNeeded();
    }
    
    /**
     * 设置下方按钮的启用状态
     * @param enable true为启用，false为禁用
     */
    private void applyButtonState(boolean enable) {
        // Alpha 0.6 is only the visual cue; setEnabled below is what blocks presses. Done is
        // updated even when it is hidden in single mode.
        if(enable) {
            takeButtonView.setAlpha(1.0f);
            doneButton.setAlpha(1.0f);
        } else {
            takeButtonView.setAlpha(0.6f);
            doneButton.setAlpha(0.6f);
        }
        takeButtonView.setEnabled(enable);
        doneButton.setEnabled(enable);
    }

    /**
     * Safe to call from the worker thread, because it posts the re-enable to the UI thread where
     * the views must be changed.
     */
    private void postEnableButtons() {
        runOnUiThread(new AnswerUploadCameraActivity$2(this));
    }
    
    /**
     * Disables capture and done first, so another press cannot start a second capture while this
     * one is being processed; the background task re-enables them.
     */
    public void takePic() {
        applyButtonState(false);
        doTakePicture(new AnswerUploadCameraActivity$3(this));
    }

    /**
     * Returns false while PermissionsChecker reports the camera denied. The first such call in
     * this instance asks the system, showing the camera tip strings, but only on API 16 and above.
     */
    private boolean checkCameraPermission() {
        // 未开启相机权限
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA)) {
            if(!cameraPermissionRequested) {
                // 首次常规弹框
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String[] cameraPermissionMsg = new String[] {getString(R.string.permission_tips_camera_header), getString(R.string.permission_tips_camera_content)};
                    PermissionsChecker.getInstance().requestPermissionsForResult(this, cameraPermissionMsg, PERMISSION_REQUEST_CAMERA_CODE, new String[] {Manifest.permission.CAMERA});
                }
                // Set even when no request is made below API 16, so later calls never prompt again
                // in this instance.
                cameraPermissionRequested = true;
            }
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CAMERA_CODE) {
            if (grantResults.length > 0
                    && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                // On denial the user is pointed to system settings, and capture stays disabled.
                PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相机权限");
            } else {
                takeButtonView.setEnabled(true);
                // Starts the camera once permission is granted, then shows the first-run tip if it
                // is due.
                initCamera();

                showTipIfNeeded();
            }
        }
    }

    /**
     * 展示需要的提示框
     *  - 封面图第一次上传
     *  - 题目第一次上传
     */
    private void showTipIfNeeded() {
        // 第一次需要出示一些提示，给大家传上传试卷图片、封面图片给一些提示
        if(isSingle) {
            // 上传封面图片
            if(!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getBoolean("show_upload_cover_tip_dialog", false)) {

                // Each mode has its own flag, and it is committed right after showing, so the
                // cover tip appears only the first time.
                showTipDialog(isSingle);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commitBoolean("show_upload_cover_tip_dialog", true);
            }
        } else {
            // 上传试卷图片
            if(!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getBoolean("show_upload_answer_tip_dialog", false)) {
                // Same rule for multi mode, using a separate flag so both tips can each appear
                // once.
                showTipDialog(isSingle);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commitBoolean("show_upload_answer_tip_dialog", true);
            }
        }
    }

    /**
     * Builds a dialog the size of the screen that shows the cover or answer tip image, with a
     * close view that dismisses it.
     */
    private void showTipDialog(boolean isSingle) {
        final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        // show runs before setContentView; the content is then set at the screen's full width and
        // height.
        dialog.show();

        View dialogView = LayoutInflater.from(this).inflate(
            R.layout.upload_only_img_dialog, null);

        ImageView imgView = (ImageView) dialogView.findViewById(R.id.dialog_pic_image);
        if(isSingle) {
            imgView.setImageResource(R.drawable.cover_tips_img);
        } else {
            imgView.setImageResource(R.drawable.answer_tips_img);
        }

        dialogView.findViewById(R.id.dialog_pic_close).setOnClickListener(new AnswerUploadCameraActivity$5(this, dialog));

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        dialog.setContentView(dialogView,
                              new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Copies all three extras from the bundle; missing keys give false, 0 or null.
     */
    public static void startSelectImageActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AnswerUploadCameraActivity.class);
        intent.putExtra(IS_SINGLE,bundle.getBoolean(IS_SINGLE));
        intent.putExtra(UP_COUNT,bundle.getInt(UP_COUNT));
        intent.putExtra(FROM_PAGE,bundle.getString(FROM_PAGE));
        activity.startActivity(intent);
    }
    /**
     * This overload sets no fromPage, so a single-mode photo taken from here is registered with
     * UploadTaskManager instead of opening the help screen.
     */
    public static void startSelectImageActivity(Activity activity, boolean isSingle, int upCount) {
        Intent intent = new Intent(activity, AnswerUploadCameraActivity.class);
        intent.putExtra(IS_SINGLE,isSingle);
        intent.putExtra(UP_COUNT,upCount);
        activity.startActivity(intent);
    }
}
