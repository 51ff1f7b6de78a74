/*
 * Runs a screen with no visible content of its own that gets one image from the user, either from
 * the camera or from the gallery, and passes its path to ImageCropActivity. The launching intent
 * picks the route: a chooser dialog, the camera directly, or the gallery directly. Each route
 * checks runtime permissions first; if any are missing it requests them and returns, and
 * onRequestPermissionsResult calls the same method again. Results come back through
 * onActivityResult. That method fixes orientation on a worker thread and then starts cropping on
 * the UI thread. Cancelling at any step finishes the activity.
 */
package com.baidu.wenku.importmodule.ai.pic.view;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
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

public class AiPicSelectActivity extends BaseActivity {
    /**
     * Intent extra key whose int value picks the route when no dialog is asked for; it is compared
     * with REQUEST_CODE_CAMERA and REQUEST_CODE_IMAGE, not with the permission codes.
     */
    public static final String ACTION_CAMERA = "action_camera";
    public static final String SHOW_SELECT_DIALOG = "show_select_dialog";
    /**
     * The permission request codes let onRequestPermissionsResult tell which flow (camera or
     * album) to retry.
     */
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 121;
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 122;
    /**
     * These are used both as values of the ACTION_CAMERA extra and as startActivityForResult
     * request codes, so onActivityResult and getExtraData share the same numbers.
     */
    public static final int REQUEST_CODE_IMAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public boolean showSelectDialog = false;
    public CommonDocMenuDialog dialog;
    /**
     * Read by the dialog's dismiss listener: true means the dialog closed without a choice and the
     * activity should finish; a menu choice sets it to false before dismissing.
     */
    public boolean needFinish = true;
    /**
     * Route read from the ACTION_CAMERA extra; defaults to 2, so a launch with neither extra opens
     * the camera.
     */
    public int action;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ai_picget_entry;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        showSelectDialog = intent.getBooleanExtra(SHOW_SELECT_DIALOG, false);
        // Without the extra, action becomes REQUEST_CODE_CAMERA (2), so the camera route is the
        // default.
        action = intent.getIntExtra(ACTION_CAMERA, REQUEST_CODE_CAMERA);

