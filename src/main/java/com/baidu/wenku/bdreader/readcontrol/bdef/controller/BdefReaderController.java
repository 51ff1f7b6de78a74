/*
 * Connects the layout engine to bdef and rtcs page files and to the reader's menus and speech
 * model. layoutPages creates a page loader for file type 3 or 5, resets failure tracking, preloads
 * pages near the saved position and registers menu listeners. The engine then reads page JSON
 * through getPageText, getSelection and handleCommand, and asks for missing pages through
 * onTextSelected. onFilePrepared and onLoadPageFailure feed back into the shared retryCount and
 * pageFailed state. Speech notifications are delayed through PageHandler, and work that needs the
 * shared menu root view is deferred with pending flags until createMenuView builds it.
 */
package com.baidu.wenku.bdreader.readcontrol.bdef.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.preload.PreloadManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.base.net.download.DownloadConstants;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.bdreader.base.model.loader.BdefPageLoader;
import com.baidu.wenku.bdreader.base.model.rtcs.RtcsPageLoader;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.readcontrol.bookmark.BookMarkSaveTask;
import com.baidu.wenku.bdreader.readcontrol.bookmark.ReaderNormalMenuListener;
import com.baidu.wenku.bdreader.readcontrol.menu.action.BookMarkCatalogListener;
import com.baidu.wenku.bdreader.readcontrol.menu.action.ProgressSyncTask;
import com.baidu.wenku.bdreader.readcontrol.menu.action.WenkuItemCollectListener;
import com.baidu.wenku.bdreader.readcontrol.bookmark.ReaderSpeechMenuListener;
import com.baidu.wenku.bdreader.ldf.SpeechModel;
import com.baidu.wenku.bdreader.ui.BusinessRootView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BcsParamEntity;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The superclass is written fully qualified because the simple name ReaderController2 is imported
 * for the layout library's class. Every unqualified ReaderController2 static read below
 * (mScreenIndex, mWkBook, coverUrl and others) refers to that imported class.
 */
public class BdefReaderController extends com.baidu.wenku.bdreader.readcontrol.control.ReaderController2 implements ILoadingPageListener {

    /**
     * Read-aloud model driven by PageHandler messages, startSpeech and the lifecycle callbacks
     * below.
     */
    public SpeechModel speechModel;
    public HistoryModel historyModel;
    public List<ContentChapter> chapters;
    /**
     * Created lazily by applyBookModel, and only for types 3 and 5; later calls just give it a new
     * book. layoutPages stops early while it is null.
     */
    public ChapterPageLoader pageLoader;
    public String currentTitle;

    /**
     * One flag per entry of book.mFiles, rebuilt by layoutPages. A true flag makes getPageText
     * return a fixed placeholder, getSelection return an empty string and handleCommand report the
     * file as present. onFilePrepared clears a flag again.
     */
    public boolean[] pageFailed = null;
    /**
     * Failures since the last success. onLoadPageFailure adds one, while onFilePrepared,
     * layoutPages and the give-up path in onTextSelected set it back to 0. onTextSelected abandons
     * a page once it reaches 2.
     */
    public int retryCount;

    public boolean isLoadingLocked = false;

    /**
     * Makes the access check and the delayed speech-menu toggle in onStart run on the first start
     * that finds the root view.
     */
    public boolean firstStart = true;

    /**
     * Limits the progress-menu visibility decision in onStart to a single run.
     */
    public boolean hasShownProgressMenu;

    /**
     * Set when onStart arrives before ReaderMenuManager.businessRootView exists. createMenuView
     * replays onStart with an Activity context and then clears the flag.
     */
    public boolean pendingStart = false;
    /**
     * Asks for the speech menu to be toggled once the root view exists; createMenuView consumes
     * it.
     */
    public boolean pendingSpeechMenu = false;
    /**
     * Guard shared by onStart, createMenuView and addViews, so onSpeechToggle is called from them
     * at most once.
     */
    public boolean speechMenuShown = false;

    /**
     * Read in onActivityDestroy. The values 1, 2 and 4 each open a different operation link, and
     * any other value, including the initial 0, opens none.
     */
    public int exitTarget = 0;

    /**
     * Per-page parameters keyed by page number and filled batch by batch in layoutPages.
     * resolveImageSrc builds a bdef image URL only for a page found here, and it appends that
     * entry's zoom.
     */
    public Map<Integer, BcsParamEntity> bcsParams = new HashMap<>();

    /**
     * These three listeners are handed to ReaderMenuManager in layoutPages. Each one is built
     * around this controller.
     */
    public BDReaderMenuInterface.NormalMenuListener normalMenuListener = new ReaderNormalMenuListener(this);
    public BDReaderMenuInterface.SpeechMenuListener speechMenuListener = new ReaderSpeechMenuListener(this);
    public BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener = new BookMarkCatalogListener(this);

    public OnWenkuItemListener itemListener = new WenkuItemCollectListener(this);

    /**
     * Replaced on each layoutPages after the loader check. addViews and showCatalog post to it
     * only when it is non-null.
     */
    public PageHandler pageHandler;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates it in
     * layoutPages. The weak reference keeps queued messages from holding the controller.
     */
    private static class PageHandler extends Handler {
        public WeakReference<BdefReaderController> controllerRef;

        public PageHandler(BdefReaderController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the controller has been collected or has no speech model.
            BdefReaderController controller = controllerRef.get();
            if (controller != null && controller.speechModel != null) {
                switch (msg.what) {
                    // What 0 is posted by addViews: obj is the first page view, and arg1 is 1 when
                    // the menu was shown at posting time.
                    case 0:
                        if (msg.arg1 == 1)
                            controller.speechModel.onViewScrolled((View) msg.obj, true);
                        else
                            controller.speechModel.onViewScrolled((View) msg.obj, false);
                        break;
                    // What 1 is posted by showCatalog.
                    case 1:
                        controller.speechModel.onPageChanged();
                        break;
                }
            }
        }
    }

    public BdefReaderController() {
        super();
    }

