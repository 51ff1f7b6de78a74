/*
 * Shows a full-screen camera for capturing or picking an image and forwards the chosen file path
 * to ClipActivity together with the action and source types read from the launching intent. Each
 * onStart checks the camera permission: if it is missing, an optional explanation dialog precedes
 * the system request, and the result callback builds the camera view once every permission is
 * granted. setupCameraLayout inserts a fresh CameraLayout and connects its shutter, album and
 * error callbacks back to this activity. An orientation listener passes device rotation to that
 * layout, and album picks go through the system picker and onActivityResult before reaching the
 * same clip step.
 */
package com.baidu.wenku.newscanmodule.camera;

import com.baidu.wenku.uniformcomponent.service.device.DeviceQuirks;
import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.camera.view.CameraLayout;
import com.baidu.wenku.newscanmodule.camera.view.CameraPreView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

/**
 * @brief 相机页面
 */
public class CameraActivity extends BaseFragmentActivity {

    public static final String KEY_ACTION_TYPE = "key_action_type";
    public static final String KEY_FROM_TYPE = "key_from_type";
    /**
     * Filled by getExtraData from KEY_ACTION_TYPE, or 0 when the extra is absent, and passed
     * unchanged to ClipActivity.
     */
    public int mActionType;
    public int mFromType;

    public CameraLayout cameraLayout;

    /**
     * Permissions found missing by the latest checkNeedPermission call; requestPermission asks for
     * exactly this list, so the check must run first.
     */
    public ArrayList<String> mPermissionList = new ArrayList<>();
    public ImageView closeButton;
    /**
     * Created in initViews and disabled in onDestroy so it stops delivering sensor updates after
     * the activity is gone.
     */
    public OrientationEventListener mOrientationListener;

    /**
     * 启动入口
     *
     * @param context    上下文对象
     * @param actionType 动作类型
     */
    public static void launch(Context context, int actionType) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        if (!(context instanceof Activity)) {
            // A Context that is not an Activity has no task to join, so the new task flag lets an
            // application or service context start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int actionType, int fromType) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_FROM_TYPE, fromType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理Intent数据
        getExtraData(intent);
    }

