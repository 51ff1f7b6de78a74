/*
 * Opens a file handed to the app by another app's intent and sends it to a matching viewer.
 * getExtraData stores the intent's URI and MIME type, and initViews starts FileResolveTask, which
 * turns the URI into an existing local path off the main thread. Its onPostExecute picks a route:
 * text paths go to TxtWakeUpActivity, previewable paths start PluginLoadTask and then
 * OfficeDisplayActivity, and anything else gets a toast. Every route ends in finish(), and
 * onDestroy cancels whichever task is still running.
 */
package com.baidu.wenku.officepoimodule.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.TxtWakeUpActivity;
import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.officepoimodule.manager.OfficePoiPluginManager;
import com.baidu.wenku.officepoimodule.util.FileTypeUtils;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class OfficeWakeUpActivity extends BaseFragmentActivity {
    /**
     * Set in initData and again after a granted permission result, so a running resolve task can
     * be replaced.
     */
    private FileResolveTask fileResolveTask;
    private Uri fileUri;
    /**
     * Filled only by FileResolveTask.onPostExecute and read later by PluginLoadTask, so plugin
     * loading must start after path resolution.
     */
    private String filePath;
    private ImageView ivBack;
    private H5LoadingView loadingView;
    private String mimeType;
    private PluginLoadTask pluginLoadTask;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_office_wake_up;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The application is attached through the service hub before any view or task work runs.
        BusinessServiceHub.getInstance().getAppInitializer().attachApp(getApplication());
    }

    @Override
    public void getExtraData(Intent intent) {
        // With no intent there is no URI to resolve, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        this.fileUri = intent.getData();
        this.mimeType = intent.getType();
    }

    @Override
    public void initViews() {
        this.ivBack = (ImageView) findViewById(R.id.iv_back);
        this.loadingView = (H5LoadingView) findViewById(R.id.loading_view);
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficeWakeUpActivity.this.finish();
            }
        });
        initData();
    }

    /**
     * fileUri must already hold the intent's data; if it is null, resolveFilePath returns null and
     * the user gets the path-failure toast.
     */
    private void initData() {
        this.fileResolveTask = new FileResolveTask();
        this.fileResolveTask.execute(this.fileUri);
        dispatchMimeType();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 111 is handled; the resolve task is rerun only if every permission in
        // the result was granted, otherwise the lack-of-permission toast shows and the screen
        // closes.
        if (i == 111) {
            if (iArr.length > 0 && PermissionsChecker.getInstance().isAllGranted(iArr)) {
                this.fileResolveTask = new FileResolveTask();
                this.fileResolveTask.execute(this.fileUri);
                return;
            }
            PermissionsChecker.getInstance().showLackToast();
            finish();
        }
    }

    /**
     * Runs the URI-to-path lookup in the background and shows the loading view meanwhile.
     */
    private class FileResolveTask extends AsyncTask<Uri, Void, String> {
        private FileResolveTask() {
        }

        @Override
        protected void onPreExecute() {
            OfficeWakeUpActivity.this.loadingView.setLoadingText(OfficeWakeUpActivity.this.getString(R.string.out_file_get_file_path_ing));
            OfficeWakeUpActivity.this.loadingView.startLoading();
            OfficeWakeUpActivity.this.loadingView.setVisibility(View.VISIBLE);
        }

        /**
         * A path is accepted only if it is non-empty, contains a dot and names an existing file,
         * e.g. an existing "/sdcard/a.docx" is returned while "/sdcard/report" returns null.
         */
        public String resolveFilePath(Uri... uriArr) {
            if (uriArr != null && uriArr.length != 0 && uriArr[0] != null) {
                LogUtils2.d("-----------uri-----:" + uriArr[0].getPath());
                String filePath = FileUtils2.getPathFromUri(OfficeWakeUpActivity.this, uriArr[0]);
                if (TextUtils.isEmpty(filePath) || !filePath.contains(".")) {
                    return null;
                }
                if (!new File(filePath).exists()) {
                    return null;
                }
                return filePath;
            }
            return null;
        }

        /**
         * The text check comes before the previewable check, so a path matching both opens in the
         * text viewer.
         */
        protected void onPostExecute(String str) {
            OfficeWakeUpActivity.this.filePath = str;
            OfficeWakeUpActivity.this.loadingView.stop();
            OfficeWakeUpActivity.this.loadingView.setVisibility(View.GONE);
            // Null or empty means resolution failed for any of the reasons in resolveFilePath.
            if (TextUtils.isEmpty(str)) {
                OfficeWakeUpActivity.this.showToastById(R.string.out_file_get_file_path_fail);
                OfficeWakeUpActivity.this.finish();
            } else if (FileTypeUtils.isTextPath(str)) {
                OfficeWakeUpActivity.this.launchTxtWakeUp(str);
                OfficeWakeUpActivity.this.finish();
            } else if (FileTypeUtils.isPreviewable(str)) {
                // Office preview needs Android 5.0 (API 21) or higher
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    OfficeWakeUpActivity.this.showToastById(R.string.out_file_open_not_support_below_5);
                    OfficeWakeUpActivity.this.finish();
                    return;
                }
                // The plugin must be loaded before OfficeDisplayActivity can show the file, so
                // loading runs as its own background task.
                OfficeWakeUpActivity.this.pluginLoadTask = new PluginLoadTask();
                OfficeWakeUpActivity.this.pluginLoadTask.execute(new Nullable[0]);
            } else {
                OfficeWakeUpActivity.this.showToastById(R.string.out_file_open_not_support);
                OfficeWakeUpActivity.this.finish();
            }
        }

        @Override
        protected String doInBackground(Uri[] urlArr) {
            return resolveFilePath(urlArr);
        }
    }

    /**
     * Loads the office plugin off the main thread and then either opens the display screen or
     * reports failure.
     */
    private class PluginLoadTask extends AsyncTask<Nullable, Void, Boolean> {
        private PluginLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            OfficeWakeUpActivity.this.loadingView.setLoadingText(OfficeWakeUpActivity.this.getString(R.string.poi_plugin_load_ing));
            OfficeWakeUpActivity.this.loadingView.startLoading();
            OfficeWakeUpActivity.this.loadingView.setVisibility(View.VISIBLE);
        }

        /**
         * Returns whatever OfficePoiPluginManager.loadPlugin reports for the application context.
         */
        public Boolean checkPluginLoaded(Nullable... nullables) {
            return OfficePoiPluginManager.loadPlugin(OfficeWakeUpActivity.this.getApplication());
        }

        /**
         * Both outcomes close this screen, so it never stays open after the plugin attempt.
         */
        protected void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                OfficeWakeUpActivity.this.launchOfficeDisplay(OfficeWakeUpActivity.this.filePath);
            } else {
                OfficeWakeUpActivity.this.showToastById(R.string.poi_plugin_load_fail);
            }
            OfficeWakeUpActivity.this.finish();
            OfficeWakeUpActivity.this.loadingView.stop();
            OfficeWakeUpActivity.this.loadingView.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Nullable[] nullables) {
            return checkPluginLoaded(nullables);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps AsyncTask from calling onPostExecute, so no viewer is started and no
        // toast appears after this activity is gone.
        if (this.fileResolveTask != null) {
            this.fileResolveTask.cancel(true);
        }
        if (this.pluginLoadTask != null) {
            this.pluginLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Runs right after the resolve task starts; an empty or missing MIME type skips it, and the
     * file route is still decided by the resolved path.
     */
    private void dispatchMimeType() {
        if (TextUtils.isEmpty(this.mimeType)) {
            return;
        }
        if (FileTypeUtils.isPlainTextMime(this.mimeType)) {
            handleOfficeFormat();
        } else if (FileTypeUtils.isOfficeMime(this.mimeType)) {
            handleOtherFormat(FileTypeUtils.mimeToExtension(this.mimeType));
        }
    }

    private void handleOfficeFormat() {
    }

    private void handleOtherFormat(String str) {
    }

    /**
     * The resolved local path is passed on, with null for the second argument.
     */
    private void launchOfficeDisplay(String str) {
        startActivity(OfficeDisplayActivity.getCallingIntent(this, null, str));
    }

    private void launchTxtWakeUp(String str) {
        startActivity(TxtWakeUpActivity.getCallingIntent(this, null, str));
    }

    private void showToastById(int i) {
        WenkuToast.showShort(this, i);
    }
}