    /**
     * Runs the superclass layout first, then rebuilds the state tied to the current book. The
     * order matters: the loader must exist before the handler, the BCS requests and the preload.
     */
    @Override
    public void layoutPages() {

        super.layoutPages();
        // Cleared so parameters from an earlier layout don't stay mixed with the new batches.
        bcsParams.clear();
        // Uses mFileType as the loader type. For any type but 3 or 5, when no loader exists yet,
        // the early return below skips the rest of the method.
        applyBookModel(mFileType, mBook);
        if (pageLoader == null) {
            LogUtils2.d("-------------------------yichang null");
            return;
        }
        // Any previous handler is replaced, but messages already queued on it are not removed
        // here.
        pageHandler = new PageHandler(this);

        retryCount = 0;

        // Only layout state 1 with file type 3 fetches BCS parameters and preloads. With mPageNum
        // 120, batches start at pages 1, 51 and 101.
        if (mLayoutState == 1 && mFileType == 3) {
            // BCS parameters are requested in batches of 50 pages
            for (int i = 1; i <= mBook.mPageNum; i += 50) {
                pageLoader.loadBcsParams(i, new ChapterPageLoader.BcsParamsCallback() {
                    @Override
                    public void onLoaded(Map<Integer, BcsParamEntity> map) {
                        // Merged, so pages from earlier batches keep their entries.
                        bcsParams.putAll(map);
                    }
                });
            }
            // Passes true as the final loadPagesAround argument, which that method forwards to the
            // loader unchanged.
            loadPagesAround(mBook, true);
        }

        // Sized from book.mFiles rather than mBook.mPageNum, so every pageFailed guard compares
        // against this length.
        pageFailed = new boolean[book.mFiles.length];

        for (int i = 0; i < book.mFiles.length; i++) {
            pageFailed[i] = false;
        }

        // The speech listener set here is cleared again in onActivityDestroy. The content-search
        // listener is chosen by file type and later used by onPageEntity, onPageChanged and
        // onSearchFinished.
        ReaderMenuManager.getInstance().setMenuCommonListener(normalMenuListener);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookMarkCatalogListener);
        ReaderMenuManager.getInstance().setSpeechMenuListener(speechMenuListener);
        ReaderMenuManager.getInstance().setContentSearchListener(ContentSearchManager.getInstance().getListenerForType(mFileType));

        // Local-reader statistics are sent only for layout state 0 with flow type 0.
        if (mLayoutState == 0 && mBook.mFlowType == 0) {
            StatisticsApi.onEventByResId("local_reader_type", R.string.reader_local);
            StatisticsApi.onEventRawString("reader_type",
                    ServiceLocator.getInstance().getAppService().getAppContext().
                            getString(R.string.stat_local_format_reader, "bdef"));
        }

        // Caches the display width that resolveImageSrc uses to cap the aimw parameter.
        screenWidth = DeviceInfoUtils.getDisplayWidth(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    /**
     * Stays 0 until layoutPages runs; before that, resolveImageSrc sends aimw as min(0, rawWidth),
     * which is 0 for any width that isn't negative.
     */
    public int screenWidth = 0;

    @Override
    public void onReaderMessage(int moduleType, int fileType, Object obj) {
        dispatchReaderMessage(moduleType, obj);
        if (fileType == 1 && obj instanceof WenkuBook) {
            loadPagesAround((WenkuBook) obj, false);
        }
    }

    /**
     * Synchronized on this, like applyBookModel, so lazy loader creation from messages and from
     * layoutPages doesn't overlap.
     */
    private synchronized void dispatchReaderMessage(int mModuleType, Object obj) {
        if (obj instanceof WenkuBook) {
            applyBookModel(mModuleType, (WenkuBook) obj);
        }
    }

    /**
     * The first call with type 3 or 5 creates the loader. Later calls with either type only call
     * setBook. Any other type leaves the loader as it was, including null.
     */
    private synchronized void applyBookModel(int type, WenkuBook data) {
        if (pageLoader == null) {
            if (type == 3) {
                pageLoader = new BdefPageLoader(data);
            } else if (type == 5) {
                pageLoader = new RtcsPageLoader(data);
            }
        } else {
            if (type == 3) {
                pageLoader.setBook(data);
            } else if (type == 5) {
                pageLoader.setBook(data);
            }
        }
    }

    /**
     * Returns the UTF-8 text of a page file, not a path. Local books read from the bdef reader
     * directory under mWkId; others read from the bdef folder under the book's own mPath.
     */
    private String resolveBdefPath(String relative) {
        if (isLocalBook()) {
            return localBdefPath(relative);
        }
        return remoteBdefPath(relative);
    }

    /**
     * The rtcs counterpart of resolveBdefPath: it returns file text from the rtcs reader directory
     * or from the rtcs folder under mPath.
     */
    private String resolveRtcsPath(String relative) {
        if (isLocalBook()) {
            return localRtcsPath(relative);
        }
        return remoteRtcsPath(relative);
    }

    private String localBdefPath(String relative) {
        return FileUtils2.readTextFileUtf8(ReaderSettings.getReaderDirByType("bdef") +
                File.separator + mBook.mWkId + File.separator + relative);
    }

    private String remoteBdefPath(String relative) {
        return FileUtils2.readTextFileUtf8(mBook.mPath + File.separator
                + "bdef" + File.separator + relative);
    }

    private String localRtcsPath(String relative) {
        return FileUtils2.readTextFileUtf8(ReaderSettings.getReaderDirByType("rtcs") +
                File.separator + mBook.mWkId + File.separator + relative);
    }

    private String remoteRtcsPath(String relative) {
        return FileUtils2.readTextFileUtf8(mBook.mPath + File.separator + "rtcs" + File.separator + relative);
    }

    /**
     * Treats the argument as a plain filesystem path; unlike pageExists, it strips no scheme.
     */
    private boolean localFileExists(String relative) {
        return new File(relative).exists();
    }

    private boolean pageExists(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.indexOf("assets://") == 0) {
            return true;
        }

        if (url.indexOf("file://") == 0) {
            url = url.substring(7);
        }

        return new File(url).exists();
    }

    /**
     * Success path for a loaded file. It only reports to the layout while the layout is ready and
     * a book is set, but the menu is made clickable in every case.
     */
    @Override
    public void onFilePrepared(int targetIndex, int bookType) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if (mBook == null) {
                return;
            }
            String path = "";
            // Flow type 1 keeps files under the rtcs reader directory and any other flow type
            // under bdef, each in a folder named by mWkId. The same rule appears in
            // onLoadPageFailure, onTextSelected and onActivityDestroy.
            if (mBook.mFlowType == 1) {
                path = ReaderSettings.getReaderDirByType("rtcs") + File.separator + mBook.mWkId;
            } else {
                path = ReaderSettings.getReaderDirByType("bdef") + File.separator + mBook.mWkId;
            }

