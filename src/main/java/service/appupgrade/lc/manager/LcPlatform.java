/*
 * Checks for an app update through a ClientUpdater, then drives the upgrade dialog event, the APK
 * download notifications and the install. One lazily created instance registers a single callback
 * with the updater, and that callback turns results into Messages posted to LcHandler. LcHandler
 * dispatches on the message's what code to show the dialog, update, finish, cancel or fail the
 * download, or tell a listener to move on to its next dialog. The class itself posts only
 * IS_NEW_VERSION and LC_VERSION_NO_NEED_UPDATE; download messages carry a percent in arg1 or an
 * APK path in obj. isApkDownloading is shared state that blocks repeat user checks and downloads
 * until a finish, error or cancel handler resets it.
 */
package service.appupgrade.lc.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.wenku.base.view.widget.notification.ApkInstaller;
import com.baidu.wenku.base.view.widget.notification.ChannelNotification;
import com.baidu.wenku.base.view.widget.notification.CompatNotification;
import com.baidu.wenku.base.view.widget.notification.NotificationBase;
import com.baidu.wenku.base.view.widget.notification.NotificationInfo;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import service.appupgrade.R;

/**
 * LC平台管理类
 *
 * @ClassName LcPlatform
 * @Description LcPlatform
 */
public class LcPlatform {

    // the first of dialog which upgrade to download apk.
    public static final int IS_NEW_VERSION = 0;
    // show download progress from notification bar
    public static final int DOWNLOAD_IN_PROGRESS = 1;
    // notify user download finished
    public static final int DOWNLOAD_FINISH = 2;
    // cancel download from notification bar
    public static final int DOWNLOAD_CANCEL = 3;
    // notify user download failed
    public static final int DOWNLOAD_FAILED = 4;
    // no new version
    public static final int LC_VERSION_NO_NEED_UPDATE = 5;
    public static final String TAG = "LcPlatform";
    /**
     * Single callback shared by both check methods; it reports back only by posting messages to
     * mLcHandler.
     */
    public IClientUpdaterCallback mCallback;
    public ClientUpdater mUpdater;
    public Context mContext;
    /**
     * Latest result from onCompleted, overwritten on each completion and read by the dialog event,
     * the download, the version getter and the install step.
     */
    public ClientUpdateInfo mClientInfo;
    // whether apk is in download
    public boolean isApkDownloading = false;
    // progresss to commit progress to system notification
    public NotificationBase mNotifyProgressBar = null;
    /**
     * LcHandler uses the no-argument Handler constructor, so its messages run on the looper of the
     * thread that first calls getInstance.
     */
    public LcHandler mLcHandler;
    // 是否展示更新Dialog
    public boolean isShowUpdateDailog = false;
    public OnNeedShowNextComDialogListener listener;

    private LcPlatform() {
        mNotifyProgressBar = null;
        this.mLcHandler = new LcHandler(this);
        this.isShowUpdateDailog = false;
        mCallback = new IClientUpdaterCallback() {

            @Override
            public void onError(JSONObject jsonObject) {
                sendShowNextComDialogMsg();
                LogUtils2.e(TAG, "LC平台获取更新信息出现错误");
            }

            @Override
            public void onCompleted(ClientUpdateInfo clientUpdateInfo, RuleInfo ruleInfo) {
                mClientInfo = clientUpdateInfo;
                // A launch-time check, or a null result, ends here without a message to the
                // handler or the listener.
                if (mClientInfo != null && isShowUpdateDailog) {
                    // A status of "1" means a newer version exists: "1" posts IS_NEW_VERSION,
                    // while an empty status or "0" posts LC_VERSION_NO_NEED_UPDATE so the listener
                    // can continue.
                    if (!TextUtils.isEmpty(mClientInfo.mStatus) && Integer.valueOf(mClientInfo.mStatus) == 1) {
                        LogUtils2.d(TAG, "有新版本可以更新");
                        Message msg = Message.obtain();
                        msg.what = IS_NEW_VERSION;
                        mLcHandler.sendMessage(msg);
                    } else {
                        sendShowNextComDialogMsg();
                    }
                }
            }

            // Shared by onError, onException and the no-update branch, so the listener still moves
            // on when the check fails.
            private void sendShowNextComDialogMsg() {
                Message msg = Message.obtain();
                msg.what = LC_VERSION_NO_NEED_UPDATE;
                mLcHandler.sendMessage(msg);
            }

            @Override
            public void onException(JSONObject jsonObject) {
                sendShowNextComDialogMsg();
                LogUtils2.w(TAG, "LC平台获取更新信息出现异常");
            }

            @Override
            public void onFetched(JSONObject jsonObject) {
                LogUtils2.d(TAG, "LC平台获取更新信息");
            }
        };

        // The assignment inside the call also sets mContext, which later toasts and preference
        // reads depend on.
        mUpdater = ClientUpdater.getInstance(mContext = ServiceLocator.getInstance().getAppService().getAppContext());
        mUpdater.setUseCFG(false);
    }

