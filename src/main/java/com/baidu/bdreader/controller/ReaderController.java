/*
 * Acts as the single process-wide bridge between the reader activity and the book data. The reader
 * calls it to open a book, supply each content file's JSON, fetch missing files, build pay and
 * recommendation pages, and load or save the reading position. A missing file starts in
 * onLackOfFile, which records its index in pendingFileIndexes, tries the preload cache and then a
 * signed download, and ends in filePrepared or filePreparedFail on the activity; file-ready event
 * 60 and file-failed event 61 from the event dispatcher arrive in onEvent, and event 60 clears the
 * matching pending entry. Shared state is the current BookEntity, a weak reference to the bound
 * activity, the lazily created BookContentLoader and two maps keyed by file URL. A private
 * HandlerThread takes start and end messages for reading statistics from the page-turn and
 * lifecycle callbacks; onBookFinish tears down the per-book state, and release stops the thread,
 * which getInstance starts again on its next call.
 */
package com.baidu.bdreader.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.ad.BottomAdManager;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.helper.BookEntityHelper;
import com.baidu.bdreader.helper.BookOpenHelper;
import com.baidu.bdreader.helper.BookTemplate;
import com.baidu.bdreader.model.BDJsonContentPreLoadModel;
import com.baidu.bdreader.model.BookContentLoader;
import com.baidu.bdreader.model.ModelTypeUtil;
import com.baidu.bdreader.model.entity.BdjsonDownloadRequestEntity;
import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.listener.IReaderEventListener;
import com.baidu.bdreader.ui.listener.IReaderGoToBuyPageListener;
import com.baidu.bdreader.ui.listener.IReaderGoToEnginePageListener;
import com.baidu.bdreader.ui.listener.IReaderGoToRecommandPageListener;
import com.baidu.bdreader.ui.listener.IReaderHistroyEventListener;
import com.baidu.bdreader.ui.listener.IReaderMenuEventListener;
import com.baidu.bdreader.ui.listener.IResourceListener;
import com.baidu.bdreader.ui.listener.IShareEventListener;
import com.baidu.bdreader.ui.listener.IYueduListener;
import com.baidu.bdreader.ui.widget.BDReaderMenu;
import com.baidu.bdreader.ui.widget.BookPayLayout;
import com.baidu.bdreader.ui.widget.ChapterPayLayout;
import com.baidu.bdreader.ui.widget.recbook.LastPageRecBookView;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.element.ImageElement;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.baidu.wenku.readermodule.R;

/**
 * 直接由阅读器抛出的接口回调
 */