            // Maps the file number back to its position in pages. If pages[4].startIndex is 9 and
            // targetIndex is 9, fileIndex becomes 4. With no match, targetIndex itself is used as
            // the position.
            int fileIndex = targetIndex;
            if (pages != null) {
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i).startIndex == targetIndex) {
                        fileIndex = i;
                        break;
                    }
                }
            }

            // A success resets the consecutive-failure count and clears the flag, so later reads
            // of this page return real content again.
            this.retryCount = 0;
            if (fileIndex < pageFailed.length) {
                pageFailed[fileIndex] = false;
            }

            LogUtils2.d("filePrepared " + targetIndex);

            // The layout is given targetIndex, not the mapped position.
            ReaderControl.filePrepared(mBook.mWkId, path, targetIndex, bookType);
            LogUtils2.d("---onLoadPageComplete-bdef----数据加载完成---2----------fileIndex：" + targetIndex);
            ContentSearchManager.getInstance().getListenerForType(mFileType);
        }
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setMenuClickable(true);
        }
    }

    /**
     * Failure path. retryCount grows only while the layout is ready and a book is set, but the
     * data-error flag and the clickable menu are set regardless. Exceptions are swallowed.
     */
    @Override
    public void onLoadPageFailure(int fileType, boolean isNetWorkAvilable, final int fileIndex, final int retryType) {
        LogUtils2.e("onLoadPageFailure:" + fileIndex);
        try {
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && mBook != null) {
                retryCount++;
                String path = "";

                if (mBook.mFlowType == 1) {
                    path = ReaderSettings.getReaderDirByType("rtcs") + File.separator + mBook.mWkId;
                } else {
                    path = ReaderSettings.getReaderDirByType("bdef") + File.separator + mBook.mWkId;
                }

                // Reports the failed index exactly as received, with 0 as the last argument, the
                // same as in onTextSelected.
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(mBook.mWkId, path, fileIndex, 0);
            }

            BDReaderMenuManager.getInstance().setDataError(true);
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.setMenuClickable(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Event 45 is sent before the model starts. On a successful start, the model is synced with
     * the screen: the first visible pager item while the layout isn't ready, onPageChanged once it
     * is. If the start fails, a short toast is shown instead.
     */
    public void startSpeech() {
        Event event = new Event(45, 0);
        EventDispatcher.getInstance().sendEvent(event);

        if (speechModel.start()) {
            if (!isLayoutReady()) {
                if (LayoutFacade.getInstance().getUiStore().hasListener()
                        && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    View view = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getFirstVisibleItem();
                    speechModel.onViewScrolled(view, false);
                }
            } else {
                speechModel.onPageChanged();
            }
        } else {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService()
                    .getAppContext(), "语音引擎初始化失败，请稍后重试");
        }
    }

    /**
     * Returns true only when a UI controller was there to finish the book.
     */
    public boolean closeCatalog() {
        boolean res = false;

        // Back closes the reader screen through the layout's UI controller, as the other read controls do.
        if (LayoutFacade.getInstance().getUiStore() != null
                && LayoutFacade.getInstance().getUiStore().uiController != null) {
            LayoutFacade.getInstance().getUiStore().uiController.finishBook();
            res = true;
        }

        return res;
    }

    /**
     * Stores the add time in seconds, switches the cache button on and starts a download from
     * "read". Flow type 1 maps to download type 2 and every other flow type to 0.
     */
    public void cacheBook(WenkuBook book, Context context) {
        book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;

        if (ReaderMenuManager.businessRootView != null)
            ReaderMenuManager.businessRootView.setCachingButton(true);

        book.mCacheSource = 0;
        int bookType = 0;
        if (book.mFlowType == 1) {
            bookType = 2;
        }
        DownloadServiceProxy.getInstance().downloadBookWithType(context, book, "read", 0, bookType);
    }

    public void setMaskVisible(boolean isVisble) {
        if (ReaderMenuManager.businessRootView != null)
            ReaderMenuManager.businessRootView.showMask(isVisble);
    }

    /**
     * Only the "add" option records a statistic; other option types do nothing.
     */
    public void logBookmarkStat(String optionType, String index, String posType) {
        if ("add".equals(optionType)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }
    }

    /**
     * Type 0 is never local, and type 1 always is. Any other type is local only when mPath is
     * empty, so mType 2 with an empty mPath counts as local.
     */
    private boolean isLocalBook() {
        return mBook.mType != 0 && (mBook.mType == 1 || TextUtils.isEmpty(mBook.mPath));
    }

    /**
     * Requires a ready layout, a UI listener and a book. Returns true only when a save task was
     * queued, and shows a toast on success and on the recommend-page refusal.
     */
    public boolean addBookmark() {
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady() || !LayoutFacade.getInstance().getUiStore().hasListener()) {
            return false;
        }

        if (mBook == null) {
            return false;
        }

        int screenIndex = ReaderController2.mScreenIndex;

        // Refuses the last screen when the book's last file is the recommend page. With
        // mFullScreenCount 30, screen index 29 is refused.
        if (ReaderController2.mWkBook.mFiles[ReaderController2.mWkBook.mPageNums - 1].contains("recommendpage.json")
                && screenIndex == ReaderController2.mFullScreenCount - 1) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.add_bookmark_fail));
            return false;
        } else {
            WKBookmark bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(screenIndex, true);
            if (bookmark != null) {
                // The stored screen number is 1-based, so screen index 4 is saved as 5.
                bookmark.mScreenNum = screenIndex + 1;
                // The position card is screen:file:paragraph:word, for example 5:2:14:0.
                String posCard = bookmark.mScreenNum + ":" + bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":"
                        + bookmark.mWordIndex;

                // The progress text is always stored as the fixed "100%".
                BookMark item = BookMarkFactory.createBookMark(null, mBook.mWkId, "100%", bookmark.mContent, posCard);

                // Read type 0 saves through BookMarkSaveTask. Other read types save straight to
                // BookMarkDao, unless the book looks like a PDF by its extension, by an mPath
                // ending in pdf.enc or by mExtName; then nothing is saved and false is returned.
                if (mBook.mReadType == 0) {
                    TaskExecutor2.executeTask(new BookMarkSaveTask(this, item));

                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.add_bookmark_success));
                    return true;
                } else {
                    if (!mBook.getExtension().equalsIgnoreCase("pdf")
                            && (TextUtils.isEmpty(mBook.mPath) || !mBook.mPath.endsWith("pdf.enc"))
                            && !mBook.mExtName.equals("pdf")) {
                        TaskExecutor2.executeTask(() -> BookMarkDao.getInstance().saveBookMark(item, 0, false));

                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.add_bookmark_success));
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Same capture and save rules as addBookmark, but it has no recommend-page check and shows no
     * toast.
     */
    public boolean addListenBookmark() {
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady() || !LayoutFacade.getInstance().getUiStore().hasListener()) {
            return false;
        }

        if (mBook == null) {
            return false;
        }

        int screenIndex = ReaderController2.mScreenIndex;
        WKBookmark bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(screenIndex, true);
        if (bookmark != null) {
            bookmark.mScreenNum = screenIndex + 1;
            String posCard = bookmark.mScreenNum + ":" + bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":"
                    + bookmark.mWordIndex;

            BookMark item = BookMarkFactory.createBookMark(null, mBook.mWkId, "100%", bookmark.mContent, posCard);

            if (mBook.mReadType == 0) {
                TaskExecutor2.executeTask(new BookMarkSaveTask(this, item));
                return true;
            } else {
                if (!mBook.getExtension().equalsIgnoreCase("pdf")
                        && (TextUtils.isEmpty(mBook.mPath) || !mBook.mPath.endsWith("pdf.enc"))
                        && !mBook.mExtName.equals("pdf")) {
                    TaskExecutor2.executeTask(() -> BookMarkDao.getInstance().saveBookMark(item, 0, false));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the file at the given path as UTF-8 text.
     */
    private String getRecommendPage(String path) {
        return FileUtils2.readTextFileUtf8(path);
    }

    /**
     * Needs network and a loader. The window is up to 11 pages, starting 5 before the saved file
     * position: position 20 gives 15 to 25, position 3 gives 1 to 11, and with mPageNum 8 the
     * right end is clamped to 8.
     */
    private void loadPagesAround(WenkuBook book, boolean isNight) {
        if (!NetworkUtils2.isNetworkAvailable(
                ServiceLocator.getInstance().getAppService().getAppContext())) {
            return;
        }

        if (pageLoader == null) {
            return;
        }

        // With no saved progress, the window starts at 1.
        int fileIndex = 1;

        ProgressInfo mProgressInfo = ProgressStore.getInstance().queryProgress(book.mWkId, book.mPath);
        if (mProgressInfo != null) {
            fileIndex = mProgressInfo.getFilePosition();
        }

        if (fileIndex - 5 >= 1) {
            fileIndex = fileIndex - 5;
        } else {
            fileIndex = 1;
        }

        int NUM = 11;
        int rightIndex = (fileIndex + NUM) - 1;
        if (rightIndex > book.mPageNum) {
            rightIndex = book.mPageNum;
        }

        // Checks the book field, not the argument, for a trailing recommend page. The bounds keep
        // rightIndex - 1 inside its mFiles, and a recommend page at the right end is left out of
        // the window.
        boolean containsRec = this.book != null && rightIndex >= 1 && rightIndex <= this.book.mFiles.length
                && this.book.mFiles[rightIndex - 1].contains("recommendpage.json");
        if (containsRec) {
            rightIndex = rightIndex - 1;
        }
        // prepare runs even when the loader already has the first page and the method returns
        // without loading.
        PreloadManager.getInstance().prepare();
        if (pageLoader.isPageLoaded(fileIndex)) {
            return;
        }
        // The request index is fileIndex - 1 for file fileIndex, with priority 1 and the range
        // fileIndex to rightIndex.
        pageLoader.loadPages(fileIndex - 1, fileIndex, false,
                this, 1,
                fileIndex,
                rightIndex,
                isNight);
    }

    /**
     * 解析资源唯一标识符key
     */
    private String parseUrlKey(String original) {
        // Returns the text before the first '&'. With no '&', or with '&' at position 0, the whole
        // input comes back. "abc&10&20&300&200&7" gives "abc".
        if (original.isEmpty()) {
            return original;
        }

        int index = original.indexOf("&");
        String key = "";


        if (index > 0) {

            key = original.substring(0, index);

        } else {

            return original;
        }

        return key;
    };

    /**
     * Field 1 of key&x&y&raww&rawh&pn, so "abc&10.5&20&300&200&7" gives 10.5. It returns 0 when
     * the field is empty, has no '&' after it or holds a character other than a digit or '.'.
     */
    private float parseXParam(String original) {

        if (original.isEmpty()) {
            return 0.0f;
        }

        int index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0.0f;
        }

        if (original.isEmpty()) {
            return 0.0f;
        }

        index = original.indexOf("&");

        String x = "";

        if (index > 0) {

            x = original.substring(0, index);

            if (!isNumeric(x)) {
                return 0.0f;
            }


        } else {
            return 0.0f;
        }

        return Float.parseFloat(x);
    };

    /**
     * Field 2 of the same format: it skips two '&' and takes text up to the next one, so
     * "abc&10.5&20&300&200&7" gives 20. Any missing or empty field gives 0.
     */
    private float parseYParam(String original) {

        if (original.isEmpty()) {
            return 0.0f;
        }

        int index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0.0f;
        }


        if (original.isEmpty()) {
            return 0.0f;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0.0f;
        }


        if (original.isEmpty()) {
            return 0.0f;
        }

        index = original.indexOf("&");

        String y = "";

        if (index > 0) {

            y = original.substring(0, index);

            if (!isNumeric(y)) {
                return 0.0f;
            }


        } else {
            return 0.0f;
        }

        return Float.parseFloat(y);
    };

    /**
     * Field 3, reached after skipping three '&'; "abc&10.5&20&300&200&7" gives 300. The value is
     * parsed as a float and cut to an int, so "300.9" gives 300.
     */
    private int parseRawWidth(String original) {

        if (original.isEmpty()) {
            return 0;
        }

        int index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        String raww = "";

        if (index > 0) {

            raww = original.substring(0, index);

            if (!isNumeric(raww)) {
                return 0;
            }


        } else {
            return 0;
        }

        return (int) Float.parseFloat(raww);
    };

    /**
     * Field 4, reached after skipping four '&'; "abc&10.5&20&300&200&7" gives 200. A field with
     * nothing after it, like the last one, yields 0 here because the next '&' is required.
     */
    private int parseRawHeight(String original) {

        if (original.isEmpty()) {
            return 0;
        }

        int index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        String rawh = "";

        if (index > 0) {

            rawh = original.substring(0, index);

            if (!isNumeric(rawh)) {
                return 0;
            }


        } else {
            return 0;
        }

        return (int) Float.parseFloat(rawh);
    };

    /**
     * Skips five '&' and parses everything left, so "abc&10.5&20&300&200&7" gives 7. Unlike the
     * other fields, this one needs no trailing '&'.
     */
    private int parsePageNum(String original) {

        if (original.isEmpty()) {
            return 0;
        }

        int index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        index = original.indexOf("&");

        if (index > 0) {
            original = original.substring(index + 1, original.length());
        } else {
            return 0;
        }


        if (original.isEmpty()) {
            return 0;
        }

        // the page number is the last field
        if (!isNumeric(original)) {
            return 0;
        }

        return (int) Float.parseFloat(original);
    };

    /**
     * 判断是否为数字
     */
    private boolean isNumeric(String str) {
        // Accepts only digits and '.', so "-3" and "1e5" fail, but "1.2.3" passes. In that case
        // parseFloat throws in the caller, and resolveImageSrc's catch returns the URL it has at
        // that point.
        if (str == null)
            return false;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '.' || Character.isDigit(str.charAt(i))) {
                continue;
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * Load request from the layout for the page at index. Indices at or past mPageNum, or a null
     * book, are ignored.
     */
    @Override
    public void onTextSelected(String triggerId, int index, int fileIndex, int startIndex, int endIndex, int priority) {
        LogUtils2.d("onLackOfFile " + index + " " + fileIndex + " " + startIndex + " " + endIndex);

        if (mBook != null && index < mBook.mPageNum) {
            // After two or more load failures with no success in between, this index is given up.
            // It is flagged so loadFileContent serves the fixed placeholder, and the layout is
            // told the file failed. onFileReady resets the counter.
            if (this.retryCount >= 2 && index < pageFailed.length) {
                String path = "";

                if (mBook.mFlowType == 1) {
                    path = ReaderSettings.getReaderDirByType("rtcs") + File.separator + mBook.mWkId;
                } else {
                    path = ReaderSettings.getReaderDirByType("bdef") + File.separator + mBook.mWkId;
                }

                retryCount = 0;
                pageFailed[index] = true;

                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(mBook.mWkId, path, index, 0);
                }
                return;
            }
            if (pageLoader == null) {
                return;
            }
            if (!pageLoader.isTrash(fileIndex)) {
                // Loads with true as the third argument and false as the last, passing on the
                // caller's priority and range. For a file the loader reports as trash, only the
                // mapping from fileIndex to index is recorded.
                pageLoader.loadPages(index, fileIndex, true,
                        this, priority, startIndex, endIndex, false);
            } else {
                pageLoader.putPageMapping(fileIndex, index);
            }
        }
    }

    /**
     * While speech is engaged, the retrieval view is cleared and the model reset. The listen menu
     * is shown unless the model is paused.
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        if (speechModel != null && speechModel.isEngaged()) {
            clearRetrievalView();
            speechModel.reset();

            if (!speechModel.isPause()) {
                BDReaderMenuManager.getInstance().showListenMenu(true, false);
            }
        }
    }

    /**
     * Everything here needs the shared root view. Without it, the call is deferred to
     * createMenuView, and that skips the speech resume and the progress-menu step too.
     */
    @Override
    public void onStart(Activity activity) {
        if (ReaderMenuManager.businessRootView == null) {
            pendingStart = true;
            return;
        }

        if (firstStart) {
            firstStart = false;
            checkAccess(activity);
            if (isLayoutReady()) {
                if (ReaderMenuManager.businessRootView == null) {
                    pendingSpeechMenu = true;
                } else {
                    // The speech menu opens after 800 ms, at most once, and only when the mode
                    // controller is enabled.
                    if (BusinessServiceHub.getInstance().getModeController().isEnabled() && !speechMenuShown) {
                        speechMenuShown = true;
                        TaskExecutor2.scheduleTaskOnUiThread(() -> {
                            speechMenuListener.onSpeechToggle(activity, false);
                        }, 800);
                    }
                }

            }
        }

        // Resumes speech on every start that finds it engaged and not paused.
        if (speechModel != null && speechModel.isEngaged() && !speechModel.isPause()) {
            startSpeech();
        }

        // A folded reader page with a ready layout hides the progress menu; otherwise it is shown.
        if (!hasShownProgressMenu) {
            if (BookReaderManager.getInstance().isReaderPageFolded() && isLayoutReady()) {
                if (ReaderMenuManager.businessRootView != null) {
                    ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.GONE);
                }
            } else {
                if (ReaderMenuManager.businessRootView != null) {
                    ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.VISIBLE);
                }
            }
            hasShownProgressMenu = true;
        }


    }


    /**
     * Queues a ProgressSyncTask built from this controller, the bookmark and the zoom. Nothing is
     * queued when the book, the id or the bookmark is null.
     */
    @Override
    public void addBookmark2(String bookId, WKBookmark bookmark, final float zoom) {
        if (mBook == null || bookId == null || bookmark == null) {
            return;
        }

        TaskExecutor2.executeTask(new ProgressSyncTask(this, bookmark, zoom));
    }

    @Override
    public View createMenuView(Context context) {

        if (ReaderMenuManager.businessRootView == null) {
            ReaderMenuManager.businessRootView = new BusinessRootView(context);
        }


        // Pending progress from the superclass is applied now, and the bookmark icon follows
        // checkBookmark.
        if (progressPending) {
            ReaderMenuManager.businessRootView.setFooterMenuProgressText(progressText);
            ReaderMenuManager.businessRootView.setReadProgress(readProgress);
            if (ReaderMenuManager.businessRootView.checkBookmark()) {
                ReaderMenuManager.businessRootView.setBookmark(true);
            } else {
                ReaderMenuManager.businessRootView.setBookmark(false);
            }
        }
        progressPending = false;

        // A replay needs an Activity; with any other context the pending start is dropped.
        if (pendingStart && context instanceof Activity) {
            onStart((Activity) context);

        }
        pendingStart = false;

        if (pendingSpeechMenu && BusinessServiceHub.getInstance().getModeController().isEnabled() && !speechMenuShown) {
            speechMenuShown = true;
            speechMenuListener.onSpeechToggle(context, false);
        }
        pendingSpeechMenu = false;

        return ReaderMenuManager.businessRootView;
    }


    /**
     * Before posting what 0 with the first view after 250 ms, earlier what 0 and what 1 messages
     * are removed. Quick page turns therefore give the speech model one notification, for the last
     * view.
     */
    @Override
    public void addViews(Context context, View views[], boolean isMenuShown) {

        super.addViews(context, views, isMenuShown);

        if (views != null && views.length > 0) {
            View view = views[0];
            if (speechModel != null && pageHandler != null) {
                // A paused model is made scrollable again so it can follow the new page.
                if (speechModel.isPause()) {
                    speechModel.setScrollable(true);
                }
                pageHandler.removeMessages(0);
                pageHandler.removeMessages(1);
                Message msg = pageHandler.obtainMessage();
                msg.what = 0;
                msg.arg1 = isMenuShown ? 1 : 0;
                msg.obj = view;
                pageHandler.sendMessageDelayed(msg, 250);
            }
        }
        // While the layout isn't ready, the speech menu opens now if the root view exists, or is
        // deferred to createMenuView.
        if (!isLayoutReady()) {

            if (ReaderMenuManager.businessRootView == null) {
                pendingSpeechMenu = true;
            } else if (BusinessServiceHub.getInstance().getModeController().isEnabled() && !speechMenuShown) {
                speechMenuShown = true;
                speechMenuListener.onSpeechToggle(context, false);
            }
        }

    }

    /**
     * Returns page JSON for index, or an empty string for a null book or an index at or past
     * mPageNum. A failed page gets a fixed placeholder and an empty read gets another one; both
     * set dataReady to false.
     */
    @Override
    public String getPageText(int index, String[] files, boolean isFirst) throws Exception {
        if (mBook != null && index < mBook.mPageNum) {
            if (index < pageFailed.length && pageFailed[index]) {
                dataReady = false;
                return "{\"page\": 1,\"parags\": [{\"c\": \"--------------------------------------------\",\"t\": \"txt\"},{\"c\": \"\u6b64\u5904\u90e8\u5206\u5185\u5bb9\u4e0b\u8f7d\u5931\u8d25\uff01\",\"t\": \"txt\"},{\"c\": \"--------------------------------------------\",\"t\": \"txt\"}]}";
            }
            // Recommend pages are read from their own full path instead of through the numbered
            // file lookup.
            if (files[index].endsWith("recommendpage.json")) {
                return getRecommendPage(files[index]);
            }
            // The file name comes from the page's file number when pages covers this index. If
            // pages[3].startIndex is 7, index 3 reads "7.json"; otherwise the index itself is used.
            String fileName = (pages != null && index < pages.size() ? pages.get(index).startIndex : index) + ".json";
            String content;
            if (mBook.mFlowType == 1) {
                content = resolveRtcsPath(fileName);
            } else {
                content = resolveBdefPath(fileName);
            }
            if (TextUtils.isEmpty(content)) {
                dataReady = false;
                content = "{\"blockNum\": 0,\"c\":[{\"c\": \"\u6587\u4ef6\u5185\u5bb9\u53d1\u751f\u5f02\u5e38\uff0c\u6b63\u5728\u52a0\u901f\u5904\u7406\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002\u53cd\u9988\u95ee\u9898\u8bf7\u5230\u8d34\u5427\u7684\u767e\u5ea6\u9605\u8bfb\u5427\u3002\",\"t\": \"p\"}],\"style\": [],\"t\": \"div\"}";
            }
            return content;
        }
        return "";
    }

    /**
     * Same lookup as getPageText without the recommend-page branch or the placeholders: a failed
     * page returns "", and an empty read is returned as is with dataReady set to false.
     */
    @Override
    public String getSelection(int index, String[] files, boolean isFirst) throws Exception {
        if (mBook != null && index < mBook.mPageNum) {
            if (index < pageFailed.length && pageFailed[index]) {
                dataReady = false;
                return "";
            }
            String fileName = (pages != null && index < pages.size() ? pages.get(index).startIndex : index) + ".json";
            String content;
            if (mBook.mFlowType == 1) {
                content = resolveRtcsPath(fileName);
            } else {
                content = resolveBdefPath(fileName);
            }
            if (TextUtils.isEmpty(content)) {
                dataReady = false;
            }
            return content;
        }
        return "";
    }

    @Override
    public boolean handleCommand(int index, String path) {
        if (mBook != null && index < mBook.mPageNum) {
            if (!TextUtils.isEmpty(path) && path.endsWith("recommendpage.json")) {
                return true;
            }
            if (index < pageFailed.length && pageFailed[index]) {
                return true;
            }
            if (isLocalBook()) {
                return localFileExists(path);
            }
            return pageExists(path);
        }
        return false;
    }

    /**
     * Sends page-view statistics built from the book's fields and opens the main tab for mWkId.
     * The selectDoc event is sent only when isAdEnabled is true, while the last docDeatil event is
     * sent every time.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        StatisticsApi.onEventByResId("read_page", R.string.stat_read_page);
        CtjManager.getInstance()
                .addAct("read_page", "act_id", Integer.valueOf(50298), "wkst_refer", WKConfig.getInstance().wkstRefer,
                        "doc_id", mBook.mWkId, "doc_title", mBook.mTitle, "doc_type", mBook.mExtName, "fr", mBook.mFr);
        if (DocReadInterceptManager.getInstance().isIntercepting()) {
            CtjManager.getInstance().addAct("50574");
        }
        boolean fromSelectDoc = WKConfig.getInstance().isAdEnabled();
        if (fromSelectDoc) {
            CtjManager.getInstance().addAct("50577");
            EventTracker.instance.createEvent("docDeatil", "view", "selectDoc")
                    .addExtras(new Pair<>("shijuan", mBook.isTestPaper == 1 ? "yes" : "no")).onEvent("6161");
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(mBook.mWkId);
        EventTracker.instance.createEvent("docDeatil", "view", null)
                .addExtras(new Pair<>("shijuan", mBook.isTestPaper != 1 ? "no" : "yes")).onEvent("6161");
    }

    /**
     * Restores the ConfigState backup before moving stateFlag on and recording doc_id as the
     * current extra.
     */
    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);

        ConfigState.restoreBackup();
        ConfigState.stateFlag++;
        ConfigState.currentExtra = "doc_id=" + mBook.mWkId;
        ConfigState.onEvent("6319阅读页-bdef当前页：doc");
        ConfigState.setState("doc", ConfigState.currentExtra);
    }

    /**
     * Order of teardown: clear the ConfigState backup, store or blank the last document, stop
     * speech, call super, drop the speech listener, open the exit link, cancel loader trash, then
     * delete the cached pages.
     */
    @Override
    public void onActivityDestroy(Activity activity) {

        ConfigState.clearBackup();
        if (speechModel != null) {
            // The id and title are kept only when speech is engaged, the mode controller is
            // enabled and a book is set. Otherwise both keys are set to empty strings, so no
            // earlier document stays recorded.
            if (speechModel.isEngaged() && BusinessServiceHub.getInstance().getModeController().isEnabled()
                    && mBook != null) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(
                        "document_reader_id", mBook.mWkId);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(
                        "document_reader_title", mBook.mTitle);
            } else {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(
                        "document_reader_id", "");
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(
                        "document_reader_title", "");
            }
            clearRetrievalView();
            speechModel.destory();
        }
        super.onActivityDestroy(activity);

        ReaderMenuManager.getInstance().setSpeechMenuListener((BDReaderMenuInterface.SpeechMenuListener) null);

        if (exitTarget == 1) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity,
                    "bdwkst://student/operation?tab=-1&type=100");
        } else if (exitTarget == 4) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity,
                    "bdwkst://student/operation?type=103&is_need_login=true");
        } else if (exitTarget == 2) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity,
                    "bdwkst://student/operation?type=102");
        }
        // pageLoader is handled before the book check, and only when layoutPages created it.
        if (pageLoader != null) {
            pageLoader.cancelAllTrash();
        }
        if (mBook == null) {
            return;
        }

        // The book's cached page directory is dropped on exit.
        TaskExecutor2.executeTask(() -> StorageUtils.deleteDir(mBook.mFlowType == 1
                ? ReaderSettings.getReaderDirByType("rtcs") + File.separator + mBook.mWkId
                : ReaderSettings.getReaderDirByType("bdef") + File.separator + mBook.mWkId));
        LayoutTimer.getInstance().getFirstDrawRecord();
    }

    /**
     * Back first closes an open side menu, or else shows a hidden menu, and consumes the key. When
     * the menu is already visible it returns false. Volume keys turn pages and are always
     * consumed, even without a pager listener.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ReaderMenuManager.businessRootView != null) {
                if (!ReaderMenuManager.businessRootView.isSideMenuClosed()) {
                    ReaderMenuManager.businessRootView.closeSideMenu(true);
                    return true;
                } else if (ReaderMenuManager.businessRootView.getMenuVisibility() != View.VISIBLE) {
                    ReaderMenuManager.businessRootView.showMenu();
                    return true;
                }
            }

            return false;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                if (LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
                }
            }

            return true;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                if (LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPrePage();
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Rewrites an image URL for the layout and returns it, or returns url unchanged when it is
     * empty or either book is missing. An exception is printed, and the url is returned as far as
     * it was rewritten.
     */
    @Override
    public String resolveImageSrc(String url, int pageIndex, int itemIndex, Rect rect, int imageWidth, int minWidth,
                                  int imageHeight) {
        if (!TextUtils.isEmpty(url) && ReaderController2.mWkBook != null && book != null) {
            try {
                Map<String, String> params = new HashMap<>();
                // Types other than 3 and 0 are handled only for 5 (rtcs). Types 3 and 0 use the
                // prefix branch or the BCS branch further down.
                if (mFileType != 3 && mFileType != 0) {
                    if (mFileType == 5) {
                        // For local rtcs, a supported extension is lowercased and any other
                        // becomes .png. Slashes then become underscores under mFilePreUri, so
                        // "a/b.JPG" maps to prefix/a_b.jpg when JPG is in IMAGE_EXTENSIONS.
                        if (!TextUtils.isEmpty(ReaderController2.mWkBook.mFilePreUri)
                                && ReaderController2.mWkBook.mFilePreUri.startsWith("file://")) {
                            if (url.length() > 0 && url.contains(".")) {
                                String name = url.substring(0, url.lastIndexOf("."));
                                String ext = url.substring(url.lastIndexOf(".") + 1);
                                boolean supported = false;
                                for (String imageExt : DownloadConstants.IMAGE_EXTENSIONS) {
                                    if (imageExt.equalsIgnoreCase(ext)) {
                                        supported = true;
                                        break;
                                    }
                                }
                                if (supported) {
                                    url = name + "." + ext.toLowerCase();
                                } else {
                                    url = name + ".png";
                                }
                            }
                            url = url.replace("/", "_");
                            url = ReaderController2.mWkBook.mFilePreUri + File.separator + url;
                        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            if (url.length() > 0 && url.contains(".")) {
                                JSONObject object = new JSONObject();
                                String ext = url.substring(url.lastIndexOf(".") + 1);
                                // "math" resources point to a local PNG of the same base name in
                                // the book's rtcs folder.
                                if ("math".equals(ext)) {
                                    url = "file://" + ReaderSettings.getReaderDirByType("rtcs") + File.separator
                                            + mBook.mWkId + File.separator + url.substring(0, url.lastIndexOf("."))
                                            + ".png";
                                } else {
                                    // A minWidth of 0 returns an empty URL before the division
                                    // below.
                                    if (minWidth == 0) {
                                        return "";
                                    }
                                    // A wider image keeps its width and has its height multiplied
                                    // by imageWidth / minWidth, so 400x300 with minWidth 200
                                    // becomes 400x600. A narrower one is widened to minWidth with
                                    // its height unchanged, so 100x300 becomes 200x300.
                                    if (imageWidth > minWidth) {
                                        imageHeight = imageHeight * imageWidth / minWidth;
                                    } else {
                                        imageWidth = minWidth;
                                    }
                                    object.put("t", "img");
                                    object.put("w", Integer.valueOf(imageWidth));
                                    object.put("h", Integer.valueOf(imageHeight));
                                    object.put("dataType", ext);
                                    object.put("c", url);
                                    params.put("w", String.valueOf(imageWidth));
                                    params.put("md5sum", ReaderController2.bookId);
                                    params.put("sign", ReaderController2.chapterId);
                                    params.put("l", ReaderController2.bookTitle);
                                    params.put("bucketNum", String.valueOf(ReaderController2.pendingRequestCode));
                                    params.put("ipr", object.toJSONString());
                                    // The URL is rebuilt only when userId is non-empty, with
                                    // userId as the base and the query appended.
                                    if (!TextUtils.isEmpty(ReaderController2.userId)) {
                                        url = ReaderController2.userId + ApkFileUtils.mapToQuery(params);
                                    }
                                }
                            }
                        } else {
                            LogUtils2.d("onParseSmallPic rtcs url:" + url);
                        }
                    }
                } else if (!TextUtils.isEmpty(ReaderController2.mWkBook.mFilePreUri)
                        && ReaderController2.mWkBook.mFilePreUri.startsWith("file://")) {
                    // A local bdef book joins the relative URL onto mFilePreUri.
                    url = ReaderController2.mWkBook.mFilePreUri + File.separator + url;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // A relative bdef URL has the form key&x&y&raww&rawh&pn, parsed by the helpers
                    // above. The origin name is the key plus ".png".
                    float x = parseXParam(url);
                    float y = parseYParam(url);
                    int rawWidth = parseRawWidth(url);
                    int rawHeight = parseRawHeight(url);
                    int pageNum = parsePageNum(url);
                    String origin = parseUrlKey(url) + ".png";
                    // The URL is rebuilt only with a coverUrl, a page number above 0 and a
                    // bcsParams entry for that page. aimw caps the width at the screen, so raww
                    // 1500 on a 1080-pixel screen sends 1080, and the page's zoom string follows
                    // the query.
                    if (!TextUtils.isEmpty(ReaderController2.coverUrl) && mBook != null && pageNum > 0
                            && bcsParams.containsKey(pageNum)) {
                        params.put("pn", String.valueOf(pageNum));
                        params.put("x", String.valueOf(x));
                        params.put("y", String.valueOf(y));
                        params.put("raww", String.valueOf(rawWidth));
                        params.put("rawh", String.valueOf(rawHeight));
                        params.put("o", origin);
                        params.put("type", "pic");
                        params.put("aimw", String.valueOf(Math.min(screenWidth, rawWidth)));
                        url = ReaderController2.coverUrl + ApkFileUtils.mapToQuery(params) + bcsParams.get(pageNum).zoom;
                    }
                } else {
                    LogUtils2.d("onParseSmallPic bdef url:" + url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * True exactly when a speech model exists and is engaged; removeView uses this to decide
     * whether to clear the retrieval view.
     */
    @Override
    public boolean isMenuShowing() {
        if (speechModel != null && speechModel.isEngaged()) {
            return true;
        }

        return false;
    }

    /**
     * After the superclass shows the catalog, pending what 0 and what 1 messages are replaced by a
     * single what 1 sent 250 ms later.
     */
    @Override
    public void showCatalog() {
        super.showCatalog();

        if (speechModel != null && pageHandler != null) {
            if (speechModel.isPause()) {
                speechModel.setScrollable(true);
            }
            pageHandler.removeMessages(0);
            pageHandler.removeMessages(1);
            pageHandler.sendEmptyMessageDelayed(1, 250);
        }

    }

    /**
     * Returns the superclass's foldEnabled flag after logging the current screen index.
     */
    @Override
    public boolean isCatalogShowing() {

        LogUtils2.d("折叠", "------------d-------bdef------------mScreenIndex:" + ReaderController2.mScreenIndex);

        return foldEnabled;
    }

    @Override
    public void refreshMenuState() {
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showShortPopView();
        }
    }

    /**
     * With an empty recommendList, the height is a quarter of the display plus 64 dp: on a
     * 2400-pixel screen at density 3, that is 600 + 192 = 792. Otherwise the view fills its
     * parent.
     */
    @Override
    public void removeView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (recommendList.size() <= 0) {
            layoutParams.height = DeviceInfoUtils.getDisplayHeight(ServiceLocator.getInstance().getAppService().getAppContext()) / 4
                    + DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 64);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(layoutParams);

        if (isMenuShowing())
            clearRetrievalView();
    }

    /**
     * Passes the font file names to the layout renderer when one exists.
     */
    @Override
    public void setFonts(String[] fonts) {

        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(fonts);
        }
    }

    /**
     * Pauses layout after a page load when a renderer exists.
     */
    @Override
    public void onPageLoaded() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
        }
    }

    /**
     * Pausing and then resuming the renderer restarts its layout pass.
     */
    @Override
    public void onPageRefresh() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.resumeLayout();
        }
    }

    /**
     * Passes the new bounds and orientation to the core store only when a renderer exists.
     */
    @Override
    public void onLayoutChanged(int top, int bottom, int left, int right,
                                int width, int height, boolean orientation) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().updateLayout(top, bottom, left,
                    right, width, height, orientation);
        }
    }

    /**
     * This callback and the two below forward to the content-search listener registered in
     * layoutPages for the current file type.
     */
    @Override
    public void onPageEntity(PageEntity entity) {
        ReaderMenuManager.getInstance().getContentSearchListener().onResultSelected(entity);
    }

    @Override
    public void onPageChanged(int index) {
        ReaderMenuManager.getInstance().getContentSearchListener().onResultClick(index);
    }

    @Override
    public void onNightModeChanged() {
    }

    @Override
    public void onSearchFinished() {
        ReaderMenuManager.getInstance().getContentSearchListener().onSearchFinished();
    }

}
