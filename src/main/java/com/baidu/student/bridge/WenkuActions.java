/*
 * Routes the app's shared business interface to its singleton managers, providers and helpers for
 * books, history, downloads, login, sharing, payment and dialogs. Most methods are one delegation.
 * The ones with logic decide how a book opens (local file, PPT preview, download or offline task),
 * build download or pay data, or pick a share popup by style number. A CloudSyncModel in
 * historyModel and a BookUploadModel in docOperator are created lazily on first use and reused by
 * later calls. refreshViewHistory is the one user of historyModel that never creates it, so
 * another history method must run before it. Book-info lookups start in loadBookByType, which
 * picks a request and hands its result to a DocLoadCallback.
 */
package com.baidu.student.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.common.account.LoginHelper;
import com.baidu.share.InviteShare;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.bootstrap.AppUpdateManager;
import com.baidu.student.base.bootstrap.BookImporter;
import com.baidu.student.base.bootstrap.BookListManager;
import com.baidu.student.base.bootstrap.ImageDownManager;
import com.baidu.student.base.bootstrap.PopupManager;
import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.student.base.model.CloudSyncModel;
import com.baidu.student.base.request.DocCopywriterRequest;
import com.baidu.student.base.request.DocDetailRequest;
import com.baidu.student.base.view.widget.scoredialog.ScoreAppDialogManager;
import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.student.corpus.pay.CorpusPayHelper;
import com.baidu.student.course.pay.CoursePayPopup;
import com.baidu.student.course.pay.ExtraBuyPopup;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.lunwen.download.LunwenDownloader;
import com.baidu.student.main.home.MainPresenter;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.manage.ABTestManager;
import com.baidu.student.manage.CommonDialogManager;
import com.baidu.student.manage.LearnCardManager;
import com.baidu.student.manage.RouterManager;
import com.baidu.student.manage.SourceDocManager;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.model.document.MyDocManager;
import com.baidu.student.share.SharePopupHelper;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.VipReCallDialog;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.plugin.ui.pdf.PDFActivity;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.h5module.view.activity.ExtraBuyDetailActivity;
import com.baidu.wenku.mydocument.offline.registry.DocIdRegistry;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.pptdownload.PptDownloadManager;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.AudioHistoryListener;
import com.baidu.wenku.uniformcomponent.listener.CorpusHistoryListener;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.alibaba.fastjson.JSON;
import com.baidu.wenku.course.detail.video.AudioFocusManager;
import com.baidu.wenku.uniformcomponent.model.bean.CommonConfEntity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.upload.model.BookUploadModel;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;
import com.baidu.wenku.wkcorpus.history.CorpusHistoryDao;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import service.appupgrade.lc.manager.LcPlatform;
import service.appupgrade.lc.view.UpgradeDialog;
import service.passport.utils.PassportLoginManager;

/**
 * Implements the unified business manager interface by delegating to
 * the underlying component implementations.
 */
public class WenkuActions implements WenkuBusinessManager {

    /**
     * Shared cloud-history model, created lazily by the first history or sync method that needs it
     * and reused after that. refreshViewHistory reads it without creating it, so one of those
     * methods must run first.
     */
    public CloudSyncModel historyModel;
    /**
     * Local reading history loaded by loadViewHistory. It becomes an empty list when the list
     * manager returns null, so it is non-null after that call.
     */
    public ArrayList<HistoryModel> historyItems;
    /**
     * Upload and offline-book model, created on the first call to any of the four offline-book
     * methods and shared by them afterwards.
     */
    public BookUploadModel docOperator;
    /**
     * Local corpus history set by loadCorpusHistory from a query with a null argument. It becomes
     * an empty list when that query returns null.
     */
    public ArrayList<CorpusHistoryEntity> corpusHistoryItems;

    /** Converts history records into book items for display. */
    ArrayList<WenkuBookItem> convertToBookItems(List<HistoryModel> models) {
        // Builds one WenkuBook per history record, copying title, extension, size, id, progress,
        // path and page count. The record's reading time fills both the add time and the expanded
        // create time, and mMyDoc is always set true. An empty input gives an empty result, and
        // input order is kept.
        ArrayList<WenkuBookItem> items = new ArrayList<>();
        for (HistoryModel record : models) {
            WenkuBook b = new WenkuBook();
            b.mTitle = record.mTitle;
            b.mExtName = record.mExtName;
            b.mSize = record.mSize;
            b.mWkId = record.mWkId;
            b.mAddMyWenkuTime = record.mReadingTime;
            b.mProgress = record.mProgress;
            b.mMyDoc = true;
            b.mPath = record.mPath;
            b.mPageNum = record.mPageNum;
            b.mCreateTimeExpand = record.mReadingTime;
            items.add(new WenkuBookItem(b));
        }
        return items;
    }

    /**
     * Receiver for a book-info lookup started by loadBookByType. It is handed to the response
     * callbacks of fetchBookInfo and fetchBookForRead. downloadBookWithCallback and saveTransBook
     * each supply their own implementation.
     */
    public interface DocLoadCallback {
        void onSourceLoaded(SourceDocInfoEntity info);
        void onLoadError(int code, Exception error);
    }

    /**
     * Chooses which request loads a book. Only the mode "trans_save" sets headerOnly; any other
     * mode, such as "DOWNLOAD", leaves it false. A null book returns at once, and the callback is
     * never called. An org-VIP book outside trans_save goes to fetchBookInfo. Every other case,
     * including an org-VIP book in trans_save, goes to fetchBookForRead with the headerOnly flag.
     */
    private void loadBookByType(WenkuBook book, String mode, DocLoadCallback callback) {
        boolean headerOnly = "trans_save".equals(mode);
        if (book == null) {
            return;
        }
        if (book.isOrgVip() && !headerOnly) {
            fetchBookInfo(book.mWkId, false, callback);
        } else {
            fetchBookForRead(book.mWkId, headerOnly, callback);
        }
    }

