/*
 * Shares content to QQ or Qzone through the Tencent SDK, or sends a local file straight to the QQ
 * app by intent, and reports the outcome. shareContent reads the ShareInfo held in data, builds a
 * Bundle of SDK keys and calls one of three private senders, and all of them pass the same
 * uiListener. shareFile copies the file under a readable name and launches the QQ activity. Before
 * dispatch, isFileShare and shareSource are set. The listener reads them later to choose between
 * file statistics and ShareManager callbacks, and to pick the codes it reports. handleResponse
 * must be given the activity result so the SDK can reach that listener.
 */
package com.baidu.wenku.shareservicecomponent.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.wenku.shareservicecomponent.R;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import component.toolkit.utils.AppUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;

/**
 * QQ分享
 */
public class QqShareExecutor extends ShareExecutor {

    /**
     * Static, so every instance shares one client and each construction replaces it; the private
     * senders call whichever instance was created last.
     */
    public static Tencent tencent = null;

    /**
     * Copied from ShareInfo.shareType on each content share and sent as req_type, except in the
     * Qzone image branch, which sends 3; shareFile sets it to 1.
     */
    public int shareType = 1;
    //0表示分享到QQ，1表示分享到QQ空间
    public int shareSource = 0;
    /**
     * Set true only by shareFile and false only by shareContent, so the listener routes each
     * callback according to whichever of them ran most recently.
     */
    public boolean isFileShare = false;