    @Override
    public void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_camera_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CtjManager.getInstance().addAct("ps_capture_pv", "act_id", 50028);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mOrientationListener = new OrientationEventListener(this,
                    SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {
                    LogUtils2.d("DEBUG_TAG", "Orientation changed to orientation：" + orientation);
                    // The layout only exists after setupCameraLayout has run, which needs the
                    // camera permission, so early sensor events are dropped.
                    if (getCameraLayout(CameraActivity.this) != null) {
                        getCameraLayout(CameraActivity.this).rotate(orientation);
                    }
                }
            };
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
        setViewStatusBarMargin(closeButton);
    }

    /**
     * 设置View 状态栏高度为间距
     */
    public static void setViewStatusBarMargin(View targetView) {
        if (targetView != null) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(targetView.getContext());
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The margin is applied only while the top margin is still 0, so a second call
                // does not add the status bar height twice; with a 24px status bar and a 0 top
                // margin, the view ends up 24px from the top.
                if (marginLayoutParams.topMargin == 0) {
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, statusBarHeight,
                            marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    targetView.requestLayout();
                }
            }
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // requestPermission clears this flag, so the onStart that runs while the system permission
        // dialog is up does not ask again; request code 1 in onRequestPermissionsResult sets it
        // back.
        if (!shouldCheckPermission) {
            return;
        }

        // checkNeedPermission returns true when nothing is missing, so the negation means the
        // camera permission still has to be requested.
        if (!checkNeedPermission(Manifest.permission.CAMERA)) {
            show();
        } else {
            setupCameraLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mActionType = intent.getIntExtra(KEY_ACTION_TYPE, 0);
        mFromType = intent.getIntExtra(KEY_FROM_TYPE, 0);
    }

    private void setupCameraLayout() {
        FrameLayout androidContent = (FrameLayout) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // The first child of the content frame is cast to FrameLayout, so the inflated
        // activity_camera layout must have a FrameLayout as its root.
        FrameLayout contentFrame = (FrameLayout) androidContent.getChildAt(0);
        // setupCameraLayout can run on every onStart and after a permission grant, so earlier
        // CameraLayout instances are removed to keep them from stacking.
        for (int i = 0; i < contentFrame.getChildCount(); i++) {
            View child = contentFrame.getChildAt(i);
            if (child instanceof CameraLayout) {
                contentFrame.removeView(child);
            }
        }

        CameraLayout cameraLayout = new CameraLayout(this);
        cameraLayout.setId(R.id.camera_layout);
        // Index 0 places the camera beneath the views from the XML layout, such as the close
        // button, so they stay visible and clickable.
        contentFrame.addView(cameraLayout, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.cameraLayout = (CameraLayout) findViewById(R.id.camera_layout);
        if (this.cameraLayout == null) {
            return;
        }

        this.cameraLayout.setOnCameraOperateListener(new CameraLayout.OnCameraOperateListener() {
            @Override
            public void onPhotoTaken(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                onPicChosen(CameraActivity.this, path);
            }

            @Override
            public void onAlbumClick() {
                // Storage access uses request code 122, and onRequestPermissionsResult re-checks
                // it and then opens the picker; if access is already allowed, the picker opens at
                // once.
                if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE)) {
                    PermissionsChecker.getInstance().requestPermissionsForResult(CameraActivity.this,
                            null, 122, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    selectPic();
                }
            }

            @Override
            public View getExtraView() {
                return getCloseButton(CameraActivity.this);
            }
        });

        CameraLayout layout = this.cameraLayout;
        layout.setCameraListener(new CameraPreView.CameraListener() {
            @Override
            public void onError(Exception exception) {
                // Any camera error is reported to the user as a missing permission, and the screen
                // closes.
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                        com.baidu.wenku.uniformcomponent.R.string.permission_lack);
                CameraActivity.this.finish();
            }

            @Override
            public void onBrightness(long brightness, boolean isDark) {
                LogUtils2.i("DEBUG_TAG", "light " + brightness + " isDarkEnv " + isDark);
                // The low-light hint is shown only while the preview reports a dark environment
                // and is hidden again once it does not.
                getCameraLayout(CameraActivity.this).setLightTVVisible(isDark ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static CameraLayout getCameraLayout(CameraActivity activity) {
        return activity.cameraLayout;
    }

    public static void onPicChosen(CameraActivity activity, String pic) {
        activity.startClip(pic);
    }

    private void startClip(String path) {
        if (cameraLayout == null) {
            return;
        }

        // The layout's current screen orientation is sent along so the clip screen can match how
        // the photo was held; the last argument is always false from this screen.
        ClipActivity.launch(this, mActionType, path, cameraLayout.screenOriType(), mFromType, false);
    }

    public static ImageView getCloseButton(CameraActivity activity) {
        return activity.closeButton;
    }

    private void openPermissionSettings() {
        DeviceQuirks.openSettingsForActivity(this);
    }

    /**
     * True until requestPermission starts a camera request; see onStart.
     */
    public boolean shouldCheckPermission = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                shouldCheckPermission = true;
                // An empty result array means the request was interrupted, so nothing is set up
                // and the flag reset above lets the next onStart check again.
                int len = grantResults.length;
                if (len == 0) {
                    return;
                }
                for (int i = 0; i < len; i++) {
                    int grant = grantResults[i];
                    // A single denied permission is enough to stop here with a toast and leave the
                    // camera view unbuilt.
                    if (grant == PackageManager.PERMISSION_DENIED) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                com.baidu.wenku.uniformcomponent.R.string.permission_lack);
                        return;
                    }
                }
                setupCameraLayout();
                break;
            case 3:
                // Request code 3 concerns the microphone: while it is still denied, only a toast
                // appears; otherwise the system settings page for this activity opens.
                if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.RECORD_AUDIO, AppOpsManager.OPSTR_RECORD_AUDIO)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
                } else {
                    openPermissionSettings();
                }
                break;
            case 122:
                if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.permission_lack);
                } else {
                    selectPic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否需要动态申请权限
     *
     * @param permissions 待检查的权限
     * @return boolean
     */
    public boolean checkNeedPermission(String... permissions) {
        boolean ret = true;
        // Null or empty input counts as nothing missing and returns true without touching
        // mPermissionList.
        if (permissions == null || permissions.length <= 0) {
            return true;
        }

        int length = permissions.length;
        mPermissionList.clear();
        for (int i = 0; i < length; ++i) {
            String permission = permissions[i];
            int res = ContextCompat.checkSelfPermission(this, permission);
            // The loop goes through every permission instead of stopping at the first missing one,
            // so the list holds all missing permissions for a single request.
            if (res != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 调用系统相册
     */
    public void selectPic() {
        try {
            // The business manager flag is set before the picker opens; it stays set even if
            // startActivityForResult throws.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().setIsToCamera(true);
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            // Request code 2 is the one onActivityResult matches when the picked image comes back.
            startActivityForResult(i, 2);
        } catch (Throwable e) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; only an OK result for request 2 is
        // converted to a file path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                //相册
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), uri);
                    // A URI that FileUtils2 cannot turn into a path ends the flow quietly without
                    // opening the clip screen.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    startClip(path);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 with fade_out_long makes every close, including those from the dialog
        // and error paths, fade this screen out.
        overridePendingTransition(0, R.anim.fade_out_long);
    }

    public void show() {
        final String header = getString(R.string.permission_tips_camera_header);
        // The localized dialog title is the preference key, defaulting to true, so the explanation
        // dialog appears until the user taps continue once.
        Boolean showGuideTips = SharedPreferenceCache.getInstance(App.getInstance().app).
                getBoolean(header, true);
        // Once the guide was accepted, later launches skip the dialog and go straight to the
        // system permission request.
        if (!showGuideTips) {
            requestPermission();
            return;
        }

        MessageDialog messageDialog = new MessageDialog(this);
        // The dialog cannot be dismissed by touching outside, so the user must either close the
        // screen or continue to the request.
        messageDialog.notCancelOutside();
        messageDialog.setTitle(header);
        messageDialog.showTitle(true);
        messageDialog.setMessageText(getString(R.string
                        .permission_tips_camera_content),
                "关闭", "继续");
        messageDialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                // The flag is stored before the request, so the dialog stays suppressed whatever
                // the user then chooses in the system prompt.
                SharedPreferenceCache.getInstance(App.getInstance().app).applyBoolean(header,
                        false);
                triggerRequestPermission(CameraActivity.this);
            }
        });
        messageDialog.show();
    }

    private void requestPermission() {
        // Cleared before the request so that onStart does not start a second request while the
        // first is pending.
        shouldCheckPermission = false;
        // An empty list means checkNeedPermission found nothing missing, and no request is made.
        if (mPermissionList.size() > 0) {
            String[] permissions = new String[mPermissionList.size()];
            try {
                // Request code 1 routes the answer to the camera branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(permissions), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void triggerRequestPermission(CameraActivity activity) {
        activity.requestPermission();
    }

}
