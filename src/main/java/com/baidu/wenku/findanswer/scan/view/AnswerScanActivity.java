/*
 * Runs a barcode scanning screen on top of CaptureActivity: each resume registers this activity as
 * the QR listener and restarts the preview once camera permission is granted, and each pause
 * unregisters it. A decoded code counts only if it passes the EAN-13 check. It is then either
 * looked up through AnswerSearcher, whose findAnswer and notFindAnswer callbacks open a result tab
 * or a not-found dialog, or, when a from_page value was passed in, sent out as event 73 before the
 * screen closes. Images picked from the album go through the same decoder, and awaitingPickedImage
 * decides whether a failure shows a toast. The fromPage field also decides whether the input-code
 * action opens an input dialog or simply closes the screen.
 */
package com.baidu.wenku.findanswer.scan.view;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.scan.lookup.AnswerSearcher;
import com.baidu.wenku.findanswer.scan.listener.AnswerScanNotFindListener;
import com.baidu.wenku.findanswer.scan.listener.ScanResultListener;
import com.baidu.wenku.qrcodeservicecomponent.listener.QRCodeListener;
import com.baidu.wenku.qrcodeservicecomponent.zxing.CaptureActivity;
import com.baidu.wenku.qrcodeservicecomponent.zxing.ViewfinderView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.device.DeviceManufacturer;
import com.baidu.wenku.uniformcomponent.service.device.DeviceQuirks;
import com.baidu.wenku.uniformcomponent.tools.Ean13Validator;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class AnswerScanActivity extends CaptureActivity implements ScanResultListener, QRCodeListener {

    /**
     * Request codes for the camera and album permission prompts and for the album pick;
     * onRequestPermissionsResult and onActivityResult dispatch on them.
     */
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 221;
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 222;
    public static final int REQUEST_CODE_IMAGE = 1001;
    public String fileName; // pick图片的文件名
    /**
     * Shared by checkCameraPermission and checkOppoCamera, so the runtime request or the settings
     * tip happens at most once per activity instance.
     */
    public boolean cameraPermissionRequested = false;
    public boolean permissionChecked = false;
    public ViewfinderView viewfinderView;
    public View gotoAlbumView;
    public View backView;

    public AnswerSearcher searcher;
    public View helpView;
    public View inputCodeView;
    public WKTextView titleView;
    public int width;
    public String fromPage; //从哪个页面进入的
    public AnswerScanNotFindDialog answerScanNotFindDialog;
    public boolean resultHandled = false;
    /**
     * True only between handing a picked album image to the decoder and the next decode callback;
     * it decides whether an unreadable result shows a toast, so live camera frames never toast.
     */
    public boolean awaitingPickedImage = false;
    /**
     * One listener serves all four buttons and dispatches on the clicked view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.find_answer_scan_goto_album) {
                selectPic();
            } else if (id == R.id.find_answer_scan_goto_back) {
                finish();
            } else if (id == R.id.find_answer_scan_help) {
                showNotFindDialog();
                // 打开扫码失败后的弹层
                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_not_find_dialog_show", "act_id", 50009);
            } else if (id == R.id.find_answer_scan_input_code) {
                finishOrInputCode();
                // 手动输入isbn
                ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_input_isbn", "act_id", 50007);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of it during the base setup already sees
        // false.
        isNeedFull = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getExtraData(Intent extraData) {
        super.getExtraData(extraData);
        // fromPage stays null when the intent has no data bundle or no from_page key; null selects
        // the standalone search flow throughout this class.
        if (extraData != null && extraData.getBundleExtra("data") != null) {
            fromPage = extraData.getBundleExtra("data").getString("from_page");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_scan;
    }

    @Override
    public void initViews() {
        qrSurfaceView = (SurfaceView) findViewById(R.id.find_answer_scan_preview_view);
        gotoAlbumView = findViewById(R.id.find_answer_scan_goto_album);
        backView = findViewById(R.id.find_answer_scan_goto_back);
        helpView = findViewById(R.id.find_answer_scan_help);
        inputCodeView = findViewById(R.id.find_answer_scan_input_code);
        titleView = (WKTextView) findViewById(R.id.find_answer_scan_title);
        viewfinderView = (ViewfinderView) findViewById(R.id.find_answer_scan_scan_layout);

        gotoAlbumView.setOnClickListener(onClickListener);
        backView.setOnClickListener(onClickListener);
        helpView.setOnClickListener(onClickListener);
        inputCodeView.setOnClickListener(onClickListener);

        width = DeviceInfoUtils.getScreenWidth(this);
        adjustTitleMargins();

        // The searcher reports back through findAnswer and notFindAnswer; this listener is cleared
        // again in onDestroy.
        searcher = new AnswerSearcher();
        searcher.setListener(this);
    }

    // 根据屏幕宽度调整标题和帮助按钮的上边距
    private void adjustTitleMargins() {
        // Margins scale with the screen width: for a width of 1080 the title gets
        // (int)(0.21*1080)=226 and the help button (int)(1080/37.5)=28. A width of zero or less
        // leaves the layout margins untouched.
        if (width > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.topMargin = (int) (0.21 * width);
            titleView.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) helpView.getLayoutParams();
            params2.topMargin = (int) (width / 37.5);
            helpView.setLayoutParams(params2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivityResume();
    }

    private void onActivityResume() {
        // Registered on every resume because onPause clears it; it is set even when the surface or
        // permission checks below return early.
        setQRCodeListener(this);
        if (qrSurfaceView == null) {
            return;
        }
        if (!checkCameraPermission()) {
            // Without camera permission the preview surface gets a solid dark background and
            // scanning is not restarted.
            qrSurfaceView.setBackgroundColor(getResources().getColor(R.color.color_3e3e3e));
            return;
        }
        qrSurfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
        restartScanPreview();
    }

    private void restartScanPreview() {
        // A delay of 0 asks for the restart right away; the viewfinder is attached after that
        // request.
        restartPreviewAfterDelay(0L);
        setFinderView(viewfinderView);
    }

    @Override
    public void onPause() {
        stopScanning();
        super.onPause();
    }

    private void stopScanning() {
        // Unregistering first means no listener from this activity is set while the decoding
        // thread is paused.
        setQRCodeListener(null);
        pauseQRThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener registered in initViews.
        searcher.setListener((ScanResultListener) null);
    }

    @Override
    public void onQRCodeTextReturn(CharSequence result, Bitmap barcode) {
        // Only non-null text that passes the EAN-13 check is treated as a book code; anything
        // else, from camera or album, restarts the preview.
        if (result != null && Ean13Validator.isValidEan13(result.toString())) {
            awaitingPickedImage = false;
            // With no from_page the code is searched here; otherwise it is sent as event 73 and
            // this screen closes with a fade-out.
            if (fromPage == null) {
                searcher.searchAnswer(result.toString());
            } else {
                try {
                    EventDispatcher.getInstance().sendEvent(new Event(73, result.toString()));
                    finish();
                    overridePendingTransition(0, R.anim.fade_out_long);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failed album decode shows the toast once and clears the flag, so later camera
            // frames stay silent.
            if (awaitingPickedImage) {
                awaitingPickedImage = false;
                WenkuToast.showShort(this, "无法识别图片");
            }
            restartScanPreview();
        }
        // playBeep runs for every returned result, valid or not.
        playBeep();
    }

    @Override
    public void decodeImageFailed() {
        // Called when decoding fails outright; only album picks give feedback, with the same toast
        // as an invalid result.
        if (awaitingPickedImage) {
            awaitingPickedImage = false;
            WenkuToast.showShort(this, "无法识别图片");
        }
    }

    // 打开手动输入编码的页面
    private void openInputCodePage() {
        // Passes this activity and an empty string to the page navigator's showDialog.
        BusinessServiceHub.getInstance().getPageNavigator().showDialog(this, "");
    }

    private boolean checkCameraPermission() {
        // Returns false while the camera is denied. The system request is made only on the first
        // denied check; below JELLY_BEAN no request is made but the flag is still set, so later
        // checks just return false.
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.CAMERA,
                AppOpsManager.OPSTR_CAMERA)) {
            if (!cameraPermissionRequested) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String[] strs = new String[]{getString(R.string.permission_tips_camera_header),
                            getString(R.string.permission_tips_camera_content)};
                    PermissionsChecker.getInstance().requestPermissionsForResult(this, strs,
                            PERMISSION_REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA});
                }
                cameraPermissionRequested = true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void checkOppoCamera() {
        // Oppo, Vivo and Huawei on Android 5.x are checked with isOppoCanUseCamera, Meizu and
        // Xiaomi with isFlymeCameraCanUse. The tip is skipped once a runtime request or an earlier
        // tip has set cameraPermissionRequested.
        if (DeviceManufacturer.isOppo() || DeviceManufacturer.isVivo()) {
            // 扫码页面权限适配
            if (!isOppoCanUseCamera() && !cameraPermissionRequested) {
                PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                cameraPermissionRequested = true;
            }
        } else if (DeviceManufacturer.isMeizu() || DeviceManufacturer.isXiaomi()) {
            if (!isFlymeCameraCanUse() && !cameraPermissionRequested) {
                PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                cameraPermissionRequested = true;
            }
        } else if (DeviceManufacturer.isHuawei() && DeviceQuirks.isAndroid5x()) {
            if (!isOppoCanUseCamera() && !cameraPermissionRequested) {
                PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                cameraPermissionRequested = true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // An empty grantResults array falls into the else branch, so the camera is
                // initialised and the preview restarted just as on a grant.
                if (grantResults.length > 0
                        && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相机权限");
                } else {
                    initCamera();
                    restartScanPreview();
                }
                break;
            case PERMISSION_REQUEST_ALBUM_CODE:
            // Request code 111 is handled like the album code; a grant needs no action here, and
            // only a denial shows the settings message.
            case 111:
                if (grantResults.length > 0
                        && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相册权限");
                }
                break;
        }
    }

    /**
     * 从相册选择图片
     */
    public void selectPic() {
        try {
            // The flag is set before the picker starts; if starting throws, for example when no
            // app handles ACTION_PICK, a toast is shown instead.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().setIsToCamera(true);
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } catch (Throwable t) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            t.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils2.d("onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
        // resultHandled is reset on every result, whatever the request code.
        resultHandled = false;
        // Only a successful album pick that carries a data URI is handled; cancellations and other
        // request codes fall through with no action.
        if (null != intent && null != intent.getData() && Activity.RESULT_OK == resultCode
                && REQUEST_CODE_IMAGE == requestCode) {
            //从相册返回
            Uri uri = intent.getData();
            if (null != uri) {
                fileName = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), uri);
                // An unresolved path ends here silently, without setting awaitingPickedImage or
                // showing a toast.
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                // Set before decoding so the decode callbacks know this result came from the
                // album.
                awaitingPickedImage = true;
                decodeBitmap(fileName);
            }
        }
    }

    private void showNotFindDialog() {
        // Skipped while finishing or while an earlier dialog is still showing, so repeated help
        // taps or not-found results show at most one dialog; otherwise a new dialog replaces the
        // field.
        if (isFinishing()) {
            return;
        }
        if (answerScanNotFindDialog != null && answerScanNotFindDialog.isShowing()) {
            return;
        }
        answerScanNotFindDialog = new AnswerScanNotFindDialog(this, fromPage, new AnswerScanNotFindListener() {

            @Override
            public void onClick() {
                // The dialog's button takes the same branch as the input-code button.
                finishOrInputCode();
            }

            @Override
            public void onDismiss() {
            }
        });
        answerScanNotFindDialog.show();
    }

    private void finishOrInputCode() {
        // Standalone mode opens the code input dialog; when launched from another page the screen
        // closes with a fade-out instead.
        if (fromPage == null) {
            openInputCodePage();
        } else {
            finish();
            overridePendingTransition(0, R.anim.fade_out_long);
        }
    }

    // 找到答案
    @Override
    public void findAnswer(String answerText, String isbnUrl) {
        // Records act 50008 with type 1 and the answer text; a tab opens only when isbnUrl is
        // non-empty, otherwise nothing visible happens.
        ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_not_result", "act_id", 50008, "type",
                1, "type1", answerText);
        if (!TextUtils.isEmpty(isbnUrl)) {
            BusinessServiceHub.getInstance().getPageNavigator().showTab(this, isbnUrl, 1);
        }
    }

    // 找不到答案
    @Override
    public void notFindAnswer(String answerText) {
        // 扫码没有结果
        ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_not_find_dialog_show", "act_id",
                50009);
        // Records the same act 50009 as the help button, then shows the not-found dialog, which
        // has its own guard against showing twice.
        showNotFindDialog();
    }
}