    /**
     * The holder class is initialised on the first call, and the JVM's class initialisation makes
     * that creation happen once.
     */
    public static LcPlatform getInstance() {
        return LcPlatform.LcHolder.instance;
    }

    public LcHandler getHandler() {
        return mLcHandler;
    }

    /**
     * Clears the dialog flag first, so a successful result stays silent, while errors and
     * exceptions still notify the listener.
     */
    public void appLaunchedCheckUpdate() {
        isShowUpdateDailog = false;
        if (mUpdater == null) {
            return;
        }

        // The same request parameters are set before every check: the stored first launch time
        // (empty if never saved), fixed os name and type id, and the channel id.
        mUpdater.setTime(SharedPreferenceCache.getInstance(mContext).getString("first_launch_time", ""));
        mUpdater.setOsName("wenkustudent");
        mUpdater.setTypeId("0");
        mUpdater.setFrom(ChannelUtils.getInstance(mContext).getChannelID());
        mUpdater.appLaunchedCheckUpdate(mCallback);
    }

    /**
     * Sets the dialog flag before the downloading test, so the flag is raised even when a download
     * in progress skips the request.
     */
    public void checkUpdate() {
        isShowUpdateDailog = true;
        // 新版本apk在下载过程中，禁止重复点击更新
        if (!isApkDownloading) {
            if (mUpdater == null) {
                return;
            }

            mUpdater.setTime(SharedPreferenceCache.getInstance(mContext).getString("first_launch_time", ""));
            mUpdater.setOsName("wenkustudent");
            mUpdater.setTypeId("0");
            mUpdater.setFrom(ChannelUtils.getInstance(mContext).getChannelID());

            mUpdater.checkUpdate(mCallback);
        }
    }

    /**
     * 获取升级版本号
     */
    public String getUpgradeVersion() {
        // Uses the same status rule as onCompleted, so it returns a version name only after a
        // result with status "1" and "" otherwise.
        if (null != mClientInfo && !TextUtils.isEmpty(mClientInfo.mStatus) && Integer.valueOf(mClientInfo.mStatus) == 1) {
            return mClientInfo.mVername;
        }

        return "";
    }

