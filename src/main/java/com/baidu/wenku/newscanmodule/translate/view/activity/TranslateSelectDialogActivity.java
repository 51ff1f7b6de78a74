/*
 * Lets the user get an image for translation either by taking a shot from the camera preview
 * inherited from CaptureActivity or by choosing one from the gallery, then passes the image path
 * to TranslateImageCropActivity. Permission checks gate each source. The camera check runs on
 * every resume and keeps the shutter disabled until access is granted. The gallery check requests
 * storage access and calls selectPic again once access is granted. Activity results are routed by
 * request code: for a camera result, a background task fixes the photo's orientation and copies it
 * into the system album around the crop launch, then this screen finishes. The
 * cameraPermissionTipShown flag keeps the camera prompt and the vendor tips from repeating.
 */
package com.baidu.wenku.newscanmodule.translate.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.image.TranslateFilePaths;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.qrcodeservicecomponent.zxing.CaptureActivity;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.service.device.DeviceManufacturer;
import com.baidu.wenku.uniformcomponent.service.device.DeviceQuirks;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class TranslateSelectDialogActivity extends CaptureActivity {
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 121;
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 122;
    public static final String SHOW_SELECT_DIALOG = "show_select_dialog";
    public static final String ACTION_CAMERA = "action_camera";
    public static final String TITLE = "title";
    public View shutterButton;
    public View albumButton;
    public View backButton;
    public String fileName;
    public static final int REQUEST_CODE_IMAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public boolean cameraStarted = false;
    public boolean needFinish = true;
    /**
     * Set once any camera prompt or tip has been shown. Both checkCameraPermission and
     * checkOppoCamera test it, so after the first prompt a still-denied camera only leaves the
     * shutter disabled.
     */
    public boolean cameraPermissionTipShown = false;
    public boolean permissionDenied = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_translate_select_dialog;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Passing 0 for both animations opens the screen with no transition animation.
        overridePendingTransition(0, 0);
        backButton = findViewById(R.id.tr_goto_back);
        shutterButton = findViewById(R.id.btn_shutter2);
        albumButton = findViewById(R.id.btn_camera_goto_album);
        // Rebinds the inherited preview surface to this layout's view. The media-overlay Z order
        // lets it draw above another SurfaceView in the same window.
        qrSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        qrSurfaceView.setZOrderMediaOverlay(true);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings page with the permission granted
        // re-enables the shutter.
        if (!checkCameraPermission()) {
            shutterButton.setEnabled(false);
            return;
        } else {
            shutterButton.setEnabled(true);
        }
    }


    /**
     * Returns true when the camera permission is not denied. On the first denial it requests
     * CAMERA with a header and content tip under code 121, which is answered in
     * onRequestPermissionsResult; later calls only return false. Below API 16 no request is made,
     * but the flag is still set.
     */
    private boolean checkCameraPermission() {
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp("android.permission.CAMERA", "android:camera")) {
            // 没权限
            if (!cameraPermissionTipShown) {
                // 还未处理的时候
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String[] tips = new String[]{getString(R.string.permission_tips_camera_header), getString(R.string.permission_tips_camera_content)};
                    PermissionsChecker.getInstance().requestPermissionsForResult(this, tips, PERMISSION_REQUEST_CAMERA_CODE, new String[]{"android.permission.CAMERA"});
                }
                cameraPermissionTipShown = true;
            }
            return false;
        }
        return true;
    }


    @Override
    public void checkOppoCamera() {
        // Oppo and Vivo use isOppoCanUseCamera, as does Huawei on Android 5.x; Meizu and Xiaomi
        // use isFlymeCameraCanUse. The settings tip appears at most once because it shares the
        // flag with checkCameraPermission.
        if (DeviceManufacturer.isOppo() || DeviceManufacturer.isVivo()) {
            if (!isOppoCanUseCamera() && !cameraPermissionTipShown) {
                PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                cameraPermissionTipShown = true;
            }
        } else if (DeviceManufacturer.isMeizu() || DeviceManufacturer.isXiaomi()) {
            // Flyme手机
            if (!isFlymeCameraCanUse() && !cameraPermissionTipShown) {
                PermissionsChecker.getInstance()
                        .showPermissionTip(this, "请前往设置页面开启相机权限");
                cameraPermissionTipShown = true;
            }
        } else {
            if (DeviceManufacturer.isHuawei() && DeviceQuirks.isAndroid5x()) {
                if (!isOppoCanUseCamera() && !cameraPermissionTipShown) {
                    PermissionsChecker.getInstance()
                            .showPermissionTip(this, "请前往设置页面开启相机权限");
                    cameraPermissionTipShown = true;
                }
            }
        }
    }

    public void takePic() {
        doTakePicture(new ResultCallback() {
            @Override
            public void onResult(String url) {
                // An empty URL means no picture was produced, so nothing opens. Any failure while
                // launching the crop screen is swallowed, which leaves the user on the capture
                // screen.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        startCrop(url, 0);
                    } catch (Throwable throwable) {
                    }
                }
            }
        });
    }

    public void selectPic() {
        // When storage read is denied on API 16 and above, this requests it under code 122 and
        // returns; the grant branch in onRequestPermissionsResult then calls selectPic again.
        // Below API 16 the picker opens directly.
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp("android.permission.READ_EXTERNAL_STORAGE", "android:read_external_storage")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionsChecker.getInstance()
                        .requestPermissionsForResult(TranslateSelectDialogActivity.this, null, PERMISSION_REQUEST_ALBUM_CODE,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                return;
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } catch (Exception e) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // An empty grantResults array skips the denial message and takes the grant branch,
                // which enables the shutter and starts the camera.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance()
                            .showPermissionMessage(this,
                                    "请前往设置页面开启相机权限");
                } else {
                    shutterButton.setEnabled(true);
                    initCamera();
                }
                break;
            case PERMISSION_REQUEST_ALBUM_CODE:
            // Request code 111 is handled the same way as the album request.
            case 111:
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance()
                            .showPermissionMessage(this,
                                    "请前往设置页面开启相册权限");
                } else {
                    selectPic();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.d("AiPicSelectActivity", "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // fileName is stored on the instance and is read later by the background task.
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Converts the content URI to a file path. An empty path ends the handling
                        // silently, with no crop screen.
                        fileName = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), uri);
                        if (!TextUtils.isEmpty(fileName)) {
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    startCrop(fileName, 1);
                                }
                            });
                        }
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // Order inside the background task: fix the photo file's orientation first so
                    // the crop screen gets an upright image, then post the crop launch to the UI
                    // thread, then copy the photo into the album while still in the background,
                    // and only after that post finish.
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.fixOrientation(TranslateFilePaths.takePhotoPath);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startCrop(TranslateFilePaths.takePhotoPath, 0);
                                }
                            });
                            saveImageToAlbum(TranslateFilePaths.takePhotoPath);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TranslateSelectDialogActivity.this.finish();
                                }
                            });
                        }
                    });
                    break;
                // Closes this screen when an OK result arrives for request code 40001.
                case 40001:
                    finish();
                default:
                    break;
            }
        }
    }

    private void startCrop(String filePath, int sourceType) {
        // sourceType is passed on unchanged; callers here use 0 for camera shots and 1 for gallery
        // picks. An empty path shows a toast instead of opening the crop screen.
        if (!TextUtils.isEmpty(filePath))
            TranslateImageCropActivity.startImageCropActivity(this, filePath, false, sourceType, null);
        else ToastHelper.getInstance().showToast("图片地址不能为空");
    }

    /**
     * Decodes the photo and saves it through StorageUtils under a name made of whole seconds since
     * the epoch; for example, 1234567 ms becomes "1234". The saved path is also stored in shared
     * preferences under ai_take_pic_path. Returns an empty string when the source file is missing
     * or when saving throws.
     */
    private String saveImageToAlbum(String resultPath) {
        String path = "";
        File resultfile = new File(resultPath);
        LogUtils2.d("onActivityResult:保存图片至系统相册" + "" + resultfile.exists());
        if (resultfile.exists()) {
            Bitmap takePhoto = BitmapFactory.decodeFile(resultPath);
            try {
                path = StorageUtils.saveImageReturnPath(ServiceLocator.getInstance().getAppService().getAppContext(), String.valueOf(System.currentTimeMillis() / 1000), takePhoto);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("ai_take_pic_path", path);
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        }
        return path;
    }
}