        // The dialog takes precedence: with SHOW_SELECT_DIALOG true, the action value is ignored.
        // Any other action value, for example 5, starts nothing and leaves the screen open.
        if (showSelectDialog) {
            showPicSelectDialog(this);
        } else if (action == REQUEST_CODE_CAMERA) {
            takePic();
        } else if (action == REQUEST_CODE_IMAGE) {
            selectPic();
        }
        // The flag only matters for this one dispatch, so it is cleared once the route has
        // started.
        showSelectDialog = false;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Zero animation resources turn off the open transition, so the transparent-looking entry
        // screen does not visibly slide in.
        overridePendingTransition(0, 0);
    }

    public void showPicSelectDialog(Activity context) {
        // The dialog is built once and reused; later calls only show it again, keeping the
        // listeners and the needFinish reset from the first build.
        if (dialog == null) {
            dialog = new CommonDocMenuDialog(context);

            needFinish = true; // 等于true 点击取消或者非选项之外的地⽅，取消选择直接finish

            dialog.setItemsWithDismissListener(R.array.ai_pic_import, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the album and position 1 is the camera, matching the order of
                    // items in R.array.ai_pic_import.
                    switch (position) {
                        case 0:
                            // needFinish must be cleared before dismiss(), because dismiss() runs
                            // the dismiss listener at once and would otherwise finish the activity
                            // before the picker starts.
                            needFinish = false;
                            dialog.dismiss();
                            selectPic();
                            afterSelectPic();
                            break;

                        case 1:
                            needFinish = false;
                            dialog.dismiss();
                            takePic();
                            afterTakePic();
                            break;
                        default:
                            break;
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (needFinish) {
                        finish();
                    }
                }
            });
        }
        dialog.show();
    }

    public void takePic() {
        if (PermissionsChecker.getInstance().isAnyItemDenied(
                new PermissionInfo(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA),
                new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE,
                        AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE))) {
            // On JELLY_BEAN and above, both camera and storage are requested together with an
            // explanatory header and body; below that, only the camera permission is requested and
            // no tips are passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String[] tips = new String[]{getString(R.string.permission_tips_camera_header),
                        getString(R.string.permission_tips_camera_content)};
                PermissionsChecker.getInstance().requestPermissionsForResult(this, tips,
                        PERMISSION_REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, null,
                        PERMISSION_REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA});
            }
            // Returning here leaves the capture to the permission callback, which calls takePic
            // again once the user answers.
            return;
        }

        File dir = new File(ImportDraftUtils.aiDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // A fixed file name means each capture overwrites the previous one; deleting and
        // recreating it gives the camera app an empty target file.
        File file = new File(dir, "ai_select_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageManager pm = getPackageManager();

            // A device without a camera feature cannot capture, so the activity simply finishes
            // instead of launching an intent that nothing could handle.
            if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String auth = "com.baidu.student.fileProvider";
                    fileUri =
                            FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), auth,
                                    file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    "系统相机异常");
        }

    }

    public void selectPic() {
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE,
                AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE)) {
            // On versions below JELLY_BEAN the denied check does not return, and the picker is
            // opened anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, null,
                        PERMISSION_REQUEST_ALBUM_CODE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                return;
            }
        }

        try {
            // ACTION_PICK on the external images collection opens the gallery; the result arrives
            // in onActivityResult under REQUEST_CODE_IMAGE.
            Intent localIntent =
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            localIntent.setType("image/*");
            startActivityForResult(localIntent, REQUEST_CODE_IMAGE);
        } catch (Exception e) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    /**
     * Used for gallery images: it hands the path straight to cropping and finishes, so this screen
     * does not stay in the back stack.
     */
    private void sendResult(String filePath) {
        ImageCropActivity.startImageCropActivity(this, filePath);
        finish();
    }

    private void startCrop(String filePath) {
        File dir = new File(ImportDraftUtils.aiDir);
        // Cropping starts only when the AI directory exists or can be created; if mkdirs fails,
        // the activity still finishes but without starting the cropper.
        if ((!dir.exists() && dir.mkdirs()) || dir.exists()) {
            ImageCropActivity.startImageCropActivity(this, filePath);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // An empty grantResults array counts as granted and retries takePic. That is safe
                // because takePic checks the permissions again and asks again if they are still
                // missing.
                if (grantResults.length <= 0 ||
                        PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    //进行用户下一步操作
                    takePic();
                } else {
                    //进行下一步处理，用户拒绝该权限
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(this,
                            "请前往设置页面开启相机和存储权限", new ParamsBaseListener() {
                                @Override
                                public void onSuccess(int errorNo, Object errorMsg) {
                                    finish();
                                }

                                @Override
                                public void onError(int errorNo, Object errorMsg) {
                                }
                            });
                }
                break;
            case PERMISSION_REQUEST_ALBUM_CODE:
                // Same handling as the camera case, but for storage only, and it retries
                // selectPic.
                if (grantResults.length <= 0 ||
                        PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    //进行用户下一步操作
                    selectPic();
                } else {
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(this,
                            "请前往设置页面开启存储权限", new ParamsBaseListener() {
                                @Override
                                public void onSuccess(int errorNo, Object errorMsg) {
                                    finish();
                                }

                                @Override
                                public void onError(int errorNo, Object errorMsg) {
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.d("AiPicSelectActivity",
                "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
        // Any result other than RESULT_OK, such as a cancelled picker or camera, finishes the
        // activity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // The gallery returns a content URI, which FileUtils2 turns into a file-system
                    // path before cropping.
                    Uri mImageUri = data.getData();
                    if (mImageUri != null) {
                        final String filePath =
                                FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), mImageUri);

                        // A URI that resolves to no file path ends the flow with no result and
                        // finishes the activity.
                        if (!TextUtils.isEmpty(filePath)) {
                            // fixOrientation does file work, so it runs off the main thread;
                            // sendResult starts an activity, so it is posted back to the UI
                            // thread.
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.fixOrientation(filePath);

                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendResult(filePath);
                                        }
                                    });
                                }
                            });
                        } else {
                            finish();
                        }
                    }

                    break;
                case REQUEST_CODE_CAMERA:
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            // The camera result is read from ImportDraftUtils.selectImagePath
                            // rather than from the intent data, because EXTRA_OUTPUT was set and
                            // the camera wrote to a file.
                            ImageUtils.fixOrientation(ImportDraftUtils.selectImagePath);
                            final String savedPath =
                                    savePicToAlbum(ImportDraftUtils.selectImagePath);
                            // An empty path from savePicToAlbum means the source file was missing
                            // or saving failed, so the flow ends without cropping.
                            if (TextUtils.isEmpty(savedPath)) {
                                finish();
                            } else {
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cropping works on the copy saved to the album, not on
                                        // the original capture file.
                                        startCrop(savedPath);
                                    }
                                });
                            }

                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * 将拍照的图片做文件拷贝存储到系统相册
     *
     * @param path 图片的路径
     */
    private String savePicToAlbum(String path) {
        // An empty string is the failure value; callers test it with TextUtils.isEmpty.
        String savedPath = "";
        File file = new File(path);
        LogUtils2.d("onActivityResult:保存图片至系统相册" + file.exists());
        if (!file.exists()) {
            return savedPath;
        }
        // The file is decoded into a full bitmap because StorageUtils saves a Bitmap rather than
        // copying bytes.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            // The saved name is the time in whole seconds: 1234567890123 ms divided by 1000 gives
            // "1234567890".
            savedPath =
                    StorageUtils.saveImageReturnPath(ServiceLocator.getInstance().getAppService().getAppContext(), System.currentTimeMillis() / 1000 + "", bitmap);
            // The album path is also kept under "ai_take_pic_path" in shared preferences, so other
            // code can find the last photo taken.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("ai_take_pic_path", savedPath);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while saving or writing the preference returns an empty string, even if
            // a path had already been assigned.
            return "";
        }
        return savedPath;
    }

    private void afterTakePic() {
    }

    private void afterSelectPic() {

    }
}