    /**
     * Android O and later need a channel-based notification. The object created here is what the
     * progress, finish, error and cancel handlers check for before showing anything.
     */
    private void onApkDownloadStart(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyProgressBar = new ChannelNotification();
        } else {
            mNotifyProgressBar = new CompatNotification();
        }
        isApkDownloading = true;
    }

    /**
     * Does nothing until onApkDownloadStart has created the notification; tapping the progress
     * notification opens the app's main intent.
     */
    private void onApkDownloadProgress(int percent) {
        if (mNotifyProgressBar != null) {
            Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
            if (appContext != null) {

                PendingIntent intent = PendingIntent.getActivity(appContext, 0,
                        ServiceLocator.getInstance().getAppService().getMainIntent(appContext), 0);
                NotificationInfo notificationInfo = new NotificationInfo(R.drawable.icon, appContext.getString(R.string.status_wenku_downloading), appContext.getString(R.string.apk_downloading));
                mNotifyProgressBar.showProgress(percent, notificationInfo, intent);
            }
        }
    }

    /**
     * An empty path skips both the notification and the install, but the downloading flag is still
     * cleared at the end.
     */
    private void onApkDownloadFinish(String apkPath) {
        if (!TextUtils.isEmpty(apkPath)) {
            Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
            if (appContext != null) {
                if (mNotifyProgressBar != null && mClientInfo != null) {

                    // The install intent is built from the path and the expected MD5; a null
                    // intent falls through to the failure notification.
                    Intent installIntent = ApkInstaller.createInstallIntent(appContext,
                            apkPath, mClientInfo.mApkMd5);
                    if (installIntent != null) {
                        NotificationInfo notificationInfo = new NotificationInfo(R.drawable.icon,
                                appContext.getString(R.string.baidu_wenku), appContext.getString(R.string.status_downloaded));
                        PendingIntent intent = PendingIntent.getActivity(appContext, 0, installIntent, 0);
                        // Completion ids used here are 1001 for success, 1002 for failure (as in
                        // onApkDownloadError) and 1000 for cancel.
                        mNotifyProgressBar.showComplete(1001, notificationInfo, intent);

                    } else {
                        Intent intent = ServiceLocator.getInstance().getAppService().getMainIntent(appContext);
                        NotificationInfo notificationInfo = new NotificationInfo(R.drawable.icon,
                                appContext.getString(R.string.baidu_wenku), appContext.getString(R.string.status_download_failed));
                        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
                        mNotifyProgressBar.showComplete(1002, notificationInfo, pendingIntent);
                    }
                }

                // Install is started directly as well as offered from the notification, but only
                // when an MD5 is known.
                if (null != mClientInfo && !TextUtils.isEmpty(mClientInfo.mApkMd5)) {
                    ApkFileUtils.installApk(mContext, apkPath, mClientInfo.mApkMd5);
                }
            }
        }

        isApkDownloading = false;
    }

    private void onApkDownloadError() {
        if (mNotifyProgressBar != null) {
            Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
            if (appContext != null) {
                PendingIntent intent = PendingIntent.getActivity(appContext, 0,
                        ServiceLocator.getInstance().getAppService().getMainIntent(appContext), 0);
                NotificationInfo notificationInfo = new NotificationInfo(R.drawable.icon, appContext.getString(R.string.baidu_wenku), appContext.getString(R.string.status_download_failed));
                mNotifyProgressBar.showComplete(1002, notificationInfo, intent);
            }
        }

        isApkDownloading = false;
    }

    private void onApkDownloadCancel() {
        if (mNotifyProgressBar != null) {
            Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
            if (appContext != null) {
                PendingIntent intent = PendingIntent.getActivity(appContext, 0,
                        ServiceLocator.getInstance().getAppService().getMainIntent(appContext), 0);
                NotificationInfo notificationInfo = new NotificationInfo(R.drawable.icon, appContext.getString(R.string.baidu_wenku), appContext.getString(R.string.status_download_cancel));
                mNotifyProgressBar.showComplete(1000, notificationInfo, intent);
            }
        }

        isApkDownloading = false;
    }


    /**
     * Hands the current update info to listeners of event code 30.
     */
    private void showUpgradeDialog() {
        Event event = new Event(30, mClientInfo);
        EventDispatcher.getInstance().sendEvent(event);
    }

    /**
     * Needs a prior successful check, because mClientInfo and a numeric mSize are read. For
     * example, 50000000 available against mSize "40000000" starts the download. Equal or smaller
     * space, or a download already running, returns silently.
     */
    public void downloadBtnClick() {
        // check sdcard
        if (!StorageUtils.isSDCardAvailable()) {
            WenkuToast.showShort(mContext, mContext.getString(R.string.wenku_sdcard_not_exist));
        } else if (!isApkDownloading) {
            if (StorageUtils.getAvailableStorage() > Long.parseLong(mClientInfo.mSize)) {
                String dir = ReaderSettings.wenkuStDir;
                mUpdater.startDownload(mClientInfo, dir, true);
                // Resets the stored "update_never" choice whenever a download starts.
                SharedPreferenceCache.getInstance(mContext).commitBoolean("update_never", false);
                // Called after startDownload so isApkDownloading and the notification object are
                // set for later progress messages.
                onApkDownloadStart(mContext.getString(R.string.app_name));
            }
        }
    }

    /**
     * Returns the singleton so calls can be chained after setting the listener.
     */
    public LcPlatform setOnNeedShowNextListener(OnNeedShowNextComDialogListener listener) {
        this.listener = listener;
        return this.getInstance();
    }

    private static class LcHolder {
        public static LcPlatform instance = new LcPlatform();
    }

    /**
     * Holds the platform weakly; a message that arrives after the platform is gone is dropped.
     */
    public static class LcHandler extends Handler {

        public WeakReference<LcPlatform> mPlatform;

        public LcHandler(LcPlatform platform) {
            mPlatform = new WeakReference<LcPlatform>(platform);
        }

        @Override
        public void handleMessage(Message msg) {
            LcPlatform platform = mPlatform.get();
            if (platform != null) {
                switch (msg.what) {
                    case IS_NEW_VERSION:
                        platform.showUpgradeDialog();
                        break;

                    case DOWNLOAD_IN_PROGRESS:
                        platform.onApkDownloadProgress(msg.arg1);
                        break;

                    // A finish message without a path is ignored, which leaves isApkDownloading
                    // set to true.
                    case DOWNLOAD_FINISH:
                        if (msg.obj != null) {
                            platform.onApkDownloadFinish((String) msg.obj);
                        }
                        break;

                    case DOWNLOAD_CANCEL:
                        platform.onApkDownloadCancel();
                        break;

                    case DOWNLOAD_FAILED:
                        platform.onApkDownloadError();
                        break;
                    // Tells the caller that no upgrade dialog will appear, so it can show its next
                    // dialog.
                    case LC_VERSION_NO_NEED_UPDATE:
                        if (null != platform.listener) {
                            platform.listener.onApkNoNeedUpdateButNeedShowNextComDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Implemented by callers that queue dialogs after the update check.
     */
    public interface OnNeedShowNextComDialogListener {

        void onApkNoNeedUpdateButNeedShowNextComDialog();

    }
}
