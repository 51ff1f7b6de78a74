/*
 * Opens a local office document chosen by the Intent's Uri and shows it under a title bar that
 * collapses as the user scrolls. Two jobs run in parallel. A worker thread unpacks the bundled
 * plugin archive and reports its outcome through the static status field. An AsyncTask resolves
 * the Uri to a file path. When the task completes, it polls status every 100 ms and builds the
 * office view only on success, or shows a toast and finishes on failure. Opening waits for storage
 * permission, and if that has to be requested, onRequestPermissionsResult starts the task instead
 * of initViews.
 */
package com.baidu.wenku.officepoimodule.office;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.officepoimodule.utils.FileUtils;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.io.File;

/**
 * Description: office模块主页面
 **/
@Instrumented
public class WKOfficeActivity extends BaseActivity implements View.OnClickListener,
        Runnable {
    private OfficeViewBuilder officeViewBuilder;
    private Uri fileUri;
    private String fileName;

    private TextView titleView;

    private String filePath;
    private AlertDialog loadingDialog;

    private Handler handler = new Handler();

    /**
     * 0 while the plugin archive is being prepared, 1 once it is ready, 2 if extraction threw. It
     * is written on the worker thread and read on the main thread, hence volatile.
     */
    public static volatile int status = 0;
    private OpenFileTask openTask;

    /**
     * Full title bar height in pixels, 48dp converted in getExtraData; adjustTitleBarHeight keeps
     * the bar between this and half of it.
     */
    private int maxTitleHeight;

    /**
     * Direction of the latest dominant vertical move, reset to true on ACTION_DOWN; it decides
     * whether adjustTitleBarHeight may grow or shrink the bar.
     */
    private boolean swipeDown;
    // 顶部已经滑动偏移的历史值
    private float scrollOffset;
    // 缩小动画
    private ObjectAnimator shrinkAnimator;
    /**
     * Counterpart of shrinkAnimator, scaling titleBar's Y from 0.5 back to 1.0 over 2000 ms.
     */
    private ObjectAnimator expandAnimator;

    private View titleBar;

    @Override
    public void getExtraData(Intent intent) {
        // With a null Intent both fileUri and maxTitleHeight keep their defaults, so
        // resolveFilePath later returns null for the Uri.
        if (intent == null) {
            return;
        }
        fileUri = intent.getData();
        maxTitleHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 48f);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wk_office_main;
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleView = (TextView) findViewById(R.id.title);

        // The custom content is set after show() because an AlertDialog installs its own layout
        // when first shown, which would otherwise replace it. Back can cancel the dialog but an
        // outside touch cannot; it is later handed to the office view builder and dismissed from
        // run().
        View loadingView = getLayoutInflater().inflate(R.layout.progress_loading_layout, null);
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setContentView(loadingView);
        WenkuCommonLoadingView commonLoadingView = (WenkuCommonLoadingView) loadingView.findViewById(R.id.anim_pic_detail_scan);
        if (commonLoadingView != null) {
            commonLoadingView.showLoadingView(true);
        }
        // The animators target titleBar, so they must be built after the lookup above. Plugin
        // extraction then starts while the permission check decides whether the file can be opened
        // now or only after the permission result arrives.
        initScaleAnimators();
        prepareOfficeFiles();
        if (checkStoragePermission()) {
            openTask = new OpenFileTask();
            openTask.execute(fileUri);
        }
    }

    private void prepareOfficeFiles() {
        status = 0;
        // Compares the stored "version" in the "plugin" preferences with the fixed value 2. On
        // first run the stored value reads 0, so office.zip is copied from assets into the cache
        // as tmp.zip and unzipped into the plugin directory. Once the version is stored, later
        // launches skip the copy and go straight to status 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences pref = getSharedPreferences("plugin", Context.MODE_PRIVATE);
                    long version = 2;
                    long versionOld = pref.getLong("version", 0);
                    Log.d("WKOfficeActivity", "versionOld：" + versionOld + "    version:" + version);
                    if (versionOld < version) {
                        FileUtils.copyToFile(ServiceLocator.getInstance().getAppService().getAppContext().getAssets().open("office.zip"),
                                getCacheDir() + "/tmp.zip");
                        FileUtils.unzip(getCacheDir()
                                + "/tmp.zip", FileUtils.PLUGIN_PATH);
                        // The version is recorded only after unzip succeeds, so a failed
                        // extraction is retried on the next launch. commit() blocks, but this runs
                        // off the main thread.
                        pref.edit().putLong("version", version).commit();
                    }
                    status = 1;
                } catch (Exception e) {
                    status = 2;
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the temporary zip is removed on success and on
                // failure alike.
                new File(getCacheDir() + "/tmp.zip").delete();
            }
        }).start();
    }

    private void showOfficeView() {
        // filePath may be null if the Uri could not be resolved; the view is attached only when
        // the builder returns one. The back button gets its listener here, so it responds only
        // after extraction has succeeded.
        officeViewBuilder = new OfficeViewBuilder();
        View officeView = officeViewBuilder.createView(this, filePath, loadingDialog);
        if (officeView != null) {
            ViewGroup parent = (ViewGroup) findViewById(R.id.parent);
            parent.addView(officeView);
        }
        bindBackButton();
    }

    private void bindBackButton() {
        View backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        // Pending handler work is cleared before super.onDestroy: the status poll and the 1500 ms
        // dismissal check would otherwise run against a destroyed activity. cancel(true) also
        // interrupts a path lookup still in progress.
        OfficeController.getInstance().destroy();
        if (officeViewBuilder != null) {
            officeViewBuilder.release();
        }
        handler.removeCallbacksAndMessages(null);
        if (openTask != null) {
            openTask.cancel(true);
        }
        super.onDestroy();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    public void onClick(View view) {
        XrayTraceInstrument.enterViewOnClick(this, view);
        if (view.getId() == R.id.backbutton) {
            finish();
        }
        XrayTraceInstrument.exitViewOnClick();
    }

     /*
    延迟检查，若已不在处理中则关闭加载框
     */
     @Override
     public void run() {
         // Posted once, 1500 ms after the office view is added. If the controller is still
         // processing, nothing here reschedules the check and the dialog stays up.
         boolean state = OfficeController.getInstance().isProcessing();
         if (!state) {
             FileUtils.dismissDialog(loadingDialog);
         }
     }

     private boolean checkStoragePermission() {
         // Returns false after firing the permission request, so the caller does not start
         // OpenFileTask; the result callback does that instead.
         boolean needReq = PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                 "android:write_external_storage");
         if (needReq) {
             PermissionsChecker.getInstance().requestPermissions(this, null,
                     new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
             return false;
         }
         return true;
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
         // Only request code 111 is handled. A full grant starts the open; an empty or partly
         // denied result closes the screen, and finish() then runs its extra check.
         if (requestCode == 111) {
             if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                 openTask = new OpenFileTask();
                 openTask.execute(fileUri);
             } else {
                 finish();
             }
         }
     }

     /**
      * Resolves the Uri to a path in doInBackground, off the main thread. onPostExecute then runs
      * onFileReady on the main thread with that path, or with null.
      */
     private class OpenFileTask extends AsyncTask<Uri, Void, String> {

         @Override
         protected void onPreExecute() {
         }

         @Override
         protected String doInBackground(Uri... uri) {
             return resolveFilePath(uri);
         }

         @Override
         protected void onPostExecute(String result) {
             onFileReady(result);
         }

         protected String resolveFilePath(Uri... uris) {
             // Tries getPathFromUri first and falls back to the legacy lookup only when the first
             // result is empty. A path without a '.' is rejected, as is a file that does not
             // exist. For example, "/sdcard/a.docx" returns the path if the file exists, while
             // "/sdcard/readme" returns null.
             if (uris == null || uris.length == 0 || uris[0] == null) {
                 return null;
             }
             System.out.println("-----------uri-----:" + uris[0].getPath());
             String filePath = FileUtils2.getPathFromUri(WKOfficeActivity.this, uris[0]);
             if (TextUtils.isEmpty(filePath)) {
                 filePath = FileUtils2.getPathFromUriLegacy(WKOfficeActivity.this, uris[0]);
             }
             if (TextUtils.isEmpty(filePath) || !filePath.contains(".")) {
                 return null;
             }
             File file = new File(filePath);
             // fileName is set before the existence check, so a missing file still gets its name
             // shown as the title. The field is written here on the background thread and read in
             // onFileReady after the task completes.
             fileName = file.getName();
             if (!file.exists()) {
                 return null;
             }
             return filePath;
         }

         protected void onFileReady(String result) {
             filePath = result;
             if (fileName != null) {
                 titleView.setText(fileName);
             }
             // Polls status every 100 ms. If extraction finishes 350 ms after the task does, the
             // checks at 100, 200 and 300 ms see 0 and repost themselves, and the 400 ms check
             // sees 1 and shows the view.
             handler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     if (status == 1) {
                         showOfficeView();
                         handler.postDelayed(WKOfficeActivity.this, 1500);
                     } else if (status == 0) {
                         handler.postDelayed(this, 100);
                     } else {
                         Toast.makeText(WKOfficeActivity.this, R.string.init_failed,
                                 Toast.LENGTH_SHORT).show();
                         finish();
                     }
                 }
             }, 100);
         }
     }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Between ACTION_DOWN and the end of the gesture, the absolute X and Y travel are summed.
        // Only moves in which vertical travel dominates change scrollOffset, by the signed dy. For
        // example, moving from y=500 to 480 and then 470 with little X travel gives scrollOffset
        // -30 and swipeDown false.
        mDownRowY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeDown = true;
                obtainVelocityTracker(ev);
                mDistanceY = 0;
                mDistanceX = 0;
                scrollOffset = 0;
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurX = ev.getX();
                mCurY = ev.getY();

                mDistanceX += Math.abs(mCurX - mLastX);
                mDistanceY += Math.abs(mCurY - mLastY);
                if (mDistanceY > mDistanceX) {
                    float scrollPosY = ev.getY() - mLastY;
                    scrollOffset += scrollPosY;
                    if (scrollPosY < 0) {
                        swipeDown = false;
                        System.out.println("---------------------------------上滑mDistanceY:" + scrollOffset);
                    } else {
                        swipeDown = true;
                        System.out.println("-----------------------------下滑mDistanceY:" + scrollOffset);
                    }

                    adjustTitleBarHeight(scrollOffset);
                }

                mLastX = mCurX;
                mLastY = mCurY;
                break;

            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                releaseVelocityTracker();
                break;
        }
        try {
            // An exception thrown while the view tree dispatches the event is swallowed and
            // reported as not handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    private void initScaleAnimators() {
        // Each animator is built with a 2000 ms duration. The listeners override both start and
        // end callbacks with empty bodies.
        shrinkAnimator = ObjectAnimator.ofFloat(titleBar, "scaleY", 1F, 0.5F);
        shrinkAnimator.setDuration(2000);
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });
        expandAnimator = ObjectAnimator.ofFloat(titleBar, "scaleY", 0.5F, 1.0F);
        expandAnimator.setDuration(2000);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });
    }

    // 通过移动距离来调整titlebar的高度, 不使用[HEIGHT]动画
    private void adjustTitleBarHeight(float scrollOffset) {
        // Resizes only while the bar can still move in the swipe direction, then sets the height
        // to maxTitleHeight plus the gesture offset, clamped to [max/2, max]. With max 144, offset
        // -30 gives 114 and offset -100 clamps to 72. Because scrollOffset restarts at 0 on each
        // gesture, a downward drag from a collapsed bar computes at least 144 and snaps straight
        // back to full height.
        if ((swipeDown && titleBar.getHeight() < maxTitleHeight) || (!swipeDown && titleBar.getHeight() > maxTitleHeight / 2)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            int height = (int) (maxTitleHeight + scrollOffset);
            if (height > maxTitleHeight) {
                height = maxTitleHeight;
            } else if (height < maxTitleHeight / 2) {
                height = maxTitleHeight / 2;
            }
            params.height = height;
            titleBar.setLayoutParams(params);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including permission denial and plugin failure, after the
        // activity has been marked finishing.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, "bdwkst://student/operation?tab=-1&type=100");
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
