/*
 * Singleton that tracks app download records and updates them when a package is installed or
 * removed. Its constructor registers a broadcast receiver on the application context for package
 * added and removed events. The receiver takes the package name from the intent data, finds the
 * matching record by scanning stored values, sets its status, and notifies every registered status
 * listener. Both the receiver and the download listener reach the manager through weak references.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Observable;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.ad.download.IDownloadListener;
import com.baidu.searchbox.ad.download.ioc.IFileDownloader;
import com.baidu.searchbox.feed.FeedAppContext;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

/**
 * Manage feed app downloads
 */
public class FeedAppDownloadManager extends Observable<FeedAppDownloadManager.IFeedDownloadStatusListener> {
    private static final boolean DEBUG = FeedAppContext.DEBUG;
    /**
     * Created eagerly, so loading the class registers the package receiver.
     */
    private static FeedAppDownloadManager INSTANCE = new FeedAppDownloadManager();

    /**
     * Records keyed by package. findByPackageName matches on each record's appInfo.pkgName rather
     * than on the key.
     */
    private HashMap<String, DownloadInfo> downloadsByPackage = new HashMap<String, DownloadInfo>();
    private HashMap<String, DownloadInfo> downloadsById = new HashMap<String, DownloadInfo>();
    private final IFileDownloader fileDownloader;
    private FeedDownloadListener downloadListener;

    private PackageStateReceiver packageReceiver;

    /**
     * Constructor made private since we have a singleton.
     */
    private FeedAppDownloadManager() {
        // The receiver is created before registerPackageReceiver runs, since registration hands it
        // to the context.
        fileDownloader = IFileDownloader.DefaultFileDownloader.getInstance();
        downloadListener = new FeedDownloadListener(this);
        packageReceiver = new PackageStateReceiver(this);
        registerPackageReceiver();
    }

    /**
     * Each constant carries a fixed int code; the codes follow declaration order from 0 to 5.
     */
    public enum Status implements NoProGuard {
        STATUS_NONE(0), STATUS_DOWNLOADING(1), STATUS_PAUSED(2),
        STATUS_SUCCESS(3), STATUS_INSTALL_SUCCESS(4),
        STATUS_FAILED_RETRY(5);

        public final int status;

        Status(int status) {
            this.status = status;
        }
    }

    static class DownloadInfo {
        AppInfo appInfo;
        Status status;
    }

    static class AppInfo {
        String pkgName;
    }

    interface IFeedDownloadStatusListener {
        void onStatusChanged(DownloadInfo info);
    }

    /**
     * Null or empty names return null without scanning. Otherwise the first record whose app
     * package matches wins, and no match gives null.
     */
    public DownloadInfo findByPackageName(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        DownloadInfo downloadInfo = null;
        Collection<DownloadInfo> collection = downloadsByPackage.values();
        if (collection != null) {
            for (DownloadInfo info : collection) {
                if (info != null && info.appInfo != null && pkgName.equals
                        (info.appInfo.pkgName)) {
                    downloadInfo = info;
                    break;
                }
            }
        }
        return downloadInfo;
    }

    static class FeedDownloadListener implements IDownloadListener {
        private WeakReference<FeedAppDownloadManager> reference;

        public FeedDownloadListener(FeedAppDownloadManager instance) {
            reference = new WeakReference<FeedAppDownloadManager>(instance);
        }
    }

    public void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with actions alone would not
        // match them.
        intentFilter.addDataScheme("package");
        FeedAppContext.getAppContext().registerReceiver(packageReceiver, intentFilter);
    }

    private static final class PackageStateReceiver extends BroadcastReceiver {
        private WeakReference<FeedAppDownloadManager> reference;

        public PackageStateReceiver(FeedAppDownloadManager manager) {
            reference = new WeakReference<FeedAppDownloadManager>(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A newly added package marks its tracked record as installed and notifies observers.
            // Untracked packages are ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {// 安装成功
                String pkgName = getPackageNameFromIntent(intent);
                FeedAppDownloadManager manager = reference.get();
                if (manager != null) {
                    DownloadInfo info = manager.findByPackageName(pkgName);
                    if (info != null) {
                        info.status = Status.STATUS_INSTALL_SUCCESS;
                        manager.notifyStatusChanged(info);
                    }
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {//app卸载成功
                String pkgName = getPackageNameFromIntent(intent);
                FeedAppDownloadManager manager = reference.get();
                if (manager != null) {
                    DownloadInfo info = manager.findByPackageName(pkgName);
                    if (info != null) {
                        info.status = Status.STATUS_NONE;
                        manager.notifyStatusChanged(info);
                    }
                }
            }
        }

        private static String getPackageNameFromIntent(Intent intent) {
            String pkgName = null;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // For data package:com.example.app the scheme-specific part is
                    // com.example.app.
                    pkgName = data.getEncodedSchemeSpecificPart();
                }
            }
            return pkgName;
        }
    }

    public void notifyStatusChanged(DownloadInfo info) {
        // Locks the observer list, the same lock Observable uses when observers register or
        // unregister.
        synchronized (mObservers) {
            // Walking from the end means an observer that unregisters itself during its callback,
            // removing its own index, does not cause another to be skipped.
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onStatusChanged(info);
            }
        }
    }
}