    public QqShareExecutor() {
        super();
        // The third argument is a FileProvider authority built from the app's package name.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ServiceLocator.getInstance().
                getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getPackageName() + ".fileProvider");
    }

    @Override
    public void shareContent(int platform, Activity activity) {
        // A missing client shows a toast and returns before any field is changed.
        if (!isQQClientAvailable(activity)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .qq_not_install);
            return;
        }
        // data is inherited; a null value returns silently, and a value of another type throws
        // ClassCastException.
        ShareInfo shareInfo = (ShareInfo) data;
        if (shareInfo == null)
            return;

        isFileShare = false;
        shareType = shareInfo.shareType;

        Bundle params = new Bundle();
        // Case 3 ends in shareToQQ and case 2 in a Qzone call; any other platform builds nothing
        // and sends nothing.
        switch (platform) {
            case 3:

                // For shareType 5 only the local image path is sent; otherwise title, link,
                // summary and image URL are each added only when non-empty.
                if (shareType == 5) {
                    if (!TextUtils.isEmpty(shareInfo.imageLocalPath)) {
                        params.putString("imageLocalUrl", shareInfo.imageLocalPath);
                    }
                } else {
                    if (!TextUtils.isEmpty(shareInfo.title)) {
                        params.putString("title", shareInfo.title);
                    }
                    if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
                        params.putString("targetUrl", shareInfo.targetUrl);
                    }
                    if (!TextUtils.isEmpty(shareInfo.summary)) {
                        params.putString("summary", shareInfo.summary);
                    }
                    if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
                        params.putString("imageUrl", shareInfo.imageUrl);
                    }
                }

                params.putInt("req_type", shareType);
                params.putInt("cflag", 2);
                // Makes the listener report success to ShareManager with 2, and results with 3 as
                // the second argument.
                shareSource = 0;
                //直接分享
                shareToQQ(params, activity);
                break;
            case 2:
                // For shareType 5 the single image prefers the local path and falls back to
                // imageUrl; req_type is forced to 3 and the request goes through publishToQzone.
                if (shareType == 5) {
                    params.putString("summary", shareInfo.summary);
                    ArrayList<String> imageList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(shareInfo.imageLocalPath)) {
                        imageList.add(shareInfo.imageLocalPath);
                    } else {
                        imageList.add(shareInfo.imageUrl);
                    }
                    params.putStringArrayList("imageUrl", imageList);
                    params.putInt("req_type", 3);
                    shareSource = 1;
                    publishToQzone(params, activity);
                } else {
                    // Unlike the QQ branch, title, targetUrl and imageUrl are put even when null
                    // or empty; only summary is checked.
                    params.putInt("req_type", shareType);
                    params.putString("title", shareInfo.title);
                    if (shareInfo.summary != null) {
                        params.putString("summary", shareInfo.summary);
                    }
                    params.putString("targetUrl", shareInfo.targetUrl);
                    ArrayList<String> imageList = new ArrayList<String>();
                    imageList.add(shareInfo.imageUrl);
                    params.putStringArrayList("imageUrl", imageList);
                    shareSource = 1;
                    shareToQzone(params, activity);
                }
                break;
        }
    }

    @Override
    public void shareFile(Activity activity) {
        if (!isQQClientAvailable(activity)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .qq_not_install);
            return;
        }

        ShareInfo shareInfo = (ShareInfo) data;
        if (shareInfo == null)
            return;

        // A null imageLocalPath makes the File constructor throw NullPointerException, which
        // nothing here catches.
        File file = new File(shareInfo.imageLocalPath);
        if (!file.exists()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    "分享失败：分享文章不存在：");
            return;
        }

        String filePath = file.getAbsolutePath();
        try {
            // The file is copied beside the original under a readable name. For example,
            // /x/tmp.dat with title "Notes" and fileExtension ".pdf" becomes /x/Notes.pdf. An
            // existing file of that name is replaced. If anything here throws,
            // the original file is shared.
            String fileDir = filePath.subSequence(0, filePath.lastIndexOf("/")).toString();
            File newFile = new File(fileDir, shareInfo.title + "." + shareInfo.fileExtension.replace(".", ""));
            // No copy is made when the new name resolves to the original path or to a directory.
            if (!newFile.getAbsolutePath().equals(filePath) && !newFile.isDirectory()) {
                if (newFile.exists()) {
                    newFile.delete();
                }
                FileUtils2.copyFileContent(file, newFile);
            }
            file = newFile;
            LogUtils2.d("QQShareExecutor", "shareFile:"+file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the copy so the listener counts this as a file share; shareSource keeps
        // whatever value the last shareContent call gave it.
        isFileShare = true;
        shareType = 1;

        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(comp);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);

        } else
            uri = Uri.fromFile(file);
        if (uri == null)
            return;

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A wildcard MIME type lets any kind of file through.
        intent.setType("*/*");
        try {
            // If the chooser can't start, the bare intent is tried; a second failure is swallowed,
            // so the user sees nothing.
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (Throwable tr) {
            tr.printStackTrace();
            try {
                activity.startActivity(intent);
            } catch (Throwable trr) {

            }
        }
    }

    @Override
    public void handleResponse(Intent intent, Object listener) {
        // The listener argument is ignored; results always go to this instance's uiListener.
        Tencent.handleResultData(intent, uiListener);
    }


    /**
     * Each sender catches SDK exceptions and shows the "not installed" toast; no listener callback
     * fires then, so no result is reported.
     */
    private void shareToQzone(Bundle params, Activity activity) {
        try {
            tencent.shareToQzone(activity, params, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.qq_not_install);
        }
    }

    private void publishToQzone(Bundle params, Activity activity) {
        try {
            tencent.publishToQzone(activity, params, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.qq_not_install);
        }
    }

    private void shareToQQ(Bundle params, Activity activity) {
        try {
            tencent.shareToQQ(activity, params, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.qq_not_install);
        }
    }

    /**
     * One listener per executor; its callbacks read isFileShare and shareSource as they stand when
     * the callback runs, not as they stood when the share began.
     */
    public IUiListener uiListener = new QqUiListener();
    private class QqUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // File shares only record statistics; content shares notify ShareManager, or show a
            // success toast when no callback is registered. Both paths then report status 1.
            if (isFileShare) {
                recordShareStat(1);
            } else {
                if (ShareManager.getInstance()
                        .getCallback() != null) {
                    if(shareSource == 0){
                        ShareManager.getInstance()
                                .onShareSuccess(2);
                    }else{
                        ShareManager.getInstance()
                                .onShareSuccess(3);
                    }
                } else {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                            .share_success);
                }
            }
            sendShareEvent(1);
        }

        @Override
        public void onError(UiError uiError) {
            // Error and cancel follow the same routing with status 2 and 3, but show nothing when
            // no callback is registered.
            if (isFileShare) {
                recordShareStat(2);
            } else {
                if (ShareManager.getInstance()
                        .getCallback() != null) {
                    ShareManager.getInstance()
                            .notifyFail();
                }
            }
            sendShareEvent(2);
        }

        @Override
        public void onCancel() {
            if (isFileShare) {
                recordShareStat(3);
            } else {
                if (ShareManager.getInstance()
                        .getCallback() != null) {
                    ShareManager.getInstance()
                            .notifyFail();
                }
            }
            sendShareEvent(3);
        }

        @Override
        public void onWarning(int code) {
            // Only warning -19 is handled, with a toast asking the user to let QQ read the shared
            // file; other codes are dropped.
            if (code == -19) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "请授权手Q访问分享的文件的读取权限!");
            }
        }
    }

    /**
     * Statuses come from the listener: 1 success, 2 error, 3 cancel. shareSource 0 is reported
     * with 3 as the second argument, and any other value with 2.
     */
    private void sendShareEvent(int status) {
        if (shareSource == 0) {
            ShareManager.getInstance()
                    .reportShareResult(status, 3);
        } else {
            ShareManager.getInstance()
                    .reportShareResult(status, 2);
        }
    }

    /**
     * All three statuses log the same event id and differ only in the string resource passed; any
     * other status logs nothing.
     */
    private void recordShareStat(int status) {
        switch (status) {
            case 1:
                ServiceLocator.getInstance().getCuidService().onEvent("file_share_success_nums",
                        R.string.stat_share_qq_sucess);
                break;
            case 2:
                ServiceLocator.getInstance().getCuidService().onEvent("file_share_success_nums",
                        R.string.stat_share_qq_fail);
                break;
            case 3:
                ServiceLocator.getInstance().getCuidService().onEvent("file_share_success_nums",
                        R.string.stat_share_qq_cancel);
                break;
            default:
                break;
        }
    }

    /**
     * True if either QQ package is installed; finding either one is enough for both share paths to
     * proceed.
     */
    private boolean isQQClientAvailable(Context context) {
        return AppUtils.isApplicationAvilible(context, "com.tencent.qqlite") || AppUtils
                .isApplicationAvilible(context, "com.tencent.mobileqq");
    }

}
