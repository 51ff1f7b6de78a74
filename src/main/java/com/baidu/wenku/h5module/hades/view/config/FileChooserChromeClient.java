/*
 * Routes a web page's file-upload request to the system content picker, gated on permission to
 * read storage, and enlarges web storage quotas when pages run out of space. onShowFileChooser
 * stores the WebView's callback, then checkPermission does one of three things: it opens the
 * picker, shows the app's explanatory permission dialog, or asks the system for permission. The
 * picker's result comes back to the Activity under request code 100001. The page receives the
 * picked Uris only when deliverFiles is called with them.
 */
package com.baidu.wenku.h5module.hades.view.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;

import service.web.system.AgentWebChromeClient;

public class FileChooserChromeClient extends AgentWebChromeClient {
    /**
     * Pending callback from the latest onShowFileChooser, replaced by each new request; both
     * deliverFiles and the dialog's negative button answer the page through it.
     */
    public ValueCallback<Uri[]> filePathCallback ;
    /**
     * Every permission and picker step needs this; when it is null, as after the no-argument
     * constructor, checkPermission returns at once and no picker opens.
     */
    public Activity activity ;

    public FileChooserChromeClient(){

    }

    public FileChooserChromeClient(Activity activity){
        this.activity = activity ;
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice what the cache now needs, e.g. a 5 MB requirement yields a 10 MB quota,
        // leaving headroom before the next overflow.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Same doubling for databases, based on the estimated database size rather than the old
        // quota.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the permission check because the dialog's cancel path and deliverFiles
        // both answer through it later.
        this.filePathCallback = filePathCallback ;
        checkPermission();
        // Returning true tells the WebView this client now owns the callback and will answer it.
        return true;
    }

    public void deliverFiles(Uri[] files){
        // With no pending request there is nothing to answer, so the files are dropped.
        if (filePathCallback != null){
            filePathCallback.onReceiveValue(files);
        }
    }

    private void checkPermission(){
        // A finishing or destroyed activity cannot show dialogs or start the picker, so the
        // request is left unanswered.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String phoneStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        // When PermissionsChecker reports the permission as denied, the explained dialog is shown;
        // if it is cancelled, the page receives null, which ends its pending upload with no files.
        if (PermissionsChecker.getInstance().isPermissionDenied(phoneStorage)) {
            String[] options = {
                    activity.getString(R.string.permission_tips_storage_header),
                    activity.getString(R.string.permission_tips_storage_content_file_chooser)
            };
            PermissionsChecker.getInstance().requestPermissionsWithDialog(
                    activity,
                    options,
                    new PermissionsChecker.OnNegativeClickListener() {
                        @Override
                        public void onNegativeClick() {
                            if (filePathCallback != null){
                                filePathCallback.onReceiveValue(null);
                            }
                        }
                    },
                    null,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            int storagePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // The picker opens directly only when the permission is already granted; otherwise the
            // system prompt is shown under request code 11 and no picker is started here.
            if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                // we have permission, so proceed as normal
                openFileChooser();
            } else {
                // we don't have permission, so ask for it
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
            }
        }
    }

    private void openFileChooser(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, but CATEGORY_OPENABLE limits the choice to content that can be
        // opened as a stream.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 100001);
    }
}
