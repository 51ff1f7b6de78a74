/*
 * Lets the user take a photo or pick one from the gallery, then hands the image path to
 * ImageCropActivity and closes itself. Each path first checks runtime permissions; when any are
 * missing it requests them and returns, and onRequestPermissionsResult calls the same method again
 * once they are granted. Both paths leave through startActivityForResult, and onActivityResult
 * picks the branch by request code. It fixes the image orientation on a background thread and then
 * returns to the UI thread to start cropping. Any result other than RESULT_OK finishes the
 * activity.
 */
package com.baidu.wenku.importmodule.ai.pic.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.PermissionInfo;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class PicImportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read by getExtraData; a missing or empty value falls back to the built-in
     * default title.
     */
    public static final String TITLE = "title";
    public View backButton;
    public View takePicButton;
    public View selectPicButton;
    public String pageTitle;
    public WKTextView mTitle;

    /**
     * The two REQUEST_CODE values select the branch in onActivityResult, and the two PERMISSION
     * values select the case in onRequestPermissionsResult, so each pair must stay distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 0x02;
    public static final int REQUEST_CODE_IMAGE = 0x01;
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 0x79;
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 0x7a;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ai_pic_import;
    }

    @Override
    public void getExtraData(Intent intent) {
        pageTitle = intent.getStringExtra(TITLE);
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "图片转文档";
        }
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.backbutton);
        selectPicButton = findViewById(R.id.ai_pic_import_select_pic);
        takePicButton = findViewById(R.id.ai_pic_import_take_pic);

        mTitle = findViewById(R.id.title);
        // Concatenating with an empty string always passes a non-null String to setText.
        mTitle.setText(pageTitle + "");

        backButton.setOnClickListener(this);
        selectPicButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backbutton) {
            finish();
        } else if (id == R.id.ai_pic_import_select_pic) {
            selectPic();
            trackSelectPicClick();
        } else if (id == R.id.ai_pic_import_take_pic) {
            takePic();
            trackTakePicClick();
        }
    }

    private void trackTakePicClick() {
    }

    private void trackSelectPicClick() {

    }

    public void takePic() {
        // The camera path needs both permissions, so one denied item is enough to trigger a
        // request.
        boolean isPermissionDenied = PermissionsChecker.getInstance().isAnyItemDenied(
                new PermissionInfo(Manifest.permission.CAMERA, "android:camera"),
                new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "android:read_external_storage"));
        if (isPermissionDenied) {
            // The storage permission constant exists only from API 16, so older devices request
            // only the camera permission and get no tip text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, new String[]
                                {this.getString(R.string.permission_tips_camera_header), this.getString(R.string.permission_tips_camera_content)},
                        PERMISSION_REQUEST_CAMERA_CODE,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, null, PERMISSION_REQUEST_CAMERA_CODE,
                        new String[]{Manifest.permission.CAMERA});
            }
            // The flow resumes in onRequestPermissionsResult, which calls takePic again on grant.
            return;
        }

        // mkdir creates only the last directory level and its result is ignored; if it fails,
        // createNewFile below throws and the exception is only printed.
        File dirFile = new File(ImportDraftUtils.aiDir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The file name is fixed, so each capture replaces the previous one.
        File imageFile = new File(dirFile, "ai_select_image.jpg");

        try {
            // Deleting and recreating leaves an empty file for the camera app to write into.
            if (imageFile.exists()) {
                imageFile.delete();
            }

            imageFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageManager pm = getPackageManager();
            // On devices without a camera feature nothing happens: no intent is sent and no
            // message is shown.
            if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Uri cameraUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", imageFile);
                } else {
                    cameraUri = Uri.fromFile(imageFile);
                }
                // This business flag is set before leaving for the external app, on both the
                // camera and gallery paths.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().setIsToCamera(true);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "系统相机异常");
        }
    }

    public void selectPic() {
        boolean isPermissionDenied = PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE, "android:read_external_storage");

        // below API 16 the picker is opened without a runtime request
        if (isPermissionDenied && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionsChecker.getInstance().requestPermissionsForResult(this, null, PERMISSION_REQUEST_ALBUM_CODE,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            return;
        }

        try {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().setIsToCamera(true);
            // ACTION_PICK on the external images collection, with an image MIME type; if no app
            // handles it, the catch shows a toast.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } catch (Exception e) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    /**
     * Used by the gallery branch: it starts cropping without creating the directory and finishes
     * without setting a result.
     */
    private void finishWithResult(String path) {
        ImageCropActivity.startImageCropActivity(this, path);
        finish();
    }

    /**
     * Used by the camera branch: it makes sure aiDir exists, creating any missing parents, before
     * cropping.
     */
    private void startImageCrop(String path) {
        File dir = new File(ImportDraftUtils.aiDir);
        boolean isSuccess = true;
        if (!dir.exists()) {
            isSuccess = dir.mkdirs();
        }
        // The exists check also covers mkdirs returning false because the directory appeared in
        // the meantime. The activity finishes even when cropping is not started.
        if (isSuccess || dir.exists()) {
            ImageCropActivity.startImageCropActivity(this, path);

        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // An empty grantResults array, such as a cancelled request, goes to the else
                // branch, so takePic runs again and checks the permissions anew.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    // Confirming the dialog finishes the activity; the error callback does
                    // nothing, so the activity stays open.
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(PicImportActivity.this, ("请前往设置页面开启相机和存储权限"), new ParamsBaseListener() {
                        @Override
                        public void onSuccess(int i, Object o) {
                            finish();
                        }

                        @Override
                        public void onError(int i, Object o) {
                        }
                    });
                } else {
                    takePic();
                }
                break;
            case PERMISSION_REQUEST_ALBUM_CODE:
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(PicImportActivity.this, ("请前往设置页面开启存储权限"), new ParamsBaseListener() {
                        @Override
                        public void onSuccess(int i, Object o) {
                            finish();
                        }

                        @Override
                        public void onError(int i, Object o) {
                        }
                    });
                } else {
                    // Same pattern as the camera case, for the storage permission only.
                    selectPic();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.d("PicImportActivity", "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);


        // Cancelling the camera or picker also lands here and closes the activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                Uri originUri = data.getData();
                if (originUri != null) {
                    // The content URI is resolved to a file path. An empty path does nothing, and
                    // the activity stays open.
                    String path = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), originUri);
                    if (!TextUtils.isEmpty(path)) {
                        // fixOrientation works on the file, so it runs off the main thread; the
                        // activity is then started back on the UI thread.
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.fixOrientation(path);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishWithResult(path);
                                    }
                                });
                            }
                        });

                    }
                }

            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // This branch reads ImportDraftUtils.selectImagePath, not the local file created
                // in takePic. Cropping receives the path of the album copy, not the captured file.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.fixOrientation(ImportDraftUtils.selectImagePath);
                        final String imagePathPath = saveImageToAlbum(ImportDraftUtils.selectImagePath);
                        // If the source is missing or saving fails, the activity ends without
                        // cropping.
                        if (TextUtils.isEmpty(imagePathPath)) {
                            finish();
                            return;
                        }
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startImageCrop(imagePathPath);
                            }
                        });

                    }
                });

            }
        } else {
            finish();
        }
    }

    /**
     * Returns "" when the file is missing or saving throws. The saved name is epoch seconds, so
     * 12345678 ms gives "12345". The returned path is also stored under "ai_take_pic_path".
     */
    private String saveImageToAlbum(String path) {
        File mImageFile = new File(path);

        LogUtils2.d("onActivityResult:保存图片至系统相册" + mImageFile.exists());

        if (!mImageFile.exists()) {
            return "";
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String imagePath = "";
        try {
            imagePath = StorageUtils.saveImageReturnPath(ServiceLocator.getInstance().getAppService().getAppContext(), (System.currentTimeMillis() / 1000) + "", bitmap);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("ai_take_pic_path", imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = "";
        }
        return imagePath;
    }
}