public class ReaderController implements BDReaderActivity.OnReadContentListener,
        IReaderEventListener, IReaderGoToBuyPageListener, IReaderGoToEnginePageListener,
        IReaderGoToRecommandPageListener, IReaderHistroyEventListener,
        IShareEventListener,
        IYueduListener, EventHandler {

    /**
     * Also used as the name of the HandlerThread started in startHandlerThread.
     */
    private static final String TAG = "ReaderController";

    /**
     * What-code for reading-statistics messages: arg1 0 asks the handler to start logging for the
     * current book, and arg1 1 asks it to end logging.
     */
    private final static int WHAT_STATIC = 1;
    /**
     * What-code for a message posted one minute after each read start or page turn. Each new turn
     * removes the queued one first, so only the latest is pending; the handler in this class takes
     * no action on it.
     */
    private final static int WHAT_TIMER = 2;
    public static int readerVersion = 1;

    public BottomAdManager readerManager;
    /**
     * Weak, so the controller, which lives as long as the process through the static instance,
     * does not keep a closed reader alive; bindActivity replaces it and onBookFinish clears it.
     */
    public WeakReference<BDReaderActivity> mContext;
    public BookEntity mBookEntity;
    /**
     * Last page-turn direction: 1 after onGotoPreScreen, 2 after onGotoNextScreen.
     */
    public int mDirection;
    public boolean isBookOpened = false;
    public HandlerThread mHandlerThread;
    public Handler mHandler;
    public BookContentLoader contentLoader;
    /**
     * The chapter pay page most recently built by onGoToBuy; it is reset to null when a book is
     * opened or finished.
     */
    public ChapterPayLayout chapterPayLayout;
    public WKBookmark lastBookmark;

    /**
     * Set by onOpenBook; onBookFinish waits for the content loader to go idle only when this is
     * non-null.
     */
    public String bookUri = null; // 当前打开的书籍 uri
    /**
     * For each file URL, maps a file index to the local path of a file known to be ready; filled
     * by onEvent and by putPreparedFile.
     */
    public Map<String, SparseArray<String>> preparedFiles = new ConcurrentHashMap<>();
    /**
     * For each file URL, the file indexes requested through onLackOfFile that have not yet been
     * answered by event 60 or dropped while offline; onCheckFileDownloadFailed reads it and
     * onBookFinish empties it.
     */
    public Map<String, List<Integer>> pendingFileIndexes = new ConcurrentHashMap<>();

    /**
     * Created eagerly; the constructor is private, so getInstance is the normal entry point.
     */
    public static ReaderController instance = new ReaderController();
    public boolean isLoadingCatalog = false;

    /**
     * Listener objects held here so the split-out classes can fetch them through
     * resourceListenerOf and menuEventListenerOf.
     */
    public IResourceListener resourceListener = new ReaderController$1(this);
    public IReaderMenuEventListener menuEventListener = new ReaderController$3(this);

    @Retention(RetentionPolicy.SOURCE)
    private @interface Direction { }

    /**
     * Creates the background thread and its handler only when none is running, so repeated calls
     * from getInstance cost little, and a thread stopped by release is replaced. The handler runs
     * statistics calls off the UI thread.
     */
    public void startHandlerThread() {
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages arriving after the book entity was cleared
                    // are dropped.
                    if (msg.what == WHAT_STATIC) {
                        if (mBookEntity == null) {
                            return;
                        }
                        // arg1 1 ends the log, and any other value starts it for the current book
                        // id; the doc_id put into the message data is not read here.
                        if (msg.arg1 == 1) {
                            ViewUtilsHelper.getInstance().endLog();
                        } else {
                            ViewUtilsHelper.getInstance().startLog(mBookEntity.pmBookId);
                        }
                    }
                }
            };
        }
    }

    /**
     * Ensures on every access that the handler thread is alive, so callers after release get a
     * working handler again.
     */
    public static ReaderController getInstance() {
        if (instance != null) {
            instance.startHandlerThread();
        }
        return instance;
    }

    /**
     * Returns the text after the last slash, or null for empty input, for input with no slash, or
     * for a trailing slash. Example: "a/b/c.json" gives "c.json"; for "a/b/" the slash is at index
     * 3 and the length is 4, so 4 > 4 fails and null is returned.
     */
    public static String getFileName(String bookUri) {
        if (TextUtils.isEmpty(bookUri)) {
            return null;
        }

        int sPosBzbook = bookUri.lastIndexOf("/");

        int ePosBzBook = bookUri.length();

        if (sPosBzbook != -1 && ePosBzBook > sPosBzbook + 1) {
            return bookUri.substring(sPosBzbook + 1, ePosBzBook);
        }

        return null;
    }

    /**
     * Private, so only the static instance exists; it also starts the statistics thread when the
     * class is loaded.
     */
    private ReaderController() {
        LogUtils2.e(TAG, "ReaderController");
        readerManager = BottomAdManager.getInstance();
        startHandlerThread();
    }

    public BDReaderActivity getActivity() {
        return mContext == null ? null : mContext.get();
    }

    /**
     * Replaces the reference only when a different activity calls, so repeated callbacks from the
     * same reader keep the same WeakReference.
     */
    private void bindActivity(BDReaderActivity activity) {
        if (mContext == null || mContext.get() != activity) {
            mContext = new WeakReference<>(activity);
        }
    }

    public BookContentLoader getContentLoader() {
        return contentLoader;
    }

    public void setContentLoader(BookContentLoader contentLoader) {
        this.contentLoader = contentLoader;
    }

    public BookEntity getBookEntity() {
        return mBookEntity;
    }

    /**
     * Requires a loaded book whose catalog model is a CatalogModel; it throws on a null
     * mBookEntity.
     */
    public ArrayList<CatalogEntity> getCatalogList() {
        return ((CatalogModel) mBookEntity.pmCatalogModel).mCatalogLists;
    }


    /**
     * 初始化字典文件信息
     */
    public void initDictInfo(ArrayList<ChapterEntry> chapterList) {
        BDReaderActivity.initDictFileInfo(chapterList);
    }

    /**
     * 打开书籍
     * @param context : 打开书籍的上下文。不一定是 activity。
     */
    public void openBook2(final Context context, final WKBook wkBook, BookEntity bookEntity, final Bundle openFormat) {
        // A null book is logged and ignored. Otherwise the method returns at once, and the work
        // runs as a TaskExecutor2 background task built from the context, entity, book and open
        // format.
        if (wkBook == null) {
            LogUtils2.w(TAG, "openBook, wkBook is null, return");
            return;
        }

        // mBookEntity is assigned before the reader starts, so the reader callbacks that follow can
        // already see the entity.
        // 先把本控制器注册为阅读器的各监听，再打开书籍
        TaskExecutor2.executeTask(new ReaderController$5(this, context, bookEntity, wkBook, openFormat));
    }

    @Override
    public void onEvent(Event event) {
        // Event 60 reports a file made ready and event 61 a file that failed. Both carry an Object
        // array holding the url, local path, file index, doc id and an int checksum at indexes 0
        // to 4.
        switch (event.getType()) {
            case 60: {
                if (event.getData() != null && preparedFiles != null) {
                    Object[] objects = (Object[]) event.getData();
                    // At least five entries are needed; shorter payloads are ignored.
                    if (objects != null && objects.length > 4) {
                        String url = (String) objects[0];
                        String docId = (String) objects[3];
                        String localPath = (String) objects[1];
                        int fileIndex = (int) objects[2];
                        int fileMD5 = (int) objects[4];
                        if (url == null) {
                            return;
                        }

                        // Only files of the book currently open are recorded; events for another
                        // doc id are dropped.
                        if (mBookEntity != null && !TextUtils.isEmpty(mBookEntity.pmBookId)
                                && mBookEntity.pmBookId.equals(docId)) {
                            // Get-or-create for the per-URL index map, the same steps
                            // putPreparedFile takes.
                            SparseArray<String> array = preparedFiles.get
                                    (url);
                            if (null == array) {
                                array = new SparseArray<>();
                                preparedFiles.put(url, array);
                            }
                            array.put(fileIndex, localPath);

                            BDReaderActivity readerActivity = getActivity();

                            if (readerActivity != null) {
                                // The activity is notified only for indexes this controller asked
                                // for through onLackOfFile. The entry is removed before notifying,
                                // so a repeated event for the same index records the path again
                                // but does not notify twice.
                                if (pendingFileIndexes != null
                                        && pendingFileIndexes.get(url) != null
                                        && pendingFileIndexes.get(url).contains(fileIndex)) {
                                    try {
                                        pendingFileIndexes.get(url).remove(Integer.valueOf(fileIndex));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    readerActivity.filePrepared(url, localPath, fileIndex, fileMD5);

                                    // A null path still counts as an answer; this thread then
                                    // waits for the content loader to go idle before posting to
                                    // the UI thread.
                                    if (localPath == null) {
                                        if (contentLoader != null) {
                                            contentLoader.awaitIdle();
                                        }
                                        readerActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }//if
                }//if2
            }// case 60
            break;

            case 61: {
                if (event.getData() != null && preparedFiles != null) {
                    Object[] objects = (Object[]) event.getData();
                    if (objects != null && objects.length > 4) {
                        String url = (String) objects[0];
                        String localPath = (String) objects[1];
                        int fileIndex = (int) objects[2];
                        String docId = (String) objects[3];
                        int fileMD5 = (int) objects[4];
                        if (url == null) {
                            return;
                        }
                        BDReaderActivity readerActivity = getActivity();

                        // Unlike event 60, a failure leaves the index in pendingFileIndexes and
                        // records nothing in preparedFiles.
                        if (mBookEntity != null && mBookEntity.pmBookId.equals(docId)
                                && readerActivity != null) {
                            readerActivity.filePreparedFail(url, localPath, fileIndex, fileMD5);
                        }
                    }//if
                }//if2
            }// case 61
            break;
            default: {

            }
            break;
        }
    }


    /**
     * Returns true only when the URL has a pending list that does not hold the index. Example:
     * with pending [2, 5] for a URL, index 3 gives true and index 5 gives false; a URL with no
     * list always gives false.
     */
    public boolean onCheckFileDownloadFailed(String url, int fileIndex) {
        List<Integer> pendingList = pendingFileIndexes.get(url);
        if (pendingList != null) {
            if (!pendingList.contains(fileIndex)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 内容页请求下载一本书中的文件列表
     *
     * @param bookFileIndexSet 文件索引集合
     * @param fileIndex        文件索引
     */
    @Override
    public void onLackOfFile(BDReaderActivity activity, final String url,
                             final int fileIndex, final String[] bookFileIndexSet, final int fileMD5) {
        LogUtils2.d(TAG, "onLackOfFile, fileIndex:" + fileIndex);

        // Negative indexes are rejected with the layout-error toast, and no request is made.
        if (fileIndex < 0) {
            showToast(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string
                    .reader_layout_error));
            return;
        }

        if (mBookEntity == null || activity == null) {
            LogUtils2.w(TAG, "onLackOfFile, mBookEntity is null, return");
            return;
        }

        // Later callbacks reach the reader through getActivity, so the calling activity becomes
        // the bound one.
        bindActivity(activity);

        if (pendingFileIndexes == null) {
            return;
        }

        // The request is recorded before any network work; a duplicate index is logged but is
        // still requested again below.
        List<Integer> pendingList = pendingFileIndexes.get(url);
        if (pendingList == null) {
            pendingList = new ArrayList<>();
            pendingFileIndexes.put(url, pendingList);
        }//if

        if (!pendingList.contains(fileIndex)) {
            pendingList.add(fileIndex);
        } else {
            LogUtils2.w(TAG, "onLackOfFile, contains fileIndex " + fileIndex);
        }

        // Offline, the index is taken back out of the pending list and reported failed at once,
        // with the URL passed as the path argument.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            pendingList.remove(Integer.valueOf(fileIndex));
            if (activity != null)
                activity.filePreparedFail(url, url, fileIndex, fileMD5);
            showToast(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string
                    .network_not_available));
            return;
        }

        if (mBookEntity != null) {

            // The page number is the file name between the last slash and the last dot. For
            // "a/b/3.json" the slash is at 3 and the dot at 5, which gives "3". With no dot, or a
            // dot before the slash, the method returns without a request or a failure report.
            String uri = bookFileIndexSet[fileIndex];

            int sPosBzbook = uri.lastIndexOf("/");
            int ePosBzbook = uri.lastIndexOf(".");

            if (sPosBzbook + 1 > ePosBzbook) {
                return;
            }

            final String pn = uri.substring(sPosBzbook + 1, ePosBzbook);
            final List<Integer> lackList = pendingList;

            // First asks the preload cache, keyed by book id and newest version joined with an
            // underscore; a miss, an error or a cancel falls back to the direct download below.
            BDJsonContentPreLoadModel.getInstance().requestPage(mBookEntity.pmBookId + "_" +
                    mBookEntity.pmNewestVersion, pn, new Callback2()
            {
                @Override
                public void onSuccess(int type, Object o) {
                    // The preloaded page hands back its local file path.
                    String filePath = (String) o;
                    // A null path means the preload cache had nothing for this page.
                    if (null == filePath) {
                        doDefaltGeneralDownload(url, fileIndex, fileMD5, bookFileIndexSet
                                , pn, lackList);
                    } else if (getActivity() != null) {
                        // the reader may have closed before the answer came
                        putPreparedFile(url, fileIndex, filePath);
                        getActivity().filePrepared(url, filePath,
                                fileIndex, fileMD5);
                    }
                }

                @Override
                public void onError(int type, Object o) {
                    doDefaltGeneralDownload(url, fileIndex, fileMD5, bookFileIndexSet,
                            pn, lackList);
                }

                public void onCancel(Object o) {
                    doDefaltGeneralDownload(url, fileIndex, fileMD5, bookFileIndexSet,
                            pn, lackList);
                }

                // Builds the signed request for this page, stores the file index in pmOriginPn and
                // downloads through the current content loader. With no loader nothing is fetched
                // and the reader gets no answer. Success records the file and notifies the reader;
                // failure reports the page number as the path.
                private void doDefaltGeneralDownload(final String url, int fileIndex, int fileMD5, String[] bookFileIndexSet, String pn, List<Integer> pendingList) {
                    final BookContentLoader loader = contentLoader;
                    if (loader == null) {
                        return;
                    }
                    BdjsonDownloadRequestEntity param = buildDownloadRequest(mBookEntity, pn, fileMD5);
                    param.pmOriginPn = fileIndex;
                    loader.fetchBdjson(mBookEntity, url, param, false, fileMD5,
                        new Callback2() {
                            @Override
                            public void onSuccess(int type, Object filePath) {
                                // Results that arrive after the reader is gone are dropped without
                                // recording the file.
                                if (getActivity() == null) {
                                    return;
                                }
                                putPreparedFile(url, fileIndex, (String) filePath);
                                getActivity().filePrepared(url, (String) filePath, fileIndex, fileMD5);
                            }

                            @Override
                            public void onError(int type, Object filePath) {
                                if (getActivity() != null)
                                    getActivity().filePreparedFail(url, pn, fileIndex, fileMD5);
                            }
                        });
                }
            });//获取缓存

        }
    }

    @Override
    public void onCancelLackOfFile(BDReaderActivity activity, String fileIndex, int pnException, String[] bookFileIndexSet, int fileMD5) {

    }

    /**
     * Records a ready file under its URL and index, so files fetched through onLackOfFile's own
     * callbacks appear in preparedFiles as well as those reported by event 60.
     */
    private void putPreparedFile(String url, int fileIndex, String filePath) {
        SparseArray<String> array = preparedFiles.get(url);
        if (array == null) {
            array = new SparseArray<>();
            preparedFiles.put(url, array);
        }
        array.put(fileIndex, filePath);
    }

    private void copyChapterJson(String[] bookFileIndexSet, String pn, String filePath) {
        if (!TextUtils.isEmpty(filePath) && bookFileIndexSet != null && bookFileIndexSet.length > 0) {
            File saveDir;
            String currentFile;
            if (bookFileIndexSet[0].startsWith("file:")) {
                currentFile = bookFileIndexSet[0].substring(7);
            } else {
                currentFile = bookFileIndexSet[0];
            }
            saveDir = new File(currentFile).getParentFile();
            File output = new File(saveDir, pn + ".json");
            if (!output.exists()) {
                FileUtils2.copyFile(new File(filePath), output);
            }
        }
    }

    /**
     * onLoadToEnd, onLoadToScreen and onComposed only rebind the calling activity; onLoadToEnd
     * always returns true.
     */
    @Override
    public boolean onLoadToEnd(BDReaderActivity activity) {
        bindActivity(activity);
        if (mBookEntity == null) {
        }

        return true;
    }

    @Override
    public void onLoadToScreen(BDReaderActivity currentActivity, int bookFileCount, int targetScreenIndex, boolean autoEnterLastPosition, int fontColor) {
        bindActivity(currentActivity);
    }

    /**
     * Page turns record the direction and restart reading statistics. Both turn methods read
     * mBookEntity.pmBookId, so a book must be loaded.
     */
    @Override
    public void onGotoPreScreen(BDReaderActivity activity, boolean isFirst, int
            currentScreenIndex, int lastCurrentScreenIndex) {
        mDirection = 1;
        // Sends a start-log message, then replaces any queued timer message with a new one due in
        // 60 000 ms, so the timer always counts from the latest turn.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STATIC;
            message.arg1 = 0;
            message.getData().putString("doc_id", mBookEntity.pmBookId);
            message.sendToTarget();
            mHandler.removeMessages(WHAT_TIMER);
            message = mHandler.obtainMessage();
            message.what = WHAT_TIMER;
            message.arg1 = 0;
            mHandler.sendMessageDelayed(message, 60 * 1000);
        }
    }

    @Override
    public void onGotoNextScreen(BDReaderActivity activity, boolean isFirst, int
            currentScreenIndex, int lastCurrentScreenIndex) {
        bindActivity(activity);
        mDirection = 2;
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STATIC;
            message.arg1 = 0;
            message.getData().putString("doc_id", mBookEntity.pmBookId);
            message.sendToTarget();
            mHandler.removeMessages(WHAT_TIMER);
            message = mHandler.obtainMessage();
            message.what = WHAT_TIMER;
            message.arg1 = 0;
            mHandler.sendMessageDelayed(message, 60 * 1000);
        }
    }

    /**
     * Ends a reading session in order: the end-log message is queued, the position from
     * ChapterLocator is saved into the entity, and then the activity reference, pay page, content
     * loader, read-content listener and event registrations are dropped. The loader first drains
     * pending work through awaitIdle when a book URI was set. The book entity itself stays
     * assigned.
     */
    @Override
    public void onBookFinish() {
        ShareManager.getInstance().clearCallback();

        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STATIC;
            message.arg1 = 1;
            message.getData().putString("doc_id", mBookEntity.pmBookId);
            mHandler.sendMessage(message);
        }

        // Requires a current bookmark and a book entity; the formatted bookmark replaces the
        // stored read position.
        WKBookmark wkBookmark = ChapterLocator.getInstance().getCurrentBookmark(false);
        mBookEntity.pmBookReadPosition = wkBookmark.format();

        BookOpenHelper.emptyText = "";

        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }

        chapterPayLayout = null;

        isBookOpened = false;
        if (contentLoader != null) {
            if (bookUri != null) {
                contentLoader.awaitIdle();
            }
            contentLoader.release();
        }
        contentLoader = null;
        BDReaderActivity.setReadContentListener(null);
        // Unregisters from events 60 and 61, so file results for a closed book no longer reach
        // onEvent.
        EventDispatcher.getInstance().removeEventHandler(60, this);
        EventDispatcher.getInstance().removeEventHandler(61, this);
        lastBookmark = null;
        if (pendingFileIndexes != null) {
            pendingFileIndexes.clear();
        }
    }

    /**
     * 加载目录
     */
    @Override
    public ArrayList<ContentChapter> onLoadCatalog(BDReaderActivity activity, String uriBookFile) {
        // Synchronized on the controller so concurrent catalog loads run one at a time.
        // isLoadingCatalog is reset whether or not a book is loaded, and the result is null when
        // there is no book.
        synchronized (this) {
            bindActivity(activity);

            ArrayList<ContentChapter> oneCataItems = null;
            if (mBookEntity != null) {
                final CatalogModel catalogModel = (CatalogModel) mBookEntity.pmCatalogModel;
                oneCataItems = catalogModel.getBDReaderCatalogList(mBookEntity);
            }
            isLoadingCatalog = false;
            return oneCataItems;
        }
    }

    @Override
    public void onOpenBook(BDReaderActivity activity, String uri) {
        // Stored for onBookFinish, which waits for the loader only when a book URI was set.
        bookUri = uri;
        bindActivity(activity);
        chapterPayLayout = null;

        // Each open gets a new menu that reports its events back to this controller.
        final BDReaderMenu bdReaderMenu = new BDReaderMenu(activity);
        bdReaderMenu.setIYueduListener(this);

        activity.setBDReaderMenu(bdReaderMenu);
        BusinessServiceHub.getInstance().getBookOperationService().startActivity(activity);

        // The share callback registered here is removed by onBookFinish through clearCallback.
        ShareManager.getInstance().setCallback(new ReaderController$8(this) {
            public void onSuccess(int platform) {
            }

            public void onFailed() {

            }
        });
    }

    @Override
    public WKBookmark onLoadViewHistory(BDReaderActivity activity, String uri) {
        if (mBookEntity == null) {
            return null;
        }

        // The stored position is parsed, then adjusted by BookEntityHelper according to
        // pmCanReadWhole. The parsed object is returned, with its file, paragraph and word indexes
        // copied from the adjusted copy.
        WKBookmark bookmark = BookOpenHelper.parseBookmark(mBookEntity.pmBookId, mBookEntity.pmBookReadPosition);
        if (bookmark != null) {
            WKBookmark adjustBookMark = BookEntityHelper.adjustBookmark(mBookEntity
                    .pmCanReadWhole, bookmark, false);
            bookmark.mFileIndex = adjustBookMark.mFileIndex;
            bookmark.mParagraphIndex = adjustBookMark.mParagraphIndex;
            bookmark.mWordIndex = adjustBookMark.mWordIndex;
        }

        return bookmark;
    }

    @Override
    public void onSaveViewHistory(BDReaderActivity activity, WKBookmark bookmark, float percent) {

        if (bookmark == null || mBookEntity == null) {
            return;
        }

        LogUtils2.d(TAG, "onSaveViewHistroy, bookmark:" + bookmark);

        // Going through String.valueOf keeps the float's short decimal form. For example,
        // 0.123456f rounds half up at four places to 0.1235 and picks up no binary expansion
        // digits.
        BigDecimal b = new BigDecimal(String.valueOf(percent));
        float formatPercent = b.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        mBookEntity.pmBookReadPercentage = formatPercent + "";
        // Stored as file-paragraph-word, for example "3-12-40" for file 3, paragraph 12, word 40.
        // The entity also records the uid of the account doing the reading.
        mBookEntity.pmBookReadPosition = bookmark.mFileIndex + "-" + bookmark.mParagraphIndex + "-" + bookmark.mWordIndex;
        mBookEntity.pmBookOwnUid = onReadUid();

        BusinessServiceHub.getInstance().getBookOperationService().deleteBook(mBookEntity, null);
    }

    @Override
    public void onComposed(BDReaderActivity activity, String point2) {
        bindActivity(activity);
    }

    @Override
    public void onReadEnd(Activity activity) {
        LogUtils2.e(TAG, "onReadEnd:checkExperience");

        // Queues an end-log message only when both the handler and a book exist.
        if (mHandler != null && mBookEntity != null) {
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STATIC;
            message.arg1 = 1;
            message.getData().putString("doc_id", mBookEntity.pmBookId);
            mHandler.sendMessage(message);
        }

        checkExperience();
    }

    /**
     * Starts the same log and one-minute timer as a page turn, but only when a book is loaded.
     */
    @Override
    public void onReadStart(Activity activity) {
        if (mBookEntity == null) {
            return;
        }
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = WHAT_STATIC;
            message.arg1 = 0;
            message.getData().putString("doc_id", mBookEntity.pmBookId);
            message.sendToTarget();
            mHandler.removeMessages(WHAT_TIMER);
            message = mHandler.obtainMessage();
            message.what = WHAT_TIMER;
            message.arg1 = 0;
            mHandler.sendMessageDelayed(message, 60 * 1000);
        }
    }

    @Override
    public String loadContent(int fileIndex, String[] bookFileIndexSet, boolean resume) throws Exception {
        String content = "";

        if (bookFileIndexSet == null || fileIndex >= bookFileIndexSet.length) {
            LogUtils2.w(TAG, "onReadContent, bookFiles is null or fileIndex out of range!!! fileIndex:" + fileIndex);
            return content;
        }

        if (bookFileIndexSet[fileIndex].endsWith("coverpage.json")) {
            content = getCoverPageJsonContent(mBookEntity);
        } else if (bookFileIndexSet[fileIndex].endsWith("copyright.json")) {
            content = getCopyrightContent(mBookEntity);
        } else if (bookFileIndexSet[fileIndex].endsWith("recommendpage.json")) {
            // The recommendation page lives in the book's own path if one is set, and otherwise in
            // the reader's "bdef" directory under bookId_version.
            String rootPath = TextUtils.isEmpty(mBookEntity.pmBookPath) ?
                    (ReaderSettings.getReaderDirByType("bdef") + File.separator + mBookEntity.pmBookId + "_" +
                            mBookEntity.pmNewestVersion + File.separator)
                    : mBookEntity.pmBookPath + File.separator;
            String recomendPagePath = rootPath + "recommendpage.json";
            content = readRecommendPage(recomendPagePath);
        } else if (bookFileIndexSet[fileIndex].endsWith("chapterbuypage.json")) {
            // A fixed one-block page in the reader's JSON layout, returned in place of chapter
            // content.
            String str = "{\"blockNum\": 1,\"c\": [{\"c\": [{\"data\": [{\"c\": [{\"c\": \"这是分章购买占位页！\",\"t\": \"span\"}],\"t\": \"p\"}],\"datatype\": \"page\",\"t\": \"obj\"}],\"t\": \"p\"}],\"style\": [],\"t\": \"div\"}";
            content = str;
        } else {
            String filePath = bookFileIndexSet[fileIndex];
            int index = filePath.lastIndexOf("/");
            // A path with no slash gives no file name, so a fixed error block is returned instead.
            if (index == -1) {
                content = "{\"blockNum\": 0,\"c\":[{\"c\": \"文件内容发生异常，正在加速处理中,请耐心等待。\",\"t\": \"p\"}],\"style\": [],\"t\": \"div\"}";
            } else {
                filePath = filePath.substring(index + 1, filePath.length());
                content = loadFileContent(filePath);
                // Empty content with a loaded book becomes the same error block. With no book,
                // loadFileContent has already returned "", which is passed back unchanged.
                if (mBookEntity != null && TextUtils.isEmpty(content)) {
                    content = "{\"blockNum\": 0,\"c\":[{\"c\": \"文件内容发生异常，正在加速处理中,请耐心等待。\",\"t\": \"p\"}],\"style\": [],\"t\": \"div\"}";
                    return content;
                }

                return content;
            }
        }
        return content;
    }

    /**
     * Creates the content loader on first use, so content can load before one is set; with no book
     * it returns "".
     */
    public String loadFileContent(String filePath) {
        if (mBookEntity == null) {
            LogUtils2.w(TAG, "onReadContent, bookFiles is null, return empty");
            return "";
        }

        if (contentLoader == null) {
            contentLoader = new BookContentLoader();
        }
        return contentLoader.loadContent(mBookEntity, filePath);
    }

    private String getCopyrightContent(BookEntity bookFiles) {
        if (bookFiles == null) {
            LogUtils2.w(TAG, "getCopyRightContent, bookFiles is null, return empty");
            return "";
        }
        return BookTemplate.buildBookInfo(
                bookFiles.pmBookName,
                bookFiles.pmBookAuthor,
                bookFiles.pmPublisher,
                bookFiles.pmISBN,
                bookFiles.pmCopyright);
    }

    /**
     * Looks for book_cover.jpg first under the book's own path, and there passes no image path to
     * the template. It then looks under the reader's "bdef" directory for bookId_version, where
     * the file must also be non-empty and is passed as a "file:" path. Without either, an empty
     * div block is returned.
     */
    private String getCoverPageJsonContent(BookEntity bookFiles) {
        if (bookFiles == null) {
            LogUtils2.w(TAG, "getCoverPageJsonContent, bookFiles is null, return empty");
            return "";
        }
        File logoFile;

        if (! TextUtils.isEmpty(bookFiles.pmBookPath)) {
            logoFile = new File(bookFiles.pmBookPath + File.separatorChar + "book_cover.jpg");
            if (FileUtils2.isFileExist(logoFile)) {
                int[] picSize = getImageSize(logoFile.getAbsolutePath());
                int[] logoSize = getDrawableSize(ServiceLocator.getInstance().getAppService().getAppContext(), R.drawable.book_logo);

                String content = BookTemplate.buildCover(ServiceLocator.getInstance().getAppService().getAppContext(), picSize[0], picSize[1], logoSize[0], logoSize[1], null);
                return content;
            }
        }

        // This is the same location that onOpenBookDoInBackground downloads the cover to.
        logoFile = new File(ReaderSettings.getReaderDirByType("bdef") + File.separator + bookFiles
                .pmBookId + "_" + bookFiles
                .pmNewestVersion
                + File.separator + "book_cover.jpg");
        String content = "{\"c\":[],\"t\":\"div\"}";
        if (FileUtils2.isFileExist(logoFile) && logoFile.length() > 0) {
            int[] picSize = getImageSize(logoFile.getAbsolutePath());
            int[] logoSize = getDrawableSize(ServiceLocator.getInstance().getAppService().getAppContext(), R.drawable.book_logo);

            content = BookTemplate.buildCover(ServiceLocator.getInstance().getAppService().getAppContext(), picSize[0], picSize[1], logoSize[0],
                    logoSize[1], "file:" + logoFile.getAbsolutePath());
        }
        return content;
    }

    @Override
    public boolean hasContent(int fileIndex, String filePath) {
        LogUtils2.d(TAG, "onReadExists, fileIndex:" + fileIndex + " filePath:" + filePath);

        // Generated pages are always reported present, because loadContent builds them without the
        // loader.
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("coverpage.json")) {
            return true;
        }

        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("copyright.json")) {
            return true;
        }

        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("chapterbuypage.json")) {
            return true;
        }

        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("recommendpage.json")) {
            return true;
        }

        // The loader is created lazily here too, and the instance is shared with loadFileContent.
        if (contentLoader == null) {
            contentLoader = new BookContentLoader();
        }

        return contentLoader.isContentReady(mBookEntity, fileIndex, filePath);
    }

    @Override
    public void onCategoryClick(BDReaderActivity activity, WKBookmark bookmark) {
        bindActivity(activity);
        if (bookmark != null) {
            bookmark.getFileIndex();
            bookmark.getParagraphIndex();

            String bookFilename = getFileName(bookmark.getBookUri());
        }
    }

    @Override
    public void onDirClick(BDReaderActivity activity, String dirPath) {
    }

    @Override
    public void onErrorFile(BDReaderActivity activity, final String docId) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 构建下载链接
     */
    public BdjsonDownloadRequestEntity buildDownloadRequest(final BookEntity bookFiles, final
    String uri, int fileMD5) {

        // Builds the chapter request from the app's common parameter map. It adds the doc id, the
        // page number, fixed rn 1, type 0 and needInfo 1, the file checksum as para, the
        // signature, the bos and preview flags and a millisecond timestamp, and targets
        // chapterViewUrl. A null book gives null.
        if (bookFiles == null) {
            return null;
        }

        BdjsonDownloadRequestEntity bdjsonDownloadRequest = new BdjsonDownloadRequestEntity();
        String pn = uri;
        String hostUriBacup = ApiUrls.Urls.chapterViewUrl;
        HashMap<String, String> bodyMap = (HashMap<String, String>)
                ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        bodyMap.put("doc_id", bookFiles.pmBookId);
        bodyMap.put("pn", pn + "");
        bodyMap.put("rn", 1 + "");
        bodyMap.put("type", 0 + "");
        bodyMap.put("needInfo", 1 + "");
        bodyMap.put("para", fileMD5 + "");
        final String sign = buildSign(bookFiles.pmBookId, pn);
        bodyMap.put("sign", sign);
        bodyMap.put("bos", 1 + "");
        bodyMap.put("preview", 1 + "");
        bodyMap.put("ts_timestamp", String.valueOf(System.currentTimeMillis()));


        bdjsonDownloadRequest.pmUri = hostUriBacup;
        bdjsonDownloadRequest.pmPn = pn;
        bdjsonDownloadRequest.mBodyMap = bodyMap;

        return bdjsonDownloadRequest;
    }

    /**
     * 构建下载链接
     */
    public BdjsonDownloadRequestEntity buildDownloadRequestWithOrigin(final BookEntity bookFiles,
                                                                      final String uri, final int originPn) {

        // Compared with buildDownloadRequest, this variant omits para and preview. It adds
        // full_sign, the MD5 of the signature plus a salt suffix, sets enc_json to 1 and stores
        // originPn in the request itself.
        if (bookFiles == null) {
            return null;
        }

        BdjsonDownloadRequestEntity bdjsonDownloadRequest = new BdjsonDownloadRequestEntity();

        String pn = uri;

        String hostUriBacup = ApiUrls.Urls.chapterViewUrl;
        HashMap<String, String> bodyMap = (HashMap<String, String>)
                ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        bodyMap.put("doc_id", bookFiles.pmBookId);
        bodyMap.put("pn", pn + "");
        bodyMap.put("rn", 1 + "");
        bodyMap.put("type", 0 + "");
        bodyMap.put("needInfo", 1 + "");

        final String sign = buildSign(bookFiles.pmBookId, pn);
        bodyMap.put("sign", sign);
        bodyMap.put("full_sign", HashUtils.md5(sign + "_YOUR_SIGN_SALT"));
        bodyMap.put("ts_timestamp", String.valueOf(System.currentTimeMillis()));
        bodyMap.put("bos", 1 + "");
        bodyMap.put("enc_json", "1");
        bdjsonDownloadRequest.pmUri = hostUriBacup;
        bdjsonDownloadRequest.pmPn = pn;
        bdjsonDownloadRequest.pmOriginPn = originPn;
        bdjsonDownloadRequest.mBodyMap = bodyMap;

        return bdjsonDownloadRequest;
    }

    //生成请求签名
    private String buildSign(String docId, String pn) {
        // MD5 over the StringUtils2.strrev form of the doc id, the page number, a constant 1 and a
        // fixed salt, joined with underscores. For page 7 the input is strrev(docId) + "_7_1_"
        // followed by the salt.
        return HashUtils.md5(StringUtils2.strrev(docId) + "_" + pn + "_" + 1 +
                "_" + "YOUR_SIGN_SALT");
    }

    @Override
    public void onShareClick(BDReaderActivity activity) {
        // Nothing is shared while the activity is finishing or no book is loaded.
        if (mBookEntity == null || activity == null || activity.isFinishing()) {
            return;
        }

        WenkuBook book = new WenkuBook();
        book.mTitle = mBookEntity.pmBookName;
        // The detail link gets the doc id appended as a docid query parameter.
        book.shareUrl = ShareUrls.shareDetailUrl + "&docid=" + mBookEntity.pmBookId;
        book.shareSmallPicUrl = mBookEntity.pmBookSmallPic;
        book.shareDes = mBookEntity.pmBookSummary;

        BDReaderActivity tempActivity = activity;
        // The menu mask shown here is hidden again in both share callbacks, through whichever
        // activity is bound at that time.
        tempActivity.getBDReaderMenu().showMask(true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(tempActivity, 8, book, new ReaderController$10(this, tempActivity) {
            public void onSuccess(int shareType) {
                if (getActivity() != null)
                    getActivity().getBDReaderMenu().showMask(false);
            }

            public void onFailed() {
                if (getActivity() != null)
                    getActivity().getBDReaderMenu().showMask(false);
            }
        }, true);

    }

    @Override
    public void onOpenBookDoInBackground() {
        // Downloads the cover only for books with no local path that do have a cover URL. It also
        // needs the target file to be missing or empty and a content loader to exist.
        if (mBookEntity != null && TextUtils.isEmpty(mBookEntity.pmBookPath) && !TextUtils.isEmpty
                (mBookEntity.pmCoverImageUrl)) {
            File logoFile = new File(ReaderSettings.getReaderDirByType("bdef") + File
                    .separator + mBookEntity.pmBookId + "_" + mBookEntity.pmNewestVersion +
                    File.separator + "book_cover.jpg");
            if (logoFile.exists() && logoFile.length() > 0)
                return;

            if (contentLoader != null) {
                contentLoader.downloadFile(mBookEntity.pmCoverImageUrl, logoFile);
            }
        }

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Closes the reader directly, with no dialog, when an activity is bound and a book is loaded.
     */
    private void showExitDialog() {
        if (getActivity() != null && mBookEntity != null) {
            closeActivity();
        }
    }

    private void closeActivity() {
        BDReaderActivity bdReaderActivity = getActivity();
        if (bdReaderActivity != null) {
            bdReaderActivity.finish();
        }
    }

    /**
     * Always uses the app context and a short toast; the activity and isLong arguments are not
     * read.
     */
    public void onShowToast(Activity activity, CharSequence info, boolean isLong) {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), info.toString());
    }

    /**
     * Posted to the UI thread so it can be called from background callbacks such as onLackOfFile.
     */
    private void showToast(final String ctx) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ctx);
            }
        });
    }

    public String onReadUid() {
        return ServiceLocator.getInstance().getAccountService().getUid();
    }

    @Override
    public void onGoToBuy(Context context, RelativeLayout addView, int fileIndex, int
            paragraphStartIndex, int wordStartIndex, int screenIndex, String uri,
                          Hashtable<String, View> contentMap, WKBookmark
                              pageStartBookmark, WKBookmark pageEndBookmark) {
        if (context == null) {
            return;
        }

        // One pay view per screen, keyed by the screen index as a string; a screen that already
        // has one is left as it is.
        String recPageHash = screenIndex + "";
        View oldView = contentMap.get(recPageHash);
        if (oldView != null) {
            return;
        }

        if (mBookEntity == null) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.click_failed);
            return;
        }

        // Supported publish types get a chapter pay page, kept in chapterPayLayout. Others get a
        // whole-book pay page whose screen index is converted by the reader, which requires the
        // context to be a BDReaderActivity.
        if (ModelTypeUtil.isSupportedType(mBookEntity.pmBookPublishType)) {
            chapterPayLayout = new ChapterPayLayout(context, mBookEntity, fileIndex, paragraphStartIndex);
            RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            chapterPayLayout.setLayoutParams(payLayoutParams);
            addView.addView(chapterPayLayout);
            contentMap.put(recPageHash, chapterPayLayout);
        } else {
            int screenIndexTmp = ((BDReaderActivity) context).getViewGroupScreenIndexFromRealScreen(screenIndex);
            RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            BookPayLayout bookPayLayout = new BookPayLayout(context, mBookEntity, fileIndex, paragraphStartIndex, screenIndexTmp);
            bookPayLayout.setLayoutParams(payLayoutParams);
            addView.addView(bookPayLayout);

            contentMap.put(recPageHash, bookPayLayout);

        }

    }

    @Override
    public void onGoToEnginePage(WKBookmark pageStartBookmark, WKBookmark pageEndBookmark) {

    }

    @Override
    public void onGoToRecommandPage(Context context, RelativeLayout parent, Hashtable<String, View> contentMap) {

        // Only one recommendation view per content map, stored under the fixed key "recPage".
        String recPageHash = "recPage";
        View oldView = contentMap.get(recPageHash);
        if (oldView != null) {
            return;
        }

        if (context == null || parent == null) {
            return;
        }
        LastPageRecBookView lastPageRecBookView = new LastPageRecBookView(context, mBookEntity);
        RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
        lastPageRecBookView.setLayoutParams(payLayoutParams);
        parent.addView(lastPageRecBookView);
        contentMap.put(recPageHash, lastPageRecBookView);
    }

    public void checkExperience() {
    }

    private String readRecommendPage(String recomendPagePath) {
        File recomendPageFile = new File(recomendPagePath);
        return FileUtils2.readFileContent(recomendPageFile);
    }

    public void dispatchReaderEvent(ImageElement imageElement, int eventType, String recm) {
    }

    @Override
    public void bdreaderMenuShowOrHide(boolean isMenuShow){

    }

    /**
     * Drops queued statistics messages and quits the thread; the next getInstance call starts a
     * new one.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_STATIC);
            mHandler.removeMessages(WHAT_TIMER);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * Decodes only the bounds, so no pixels are allocated; if decoding fails, BitmapFactory
     * reports both sizes as -1.
     */
    private int[] getImageSize(String coverImageUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(coverImageUrl, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    private int[] getDrawableSize(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResultEvent(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCloseCurrentDialog() {
    }

    @Override
    public boolean onLoadToStart(BDReaderActivity activity) {
        return true;
    }

    public void onLockEngineBook() {
    }

    @Override
    public void onPageChanged(int index, View view) {
    }

    @Override
    public void onReadDestroy(Activity activity) {
    }

    public void onSyncToCloud() {
    }

    @Override
    public void readerViewNoteButtonStatistic() {
    }

    // 供拆出的内部类使用的访问方法

    public static BookEntity bookEntityOf(ReaderController controller) {
        return controller.mBookEntity;
    }

    public static void setBookEntityOf(ReaderController controller, BookEntity bookEntity) {
        controller.mBookEntity = bookEntity;
    }

    public static BookContentLoader contentLoaderOf(ReaderController controller) {
        return controller.contentLoader;
    }

    public static void setContentLoaderOf(ReaderController controller, BookContentLoader contentLoader) {
        controller.contentLoader = contentLoader;
    }

    public static IReaderMenuEventListener menuEventListenerOf(ReaderController controller) {
        return controller.menuEventListener;
    }

    public static IResourceListener resourceListenerOf(ReaderController controller) {
        return controller.resourceListener;
    }

    /**
     * Forwards to the private copyChapterJson for classes outside this one.
     */
    public static void copyChapterJsonOf(ReaderController controller, String[] bookFileIndexSet, String pn, String filePath) {
        controller.copyChapterJson(bookFileIndexSet, pn, filePath);
    }

    public static void showToastOf(ReaderController controller, String text) {
        controller.showToast(text);
    }
}