    /**
     * Checks for the reader's cached content under the book's reader path, using the composing
     * type stored for the book's id. Type "1" needs xreader/1.json. Type "0" is satisfied by
     * either bdef/1.json or rtcs/1.json. Any other type, including null, checks the reader path
     * itself. These are the same file rules as hasBookFile, which takes the type as an argument
     * instead of looking it up.
     */
    boolean hasLocalFile(WenkuBook book) {
        String type = ComposingInfoDao.getInstance().getComposingType(book.mWkId);
        String path = ReaderSettings.getReaderPath(book.mWkId, "none");
        if ("1".equals(type)) {
            path = path + File.separator + "xreader" + File.separator + "1.json";
        } else if ("0".equals(type)) {
            String contentPath = path + File.separator + "rtcs" + File.separator + "1.json";
            String densePath = path + File.separator + "bdef" + File.separator + "1.json";
            File txt = new File(densePath);
            File content = new File(contentPath);
            return FileUtils2.isFileExist(txt) || FileUtils2.isFileExist(content);
        }
        File f2 = new File(path);
        return FileUtils2.isFileExist(f2);
    }

    /**
     * Posts a document-detail form request asynchronously. The response callback gets the caller's
     * DocLoadCallback together with the id and the headerOnly flag. loadBookByType always passes
     * false here.
     */
    private void fetchBookInfo(String docId, boolean headerOnly, DocLoadCallback callback) {
        DocDetailRequest request = new DocDetailRequest(docId);
        HttpRequestManager.getInstance().postFormAsync(
                request.buildRequestUrl(),
                request.buildFullParamsMap(),
                new WenkuActions$4(this, callback, docId, headerOnly)
        );
    }

    /**
     * Posts the copywriter request, which carries the headerOnly flag itself, asynchronously.
     * Unlike fetchBookInfo, its response callback receives only the DocLoadCallback.
     */
    void fetchBookForRead(final String docId, final boolean headerOnly,
                                  final DocLoadCallback callback) {
        DocCopywriterRequest request = new DocCopywriterRequest(docId, headerOnly);
        HttpRequestManager.getInstance().postFormAsync(
                request.buildRequestUrl(),
                request.buildFullParamsMap(),
                new WenkuActions$5(this, callback)
        );
    }

    /**
     * The offline, uploaded, online, recent and folder queries here all read from the single
     * BookInfoProvider instance, so they see the same stored books.
     */
    @Override
    public List<WenkuItem> getOfflineBooks() {
        return BookInfoProvider.getInstance().queryOfflineBooks();
    }

    /**
     * Converts collect entities through the list manager with its flag fixed to true.
     * convertCollectList below uses the manager's other conversion, which takes no flag.
     */
    @Override
    public ArrayList<WenkuBookItem> convertCollect(List<CollectDataEntity.DataEntity.ListEntity> entities) {
        return BookListManager.getInstance().convertCollectEntities(entities, true);
    }

    @Override
    public ArrayList<WenkuBookItem> convertCollectList(List<CollectDataEntity.DataEntity.ListEntity> entities) {
        return BookListManager.getInstance().convertCollectList(entities);
    }

    /**
     * Answers from AppUpdateManager.canUpdate for the application instance.
     */
    @Override
    public boolean isStorageAvailable() {
        return AppUpdateManager.getInstance().canUpdate(WKApplication.instance());
    }

    /**
     * Looks up the first download record for the id. Progress text is returned only while the
     * status is 0 or 1 and the record's version lies in 0..99. A version of 42 gives "42". A
     * version of 100, a negative value, any other status or no record gives "".
     */
    @Override
    public String getDownloadProgress(String wkId) {
        DownloadRecord info = DownloadTaskManager.getInstance().findFirstByWkId(wkId);
        if (info == null) {
            return "";
        }
        if ((info.mStatus == 0 || info.mStatus == 1) && info.version >= 0 && info.version < 100) {
            return "" + String.valueOf(info.version);
        }
        return "";
    }

    /**
     * True for the same two statuses, 0 and 1, that getDownloadProgress reports on; false when no
     * record exists.
     */
    @Override
    public boolean isDownloading(String wkId) {
        DownloadRecord info = DownloadTaskManager.getInstance().findFirstByWkId(wkId);
        return info != null && (info.mStatus == 1 || info.mStatus == 0);
    }

    /**
     * True only for a record whose status is 4; no record gives false.
     */
    @Override
    public boolean isDownloadFailed(String wkId) {
        DownloadRecord task = DownloadTaskManager.getInstance().findFirstByWkId(wkId);
        return task != null && task.mStatus == 4;
    }

    @Override
    public long saveBookRecord(WenkuBook book, boolean isMyDoc) {
        return BookInfoProvider.getInstance().saveBook(book, isMyDoc);
    }

    /**
     * Removes the id from DocIdRegistry before deleting the record through the provider, and
     * returns the provider's delete result. The isMyDoc flag is passed through unchanged.
     */
    @Override
    public long updateBookRecord(WenkuBook book, boolean isMyDoc) {
        DocIdRegistry.getInstance().removeId(book.mWkId);
        return BookInfoProvider.getInstance().deleteBook(book, isMyDoc);
    }

    @Override
    public long insertBookRecord(WenkuBook book) {
        return BookInfoProvider.getInstance().insertBook(book);
    }

    @Override
    public long refreshBookRecord(WenkuBook book) {
        return BookInfoProvider.getInstance().updateBook(book);
    }

    /**
     * Returns the provider's uploaded-book query.
     */
    @Override
    public List<WenkuItem> getLocalBooks() {
        return BookInfoProvider.getInstance().queryUploadedBooks();
    }

    @Override
    public List<WenkuItem> getOnlineBooks() {
        return BookInfoProvider.getInstance().queryOnlineBooks();
    }

    @Override
    public List<String> getBookIdList() {
        return BookInfoProvider.getInstance().getAllWkIds();
    }

    @Override
    public List<WenkuItem> getWenkuItemsByType(String type) {
        return BookInfoProvider.getInstance().queryBooksByFolderId(type);
    }

    @Override
    public List<WenkuItem> getWenkuItemsByFolderName(String folderName) {
        return BookInfoProvider.getInstance().queryBooksByTitleLike(folderName);
    }

    @Override
    public List<WenkuItem> getWenkuItemsByKey(String key) {
        return BookInfoProvider.getInstance().queryFolderBooks(key);
    }

    @Override
    public List<WenkuItem> getWenkuItemsByIds(List<String> wkIds) {
        return BookInfoProvider.getInstance().queryBooksByWkIds(wkIds);
    }

    /**
     * Returns the provider's common-book query.
     */
    @Override
    public List<WenkuItem> getRecentItems() {
        return BookInfoProvider.getInstance().queryCommonBooks();
    }

