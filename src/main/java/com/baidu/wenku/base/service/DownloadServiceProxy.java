/*
 * Routes document downloads to a bound Android download service, and PC-transfer downloads to a
 * transfer manager created on first use, while refusing duplicate requests. A single shared
 * instance holds the service connection, the connected service reference and the set of wkIds
 * still being prepared. downloadBook picks a forced type from the composing flow.
 * downloadBookWithType and downloadBookForReader check network, storage and existing records on
 * the caller's thread. A background task then clears stale data and adds a task record, and the UI
 * thread builds a request action and sends it to the service in an intent. downloadPcBook records
 * a task and queues a transfer action with its listener.
 */
package com.baidu.wenku.base.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.wenku.base.net.download.DocContentReqAction;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.DownloadService;
import com.baidu.wenku.base.net.download.LwContentReqAction;
import com.baidu.wenku.base.net.download.TransferDownloadReqAction;
import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.base.net.pcimport.TransferDownloadManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载服务管理类
 */
public class DownloadServiceProxy {

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static DownloadServiceProxy instance;
    public TransferDownloadManager pcImporter;
    /**
     * Non-null from the first bindDownloadService call until release(). While set, a new request
     * starts the service with its intent instead of binding again, even before onServiceConnected
     * has run.
     */
    public ServiceConnection connection;
    /**
     * Only compared with null in this class, to choose between binding and starting the service
     * directly; none of its methods are called here.
     */
    public DownloadService downloadService;
    /**
     * Set true right after bindService is requested, not when the connection arrives, and set
     * false on disconnect or release().
     */
    public boolean isBound;
    /**
     * wkIds whose background preparation is running. Guarded by the instance lock: added inside
     * the synchronized check and removed in the worker's finally block. A second request for the
     * same wkId is dropped even before its task record exists.
     */
    private final Set<String> pendingWkIds = new HashSet<>();

    private DownloadServiceProxy() {
        downloadService = null;
        isBound = false;
    }

    /**
     * Every call takes the class monitor, not only the first one.
     */
    public static DownloadServiceProxy getInstance() {
        synchronized (DownloadServiceProxy.class) {
            if (null == instance) {
                instance = new DownloadServiceProxy();
            }
            return instance;
        }
    }

    /**
     * Unbinds whenever a bind was requested, whether or not the service has connected. It then stops the
     * service and clears all state, so the next download binds again.
     */
    public void release() {
        if (connection != null) {
            ServiceLocator.getInstance().getAppService().getAppContext().unbindService(connection);
        }

        connection = null;

        // Built with the same component and action as the download intents, so stopService
        // addresses the service that was bound and started.
        Intent intent = new Intent(ServiceLocator.getInstance().getAppService().getAppContext(), DownloadService.class);
        intent.setAction("com.baidu.student.base.net.download.DownloadService");
        ServiceLocator.getInstance().getAppService().getAppContext().stopService(intent);
        downloadService = null;
        isBound = false;
    }

    private void enqueueDocDownload(long recordId, WenkuBook book, String category, int pageIndex,
                                    boolean supportSearch, boolean puchase, DownloadFileType filetype, int downType) {

        // Encrypted downloads (callers pass isEncrypt here) get priority 5; all others get 1.
        int priorty = puchase ? 5 : 1;

        // Example: a non-encrypted pdf with type BDEF gives spec 2. An encrypted BDEF request
        // whose supportSearch is false skips the first branch and gives 1. A non-encrypted epub
        // with supportSearch true gives 0. ORIGINAL never yields 1.
        int spec = 0;
        if (!puchase && !"epub".equals(book.mExtName) && (filetype == DownloadFileType.ORI_BDEF || filetype == DownloadFileType.BDEF)) {
            spec = 2;
        } else if (!supportSearch && filetype != DownloadFileType.ORIGINAL) {
            spec = 1;
        }

        // The caller passes isDoc as supportSearch and isEncrypt as puchase, so these flags come
        // from the extension and the goods type.
        DocContentReqAction action = new DocContentReqAction(book.mWkId, book.mTitle, book.mExtName, category,
                pageIndex, spec, priorty, filetype, downType);
        // Attaches the task record id returned by DownloadTaskManager.addBook to the request.
        action.setDownloadIndex(recordId);

        // The offline-document toast is shown for every import type except 7 through 10.
        if (book.mImportType != 7 && book.mImportType != 8
                && book.mImportType != 9 && book.mImportType != 10) {
            WenkuToast
                    .showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.check_with_offline_doc);
        }

