/*
 * Runs one plugin download at a time and shows its progress as a notification. beginInstall checks
 * storage and network, then calls the subclass's performDownload, which is expected to call
 * download. download starts an asynchronous file fetch and asks the subclass to createProgressBar
 * if there is no notification yet. The fetch's callbacks update that notification on progress,
 * mark it failed on error, and on success cancel it and pass the local path to the subclass's
 * onInstallSuccess. mStarted blocks a second start: it is set in beginInstall and cleared on each
 * early exit, on failure and on success.
 */
package com.baidu.wenku.usercenter.plugin.model.implementation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.notification.NotificationBase;
import com.baidu.wenku.base.view.widget.notification.NotificationInfo;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Downloads a plugin package and shows the download progress as a notification.
 */

public abstract class BasePluginInstaller {
    public NotificationBase mNotifyProgressBar;
    public boolean mStarted;
    public String downloadUrl;
    public String mFileName;
    public String mFilePath;

    public BasePluginInstaller() {
        mStarted = false;
        mNotifyProgressBar = null;
    }

    public void download(String downloadUrl, String fileName, String filePath) {
        HttpRequestManager.getInstance().downloadFileAsync(downloadUrl, filePath, fileName, false, new BaseStringCallback() {
            // Last whole percent shown. It lives per download call, so each new download starts
            // again from 0.
            int lastPercent = 0;

            @Override
            public void onFailure(int statusCode, String error) {
                // Cleared so that a later beginInstall can start the download again.
                mStarted = false;
                if (mNotifyProgressBar != null) {
                    final Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
                    if (appContext != null) {
                        NotificationInfo info = new NotificationInfo(
                                R.drawable.ic_plugin_wps_download, appContext.getString(R.string.baidu_wenku),
                                appContext.getString(R.string.status_download_failed));

                        // Tapping the notification opens the app's main intent.
                        Intent intent = ServiceLocator.getInstance().getAppService().getMainIntent(appContext);
                        PendingIntent detailIntent = PendingIntent.getActivity(appContext, 0, intent,
                                0);
                        // The notification that showed progress is reused to show the failure, so
                        // the notice stays visible after the download stops.
                        mNotifyProgressBar.showComplete(1002, info, detailIntent);
                    }
                }
            }

            @Override
            public void onSuccess(String content) {
                onDownloadSuccess(content);
            }

            @Override
            public void onProgress(long progress, long total) {
                final Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
                if (mNotifyProgressBar != null && appContext != null) {
                    // Progress is rounded down to a whole percent, for example 512 of 2048 bytes
                    // gives 0.25 × 100 = 25.
                    int percent = (int) ((progress * 1.0 / total) * 100);
                    // Many byte-level callbacks that fall within the same percent cause only one
                    // redraw, which limits notification updates.
                    if (lastPercent != percent) {
                        NotificationInfo info = new NotificationInfo(
                                R.drawable.ic_plugin_wps_download, appContext.getString(R.string.plugin_poi),
                                appContext.getString(R.string.plugin_downloading_poi));
                        Intent intent = ServiceLocator.getInstance().getAppService().getMainIntent(appContext);
                        PendingIntent detailIntent = PendingIntent.getActivity(appContext, 0, intent,
                                0);
                        mNotifyProgressBar.showProgress(percent, info, detailIntent);
                    }
                    lastPercent = percent;
                }
            }
        });
        // The notification is created only when none exists. It stays in use until
        // onDownloadSuccess drops it, and each callback checks it for null before use.
        if (mNotifyProgressBar == null) {
            createProgressBar();
        }
    }

    abstract public void performDownload();

    abstract public void createProgressBar();

    public void beginInstall() {
        // A second call while a download runs returns at once, so repeated taps do not start
        // parallel downloads.
        if (mStarted) {
            return;
        }

        mStarted = true;
        // Each failed check resets mStarted before returning, so the user can try again once the
        // problem is gone.
        if (!StorageUtils.isSDCardAvailable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.plugin_error_sdcard);
            mStarted = false;
            return;
        }
        Context context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            WenkuToast.showShort(context, R.string.network_not_available);
            mStarted = false;
            return;
        }
        //检测网络状态
        int current = NetworkUtils2.getNetworkType(context);
        // For network types 1 and 2 a warning toast is shown, but the download still goes ahead.
        if (current == 2 || current == 1) {
            WenkuToast.showShort(context, R.string.pc_import_net2mobile);
        }

        performDownload();
    }

    /**
     * Receives the string that the download callback reports on success and forwards it unchanged
     * to onInstallSuccess.
     */
    public void onDownloadSuccess(String localUrl) {
        mStarted = false;
        if (mNotifyProgressBar != null) {
            mNotifyProgressBar.cancelNotification();
        }
        // Dropping the notification makes the next download create a new one through
        // createProgressBar.
        mNotifyProgressBar = null;
        onInstallSuccess(localUrl);
    }

    abstract public void onInstallSuccess(String localUrl);

    public void showInstallDialog(final Context context, final WenkuBook book, final PluginInfo.PluginType type) {
        MessageDialog dialog = new MessageDialog(context, R.style.md_TransparentDialog);
        // Plugin types other than OFFICE and PDF keep an empty size in the message.
        String pluginSize = "";
        switch (type) {
            case OFFICE:
                pluginSize = PluginInfo.PluginSize.OFFICE.getSize();
                break;
            case PDF:
                pluginSize = PluginInfo.PluginSize.PDF.getSize();
                break;
            default:
                break;
        }

        dialog.setMessageText(context.getString(R.string.plugin_install_remind_msg, pluginSize));
        dialog.setPositiveText(context.getString(R.string.begininstall));
        dialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                switch (type) {
                    case PDF:
                        // A PDF install starts only if the book is supported; otherwise the
                        // positive button does nothing.
                        if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isPdfSupported(book)) {
                            // The book's path is saved before the install starts, and the listener
                            // is set afterwards. When the download succeeds, the listener opens
                            // the book it is given in the PDF viewer.
                            PdfPluginManager.getInstance().savePendingOpenPath(book.mPath);
                            PdfPluginManager.getInstance().beginInstall();
                            PdfPluginManager.getInstance().setDownloadListener(new PdfPluginManager.PdfDownloadSuccessListener() {
                                @Override
                                public void onDownloadSuccess(WenkuBook book) {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openPDF(context, book);
                                }
                            });
                        }
                        break;
                    case OFFICE:
                        // The Office install uses the shared installer, so its mStarted guard
                        // covers every caller.
                        OfficePluginInstaller.getInstance().beginInstall();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
}