    /**
     * Forwards the flag, type and extra object unchanged to the provider's listener notification.
     */
    @Override
    public void updateDatabaseRecord(boolean flag, int type, Object extra) {
        BookInfoProvider.getInstance().notifyListeners(flag, type, extra);
    }

    /**
     * Returns the result of updateBookTypeById for the given type and folder id.
     */
    @Override
    public long countBooksByType(int type, String folderId) {
        return BookInfoProvider.getInstance().updateBookTypeById(type, folderId);
    }

    /**
     * Returns the provider's countBooks result for the three strings, passed in the same order.
     */
    @Override
    public int updateBookField(String first, String second, String third) {
        return BookInfoProvider.getInstance().countBooks(first, second, third);
    }

    /**
     * Looks a book up by the two strings through findBookByWkIdOrPath. containsBook below asks the
     * same provider with the same pair.
     */
    @Override
    public WenkuBook findBook(String first, String second) {
        return BookInfoProvider.getInstance().findBookByWkIdOrPath(first, second);
    }

    @Override
    public boolean containsBook(String first, String second) {
        return BookInfoProvider.getInstance().hasBook(first, second);
    }

    /**
     * Deletes by id with the provider's flag fixed to false.
     */
    @Override
    public void deleteByWkId(String wkId) {
        BookInfoProvider.getInstance().deleteByWkId(wkId, false);
    }

    /**
     * Calls clearBookStatusByPath with the key.
     */
    @Override
    public void clearBookRecord(String key) {
        BookInfoProvider.getInstance().clearBookStatusByPath(key);
    }

    @Override
    public void refreshHistory() {
        BookListManager.getInstance().loadHistory();
    }

    /**
     * Opens or fetches a book that is not readable locally; a null book does nothing. A non-PPT
     * book goes to a background task when there is no network, and otherwise to a download with
     * source "room" and 0. A PPT goes to the PPT downloader, with the Activity when the context is
     * one and null otherwise.
     */
    @Override
    public void openBookOrPpt(WenkuBook wkBook, Context context) {
        if (wkBook == null) {
            return;
        }

        if (!wkBook.isPPT()) {
            if (!NetworkUtils2.isNetworkAvailable(WKApplication.instance())) {
                TaskExecutor2.executeTask(new WenkuActions$7(this, wkBook, context));
            } else {
                DownloadServiceProxy.getInstance().downloadBook(context, wkBook, "room", 0);
            }
        } else {
            if (context instanceof Activity) {
                PptDownloadManager.getInstance().download((Activity) context, wkBook, true, false);
            } else {
                PptDownloadManager.getInstance().download(null, wkBook, true, false);
            }
        }
    }