        startDocService(action, book.mSize);
    }

    private void startDocService(DocContentReqAction action, int fileSize) {
        Intent intent = new Intent(ServiceLocator.getInstance().getAppService().getAppContext(),
                DownloadService.class);
        intent.setAction("com.baidu.student.base.net.download.DownloadService");
        // The action must be a type that Intent.putExtra accepts, such as Parcelable or
        // Serializable, because it travels inside the intent.
        intent.putExtra("type", 1);

        intent.putExtra("action", action);
        intent.putExtra("file_size", fileSize);

        // downloadService is set only in onServiceConnected and cleared on disconnect. Null here
        // means the service is not yet connected, so bind first and let the connection start this
        // intent, or start it directly when a bind is already stored.
        if (null == downloadService) {
            bindDownloadService(ServiceLocator.getInstance().getAppService().getAppContext(), intent);
        } else {
            try {
                // startService can throw on newer Android when the app is in the background; the
                // failure becomes a toast instead of a crash.
                ServiceLocator.getInstance().getAppService().getAppContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_service_failed);
            }
        }
    }

    /**
     * Only the first call binds and stores the connection. While it is stored, later calls start
     * the intent directly, and release() unbinds it.
     */
    private void bindDownloadService(final Context context, final Intent intent) {
        // A bind is already pending or done. Even if onServiceConnected has not fired yet, this
        // intent is started directly rather than binding a second time.
        if (connection != null) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                WenkuToast.showShort(context, R.string.hint_download_service_failed);
            }
            return;
        }
        // ServiceConnection callbacks arrive on the main thread. This object stays stored until
        // release() unbinds it.
        connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing downloadService makes the next request go back through
                // bindDownloadService. Because connection is still stored, that request starts its
                // intent directly.
                downloadService = null;
                isBound = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
                // If the binder is not a DownloadBinder, downloadService stays null and the intent
                // that triggered the bind is never started.
                if (serviceBinder instanceof DownloadService.DownloadBinder) {
                    try {
                        downloadService = ((DownloadService.DownloadBinder) serviceBinder).getService();
                        // Only the intent that triggered the bind is delivered here. Requests made
                        // later use the stored-connection branch or the direct start in
                        // startDocService.
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Binding is asynchronous, so downloadService is still null when this method returns.
        // BIND_AUTO_CREATE creates the service if it is not running.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    /**
     * 电子书下载
     */
    public void downloadBook(Context context, WenkuBook book, String category, int pageIndex) {
        String flow = ServiceLocator.getInstance().getAppService().getComposingType(book.mWkId);

        // Flow "1" forces type 1. Flow "0" forces 2 when mFlowType is 1 and 0 otherwise; for
        // example, flow "0" with mFlowType 3 gives type 0. Any other flow value downloads nothing.
        if (flow.equals("1")) {
            downloadBookWithType(context, book, category, pageIndex, 1);
        } else if (flow.equals("0")) {
            downloadBookWithType(context, book,
                    category, pageIndex, book.mFlowType == 1 ? 2 : 0);
        }
    }

    /**
     * Has no members and no value constraint, so it checks nothing. The forced types used in this
     * class are 0, 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {
    }

    public void downloadBookWithType(Context context, WenkuBook book, String category, int pageIndex,
                                     @DownloadType int forcedBookType) {
        // The duplicate checks and the claim in pendingWkIds run under one lock, so two calls for
        // the same wkId cannot both pass.
        synchronized (DownloadServiceProxy.this) {
            if (book == null) {
                return;
            }

            // 下载任务管理
            TaskExecutor2.executeTask(new Runnable() {

                @Override
                public void run() {
                    //判断是否是之前的本地文档
                    int sourcePid = ServiceLocator.getInstance().getAppService().countBooks(book.mWkId, "", "");
                    // This insert is queued before the network, storage and status checks below,
                    // so the book row is saved even when the download is then refused.
                    if (sourcePid <= 0) { //保存新的数据
                        ServiceLocator.getInstance().getAppService().insertBook(book);
                    }
                }
            });

            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                return;
            }

            if (!FileUtils2.isSDCardAvailable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
                return;
            }

            // mPriStatus 1 blocks the download with a toast.
            if (book.mPriStatus == 1) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.submitting_book_cannot_download);
                return;
            }

            String wkId = book.mWkId;

            // 同样的任务不可重复下载
            List<DownloadRecord> tasks = DownloadTaskManager.getInstance().getTasksByWkId(wkId);
            for (DownloadRecord downloadRecord : tasks) {
                // Statuses 0, 1 and 2 count as in progress; any such record ends the call without
                // a message.
                boolean isDownloading = (0 == downloadRecord.mStatus) ||
                        (1 == downloadRecord.mStatus) ||
                        (2 == downloadRecord.mStatus);
                if (isDownloading) {
                    long recordId = downloadRecord == null ? -1 : downloadRecord.mId;
                    return;
                }
            }

            // Set.add returns false when the wkId is already being prepared, and the request is
            // dropped.
            if (!pendingWkIds.add(wkId)) {
                return;
            }

            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    //如果要重新下载更新pid
                    int sourcePid = ServiceLocator.getInstance().getAppService().countBooks(book.mWkId, "", "");
                    // An existing book row has its type and cache source updated before it is
                    // downloaded again.
                    if (sourcePid > 0) {
                        ServiceLocator.getInstance().getAppService().updateBookType(book.mWkId, book.mCopyDocId, book.mCacheSource == 0, book.mCacheSource);
                    }

                    //如果是之前的已下载，并且是已读过的转码，重新下载删除之前的转码
                    DownloadTaskManager.getInstance().removeByWkId(book.mWkId);
                    // The forced type picks which reader cache is deleted: 0 deletes bdef, 1
                    // deletes xreader, 2 deletes rtcs. Any other value deletes none.
                    if (forcedBookType == 0) {
                        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "bdef"));
                    } else if (forcedBookType == 1) {
                        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "xreader"));
                    } else if (forcedBookType == 2) {
                        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "rtcs"));
                    }

                    try {
                        // An empty extension is treated as a document.
                        final boolean isDoc = TextUtils.isEmpty(book.mExtName) ? true : FileTypeUtils.isDocumentType(book.mExtName);
                        // Goods type 2 marks the book as encrypted. That gives priority 5 in
                        // enqueueDocDownload and the ENCRYPTBOOK file type in resolveFileType.
                        final boolean isEncrypt = book.mGoodsType == 2;
                        final long recordId = DownloadTaskManager.getInstance().addBook(book, isDoc, 0, isEncrypt);

                        // Enqueueing is posted to the UI thread, the same thread the connection
                        // callbacks run on. Reads and writes of connection and downloadService
                        // therefore stay on one thread.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                enqueueDocDownload(recordId, book, category, pageIndex, isDoc, isEncrypt, resolveFileType(book), forcedBookType);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_service_failed);
                            }
                        });
                    } finally {
                        // Runs in finally, so a failed addBook still frees the wkId for another
                        // try. The removal can happen before the posted enqueue runs.
                        synchronized (DownloadServiceProxy.this) {
                            pendingWkIds.remove(wkId);
                        }
                    }
                }
            });
        }
    }

    //判断下载的状态 是加密还是正常的
    private DownloadFileType resolveFileType(WenkuBook book) {
        // The result is BDEF unless mGoodsType is 2, which gives ENCRYPTBOOK.
        final String bdefFilePath = buildFilePath(book);
        File f = new File(bdefFilePath);
        DownloadFileType ft = f.exists() ? DownloadFileType.BDEF : DownloadFileType.BDEF;
        if (book.mGoodsType == 2) { // 重新下载加密文档
            ft = DownloadFileType.ENCRYPTBOOK;
        }
        return ft;
    }

    private String buildFilePath(WenkuBook book) {
        if (book == null) {
            return null;
        }
        // Example: title "Notes" with extension "pdf" gives originalDownloadDir/Notes.pdf before
        // formatPath is applied. A null extension becomes the text "null".
        String fileTail = book.mTitle + "." + book.mExtName;
        return NumberFormatUtils.formatPath(ReaderSettings.originalDownloadDir + File.separator + fileTail);
    }

    /**
     * 停止当前手机传书的下载任务
     */
    public void stopPcImport() {
        // Does nothing until the first downloadPcBook call has created pcImporter.
        if (pcImporter != null) {
            pcImporter.cancelAll();
        }
    }

    /**
     * 取消当前手机传书的下载任务
     *
     * @param recordId taskId
     */
    public void cancelPcImport(long recordId) {
        if (pcImporter != null) {
            pcImporter.cancelTask(recordId);
        }
    }

    /**
     * pc端下载接口
     */
    public void downloadPcBook(WenkuBook book, String fileName, String localFilePath,
                               boolean needTransferShare, DownloadListener2 listener) {
        if (book == null) {
            return;
        }

        if (!FileUtils2.isSDCardAvailable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
            return;
        }

        // 同样的任务不可重复下载
        List<DownloadRecord> tasks = com.baidu.wenku.base.net.pcimport.DownloadTaskManager.getInstance()
                .getTasksByBookId(book.mWkId);
        // The records come from the pcimport DownloadTaskManager, a separate registry from the one
        // the document path uses. Unlike that path, a duplicate here shows a toast.
        boolean isDownloading = false;
        for (DownloadRecord downloadTaskWrapper : tasks) {
            if (0 == downloadTaskWrapper.mStatus ||
                    1 == downloadTaskWrapper.mStatus ||
                    2 == downloadTaskWrapper.mStatus) {
                isDownloading = true;
                break;
            }
        }

        if (isDownloading) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_duplicate_book);
            return;
        }

        try {
            // An exception thrown while adding the record or queueing the transfer is reported as
            // a service-failed toast.
            long recordId = com.baidu.wenku.base.net.pcimport.DownloadTaskManager.getInstance()
                    .addDownload(book, true, book.mImportType);
            // localFilePath becomes the action's cmd argument.
            queueTransferDownload(recordId, fileName, book.mWkId, localFilePath, book.mSize,
                    needTransferShare, listener);
        } catch (Exception e) {
            e.printStackTrace();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_service_failed);
        }
    }

    private void queueTransferDownload(long taskId, String fileName, String bookId, String cmd, int fileSize,
                                       boolean needTransferShare, DownloadListener2 listener) {
        // Created on first use and kept for later cancelPcImport and stopPcImport calls.
        if (pcImporter == null) {
            pcImporter = new TransferDownloadManager();
        }

        TransferDownloadReqAction action = new TransferDownloadReqAction(fileName, bookId, cmd, needTransferShare);
        action.setDownloadIndex(taskId);
        pcImporter.enqueueDownload(action, fileSize, listener);
    }

    public void downloadBookForReader(Context context, WenkuBook book, String category, int pageIndex,
                                      @DownloadType int forcedBookType) {
        synchronized (DownloadServiceProxy.this) {
            if (book == null) {
                return;
            }
            // Only forced type 1 is handled; every other value returns without doing anything.
            if (forcedBookType != 1) {
                return;
            }

            // The network check comes before the book insert here, whereas downloadBookWithType
            // queues the insert first. The storage check still follows the insert.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                return;
            }

            // 下载任务管理
            TaskExecutor2.executeTask(new Runnable() {

                @Override
                public void run() {
                    //判断是否是之前的本地文档
                    int sourcePid = ServiceLocator.getInstance().getAppService().countBooks(book.mWkId, "", "");
                    if (sourcePid <= 0) { //保存新的数据
                        ServiceLocator.getInstance().getAppService().insertBook(book);
                    }
                }
            });

            if (!FileUtils2.isSDCardAvailable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
                return;
            }

            String wkId = book.mWkId;

            // 同样的任务不可重复下载
            List<DownloadRecord> tasks = DownloadTaskManager.getInstance().getTasksByWkId(wkId);
            for (DownloadRecord downloadRecord : tasks) {
                boolean isDownloading = (0 == downloadRecord.mStatus) ||
                        (1 == downloadRecord.mStatus) ||
                        (2 == downloadRecord.mStatus);
                if (isDownloading) {
                    long recordId = downloadRecord == null ? -1 : downloadRecord.mId;
                    return;
                }
            }

            if (!pendingWkIds.add(wkId)) {
                return;
            }

            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    //如果要重新下载更新pid
                    int sourcePid = ServiceLocator.getInstance().getAppService().countBooks(book.mWkId, "", "");
                    if (sourcePid > 0) {
                        ServiceLocator.getInstance().getAppService().updateBookType(book.mWkId, book.mCopyDocId, book.mCacheSource == 0, book.mCacheSource);
                    }

                    //如果是之前的已下载，并且是已读过的转码，重新下载删除之前的转码
                    DownloadTaskManager.getInstance().removeByWkId(book.mWkId);

                    // Only the xreader cache is deleted, matching the single accepted forced type.
                    FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "xreader"));

                    try {
                        final boolean isDoc = TextUtils.isEmpty(book.mExtName) ? true : FileTypeUtils.isDocumentType(book.mExtName);
                        // Always recorded as not encrypted, whatever the book's goods type.
                        final long recordId = DownloadTaskManager.getInstance().addBook(book, isDoc, 0, false);

                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes false as needShare, so a non-epub BDEF or ORI_BDEF
                                // request gets spec 2.
                                enqueueLwDownload(recordId, book, category, pageIndex, isDoc, false, resolveFileType(book), forcedBookType);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_service_failed);
                            }
                        });
                    } finally {
                        synchronized (DownloadServiceProxy.this) {
                            pendingWkIds.remove(wkId);
                        }
                    }
                }
            });
        }
    }

    private void enqueueLwDownload(long recordId, WenkuBook book, String category, int pageIndex,
                                   boolean isTmp, boolean needShare, DownloadFileType filetype, int downType) {

        // Same spec rules as enqueueDocDownload, with needShare in place of the encryption flag
        // and isTmp in place of supportSearch.
        int spec = 0;
        if (!needShare && !"epub".equals(book.mExtName) && (filetype == DownloadFileType.ORI_BDEF || filetype == DownloadFileType.BDEF)) {
            spec = 2;
        } else if (!isTmp && filetype != DownloadFileType.ORIGINAL) {
            spec = 1;
        }

        // Reader downloads always use priority 1, with no encrypted boost.
        int priority = 1;
        // Unlike the document action, this one also carries mLwId.
        LwContentReqAction action = new LwContentReqAction(book.mLwId, book.mWkId, book.mTitle, book.mExtName, category,
                pageIndex, spec, priority, filetype, downType);
        action.setDownloadIndex(recordId);

        if (book.mImportType != 7 && book.mImportType != 8 && book.mImportType != 9 && book.mImportType != 10) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.check_with_offline_doc);
        }

        startLwService(action, book.mSize);

    }

    private void startLwService(LwContentReqAction action, int fileSize) {
        Intent intent = new Intent(ServiceLocator.getInstance().getAppService().getAppContext(), DownloadService.class);
        intent.setAction("com.baidu.student.base.net.download.DownloadService");
        intent.putExtra("type", 1);

        intent.putExtra("action", action);
        intent.putExtra("file_size", fileSize);
        // The "lw" docType extra is the only difference from the intent built in startDocService.
        // Binding and starting follow the same rules.
        intent.putExtra("docType", "lw");

        if (null == downloadService) {
            bindDownloadService(ServiceLocator.getInstance().getAppService().getAppContext(), intent);
        } else {
            try {
                ServiceLocator.getInstance().getAppService().getAppContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_service_failed);
            }
        }
    }

}
