/*
 * Obtains one image from the system camera or the gallery, passes it to DigitalFaxPresenter, and
 * once the presenter reports back through onDataReturn, opens DigitalFaxProcessActivity and closes
 * itself. startImageExtractionActivity encodes the source as intent extras. getExtraData reads
 * those extras and then either shows a chooser dialog or goes straight to takePic or selectPic.
 * Each of those requests any missing permissions first (codes 121 and 122), and
 * onRequestPermissionsResult calls the same method again once they are granted. The picker results
 * return to onActivityResult under request code 1 (gallery) or 2 (camera), and any result other
 * than RESULT_OK finishes the activity.
 */
package com.baidu.wenku.digitalfax.view;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.digitalfax.R;
import com.baidu.wenku.digitalfax.presenter.DigitalFaxPresenter;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.PermissionInfo;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageExtractionActivity extends BaseActivity implements DataView {

    /**
     * Created in getExtraData before any picker is launched, and used as the DataView callback
     * target; onActivityResult null-checks it.
     */
    public DigitalFaxPresenter presenter;
    /**
     * Assigned in initViews, so showLoadingView and hideLoadingView check it for null.
     */
    public RelativeLayout loadingLayout;

    /**
     * 相机
     */
    public static final int CAMERA = 1;

    /**
     * 相册
     */
    public static final int GALLERY = 2;

    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * 确保文档类型是类型中的一个
     */
    @IntDef({CAMERA, GALLERY, UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    @interface ImageExtractionType {

    }

    /**
     * 启动数据提取
     *
     * @param context 上下文
     * @param action  类型
     */
    public static void startImageExtractionActivity(Context context, @ImageExtractionType int action) {
        // A null context does nothing and starts no activity.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImageExtractionActivity.class);
        // CAMERA puts action_camera=1 and GALLERY puts action_camera=2; UNKNOWN, or any other int,
        // puts show_select_dialog=true and no action_camera, so getExtraData shows the chooser.
        if (action == CAMERA) {
            intent.putExtra("action_camera", 1);
        } else if (action == GALLERY) {
            intent.putExtra("action_camera", 2);
        } else {
            intent.putExtra("show_select_dialog", true);
        }
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以动态方式指定布局文件
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_extraction;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        presenter = new DigitalFaxPresenter(this);

        boolean showPicSelectDialog = intent.getBooleanExtra("show_select_dialog", false);
        // A missing extra defaults to 1, which leads to takePic(); value 2 leads to selectPic().
        int pos = intent.getIntExtra("action_camera", 1);
        // The dialog flag takes precedence over action_camera; a pos other than 1 or 2 launches
        // nothing.
        if (showPicSelectDialog) {
            showPicSelectDialog(this);
        } else {
            if (pos == 1) {
                takePic();
            } else if (pos == 2) {
                selectPic();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        loadingLayout = findViewById(R.id.image_extraction_loading);
        // Passing 0 for both arguments suppresses the enter and exit transition animations.
        overridePendingTransition(0, 0);

    }

    private void showPicSelectDialog(Activity activity) {
        final CommonDocMenuDialog commonDocMenuDialog = new CommonDocMenuDialog(activity);
        // While this stays true, dismissing the dialog without picking an item (back key, outside
        // tap) finishes the activity through the dismiss listener.
        needFinish = true;
        commonDocMenuDialog.setItemsWithDismissListener(R.array.ai_pic_import, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 calls selectPic and position 1 calls takePic; any other position
                // neither dismisses the dialog nor picks a source.
                switch (position) {
                    case 0:
                        // Cleared before dismiss() so that the dismiss listener does not finish
                        // the activity while a picker is being launched.
                        needFinish = false;
                        commonDocMenuDialog.dismiss();

                        selectPic();
                        break;
                    case 1:
                        needFinish = false;
                        commonDocMenuDialog.dismiss();

                        takePic();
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
        commonDocMenuDialog.show();
    }

    private void takePic() {
        // If camera or storage access is denied, both are requested under code 121 and the method
        // returns; onRequestPermissionsResult calls takePic again after they are granted.
        if (PermissionsChecker.getInstance().isAnyItemDenied(new PermissionInfo(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA),
                new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE))) {
            // READ_EXTERNAL_STORAGE exists only from API 16, so older devices request the camera
            // alone, with no tip text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String[] permissionTips = {getString(R.string.permission_tips_camera_header),
                        getString(R.string.permission_tips_camera_content)};
                PermissionsChecker.getInstance().requestPermissionsForResult(this, permissionTips, 121, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, null, 121, new String[]{
                        Manifest.permission.CAMERA});
            }
            return;
        }
        // The fixed target file is deleted and recreated so that no earlier capture remains at
        // that path; failures are only logged, and the capture is still attempted.
        File file = new File(ReaderSettings.imageExtractionFile);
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
            // The camera intent is sent only when the device reports a camera feature.
            if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService()
                            .getAppContext(), "com.baidu.student.fileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 2 selects the camera branch in onActivityResult.
                startActivityForResult(intent, 2);
            }
        } catch (Throwable e) {
            // Any Throwable, such as having no camera app, is logged and shown as a short toast,
            // and the activity stays open.
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "系统相机异常");
        }
    }

    private void selectPic() {
        // The gallery needs only read storage, and on API 16 and later a denial sends a request
        // under code 122; the permission result then calls selectPic again.
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionsChecker.getInstance().requestPermissionsForResult(this, null, 122, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE});
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 1 selects the gallery branch in onActivityResult.
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            // Reached when, for example, no app handles ACTION_PICK for images.
            WenkuToast.showShort(this, R.string.system_gallery_error);
            e.printStackTrace();
        }
    }

    @Override
    public void onDataReturn(final String imageUrl) {
        // The work is posted to the UI thread before views are touched and the next activity is
        // started, so the caller's thread does not matter.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hideLoadingView also finishes this activity, so the process activity replaces it
                // in the back stack.
                hideLoadingView();
                // 启动识别过程
                DigitalFaxProcessActivity.startDigitalFaxProcessActivity(
                        ImageExtractionActivity.this
                        , imageUrl);

            }
        });

    }

    // 展示界面加载
    @Override
    public void showLoadingView() {
        if (loadingLayout != null) {
            // A new loading view is created each time, and removeAllViews clears the container
            // first, so repeated calls never stack spinners.
            H5LoadingView view = new H5LoadingView(this);
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
            loadingLayout.setVisibility(View.VISIBLE);
            view.startLoading();
        }

    }

    // 隐藏界面加载
    @Override
    public void hideLoadingView() {
        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout.setVisibility(View.GONE);
        }
        // finish() runs even when loadingLayout is null, so every call ends this activity.
        finish();
    }

    /**
     * Read by the dialog's dismiss listener in showPicSelectDialog to decide whether closing the
     * dialog should also close the activity.
     */
    public boolean needFinish = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 121:
                // Only a non-empty result with a denial shows the settings message, whose
                // onSuccess finishes the activity. An empty grantResults, as from an interrupted
                // request, falls to takePic, which checks and may request again.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(this,
                            "请前往设置页面开启相机和存储权限", new ParamsBaseListener() {
                                @Override
                                public void onError(int errorCode, Object data) {
                                }

                                @Override
                                public void onSuccess(int code, Object object) {
                                    finish();
                                }
                            });
                } else {
                    takePic();
                }
                break;
            case 122:
                // Same rule as the camera case, but for storage alone; a full grant or an empty
                // result retries selectPic.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessageWithCallback(this,
                            "请前往设置页面开启存储权限", new ParamsBaseListener() {
                                @Override
                                public void onError(int errorCode, Object data) {
                                }

                                @Override
                                public void onSuccess(int code, Object object) {
                                    finish();
                                }
                            });
                } else {
                    selectPic();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling in the camera or gallery finishes this activity, which leaves no screen
        // behind from it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 相册
                    // The gallery returns the chosen image's content URI as the intent data.
                    Uri uri = data.getData();
                    if (presenter != null) {
                        presenter.loadFromUri(uri);
                    }
                    break;
                case 2: // 相机
                    if (presenter != null) {
                        // No URI is passed here, because the photo was written to the file given
                        // as EXTRA_OUTPUT in takePic.
                        presenter.loadData();
                    }
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }
}