    @Override
    public void openBook(WenkuBook wkBook, Context context) {
        // The reader source info is set before any branch, so it is in place whichever path opens
        // or downloads the book.
        BusinessServiceHub.getInstance().getReaderBookService().setBookInfo("room", "room_normal");
        // A PPT whose preview is not ready takes the download path, so any PPT that gets past here
        // has a ready preview.
        if (wkBook.isPPT() && !PptDownloadManager.getInstance().isPreviewReady(wkBook.mWkId)) {
            openBookOrPpt(wkBook, context);
            return;
        }
        // Opens directly when a non-pure-online book has its local file (a book imported from
        // storage, with no wenku id, is its own file: its id is empty, or the MD5 of its path that
        // the EPUB reader gives it), or when the book is a PPT (its preview is ready by this point).
        if ((!wkBook.isPureOnlineBook() && (TextUtils.isEmpty(wkBook.mWkId)
                || wkBook.mWkId.equals(HashUtils.md5(wkBook.mPath)) || hasLocalFile(wkBook))) || wkBook.isPPT()) {
            // When the reader service reports it could not open the book, a PPT is fetched again
            // with type set to 1. The not-found toast is shown for every book that fails to open.
            if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(context, wkBook)) {
                if (wkBook.isPPT()) {
                    wkBook.mType = 1;
                    if (context instanceof Activity) {
                        PptDownloadManager.getInstance().download((Activity) context, wkBook, true, false);
                    } else {
                        PptDownloadManager.getInstance().download(null, wkBook, true, false);
                    }
                }
                WenkuToast.showShort(WKApplication.instance(), R.string.sdcard_doc_notfound);
            }
        } else {
            // Pure-online books and books without a local file are downloaded or handed to the
            // offline task instead.
            openBookOrPpt(wkBook, context);
        }
    }

    /**
     * Calls markBookStatusByPath with the given name.
     */
    @Override
    public void deleteFolder(String folderName) {
        BookInfoProvider.getInstance().markBookStatusByPath(folderName);
    }

    /**
     * The four offline-book methods below share docOperator, creating it on the first call to any
     * of them. This one uploads the book from its path.
     */
    @Override
    public void openOfflineBook(Activity activity, WenkuBook wkBook) {
        if (docOperator == null) {
            docOperator = new BookUploadModel();
        }
        docOperator.uploadBook(activity, wkBook.mPath, wkBook);
    }

    /**
     * Resumes the book's download through the shared upload model.
     */
    @Override
    public void saveOfflineBook(Context context, WenkuBook wkBook) {
        if (docOperator == null) {
            docOperator = new BookUploadModel();
        }
        docOperator.resumeDownload(wkBook, context);
    }

    /**
     * Deletes the local book through the shared upload model.
     */
    @Override
    public void removeOfflineBook(Context context, WenkuBook wkBook) {
        if (docOperator == null) {
            docOperator = new BookUploadModel();
        }
        docOperator.deleteLocalBook(wkBook, context);
    }

    /**
     * Removes the given books through the shared upload model, which reports to the listener.
     */
    @Override
    public void syncBooks(List<WenkuBook> list, IBasicDataLoadListener iBasicDataLoadListener) {
        if (docOperator == null) {
            docOperator = new BookUploadModel();
        }
        docOperator.removeBooks(list, iBasicDataLoadListener);
    }

    @Override
    public void updateBookItems(List<WenkuBookItem> items, int tabPosition) {
        BookListManager.getInstance().applyProgressAt(items, tabPosition);
    }

    /**
     * Removes in order: the id leaves DocIdRegistry, the record is deleted with the flag false,
     * and the history entry is then removed through removeOfflineCache.
     */
    @Override
    public void removeBook(WenkuBook wkBook) {
        DocIdRegistry.getInstance().removeId(wkBook.mWkId);
        BookInfoProvider.getInstance().deleteBook(wkBook, false);
        removeOfflineCache(wkBook);
    }

    @Override
    public void removeOfflineCache(WenkuBook wkBook) {
        // Tries to delete history by id and path. When that returns 0, it falls back to deleting
        // by path alone with the flag false.
        if (HistoryStore.getInstance().deleteHistory(wkBook.mWkId, wkBook.mPath) == 0) {
            HistoryStore.getInstance().deleteByPath(wkBook.mPath, false);
        }
    }

    @Override
    public void removeCorpus(String wkId) {
        CorpusHistoryDao.getInstance().deleteHistory(wkId);
    }

    @Override
    public String queryComposingType(String wkId) {
        return ComposingInfoDao.getInstance().getComposingType(wkId);
    }

    /**
     * A PPT goes to the PPT downloader with the activity and the flags false and true. Any other
     * book goes through downloadBookOrWarn with source "RECENT_READ".
     */
    @Override
    public void openBookFromRecent(Activity activity, WenkuBook wkBook) {
        if (wkBook.isPPT()) {
            PptDownloadManager.getInstance().download(activity, wkBook, false, true);
        } else {
            downloadBookOrWarn(activity, wkBook, "RECENT_READ");
        }
    }

    /**
     * Returns false and shows a toast only when there is no network. Otherwise it returns true,
     * whether the download starts at once or waits on the dialog.
     */
    private boolean downloadBookOrWarn(Activity activity, WenkuBook book, String source) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            WenkuToast.showShort(activity, R.string.network_not_available);
            return false;
        }
        // A fresh record carries only the id, title, extension and size of the given book, with
        // folder "0". Its add time is now in seconds: a clock of 1,700,000,000,123 ms gives
        // 1,700,000,000.
        WenkuBook docInfo = new WenkuBook();
        docInfo.mWkId = book.mWkId;
        docInfo.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        docInfo.mFolderId = "0";
        docInfo.mSize = book.mSize;
        docInfo.mTitle = book.mTitle;
        docInfo.mExtName = book.mExtName;
        // Downloads at once on Wi-Fi or when the size passes isTypeSupported. Otherwise it asks
        // first in a dialog whose text names the title and the formatted size. The dialog's click
        // callback gets the same record and source.
        if (NetworkUtils2.isWifiConnected(activity) || isTypeSupported(docInfo.mSize)) {
            DownloadServiceProxy.getInstance().downloadBookWithType(activity, docInfo, source, 0, -1);
            WenkuToast.showShort(activity, activity.getString(R.string.check_with_offline_doc));
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(docInfo.mTitle).append("将消耗您").append(ApkFileUtils.formatFileSize(docInfo.mSize)).append("流量，是否要离线?");
            showOnlineDialog(activity, sb.toString(), new WenkuActions$1(this, activity, docInfo, source));
        }
        return true;
    }

    @Override
    public void loadViewHistory(final ViewHistoryListener viewHistoryListener) {
        // Reloads local history into historyItems on every call, using an empty list when the
        // manager returns null. It then sends the note request through the shared model, and the
        // callback receives a fresh list and the listener.
        if ((historyItems = BookListManager.getInstance().loadHistory()) == null) {
            historyItems = new ArrayList<>();
        }
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        final ArrayList<HistoryModel> cloudItems = new ArrayList<>();
        historyModel.sendNoteRequest(new WenkuActions$8(this, cloudItems, viewHistoryListener));
    }

    /**
     * Uses historyModel as it is, without creating it, so loadViewHistory or another method that
     * creates the model must run first.
     */
    @Override
    public void refreshViewHistory(final ViewHistoryListener viewHistoryListener) {
        final ArrayList<HistoryModel> list = new ArrayList<>();
        historyModel.sendNoteRequest(new WenkuActions$9(this, list, viewHistoryListener));
    }

    @Override
    public void loadCorpusHistory(final CorpusHistoryListener listener) {
        // Follows the same pattern as loadViewHistory for corpus history. The local query fills
        // corpusHistoryItems, then the label request runs with a fresh list for its callback.
        if ((corpusHistoryItems = CorpusHistoryDao.getInstance().queryHistory(null)) == null) {
            corpusHistoryItems = new ArrayList<>();
        }
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        final ArrayList<CorpusHistoryEntity> cloudItems = new ArrayList<>();
        historyModel.sendLabelRequest(new WenkuActions$10(this, cloudItems, listener));
    }

    /**
     * Audio history keeps no local list. Only the corpus request is sent, with a fresh list for
     * the callback.
     */
    @Override
    public void loadAudioHistory(final AudioHistoryListener listener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        final ArrayList cloudItems = new ArrayList<>();
        historyModel.sendCorpusRequest(new WenkuActions$11(this, cloudItems, listener));
    }

    /**
     * Answers from MyDocManager.isSupportedFormat for the book.
     */
    @Override
    public boolean isCollectedOnline(WenkuBook wkBook) {
        return MyDocManager.getInstance().isSupportedFormat(wkBook);
    }

    /**
     * The argument is handed to isWithinSizeLimit; downloadBookOrWarn passes a file size here.
     */
    @Override
    public boolean isTypeSupported(int type) {
        return MyDocManager.getInstance().isWithinSizeLimit(type);
    }

    @Override
    public void showOnlineDialog(Activity activity, String text, View.OnClickListener listener) {
        MyDocManager.getInstance().showOfflineDialog(activity, text, listener);
    }

    /**
     * Each online-document method below maps to one MyDocManager call, whose name may differ from
     * this method's. This one calls batchCollect with the id.
     */
    @Override
    public void loadOnlineDetail(String specialDocId, IBasicDataLoadListener iBasicDataLoadListener) {
        MyDocManager.getInstance().batchCollect(specialDocId, iBasicDataLoadListener);
    }

    @Override
    public void showVerificationDialog(Context context, String title, String content,
                                       String confirmText, String cancelText, final VerificationDialog.VerificationCallback callback) {
        CommonDialogManager.getInstance().showVerificationDialog(context, title, content, confirmText, cancelText, callback);
    }

    /**
     * Applies the same file rules as hasLocalFile, with the composing type passed in. "1" needs
     * xreader/1.json, "0" accepts bdef/1.json or rtcs/1.json, and anything else needs the reader
     * path to exist.
     */
    @Override
    public boolean hasBookFile(WenkuBook book, String type) {
        String path = ReaderSettings.getReaderPath(book.mWkId, "none");
        if ("1".equals(type)) {
            path = path + File.separator + "xreader" + File.separator + "1.json";
        } else if ("0".equals(type)) {
            String contentPath = path + File.separator + "rtcs" + File.separator + "1.json";
            String densePath = path + File.separator + "bdef" + File.separator + "1.json";
            return FileUtils2.isFileExist(new File(densePath)) || FileUtils2.isFileExist(new File(contentPath));
        }
        return FileUtils2.isFileExist(new File(path));
    }

    /**
     * The cloud-history methods below create historyModel on first use and forward their map or
     * list, with the listener, to one model call each.
     */
    @Override
    public void loadDefault(ParamsBaseListener paramsBaseListener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchHistoryCount(paramsBaseListener);
    }

    @Override
    public void loadOnlineByMap(Map<String, String> map, ParamsBaseListener paramsBaseListener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchMarks(map, paramsBaseListener);
    }

    /**
     * A null or empty id list returns without a request, so the listener is never called. The
     * model is created only when there are ids.
     */
    @Override
    public void loadBooksByIds(List<String> ids, ParamsBaseListener listener) {
        if (ids != null && ids.size() > 0) {
            if (historyModel == null) {
                historyModel = new CloudSyncModel();
            }
            historyModel.syncHistoryRecords(ids, listener);
        }
    }

    @Override
    public void setParamsBaseListenerMapNotes(Map<String, String> map, ParamsBaseListener paramsBaseListener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchNotes(map, paramsBaseListener);
    }

    @Override
    public void uploadHistory(Map<String, String> map, ParamsBaseListener paramsBaseListener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchHistory(map, paramsBaseListener);
    }

    /**
     * Calls unlinkItem with the id and callback.
     */
    @Override
    public void loadOnlineCategory(String categoryId, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().unlinkItem(categoryId, loadCallback);
    }

    /**
     * Calls batchDelete with the id and callback.
     */
    @Override
    public void loadOnlineTag(String tagId, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().batchDelete(tagId, loadCallback);
    }

    /**
     * Calls moveItem with the two ids and the callback.
     */
    @Override
    public void loadOnlineDocs(String fromId, String toId, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().moveItem(fromId, toId, loadCallback);
    }

    @Override
    public void loadOnlinePage(int pageNum, int pageSize, int actionType, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().getEssayList(pageNum, pageSize, actionType, loadCallback);
    }

    /**
     * Tab positions are read from WkBaseTab's static fields at call time, so a change to those
     * fields shows in the next call.
     */
    @Override
    public int getUserPosition() {
        return WkBaseTab.positionUser;
    }

    @Override
    public int getOnlineClassPosition() {
        return WkBaseTab.positionOnlineClass;
    }

    @Override
    public int getMainPosition() {
        return WkBaseTab.positionMain;
    }

    @Override
    public void loadOnlineRank(int pageNum, int pageSize, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().getCollectList(pageNum, pageSize, loadCallback);
    }

    @Override
    public void loadOnlineList(int pageNum, int pageSize, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().getDocList(pageNum, pageSize, loadCallback);
    }

    @Override
    public void loadRecommendWithParams(Map<String, String> map, ParamsBaseListener paramsBaseListener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchLabels(map, paramsBaseListener);
    }

    /**
     * As in loadBooksByIds, a null or empty tag list sends nothing and leaves the listener
     * uncalled.
     */
    @Override
    public void loadBooksByTags(List<String> tags, ParamsBaseListener listener) {
        if (tags != null && tags.size() > 0) {
            if (historyModel == null) {
                historyModel = new CloudSyncModel();
            }
            historyModel.syncLabelRecords(tags, listener);
        }
    }

    @Override
    public void applyNetParams(CodedCallback callback) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.sendHistoryRequest(callback);
    }

    /**
     * Unlike the id and tag variants, the category list is passed on without a null or empty
     * check.
     */
    @Override
    public void loadBooksByCategory(List<String> categories, ParamsBaseListener listener) {
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.syncCorpusRecords(categories, listener);
    }

    @Override
    public void loadOnlineSearch(int pageNum, int pageSize, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().getUploadList(pageNum, pageSize, loadCallback);
    }

    @Override
    public void loadOnlineTopic(int pageNum, int pageSize, IBasicDataLoadListener loadCallback) {
        MyDocManager.getInstance().getDownloadList(pageNum, pageSize, loadCallback);
    }

    /**
     * Importing and the two lookups below go through the single BookImporter instance.
     */
    @Override
    public void addToFolder(WenkuFolder wkFolder, List<String> docNames) {
        BookImporter.getInstance().importBooksToFolder(wkFolder, docNames);
    }

    @Override
    public WenkuBook findImportedBook(String wkId, int type) {
        return BookImporter.getInstance().importBookFromSource(wkId, type);
    }

    /**
     * Stores the id through MainPresenter.saveRecentDocId.
     */
    @Override
    public void openMainTab(String wkId) {
        MainPresenter.saveRecentDocId(wkId);
    }

    @Override
    public boolean isBookImported(String wkId) {
        return BookImporter.getInstance().hasBookRecord(wkId);
    }

    /**
     * Returns WenkuBookQueue.isEmpty as it stands.
     */
    @Override
    public boolean hasReadingSession() {
        return WenkuBookQueue.getInstance().isEmpty();
    }

    @Override
    public void logout() {
        LoginHelper.clearUserData();
    }

    /**
     * Returns the upgrade version string held by LcPlatform.
     */
    @Override
    public String getCurrentDocId() {
        return LcPlatform.getInstance().getUpgradeVersion();
    }

    /**
     * Starts an update check, then reads the upgrade version right away and shows the
     * no-newer-version toast when it is empty.
     */
    @Override
    public void checkAppUpdate(Activity activity) {
        LcPlatform.getInstance().checkUpdate();
        if (LcPlatform.getInstance().getUpgradeVersion().isEmpty()) {
            WenkuToast.showShort(activity, R.string.no_newer_version);
        }
    }

    @Override
    public void showUpgradeDialog(Activity activity, Object updateInfo) {
        // Shows the dialog only for a live activity and a ClientUpdateInfo; the instanceof test
        // also rules out null.
        if (activity != null && !activity.isFinishing() && updateInfo != null && updateInfo instanceof ClientUpdateInfo) {
            new UpgradeDialog(activity, (ClientUpdateInfo) updateInfo).show();
        }
    }

    @Override
    public boolean isNewUser() {
        return ABTestManager.getInstance().isNewUser();
    }

    /**
     * Returns whether RouterManager.tryRoute handled the id.
     */
    @Override
    public boolean checkDocPermission(Activity activity, String wkId) {
        return RouterManager.getInstance().tryRoute(activity, wkId);
    }

    @Override
    public long getDocRouteId(Activity activity, String wkId) {
        return RouterManager.getInstance().routeFromPage(activity, wkId);
    }

    /**
     * Starts the main activity with the search action and the keywords. A non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK, because Android requires it to start an activity from outside
     * an activity.
     */
    @Override
    public void openSearch(Context context, String query) {
        Intent intent = new Intent(context, MainFragmentActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra("search_keywords", query);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openSettings(Activity activity) {
        LoginHelper.onLoginFinished(activity);
    }

    /**
     * Invite sharing goes through the single InviteShare instance. This one requests invite data
     * for the two types.
     */
    @Override
    public void shareImage(Activity activity, int shareType, int sourceType) {
        InviteShare.getInstance().requestInviteData(activity, shareType, sourceType);
    }

    @Override
    public void shareDocument(Activity activity, String title, String content, String url, String imgUrl) {
        InviteShare.getInstance().shareInviteGift(activity, title, content, url, imgUrl);
    }

    @Override
    public void clearShareState() {
        InviteShare.getInstance().onDestroy();
    }

    /**
     * The login entries here all go through LoginHelper's static methods, passing their arguments
     * unchanged.
     */
    @Override
    public void openLoginForResult(Activity activity, int requestCode) {
        LoginHelper.loginForResult(activity, requestCode);
    }

    @Override
    public void loginWithListener(Activity activity, ILoginListener iLoginListener) {
        LoginHelper.loginWithListener(activity, iLoginListener);
    }

    @Override
    public void openLoginPage(Fragment fragment, Context context, int requestCode) {
        LoginHelper.loginFromFragment(fragment, context, requestCode);
    }

    @Override
    public void openUserCenter(Activity activity) {
        LoginHelper.loginFromActivity(activity);
    }

    /**
     * Each pay entry shows its popup only when the callback has the matching listener type. Any
     * other object, including null, shows nothing and calls nothing.
     */
    @Override
    public void openCoursePay(Activity activity, Bundle bundle, Object callback) {
        if (callback instanceof CourseDetailActivity.PayListener) {
            CoursePayPopup.showCoursePayPopup(activity, bundle, (CourseDetailActivity.PayListener) callback);
        }
    }

    @Override
    public void openExtraBuy(Activity activity, Bundle bundle, Object callback) {
        if (callback instanceof ExtraBuyDetailActivity.PayCallback) {
            ExtraBuyPopup.showExtraBuyPopup(activity, bundle, (ExtraBuyDetailActivity.PayCallback) callback);
        }
    }

    @Override
    public void openCorpusPay(Activity activity, Bundle bundle, Object callback) {
        if (callback instanceof CorpusDetailActivity.PayCallback) {
            CorpusPayHelper.showCorpusPayPopup(activity, bundle, (CorpusDetailActivity.PayCallback) callback);
        }
    }

    @Override
    public void openPDF(Context context, WenkuBook wkBook) {
        PDFActivity.openPDF(context, wkBook);
    }

    /**
     * Null listeners are ignored on both add and remove.
     */
    @Override
    public void addLoginListener(ILoginListener iLoginListener) {
        if (iLoginListener != null) {
            PassportLoginManager.addListener(iLoginListener);
        }
    }

    @Override
    public void removeLoginListener(ILoginListener iLoginListener) {
        if (iLoginListener != null) {
            PassportLoginManager.removeListener(iLoginListener);
        }
    }

    /**
     * The share view is built for any context but shown only from an Activity. It appears as a
     * bottom-centred popup on the decor view that is focusable, closes on outside touch and tells
     * shareActions through the dismiss listener.
     */
    @Override
    public void showShareDocPopup(Context context, int shareType, WenkuBook book, ShareActions shareActions,
                                  boolean showDocList) {
        ShareDocView view = new ShareDocView(context, shareType, book);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
            PopupHelper popup = new PopupHelper.PopupBuilder(activity)
                    .setContentView(view).setOutsideTouchable(true).setFocusable(true).setAnimationStyle(0)
                    .setOnDismissListener(new WenkuActions$12(this, shareActions))
                    .showAnimated(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
            // Exactly one click listener is set, chosen by showDocList: the button listener when
            // false, the doc-list listener when true. Both get the popup and shareActions.
            if (!showDocList) {
                view.setBtnListener(new WenkuActions$13(this, popup, shareActions));
            }
            if (showDocList) {
                view.setmDocListClickListener(new WenkuActions$14(this, popup, shareActions));
            }
        }
    }

    /**
     * Loads book info in "DOWNLOAD" mode, so headerOnly is false. The result goes to a callback
     * holding the context, book and listener.
     */
    @Override
    public void downloadBookWithCallback(Context context, WenkuBook book, final ParamsBaseListener callback) {
        loadBookByType(book, "DOWNLOAD", new WenkuActions$2(this, context, book, callback));
    }

    /**
     * "trans_save" is the one mode that sets headerOnly, and it always goes through
     * fetchBookForRead.
     */
    @Override
    public void saveTransBook(Activity activity, WenkuBook book, final ParamsBaseListener callback) {
        loadBookByType(book, "trans_save", new WenkuActions$3(this, activity, book, callback));
    }

    /**
     * Each call makes a new LunwenDownloader for the context. This one looks for the book's local
     * file.
     */
    @Override
    public File getThesisFile(Context context, WenkuBook book) {
        LunwenDownloader downloader = new LunwenDownloader(context);
        return downloader.findLocalFile(book);
    }

    /**
     * Starts a download of the url for the book with a new downloader.
     */
    @Override
    public void exportThesis(Context context, String url, WenkuBook book, ParamsBaseListener callback) {
        LunwenDownloader downloader = new LunwenDownloader(context);
        downloader.download(url, book);
    }

    @Override
    public void showActionMenu(Activity activity, View anchor, String docId) {
        PopupManager.getInstance().showPauseTip(activity, anchor, docId);
    }

    @Override
    public void openWebPage(Activity activity, int requestCode) {
        LoginHelper.showLoginPrompt(activity, requestCode);
    }

    @Override
    public void showImportGuide(Activity activity, View anchor) {
        PopupManager.getInstance().showRefreshTips(activity, anchor);
    }

    /**
     * Requests the source document only when SourceDocManager is ready, and returns whether it
     * did.
     */
    @Override
    public boolean handleManageAction(Activity activity) {
        if (SourceDocManager.getInstance().isReady()) {
            SourceDocManager.getInstance().requestSourceDoc(activity);
            return true;
        }
        return false;
    }

    /**
     * Requests the new-user dialog with the argument 3.
     */
    @Override
    public void showCommonDialog(Activity activity) {
        CommonDialogManager.getInstance().requestNewUserDialog(activity, 3);
    }

    @Override
    public void showScoreDialog(Activity activity, Runnable action) {
        // Score dialogs all go through ScoreAppDialogManager. This one shows the dialog directly
        // and passes the action.
        ScoreAppDialogManager.getInstance().showScoreAppDialogDirected(activity, action);
    }

    @Override
    public boolean canShowExitScoreDialog(Activity activity) {
        return ScoreAppDialogManager.getInstance().canShowDialogOnExitApp(activity);
    }

    @Override
    public void tryToShowDialogOnSearch(Activity activity) {
        ScoreAppDialogManager.getInstance().tryToShowDialogOnSearch(activity);
    }

    @Override
    public void tryToShowDialogOnCopyAnswer(Activity activity) {
        ScoreAppDialogManager.getInstance().tryToShowDialogOnCopyAnswer(activity);
    }

    @Override
    public void tryToShowDialogOnCollectTextBook(Activity activity) {
        ScoreAppDialogManager.getInstance().tryToShowDialogOnCollectTextBook(activity);
    }

    @Override
    public void tryToShowDialogOnDownloadDoc(Activity activity) {
        ScoreAppDialogManager.getInstance().tryToShowDialogOnDownloadDoc(activity);
    }

    @Override
    public void resetHelperState() {
        ClipboardLaunchHelper.reportLaunchStat();
    }

    @Override
    public void clearHelperCache() {
        ClipboardLaunchHelper.reportLaunchStat();
    }

    /**
     * The style number picks the share popup. 7 or 13 show the picture popup, 12 the document
     * popup at offset 0,0, 14 the document popup with callback, and any other value the picture
     * popup at offset 0,0. A new SharePopupHelper is made per call.
     */
    @Override
    public void showPopupMenu(Activity activity, View anchor, String docId,
                              PopupWindow.OnDismissListener dismissListener, int style) {
        SharePopupHelper helper = new SharePopupHelper();
        if (style == 7 || style == 13) {
            helper.showSharePicPopup(activity, anchor, docId, style, dismissListener);
        } else if (style == 12) {
            helper.showShareDocPopup(activity, anchor, docId, dismissListener, 0, 0);
        } else if (style == 14) {
            helper.showShareDocPopupWithCallback(activity, anchor, docId, dismissListener, style);
        } else {
            helper.showSharePicPopupAt(activity, anchor, docId, dismissListener, 0, 0);
        }
    }

    /**
     * Returns the task that createShareDocTask builds from the same arguments on a new helper.
     */
    @Override
    public ResultCallback createSharePopup(Activity activity, View anchor, String docId,
                                           PopupWindow.OnDismissListener dismissListener, int style) {
        SharePopupHelper helper = new SharePopupHelper();
        return helper.createShareDocTask(activity, anchor, docId, style, dismissListener);
    }

    @Override
    public void showBookSharePopup(Activity activity, WenkuBook book,
                                   int style, PopupWindow.OnDismissListener dismissListener) {
        SharePopupHelper helper = new SharePopupHelper();
        helper.showBookSharePopup(activity, book, style, dismissListener);
    }

    @Override
    public void showDownloadTip(Activity activity, String text, View anchor) {
        PopupManager.getInstance().showDownloadTip(activity, text, anchor);
    }

    /**
     * Learn cards go through the single LearnCardManager. This one updates the card for its type.
     */
    @Override
    public void addLearnCard(int cardType, HomeLearnCardEntity card) {
        LearnCardManager.getInstance().updateCard(cardType, card);
    }

    @Override
    public void downloadImage(String message) {
        ImageDownManager.getInstance().downloadImage(message);
    }

    /**
     * Returns the instance MainFragmentActivity holds statically.
     */
    @Override
    public Activity getCurrentActivity() {
        return MainFragmentActivity.getInstance();
    }

    @Override
    public List<WenkuBookItem> getBookItems() {
        // Keeps only book items whose book is non-null and listenable. Other WenkuItem kinds are
        // dropped, and the provider's order is kept.
        List<WenkuItem> folderItems = BookInfoProvider.getInstance().queryDocBooks();
        List<WenkuBookItem> bookItems = new ArrayList<>();
        for (WenkuItem item : folderItems) {
            if (item instanceof WenkuBookItem) {
                if (((WenkuBookItem) item).mBook != null && ((WenkuBookItem) item).mBook.isBookListenable()) {
                    bookItems.add((WenkuBookItem) item);
                }
            }
        }
        return bookItems;
    }

    @Override
    public void clearLearnCards() {
        // Calls LearnCardManager.init.
        LearnCardManager.getInstance().init();
    }

    @Override
    public List<HomeLearnCardEntity> getLearnCards(int cardType) {
        return LearnCardManager.getInstance().queryCardsByType(cardType);
    }

    @Override
    public void removeLearnCard(int cardType, HomeLearnCardEntity entity) {
        // Calls dispatchByType with the type and entity.
        LearnCardManager.getInstance().dispatchByType(cardType, entity);
    }

    @Override
    public List<HomeLearnCardEntity> getLearnCardsByType(int type) {
        return LearnCardManager.getInstance().queryCardsByFlag(type);
    }

    @Override
    public boolean isPdfSupported(WenkuBook book) {
        // Returns the result of WenkuBookQueue.replaceBook for the book.
        return WenkuBookQueue.getInstance().replaceBook(book);
    }

    @Override
    public void setIsToCamera(boolean toCamera) {
        MainFragmentActivity.setIsToCamera(toCamera);
    }

    @Override
    public void loadReadingBookInfo(final Context context) {
        // Reads the queue's current book and sends a GET with the ext-sale request for its id; the
        // callback gets the context. The queue needs a current book here, because its id is read
        // at once.
        WenkuBook report = WenkuBookQueue.getInstance().getCurrentBook();
        DocExtSaleRequest request = new DocExtSaleRequest(report.mWkId);
        HttpRequestManager.getInstance().getAsync(
                request.buildRequestUrl(),
                request.buildFullParamsMap(),
                new WenkuActions$6(this, context)
        );
    }

    /**
     * Ignores every type and payload.
     */
    @Override
    public void onDataReceived(String type, JSONObject data) {
    }

    /**
     * Returns the same provider query that getBookItems filters.
     */
    @Override
    public List<WenkuItem> queryBookList() {
        return BookInfoProvider.getInstance().queryDocBooks();
    }

    @Override
    public void showPayRetain(Activity activity, final Runnable onPositive) {
        // Builds the VIP recall dialog with formatted title and subtitle strings. A positive click
        // runs onPositive when one was given; with null, the click does nothing.
        VipReCallDialog dialog = new VipReCallDialog(activity, VipReCallDialog.RECAL_TYPE_VIP);
        dialog.setTitleText(activity.getString(R.string.vip_recall_title_vip, "2亿+"));
        dialog.setSubTitleText(activity.getString(R.string.vip_recall_sub_title_vip,
                activity.getString(R.string.vip_recall_sub_title_vip_cc)));
        dialog.setListener(new VipReCallDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                if (onPositive != null) {
                    onPositive.run();
                }
            }
        });
        dialog.show();
    }

    /**
     * The coupon is granted by the billing server, which this build has not: no coupon is held.
     */
    @Override
    public boolean hasFreeBookCoupon() {
        return false;
    }

    @Override
    public boolean isLinkImportEnabled() {
        // Reads the cached commonConf file; an empty or absent text gives false.
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        String commonConf = ApkFileUtils.readUpdateFile(context, "commonConf", false);
        if (TextUtils.isEmpty(commonConf)) {
            return false;
        }
        try {
            // Needs both the enable flag and a compareVersion result of zero or more between this
            // app's version name and the configured version. Any exception, including one from a
            // null parse result, gives false.
            CommonConfEntity confEntity = JSON.parseObject(commonConf, CommonConfEntity.class);
            return confEntity.mOpenAiLinkImport && DeviceInfoUtils.compareVersion(
                    DeviceInfoUtils.getAppVersionName(context), confEntity.mOpenAiLinkImportVersionCode) >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Created on the first voice input page; a null playback has nothing of its own to pause.
     */
    public AudioFocusManager voiceFocus;

    @Override
    public void animatMediaStop(Activity activity) {
        // Creates one AudioFocusManager with a null argument on first use, and requests focus on
        // each call.
        if (voiceFocus == null) {
            voiceFocus = new AudioFocusManager(null);
        }
        voiceFocus.requestFocus();
    }

    @Override
    public void animatMediaRelease(Activity activity) {
        // Release leaves voiceFocus set, so a later animatMediaStop reuses the same instance.
        if (voiceFocus != null) {
            voiceFocus.release();
        }
    }

    // sign-in
    /**
     * No part of this app acts on a started sign-in; the sign-in callbacks mark the day and show
     * the dialogs themselves.
     */
    @Override
    public void onSignIn() {
    }

    @Override
    public void onDocOpened() {
        // Sets continueLearnState to 1 on the shared LearnCardManager.
        LearnCardManager.getInstance().continueLearnState = 1;
    }

    /**
     * The user center has already stored the info and sends event 53 itself; no other part of this
     * app keeps a copy to refresh.
     */
    @Override
    public void notifyUserInfoChanged(Object userInfo) {
    }

    // audio detail and player
    @Override
    public void reportAudioRead(Map<String, String> map, ResultCallback callback) {
        // Creates historyModel on first use, as the other cloud methods do, then forwards the map
        // and callback to fetchAudioSessions.
        if (historyModel == null) {
            historyModel = new CloudSyncModel();
        }
        historyModel.fetchAudioSessions(map, callback);
    }

    @Override
    public void payAudio(Activity activity, Bundle bundle, Object callback) {
        // An audio course is sold as a course: the course cashier gets the audio's title, count,
        // price and id. Shown only for an audio PayCallback, like the other pay entries.
        if (!(callback instanceof com.baidu.wenku.audio.inface.PayCallback)) {
            return;
        }
        final com.baidu.wenku.audio.inface.PayCallback payCallback = (com.baidu.wenku.audio.inface.PayCallback) callback;
        // Copies the bundle keys one to one: audio_title to course_title, audio_docNum to
        // course_all_count, audio_price to course_price as a float, and audio_id to course_id.
        Bundle course = new Bundle();
        course.putString("course_title", bundle.getString("audio_title"));
        course.putString("course_all_count", bundle.getString("audio_docNum"));
        course.putFloat("course_price", bundle.getFloat("audio_price"));
        course.putString("course_id", bundle.getString("audio_id"));
        // Each of the three course pay results is passed straight to the audio PayCallback method
        // of the same kind.
        CoursePayPopup.showCoursePayPopup(activity, course, new CourseDetailActivity.PayListener() {
            @Override
            public void onPayFailed() {
                payCallback.onPayFailed();
            }

            @Override
            public void onPaySuccess() {
                payCallback.onPaySuccess();
            }

            @Override
            public void payCancel() {
                payCallback.payCancel();
            }
        });
    }

    // learn history, audio detail
    @Override
    public void deleteLearnCards(List<HomeLearnCardEntity> cards) {
        // Deletes each card one at a time through LearnCardDao; an empty list deletes nothing.
        for (HomeLearnCardEntity card : cards) {
            com.baidu.student.cache.LearnCardDao.getInstance().delete(card);
        }
    }

    @Override
    public void startAudioDetailActivity(Context context, String audioId) {
        // Starts the audio detail screen for the id through its static starter.
        com.baidu.wenku.audio.detail.AudioDetailActivity.startAudioDetailActivity(context, audioId);
    }
}
