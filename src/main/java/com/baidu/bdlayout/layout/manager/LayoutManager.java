/*
 * Drives paging and rendering of a book made of per-file sources. It runs background paging tasks
 * (PagingEngine, PageLayoutTask) and a native layout engine that renders pages. It keeps two page
 * indexes: layoutCache for the current window of files, and bookCache for a whole-book section.
 * openBook resets all state and starts set-up on a new thread, while most later layout work is
 * posted to one shared HandlerThread and runs in posting order. The package-level handlers
 * onLayoutEvent, saveLayoutResult, saveRetrievalResult and handleLdfOutput take in paging output,
 * grow the window, fix the saved page (mSavedIndex) from mBookmark and hand page data to the
 * engine through handleLdfAssign. Screen indexes from callers are shifted by mStartIndex. The
 * flags isPageReported, isJumpHandled, hasPendingJump, isBackwardJump and mRangeLimited order
 * these callbacks.
 */
package com.baidu.bdlayout.layout.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutCoreSwap;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.entity.WKPosition;
import com.baidu.bdlayout.layout.entity.resource.WKResourceList;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.paging.PageIndex;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdlayout.ui.entity.PageEntity;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The m-prefixed fields (mSavedIndex, mStartIndex, mWindowSize, mNativeLayout and others) are
 * inherited from BookLayout, whose callbacks this class overrides.
 */
public class LayoutManager extends BookLayout {
    /**
     * Counts isLayoutDone calls since the last onLayoutFinished; it only takes values 0 to 5.
     */
    public int retryCount;
    /**
     * Paging task started by startPreviousLayout from file 0; startPreloadLayout posts nothing
     * while it is set, so at most one is started that way.
     */
    public PagingEngine prevLayoutTask;
    /**
     * Paging task started by startLayoutTask at mFileOffset; when idle it is kept and seeked or
     * resumed, otherwise it is cancelled and replaced.
     */
    public PagingEngine layoutTask;
    /**
     * Created by startScreenLayoutTask or startLayout; a stopped one is kept so startAt can resume
     * it at a given file.
     */
    public PageLayoutTask screenLayoutTask;
    /**
     * Second native engine built with one page; handleLdfAssign reinitialises it together with
     * mNativeLayout, and cancel frees it.
     */
    public NativeLayoutEngine secondaryLdfJob;
    public LayoutCache ldfCache;
    public PageIndex bookCache;
    public PageIndex layoutCache;
    /**
     * Handed to bookCache.setPageFlags when openBook prepares the whole-book index.
     */
    public boolean[] fileFlags;
    public String bookPath;
    public String cacheKey;
    public String bookDir;
    public String bookSuffix;
    /**
     * False until the first page count of a layout has been sent as event 10160; later counts go
     * out as event 10020 tagged "parital".
     */
    public boolean isPageReported;
    public boolean isLayoutScheduled;
    /**
     * Screen index that handleLdfOutput passes to handleLdfAssign, or buffers as pendingScreen.
     */
    public int ldfScreenIndex;
    public boolean isLoadingPages;
    public boolean isPageLoaded;
    /**
     * A queued jump to file pendingJumpIndex; isJumpHandled marks that its layout was scheduled,
     * after which the next result starts the screen task there and clears both flags.
     */
    public boolean hasPendingJump;
    public int pendingJumpIndex;
    public boolean isJumpHandled;
    public int mFileOffset;
    public String mOriginDocType;
    /**
     * Local page range of the last successful native read in handleLdfAssign; -1 after openBook
     * and after a jump, until an assignment succeeds.
     */
    public int endPageIndex;
    public int beginPageIndex;
    /**
     * flushEndCatalog of the last successful assignment; isPagePurchased compares the current file
     * against it.
     */
    public int lastFileIndexBound;
    /**
     * Set by openBook for layout types 0 and 3; while set, a full-screen assignment in
     * handleLdfAssign runs in assign mode.
     */
    public boolean isPrefetched;
    /**
     * Native output buffered by handleLdfOutput while mRenderingPage is set; -1 or null in
     * pendingLdfFileIndex, pendingContent or pendingScreen means nothing is buffered.
     */
    public int pendingLdfFileIndex;
    public int pendingWordStart;
    public int pendingWordEnd;
    public int pendingScreenIndex;
    public int pendingParagraph;
    public int pendingWord;
    public String pendingContent;
    public int pendingScreen;
    public boolean pendingFlag;
    /**
     * Set during an assign-mode handleLdfAssign; onLayoutEvent and saveLayoutResult ignore their
     * input while it holds.
     */
    public boolean isAssigningLdf;
    public EventHandler2 layoutListener;
    /**
     * Set when the file at mFileOffset could not be loaded; filePrepared and filePreparedFail then
     * call scheduleLayout again.
     */
    public boolean needsLayoutRetry;
    /**
     * Page offset at which saveLayoutResult loads the next chunk into layoutCache; reset to 0
     * whenever that cache is cleared.
     */
    public int cachedPageIndex;
    /**
     * Set when selectPage steps back a file in layout type 4; onLayoutEvent and saveLayoutResult
     * then pick mSavedIndex differently, and both clear it.
     */
    public boolean isBackwardJump;
    /**
     * Position recorded by addBookmark; it is sent with the next 10030 event from handleLdfAssign,
     * which then clears hasBookmark.
     */
    public boolean hasBookmark;
    public int bookmarkFileIndex;
    public int bookmarkParagraphIndex;
    public int bookmarkWordIndex;
    /**
     * When set, the next layout result moves on: type 4 advances mFileOffset by one, and
     * saveLayoutResult lays out mRequestedPageIndex.
     */
    public boolean isForwardSkip;
    /**
     * Monitor for getHandler; it belongs to each instance, while handlerThread and mHandler are
     * static and shared by every LayoutManager.
     */
    public byte[] mLock = new byte[0];

    /**
     * Shared by all instances: one background thread runs what scheduleLayout, layoutBook,
     * startPreloadLayout and setFileNames post, one at a time in order, and cancel on any instance
     * quits it.
     */
    public static volatile HandlerThread handlerThread;
    public static volatile Handler mHandler;
    /**
     * Number of files computeScreenWindow centres on mFileOffset.
     */
    public int pageWindowSize = ReaderConsts.PAGE_IN_LDF_WENKU;

    /**
     * Listener registered on the native layout engine for its layout events.
     */
    public EventHandler2 ldfEventListener;

    /**
     * Only prepares state; no book is loaded until openBook. docType becomes mFileType, layoutMode
     * becomes mLayoutType and densityLevel becomes mLayoutState, and every later switch on file or
     * layout type reads these fields.
     */
    public LayoutManager(Context applicationContext, String cacheDir, int docType, int layoutMode,
                         int densityLevel, String origDocType) {
        retryCount = 0;
        prevLayoutTask = null;
        layoutTask = null;
        screenLayoutTask = null;
        secondaryLdfJob = null;
        ldfCache = null;
        bookCache = null;
        layoutCache = null;
        fileFlags = null;
        bookPath = null;
        cacheKey = null;
        bookDir = null;
        bookSuffix = null;
        isPageReported = false;
        ldfScreenIndex = -1;
        isLoadingPages = false;
        isPageLoaded = false;
        hasPendingJump = false;
        pendingJumpIndex = 0;
        isJumpHandled = false;
        mFileOffset = 0;
        mOriginDocType = "json";
        endPageIndex = -1;
        beginPageIndex = -1;
        lastFileIndexBound = -1;
        isPrefetched = false;
        pendingLdfFileIndex = -1;
        pendingWordStart = -1;
        pendingWordEnd = -1;
        pendingScreenIndex = -1;
        pendingParagraph = -1;
        pendingWord = -1;
        pendingContent = null;
        pendingScreen = -1;
        pendingFlag = false;
        isAssigningLdf = false;
        layoutListener = null;
        needsLayoutRetry = false;
        cachedPageIndex = 0;
        isBackwardJump = false;
        hasBookmark = false;
        mLock = new byte[0];
        pageWindowSize = ReaderConsts.PAGE_IN_LDF_WENKU;
        // Events from the native engine reach this manager through this handler, which
        // startLdfLayout registers.
        ldfEventListener = new LayoutEventHandler(this);
        // onInit is announced before any of the set-up below.
        if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
            LayoutFacade.getInstance().getCoreListeners().openListener.onInit();
        }
        // Clears the shared handler reference without quitting its thread; the next getHandler
        // quits that old thread and starts a new one.
        mHandler = null;
        this.mApplicationContext = applicationContext;
        // With no cacheDir, the cache goes into an "ldf" folder under the directory
        // FileUtils2.getCacheDirectory returns; a given cacheDir is used as is.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = FileUtils2.getCacheDirectory(this.mApplicationContext, true).getPath();
            String str = cacheDir + File.separatorChar + "ldf" + File.separator;
            ldfCache = new LayoutCache(str);
        } else {
            ldfCache = new LayoutCache(cacheDir);
        }
        // mEncrypted holds whatever NativeLayoutEngine.init returns for this context.
        mEncrypted = NativeLayoutEngine.init(mApplicationContext);
        this.mFileType = docType;
        this.mLayoutType = layoutMode;
        this.mLayoutState = densityLevel;
        this.mOriginDocType = origDocType;

        this.mHelper = null;
        this.mRetrievalPageIndex = 0;
        this.mPositionStart = null;
        this.mPositionEnd = null;
        this.mReady = false;
        this.mRetrievalCompleted = false;
        this.mUiEntries = null;
    }

    @Override
    public void onLayoutFinished() {
        // After this reset, isLayoutDone again answers true up to five times.
        retryCount = 0;
    }

    @Override
    public boolean isLayoutDone() {
        // Trace: after a reset, calls one to five return true and raise retryCount from 1 to 5;
        // the sixth and later calls return false until onLayoutFinished runs.
        if (retryCount < 5) {
            this.retryCount++;
            return true;
        }
        return false;
    }

    @Override
    public String getBookUri() {
        return mBookUri;
    }

    @Override
    public String getBookPath() {
        return mBookPath;
    }

    /**
     * Returns the shared background handler and creates its thread on first use. If the handler's
     * looper thread has died, the handler is dropped and the method recurses once; with mHandler
     * null, it then quits any old thread and starts a fresh one.
     */
    private Handler getHandler() {
        synchronized (this.mLock) {
            if (mHandler == null) {
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
                handlerThread = new HandlerThread("LayoutManager");
                handlerThread.start();
                mHandler = new Handler(handlerThread.getLooper());
            } else if (!mHandler.getLooper().getThread().isAlive()) {
                mHandler = null;
                return getHandler();
            }
            return mHandler;
        }
    }

    /**
     * Rebinds this manager to a new book. cancel runs first, so earlier tasks, native engines and
     * the handler thread are gone before any field changes. The saved index, window and jump state
     * are left empty, and bookCache is prepared only for layout types 0 and 3. The real set-up
     * runs in LayoutInitializer on a plain new Thread rather than the handler thread, so openBook
     * returns at once.
     */
    @Override
    public void openBook(String bookUri, String bookPath, WKLayoutStyle layoutStyle,
                         String sourcePath, String cacheKeyDir, String[] pageFiles,
                         int pageCount, boolean[] fileFlags2, int thresholdService, String tag,
                         boolean trial, int projectWindow, int ooffset, int privacyProtection,
                         int bookFromType) {

        // onOpen is announced before the previous book is torn down.
        if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
            LayoutFacade.getInstance().getCoreListeners().openListener.onOpen();
        }
        cancel();
        this.mPrivacyProtection = privacyProtection;
        this.mLayoutStyle = layoutStyle;
        this.mBookUri = bookUri;
        this.mBookPath = bookPath;
        this.mFileNames = pageFiles;
        this.fileFlags = fileFlags2;
        this.bookPath = sourcePath;
        this.bookDir = cacheKeyDir;
        this.mPageCount = pageCount;
        // A saved index of -1 makes the first layout result compute the saved page from mBookmark.
        this.mSavedIndex = -1;
        this.mSavedOffset = -1;
        this.endPageIndex = -1;
        this.beginPageIndex = -1;
        this.lastFileIndexBound = -1;
        this.pendingLdfFileIndex = -1;
        this.pendingWordStart = -1;
        this.pendingWordEnd = -1;
        this.pendingScreenIndex = -1;
        this.pendingParagraph = -1;
        this.pendingWord = -1;
        this.pendingContent = null;
        this.pendingFlag = false;
        this.pendingScreen = -1;
        this.mReInitPending = false;
        this.mRenderingPage = false;
        this.isLayoutScheduled = false;
        // a reopened book (font size, spacing) reports its first pages again, as a first open does
        this.isPageReported = false;
        this.mFileOffset = 0;
        this.mStartIndex = 0;
        this.hasPendingJump = false;
        this.pendingJumpIndex = 0;
        this.isJumpHandled = false;
        this.mUseFullScreenCount = false;
        this.mRangeLimited = false;
        this.isPrefetched = false;
        this.isAssigningLdf = false;
        this.isForwardSkip = false;
        this.mRequestedPageIndex = 0;
        this.isBackwardJump = false;
        // These values are stored so that every PagingEngine and PageLayoutTask created later gets
        // them; the native engines get mCounterH and mTag as well.
        this.mCounterH = thresholdService;
        this.mTag = tag;
        this.mProbation = trial;
        this.mEndFileIndex = projectWindow;
        this.mEndParaIndex = ooffset;
        this.mBookFromType = bookFromType;

        this.mHelper = null;
        this.mRetrievalPageIndex = 0;
        // Retrieval state starts over: both positions become 0,0,0, and handleRetrievalOutput
        // appends to the new empty hit list.
        this.mPositionStart = new WKPosition(0, 0, 0);
        this.mPositionEnd = new WKPosition(0, 0, 0);
        this.mReady = false;
        this.mRetrievalCompleted = false;
        this.mUiEntries = new ArrayList<>();

        // Types 0 and 3 keep a whole-book index; an existing one is cleared and given the new book
        // URI rather than recreated.
        if (this.mLayoutType == 0 || this.mLayoutType == 3) {
            this.isPrefetched = true;
            if (this.bookCache == null) {
                this.bookCache = new PageIndex(this.mBookUri, 0);
            } else {
                this.bookCache.cleanCache();
                this.bookCache.setBookUri(this.mBookUri);
            }
            this.bookCache.setPageFlags(this.fileFlags);
        } else {
            this.bookCache = null;
        }

        Thread t = new Thread(new LayoutInitializer(this));

        t.start();
    }

    /**
     * Makes the pages for an index available and answers whether they are. With isBook true,
     * section index is loaded into bookCache; with false, file index is loaded into layoutCache,
     * and only for layout types 1 and 2 (other types give false). The index < 0 check runs before
     * isLoadingPages is set, and the finally clears that flag on every later return.
     */
    boolean ensureLayoutPage(int index, boolean isBook) {
        if (index < 0) {
            return false;
        }
        // Guards against re-entrant page loading.
        if (isLoadingPages) {
            return false;
        }
        isLoadingPages = true;
        try {
            boolean success = false;
            int pageIndex = index;
            if (isBook) {
                if (bookCache == null) {
                    return false;
                }
                // The loaded section is already the one asked for. Otherwise bookCache is emptied
                // and refilled with the section ldfCache holds for this index.
                if (pageIndex == bookCache.getCurrentIndex()) {
                    return true;
                }
                bookCache.clearPages();
                bookCache.clearFlags();
                String content = ldfCache.loadSdf(this.mBookUri, this.mLayoutStyle, index, 0, ReaderConsts.FULL_PAGE_IN_SDF);
                if (content != null && content.length() > 0) {
                    success = bookCache.loadPages(content, 0);
                    if (success) {
                        bookCache.setCurrentIndex(index);
                    }
                } else {
                    return false;
                }
            } else {
                if (layoutCache == null) {
                    return false;
                }
                int fileStart = layoutCache.getFirstFileIndex();
                int fileEnd = layoutCache.getLastFileIndex();
                // A file already inside the window's file range needs no load.
                if (pageIndex >= fileStart && pageIndex <= fileEnd) {
                    return true;
                }
                if (this.mLayoutType == 1) {
                    success = layoutPageFromLdf(index);
                    this.isPageLoaded = success;
                } else if (this.mLayoutType == 2) {
                    // Type 2 appends when the file directly follows the window: for example, with
                    // window files 4 to 6, index 7 appends. Any other index replaces the window.
                    if (fileEnd + 1 == index) {
                        success = layoutNextPage(index);
                    } else {
                        success = layoutPageFromLdf(index);
                    }
                    this.isPageLoaded = success;
                }
            }
            return success;
        } finally {
            isLoadingPages = false;
        }
    }

    /**
     * Replaces layoutCache with the section ldfCache stores under pageIndex and reports the new
     * window. An idle layoutTask is moved to mFileOffset first, so later paging goes on from
     * there. mSavedIndex becomes the page of mBookmark, or 0 if it is not found.
     */
    private boolean layoutPageFromLdf(int pageIndex) {
        if (this.layoutTask != null && this.layoutTask.isIdle()) {
            this.layoutTask.seekTo(this.mFileOffset);
        }
        this.layoutCache.cleanCache();
        this.cachedPageIndex = 0;
        String content = this.ldfCache.loadSdf(this.mBookUri, this.mLayoutStyle, pageIndex, 0, ReaderConsts.FULL_PAGE_IN_SDF);
        if (content != null && content.length() > 0) {
            boolean success = this.layoutCache.loadPages(content, 0);
            if (success) {
                this.layoutCache.setCurrentIndex(pageIndex);
                this.layoutCache.addPageJson(content);

                int windowCount = this.layoutCache.getPageCount();
                this.mWindowSize = windowCount;
                this.cachedPageIndex = windowCount;
                this.mSavedIndex = this.layoutCache.findPageIndex(this.mBookmark);
                if (this.mSavedIndex < 0) {
                    this.mSavedIndex = 0;
                }
                this.mSavedOffset = this.mSavedIndex;

                // min(1, mFileOffset): for example, mFileOffset 4 gives mStartIndex 1, and with
                // mSavedIndex 2 and 10 pages the event carries 3 under 10020 and 11 under 10060.
                this.mStartIndex = Math.min(1, this.mFileOffset);
                sendEvent(10020, ParamsFactory.create().
                        put(10310, "parital").
                        put(10010, this.mBookUri).
                        put(10020, this.mSavedIndex + this.mStartIndex).
                        put(10060, windowCount + this.mStartIndex).getValues(), true);
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * Appends the section for pageIndex after the pages already in layoutCache, loading at an
     * offset equal to the current page count. It then recomputes window size and saved page as
     * layoutPageFromLdf does. mStartIndex is left unchanged, and layoutTask is seeked whether idle
     * or not.
     */
    private boolean layoutNextPage(int pageIndex) {
        String content = this.ldfCache.loadSdf(this.mBookUri, this.mLayoutStyle, pageIndex, 0, ReaderConsts.FULL_PAGE_IN_SDF);
        if (content != null && content.length() > 0) {
            if (this.layoutTask != null) {
                this.layoutTask.seekTo(this.mFileOffset);
            }
            int windowCount = this.layoutCache.getPageCount();
            boolean success = this.layoutCache.loadPages(content, windowCount);
            if (success) {
                this.layoutCache.setCurrentIndex(pageIndex);
                this.layoutCache.addPageJson(content);

                windowCount = this.layoutCache.getPageCount();
                this.mWindowSize = windowCount;
                this.cachedPageIndex = windowCount;
                this.mSavedIndex = this.layoutCache.findPageIndex(this.mBookmark);
                if (this.mSavedIndex < 0) {
                    this.mSavedIndex = 0;
                }
                this.mSavedOffset = this.mSavedIndex;

                sendEvent(10020, ParamsFactory.create().
                        put(10310, "parital").
                        put(10010, this.mBookUri).
                        put(10020, this.mSavedIndex + this.mStartIndex).
                        put(10060, windowCount + this.mStartIndex).getValues(), true);
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * Creates the native engines. File types 3, 5 and 0 use one pair of ReaderConsts page counts
     * and any other type uses the other pair. If the main engine comes back null, the method
     * returns before any handler or secondary engine is set up.
     */
    void startLdfLayout() {
        int screenEnd;
        int screenStart;

        if (this.mFileType == 3 || this.mFileType == 5) {
            screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
        } else if (this.mFileType == 0) {
            screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
        } else {
            screenStart = ReaderConsts.PAGE_IN_LDF_BAIDU;
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_BAIDU;
        }
        this.mNativeLayout = NativeLayoutEngine.create(this.mLayoutStyle, this.cacheKey, this.bookSuffix, "", true,
                screenStart, screenEnd, this.mFileType,
                this.mPageCount, false, 3, this.mCounterH, this.mTag, this.mPrivacyProtection, null);

        if (this.mNativeLayout == null) {
            return;
        }
        // Events 10110, 10060 and 10170 from the engine go to ldfEventListener.
        this.mNativeLayout.addEventHandler(10110, this.ldfEventListener);
        this.mNativeLayout.addEventHandler(10060, this.ldfEventListener);
        this.mNativeLayout.addEventHandler(10170, this.ldfEventListener);

        // The secondary engine gets 1 for both window counts and a page count of 1.
        this.secondaryLdfJob = NativeLayoutEngine.create(this.mLayoutStyle, this.cacheKey, this.bookSuffix, "", true,
                1, 1, this.mFileType,
                1, false, 3, this.mCounterH, this.mTag, this.mPrivacyProtection, null);
    }

    /**
     * Tears down all work for the current book: cache entries, the three paging tasks, the
     * retrieval helper, both native engines and the shared handler thread. Each engine field is
     * set to null while its monitor is held, before the engine is cancelled, freed and destroyed.
     * Quitting the static thread also drops work posted by other instances.
     */
    @Override
    public void cancel() {
        if (this.screenLayoutTask != null) {
            // In types 0 and 3 outside full-screen mode, a book with a screen task loses its entry
            // in ldfCache.
            if ((this.mLayoutType == 0 || this.mLayoutType == 3) && !this.mUseFullScreenCount) {
                this.ldfCache.remove(this.mBookUri);
            }
        }
        this.ldfCache.clearMemory();
        cancelScreenTask();
        cancelPrevLayoutTask();
        cancelLayoutTask();
        // resumeLayout here stops, cancels and drops the retrieval helper.
        resumeLayout();
        NativeLayoutEngine tempLdfJob;
        if (this.mNativeLayout != null) {
            synchronized (this.mNativeLayout) {
                tempLdfJob = this.mNativeLayout;
                this.mNativeLayout = null;
                tempLdfJob.cancel();
                tempLdfJob.free();
                tempLdfJob.destroy();
            }
        }
        if (this.secondaryLdfJob != null) {
            synchronized (this.secondaryLdfJob) {
                tempLdfJob = this.secondaryLdfJob;
                this.secondaryLdfJob = null;
                tempLdfJob.cancel();
                tempLdfJob.free();
                tempLdfJob.destroy();
            }
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
            mHandler = null;
        }
    }

    private void cancelPrevLayoutTask() {
        // The field is cleared before the task is cancelled, so the field no longer names a
        // cancelled task; cancelLayoutTask and cancelScreenTask follow the same order.
        if (this.prevLayoutTask == null) {
            return;
        }
        PagingEngine ds = this.prevLayoutTask;
        this.prevLayoutTask = null;
        if (ds != null) {
            ds.cancel();
        }
    }

    private void cancelLayoutTask() {
        if (this.layoutTask == null) {
            return;
        }
        PagingEngine ds = this.layoutTask;
        this.layoutTask = null;
        if (ds != null) {
            ds.cancel();
        }
    }

    private void cancelScreenTask() {
        if (this.screenLayoutTask == null) {
            return;
        }
        PageLayoutTask ds = this.screenLayoutTask;
        this.screenLayoutTask = null;
        if (ds != null) {
            ds.cancel();
        }
    }

    @Override
    public void addBookmark(WKBookmark bookmark, int wordIndex) {
        // A null bookmark does nothing. Otherwise the bookmark's file and paragraph are recorded
        // with the given wordIndex (not the bookmark's own word) for the 10030 event, and the
        // reader jumps as indexOfBookmark does.
        if (bookmark == null) {
            return;
        }
        this.hasBookmark = true;
        this.bookmarkFileIndex = bookmark.getFileIndex();
        this.bookmarkParagraphIndex = bookmark.getParagraphIndex();
        this.bookmarkWordIndex = wordIndex;
        indexOfBookmark(bookmark);
    }

    @Override
    public int indexOfBookmark(WKBookmark wKBookmark) {
        if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
            LayoutFacade.getInstance().getCoreListeners().openListener.onLocate(wKBookmark);
        }
        boolean needLoad = false;
        if (wKBookmark == null) {
            wKBookmark = new WKBookmark(this.mBookUri, 0, 0, 0);
        }
        int targetFileIndex = wKBookmark.mFileIndex;
        if (targetFileIndex < 0) {
            targetFileIndex = 0;
        }
        if (targetFileIndex >= this.mFileNames.length) {
            targetFileIndex = this.mFileNames.length - 1;
        }
        int index = -1;
        // A stopped screen task has its total count reset before the jump.
        if (this.screenLayoutTask != null && this.screenLayoutTask.isStopped()) {
            this.screenLayoutTask.resetTotalCount();
        }
        // The clamped file becomes mFileOffset, which startLayoutTask and computeScreenWindow
        // centre the next window on.
        this.mFileOffset = targetFileIndex;
        this.mBookmark = wKBookmark;
        this.isBackwardJump = false;
        // the jump's layout reports its pages and asks for its window, as a reopened book does
        this.isPageReported = false;
        this.beginPageIndex = -1;
        if (this.mUseFullScreenCount) {
            ensureBookmarkLoaded(wKBookmark, this.mUseFullScreenCount);
            restartLayout();
            if (this.bookCache != null) {
                index = this.bookCache.findPageIndex(wKBookmark);
            }
        } else if (this.mLayoutType == 4) {
            resetLayoutState();
        } else if (this.mLayoutType == 0 || this.mLayoutType == 3) {
            resetLayoutState();
        } else {
            if (this.layoutCache != null) {
                needLoad = this.layoutCache.containsBookmark(wKBookmark);
            }
            if (needLoad) {
                restartLayout();
            } else {
                resetLayoutState();
                needLoad = ensureBookmarkLoaded(wKBookmark, this.mUseFullScreenCount);
                if (this.layoutCache != null) {
                    this.mWindowSize = this.layoutCache.getPageCount();
                }
            }
            if (needLoad && this.layoutCache != null) {
                index = this.layoutCache.findPageIndex(wKBookmark);
                this.isPageLoaded = true;
            } else {
                this.isPageLoaded = false;
            }
        }
        if (index < 0) {
            if (this.mUseFullScreenCount) {
                int start = 0;
                // The unclamped bookmark file index is tested here. For example, mFullScreenCount
                // 30 and file 2 give 29; a negative file index gives 0; and mFullScreenCount 0
                // gives -1, which is raised to 0.
                if (wKBookmark.getFileIndex() >= 0) {
                    start = this.mFullScreenCount - 1;
                }
                this.mSavedIndex = Math.max(start, 0);
                setPageLocked(this.mSavedIndex, false);
                this.mSavedOffset = this.mSavedIndex;
                return this.mSavedIndex;
            } else if (needLoad) {
                this.mSavedIndex = 0;
                this.mSavedOffset = 0;
                setPageLocked(this.mSavedIndex, false);
                return this.mSavedIndex;
            } else {
                // Nothing was loaded, so the window restarts empty at mFileOffset and a background
                // layout reports the page later. Type 3 starts the preload task instead of
                // scheduleLayout.
                this.mWindowSize = 0;
                this.mStartIndex = Math.min(1, this.mFileOffset);
                if (this.mLayoutType == 3) {
                    startPreloadLayout();
                } else {
                    scheduleLayout();
                }
                return -1;
            }
        } else {
            setPageLocked(index, false);
            return index;
        }
    }

    @Override
    public int getPageFlag(int screenIndex) {
        // Outside full-screen mode, the screen index is made window-local (mStartIndex subtracted,
        // clamped at 0) before the page is locked; for example, with mStartIndex 1, screen 0 gives
        // 0 and screen 5 gives 4. It always returns 0.
        int screenIndex2;
        if (this.mUseFullScreenCount) {
            screenIndex2 = screenIndex;
        } else {
            screenIndex2 = screenIndex - this.mStartIndex;
            if (screenIndex2 < 0) {
                screenIndex2 = 0;
            }
        }
        setPageLocked(screenIndex2, false);
        return 0;
    }

    @Override
    public boolean setPageLocked(int screenIndex, boolean shouldLockPages) {
        int requestedScreenIndex;
        int firstLdfStartIndex;

        // Records the page and posts a PageLoader for a window starting half a ReaderConsts page
        // count before it, clamped at 0. If that count were 10, screen 12 would start at 7 and
        // screen 3 at 0. It always returns true, because the load happens later on the handler
        // thread.
        this.mSavedIndex = screenIndex;
        requestedScreenIndex = this.mSavedIndex;
        if (this.mFileType == 3 || this.mFileType == 5) {
            firstLdfStartIndex = requestedScreenIndex - (ReaderConsts.PAGE_IN_LDF_WENKU / 2);
        } else if (this.mFileType == 0) {
            firstLdfStartIndex = requestedScreenIndex - (ReaderConsts.PAGE_IN_LDF_WENKU / 2);
        } else {
            firstLdfStartIndex = requestedScreenIndex - (ReaderConsts.PAGE_IN_LDF_BAIDU / 2);
        }
        if (firstLdfStartIndex < 0) {
            firstLdfStartIndex = 0;
        }
        layoutBook(firstLdfStartIndex, shouldLockPages);
        return true;
    }

    // Resolves "data://", "assets://" and "file://" sources; anything else is read as a file path.
    public static String readContent(Context context, String sampleFileName) {
        if (sampleFileName.indexOf("data://") == 0) {
            return sampleFileName.substring(7);
        } else if (sampleFileName.indexOf("assets://") == 0) {
            return FileUtils2.readAssetString(context, sampleFileName.substring(9));
        } else if (sampleFileName.indexOf("file://") == 0) {
            return FileUtils2.readTextFile(sampleFileName.substring(7));
        } else {
            return FileUtils2.readTextFile(sampleFileName);
        }
    }

    public void scheduleLayout() {
        // Does nothing in full-screen mode. Otherwise startLayoutTask runs on the shared handler
        // thread after anything posted before it.
        if (this.mUseFullScreenCount) {
            return;
        }
        Handler handler = getHandler();
        handler.post(this::startLayoutTask);
    }

    private void startLayoutTask() {
        // Starts a fresh paging task at mFileOffset. computeScreenWindow sets mPageSize to the
        // window's first file and mPageIndex to one past its last, and the loop moves mPageSize to
        // the first file in that range that canLoadPage rejects. If the target file itself cannot
        // load, needsLayoutRetry is set and event 10130 names the offset, mPageSize and mPageIndex
        // - 1, so a later file callback can retry.
        computeScreenWindow(this.mFileOffset);
        for (int i = this.mPageSize; i < this.mPageIndex; i++) {
            if (!canLoadPage(i)) {
                this.mPageSize = i;
                break;
            }
        }
        if (!canLoadPage(this.mFileOffset)) {
            this.needsLayoutRetry = true;
            dispatchEvent(10130, ParamsFactory.create().put(10010, this.mBookUri).put(10160, this.mFileOffset).put(10040,
                    this.mFileOffset).put(10161, this.mPageSize).put(10260, this.mPageIndex - 1).put(10520, 1).getValues());
            return;
        }
        this.needsLayoutRetry = false;
        // Only one layoutTask runs: the old one is cancelled before cachedPageIndex is moved.
        cancelLayoutTask();
        // a new task's pages count from 0: they go after the pages the window holds
        this.cachedPageIndex = this.mWindowSize;
        IndexListener indexListener = new IndexListener(this);
        // This check comes after the cancel, so when a field is null no task runs at all.
        if (this.mApplicationContext == null || this.mBookUri == null || this.mLayoutStyle == null || this.bookPath == null || this.bookDir == null || this.mFileNames == null) {
            return;
        }
        try {
            int screenEnd;
            int screenStart;
            if (this.mFileType == 3 || this.mFileType == 5 || this.mFileType == 0) {
                // Layout type 4 on file types 3, 5 and 0 uses 1 for both window counts; other
                // cases use the ReaderConsts pairs found elsewhere.
                if (this.mLayoutType == 4) {
                    screenStart = 1;
                    screenEnd = 1;
                } else {
                    screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
                    screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
                }
            } else {
                screenStart = ReaderConsts.PAGE_IN_LDF_BAIDU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_BAIDU;
            }
            this.layoutTask = new PagingEngine(this.mApplicationContext, this.mBookUri, this.mLayoutStyle, this.bookPath, this.bookDir, this.mFileNames,
                    this.mFileOffset, screenStart, screenEnd,
                    true, this.mFileType,
                    this.mPageCount, this.mCounterH, this.mTag, this.mProbation, this.mEndFileIndex, this.mEndParaIndex, this.mPrivacyProtection);
            this.layoutTask.mLayoutType = this.mLayoutType;
            // All five event ids go to one IndexListener bound to this manager.
            this.layoutTask.addEventHandler(10140, indexListener);
            this.layoutTask.addEventHandler(10010, indexListener);
            this.layoutTask.addEventHandler(10131, indexListener);
            this.layoutTask.addEventHandler(10142, indexListener);
            this.layoutTask.addEventHandler(10122, indexListener);
            this.layoutTask.start();
        } catch (Exception ex) {
        }
    }

    private void updateLayoutTask() {
        // Works like startLayoutTask but reuses the task: when the file at mFileOffset can load
        // and layoutTask is idle, the task resumes there. A busy or null task is left alone, and
        // the retry flag is not touched. A file that cannot load sets the flag and sends 10130,
        // this time also with FULL_PAGE_IN_SDF under 10080.
        computeScreenWindow(this.mFileOffset);
        for (int i = this.mPageSize; i < this.mPageIndex; i++) {
            if (!canLoadPage(i)) {
                this.mPageSize = i;
                break;
            }
        }
        if (canLoadPage(this.mFileOffset)) {
            if (this.layoutTask != null && this.layoutTask.isIdle()) {
                this.needsLayoutRetry = false;
                this.layoutTask.resumeAt(this.mFileOffset);
                return;
            }
            return;
        }
        this.needsLayoutRetry = true;
        dispatchEvent(10130, ParamsFactory.create().put(10010,
                this.mBookUri).put(10160, this.mFileOffset).put(10040, this.mFileOffset).put(10080, ReaderConsts.FULL_PAGE_IN_SDF).put(10161, this.mPageSize).put(10260, this.mPageIndex - 1).put(10520, 1).getValues());
    }

    private void startPreloadLayout() {
        // Posts a RefreshTask unless full-screen mode is on or a previous-layout task already
        // runs. isLayoutScheduled is set, so stopLayout posts no second one.
        if (this.mUseFullScreenCount) {
            return;
        }
        if (this.prevLayoutTask != null) {
            return;
        }
        this.isLayoutScheduled = true;
        Handler handler = getHandler();
        RefreshTask task = new RefreshTask(this);
        handler.post(task);
    }

    void startPreviousLayout() {
        // When hasUnloadedPage(3) says nothing is left, isLayoutScheduled is cleared and the
        // method ends. Otherwise the ldfCache entry for section 0 up to FULL_PAGE_IN_SDF is
        // removed, and a new paging task from file 0 reports to a DataListener.
        if (!hasUnloadedPage(3)) {
            this.isLayoutScheduled = false;
            return;
        }
        cancelPrevLayoutTask();
        DataListener indexListener = new DataListener(this);
        if (this.mApplicationContext == null || this.mBookUri == null || this.mLayoutStyle == null || this.bookPath == null || this.mFileNames == null) {
            return;
        }
        this.ldfCache.removeEntry(this.mBookUri, this.mLayoutStyle, 0, ReaderConsts.FULL_PAGE_IN_SDF);
        int screenEnd;
        if (this.mFileType == 3 || this.mFileType == 5) {
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
        } else if (this.mFileType == 0) {
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
        } else {
            screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_BAIDU;
        }
        this.prevLayoutTask = new PagingEngine(this.mApplicationContext, this.mBookUri, this.mLayoutStyle, this.bookPath, this.bookDir, this.mFileNames,
                0, ReaderConsts.FULL_PAGE_IN_SDF,
                screenEnd, false, this.mFileType,
                this.mPageCount, this.mCounterH, this.mTag, this.mProbation, this.mEndFileIndex, this.mEndParaIndex, this.mPrivacyProtection);
        this.prevLayoutTask.mLayoutType = this.mLayoutType;
        this.prevLayoutTask.addEventHandler(10140, indexListener);
        this.prevLayoutTask.addEventHandler(10010, indexListener);
        this.prevLayoutTask.addEventHandler(10131, indexListener);
        this.prevLayoutTask.start();
    }

    public void onLayoutEvent(int eventId, Hashtable<Object, Object> hashtable) {
        // Takes a layout result and turns layoutCache's page count into reports, the saved page
        // and jumps; for types other than 0, 3 and 4 it also saves a section. Nothing happens
        // during an assign or without layoutCache. Layout type 4 has its own path that walks file
        // by file: a file that gave no pages advances mFileOffset and resumes the task.
        if (this.isAssigningLdf) {
            return;
        }
        if (this.layoutCache == null) {
            return;
        }
        if (this.mLayoutType == 4) {
            this.isPageLoaded = true;
            int pageCount = this.layoutCache.getPageCount();
            if (pageCount == 0) {
                this.isJumpHandled = true;
                this.mFileOffset++;
                updateLayoutTask();
            } else if (!this.isPageReported) {
                // No saved page yet: on a backward jump or at the last file, the page comes from
                // the bookmark; otherwise the layout moves on to the next file first.
                if (this.mSavedIndex == -1) {
                    if (this.isBackwardJump || this.mFileOffset >= this.mFileNames.length - 1) {
                        int savedIndex = this.layoutCache.findPageIndex(this.mBookmark);
                        int windowCnt = this.mWindowSize;
                        // Bookmark not found: a presentation or a forward pass lands on the last
                        // page (5 pages give 4). A backward pass on other documents gives 5, and
                        // the reported window grows by one.
                        if (savedIndex < 0) {
                            if (isPptDoc() || !this.isBackwardJump) {
                                pageCount--;
                            } else {
                                windowCnt++;
                            }
                            if (pageCount < 0) {
                                savedIndex = 0;
                            } else {
                                savedIndex = pageCount;
                            }
                        }
                        this.mSavedIndex = savedIndex;
                        this.mSavedOffset = this.mSavedIndex;
                        this.isBackwardJump = false;
                        sendEvent(10160, ParamsFactory.create().
                                put(10020, this.mSavedIndex + this.mStartIndex).
                                put(10060, windowCnt + this.mStartIndex).getValues(), true);
                        this.isPageReported = true;
                        if (this.hasPendingJump && !this.isJumpHandled) {
                            this.isJumpHandled = true;
                            this.mFileOffset = this.pendingJumpIndex;
                            handleJump();
                        }
                    } else {
                        this.isJumpHandled = true;
                        this.mFileOffset++;
                        scheduleLayout();
                    }
                } else {
                    // A jump scheduled earlier now has its pages: the screen task starts at its
                    // file and the jump flags clear, so the checks below do not handle it again.
                    if (this.hasPendingJump && this.isJumpHandled && this.screenLayoutTask != null) {
                        this.hasPendingJump = false;
                        this.isJumpHandled = false;
                        this.isPageReported = true;
                        this.screenLayoutTask.startAt(this.pendingJumpIndex, false);
                    }
                    if (this.hasPendingJump && !this.isJumpHandled) {
                        this.isJumpHandled = true;
                        this.mFileOffset = this.pendingJumpIndex;
                        handleJump();
                    } else if (this.isForwardSkip) {
                        this.isJumpHandled = true;
                        this.mFileOffset++;
                        handleJump();
                    }
                }
            } else {
                sendEvent(10020, ParamsFactory.create().
                        put(10310, "parital").
                        put(10010, this.mBookUri).
                        put(10020, this.mSavedIndex + this.mStartIndex).
                        put(10060, pageCount + this.mStartIndex).getValues(), true);
                if (this.hasPendingJump && !this.isJumpHandled) {
                    this.isJumpHandled = true;
                    this.mFileOffset = this.pendingJumpIndex;
                    handleJump();
                }
            }
            return;
        }

        // Other layout types: a window with no pages waits for the next event.
        int windowLess = this.layoutCache.getPageCount();
        if (windowLess == 0) {
            return;
        }
        if (!this.isPageReported) {
            if (this.mSavedIndex == -1) {
                int idx = this.layoutCache.findPageIndex(this.mBookmark);
                // Bookmark not found: the last page, so 8 pages give 7.
                this.mSavedIndex = idx < 0 ? this.layoutCache.getPageCount() - 1 : idx;
                this.mSavedOffset = this.mSavedIndex;
            }
            sendEvent(10160, ParamsFactory.create().
                    put(10020, this.mSavedIndex + this.mStartIndex).
                    put(10060, windowLess + this.mStartIndex).getValues(), true);
            this.isPageReported = true;
        } else {
            sendEvent(10020, ParamsFactory.create().
                    put(10310, "parital").
                    put(10010, this.mBookUri).
                    put(10020, this.mSavedIndex + this.mStartIndex).
                    put(10060, windowLess + this.mStartIndex).getValues(), true);
        }
        this.isPageLoaded = true;
        if (this.hasPendingJump && !this.isJumpHandled) {
            this.isJumpHandled = true;
            this.mFileOffset = this.pendingJumpIndex;
            handleJump();
        }
        if (this.mLayoutType == 0 || this.mLayoutType == 3) {
            return;
        }
        // Types other than 0 and 3 save the window as one section. The first and last bookmarks,
        // page count and page JSON go into the event's own hashtable, under the keys
        // saveRetrievalResult reads. Nothing is saved without pages, bookmarks or JSON.
        String pageJson = this.layoutCache.buildPagesJson();
        int visPageCount = this.layoutCache.getSavedPageCount();
        WKBookmark firstBK = this.layoutCache.getFirstBookmark();
        WKBookmark lastBK = this.layoutCache.getLastBookmark();
        if (visPageCount == 0) {
            return;
        }
        if (firstBK != null && lastBK != null) {
            if (pageJson != null && pageJson.length() != 0) {
                hashtable.put(10160, firstBK.mFileIndex);
                hashtable.put(10230, firstBK.mParagraphIndex);
                hashtable.put(10400, firstBK.mWordIndex);
                hashtable.put(10260, lastBK.mFileIndex);
                hashtable.put(10270, lastBK.mParagraphIndex);
                hashtable.put(10410, lastBK.mWordIndex);
                hashtable.put(10420, firstBK.mFileIndex);
                hashtable.put(10210, visPageCount);
                hashtable.put(10390, pageJson);
                hashtable.put(10040, firstBK.mFileIndex);
                hashtable.put(10430, ReaderConsts.FULL_PAGE_IN_SDF);
                saveRetrievalResult(10140, hashtable);
            }
        }
    }

    public void saveLayoutAsync(int eventId, Hashtable<Object, Object> hashtable) {
        // Ends the previous-layout task, then asks ldfCache to store section 0 up to
        // FULL_PAGE_IN_SDF; the RetrievalCallback gets this manager and the event's hashtable.
        cancelPrevLayoutTask();
        if (this.ldfCache == null) {
            return;
        }
        this.ldfCache.saveReady(this.mBookUri, this.mLayoutStyle, 0, ReaderConsts.FULL_PAGE_IN_SDF, true,
                new RetrievalCallback(this, hashtable), false);
    }

    void saveLayoutResult(int eventId, Hashtable<Object, Object> hashtable) {
        // Adds one chunk of paged output to the window. The chunk's page count under 10210 must be
        // present, and a count of 0 is ignored. Once mWindowSize has reached the file type's
        // partial-save capacity, the window is emptied before the chunk is added.
        int capacity;

        if (this.mBookUri == null) {
            return;
        }
        if (this.isAssigningLdf) {
            return;
        }
        if (this.layoutCache == null) {
            return;
        }
        if (((Integer) hashtable.get(10210)).intValue() == 0) {
            return;
        }
        if (this.mFileType == 3 || this.mFileType == 5) {
            capacity = ReaderConsts.PARTIAL_SAVE_PAGE_IN_SDF_WENKU;
        } else if (this.mFileType == 0) {
            capacity = ReaderConsts.PARTIAL_SAVE_PAGE_IN_SDF_WENKU;
        } else {
            capacity = ReaderConsts.PARTIAL_SAVE_PAGE_IN_SDF_BAIDU;
        }
        if (this.mWindowSize >= capacity) {
            this.mWindowSize = 0;
            this.layoutCache.clearPages();
            this.layoutCache.clearFlags();
            this.cachedPageIndex = 0;
        }
        // Partial JSON is kept for layout types other than 3 (types 0 and 4 count their window's
        // pages and files by it). Every chunk is still added and loaded at the current cached page offset.
        if (this.mLayoutType != 3) {
            this.layoutCache.loadPageRange((String) hashtable.get(10390));
        }
        this.layoutCache.addPageJson((String) hashtable.get(10390));
        this.layoutCache.loadPages((String) hashtable.get(10390), this.cachedPageIndex);
        this.mWindowSize += ((Integer) hashtable.get(10210)).intValue();
        // Saved page still open: if the bookmark's page is not in the window yet, nothing more is
        // done until a later chunk. On a backward jump the page before it is taken, so 3 becomes 2
        // while 0 stays 0.
        if (this.mSavedIndex == -1) {
            int savedIndex2 = this.layoutCache.findPageIndex(this.mBookmark);
            if (savedIndex2 < 0) {
                return;
            }
            this.mSavedIndex = (!this.isBackwardJump || savedIndex2 <= 0) ? savedIndex2 : savedIndex2 - 1;
            this.mSavedOffset = this.mSavedIndex;
        }
        this.isBackwardJump = false;
        // A handled pending jump starts the screen task at its file; otherwise a forward skip lays
        // out mRequestedPageIndex. Either one counts as the first report.
        if (this.hasPendingJump && this.isJumpHandled) {
            if (this.screenLayoutTask != null) {
                this.screenLayoutTask.startAt(this.pendingJumpIndex, false);
            }
            this.hasPendingJump = false;
            this.isJumpHandled = false;
            this.isPageReported = true;
        } else if (this.isForwardSkip) {
            layoutBook(this.mRequestedPageIndex, false);
            this.isForwardSkip = false;
            this.isPageReported = true;
        }
        // First chunk with a known saved page: the window's start report is sent.
        if (!this.isPageReported) {
            sendEvent(10160, ParamsFactory.create().
                    put(10020, this.mSavedIndex + this.mStartIndex).
                    put(10060, this.mWindowSize + this.mStartIndex).getValues(), true);
            this.isPageReported = true;
        }
    }

    void saveRetrievalResult(int eventId, Hashtable<Object, Object> hashtable) {
        // Stores a section in ldfCache from the keys onLayoutEvent fills. The start bookmark comes
        // from 10160, 10230 and 10400, and the end bookmark from 10260, 10270 and 10410. Keys
        // 10420, 10210, 10390, 10040 and 10430 supply the remaining values. A save that returns
        // false is reported as event 10120 with three -1 values.
        if (this.mBookUri == null) {
            return;
        }
        if (this.ldfCache == null) {
            return;
        }
        WKBookmark startBookmark = new WKBookmark(this.mBookUri, (Integer) hashtable.get(10160),
                (Integer) hashtable.get(10230), (Integer) hashtable.get(10400));
        WKBookmark endBookmark = new WKBookmark(this.mBookUri, (Integer) hashtable.get(10260),
                (Integer) hashtable.get(10270), (Integer) hashtable.get(10410));

        boolean result = this.ldfCache.saveBookmarks(startBookmark, endBookmark, this.mLayoutStyle, (Integer) hashtable.get(10420),
                (Integer) hashtable.get(10210),
                (String) hashtable.get(10390),
                (Integer) hashtable.get(10040),
                (Integer) hashtable.get(10430),
                false, true, new EmptyRetrievalCallback(this), false);
        if (!result) {
            dispatchEvent(10120, ParamsFactory.create().put(10090, -1).put(10100, -1).put(10110, -1).getValues());
        }
    }

    public void layoutBook(int screenIndex, boolean shouldLockPages) {
        // Posts a PageLoader for screenIndex on the shared handler thread; the load runs after any
        // work already queued.
        LogUtils2.d("jdoe", "layoutmanager layoutBook screenIndex = " + screenIndex);
        Handler handler = getHandler();
        PageLoader task = new PageLoader(this, screenIndex, shouldLockPages);
        handler.post(task);
    }

    void startScreenLayoutTask(int screenIndex) {
        // Replaces the screen task with a new PageLayoutTask and a new LayoutRangeHandler, which
        // startLayout later reuses. isPartial is true for layout types other than 0, 3 and 4. The
        // task starts only if screenIndex resolves to a character range (from bookCache in
        // full-screen mode, from layoutCache otherwise); if not, it is created but not started.
        cancelScreenTask();
        this.layoutListener = new LayoutRangeHandler(this);
        if (this.mApplicationContext == null || this.mBookUri == null || this.mLayoutStyle == null ||
                this.bookPath == null || this.bookDir == null || this.mFileNames == null) {
            return;
        }
        boolean isPartial = this.mLayoutType != 0 && this.mLayoutType != 3 && this.mLayoutType != 4;
        int screenEnd;
        int screenStart;
        try {
            if (this.mFileType == 3 || this.mFileType == 5) {
                screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
            } else if (this.mFileType == 0) {
                screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
            } else {
                screenStart = ReaderConsts.PAGE_IN_LDF_BAIDU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_BAIDU;
            }
            this.screenLayoutTask = new PageLayoutTask(this.mApplicationContext, this.mBookUri, this.mLayoutStyle, this.bookPath, this.bookDir, this.mFileNames,
                    0, 0, screenStart, screenEnd,
                    true, this.mFileType, this.mPageCount, isPartial,
                    this.mLayoutType, this.mCounterH, this.mTag, this.mProbation, this.mEndFileIndex, this.mEndParaIndex, this.mPrivacyProtection);
            if (layoutListener == null || this.screenLayoutTask == null) {
                return;
            }
            this.screenLayoutTask.addEventHandler(10050, this.layoutListener);
            this.screenLayoutTask.addEventHandler(10100, this.layoutListener);
            this.screenLayoutTask.addEventHandler(10130, this.layoutListener);
            this.screenLayoutTask.addEventHandler(10131, this.layoutListener);
            this.screenLayoutTask.addEventHandler(10143, this.layoutListener);

            PageCharRange screenRange = resolveCharRange(screenIndex, this.mUseFullScreenCount);

            if (screenRange != null) {
                this.screenLayoutTask.setPosition(screenRange);
                LogUtils2.d("jdoe", "layoutmanager startLayoutThreadAsync layoutstart screenIndex = " + screenIndex);
                this.screenLayoutTask.start(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void computeScreenWindow(int screenIndex) {
        // Centres a window of pageWindowSize files on screenIndex: mPageSize is the first file,
        // clamped to 0, and mPageIndex is one past the last, clamped to the file count. For
        // example, a window of 6 over 20 files gives 0 to 6 for index 2 and 15 to 20 for index 18.
        this.mPageSize = screenIndex - (pageWindowSize / 2);
        if (this.mPageSize < 0) {
            this.mPageSize = 0;
        }
        if (this.mPageSize + pageWindowSize > this.mFileNames.length) {
            this.mPageIndex = this.mFileNames.length;
        } else {
            this.mPageIndex = this.mPageSize + pageWindowSize;
        }
    }

    public synchronized void handleLdfOutput(int eventId, Hashtable<Object, Object> layoutData) {
        // Takes native page output: the file index under 10160, the content under 10290 and the
        // full-page flag under 10440. handleLdfOutput, drawPage and setCurrentPage's assignment
        // all hold this instance's monitor.
        if (this.mNativeLayout == null || this.mLayoutStyle == null || this.screenLayoutTask == null) {
            return;
        }
        LogUtils2.d("jdoe", "layoutmanager handleLdfOutput");

        int outFileIndex = (Integer) layoutData.get(10160);
        String ldfContent = (String) layoutData.get(10290);
        boolean isFullPage = (Boolean) layoutData.get(10440);

        // A negative file or null content clears any buffered output and sets mRangeLimited. That
        // stops drawPage and setCurrentPage from flushing, and lets selectPage go ahead.
        if (outFileIndex < 0 || ldfContent == null) {
            pendingLdfFileIndex = -1;
            pendingContent = null;
            pendingScreen = -1;
            mRangeLimited = true;
            return;
        }

        // First and last file of the output, under keys 10559 and 10260.
        int startFileIndex = (Integer) layoutData.get(10559);
        int endFileIndex = (Integer) layoutData.get(10260);

        // Assigning while renderPage or startTextTrigger runs would swap the engine's content
        // mid-call. So the output is buffered here and flushed by drawPage or setCurrentPage once
        // mRenderingPage drops.
        if (mRenderingPage) {
            // A page is being drawn: keep the output and assign it once drawing finishes.
            pendingLdfFileIndex = outFileIndex;
            pendingWordStart = (Integer) layoutData.get(10230);
            pendingWordEnd = (Integer) layoutData.get(10240);

            // Output that spans files gets the buffered range end (start file, 0, 0); output
            // within one file gets (file, 10270, 10280). That end file later also serves as
            // flushEndCatalog.
            if (endFileIndex != startFileIndex) {
                pendingScreenIndex = startFileIndex;
                pendingParagraph = 0;
                pendingWord = 0;
            } else {
                pendingScreenIndex = endFileIndex;
                pendingParagraph = (Integer) layoutData.get(10270);
                pendingWord = (Integer) layoutData.get(10280);
            }
            pendingContent = ldfContent;
            pendingScreen = ldfScreenIndex;
            pendingFlag = isFullPage;
            // Cleared so that the buffered output is flushed after the draw.
            mRangeLimited = false;
        } else {
            int targetEnd;
            // A direct assignment passes the later of the two files as flushEndCatalog; for
            // example, start 3 and end 5 give 5.
            if (startFileIndex < endFileIndex) {
                targetEnd = endFileIndex;
            } else {
                targetEnd = startFileIndex;
            }

            this.handleLdfAssign(outFileIndex,
                    this.ldfScreenIndex,
                    ldfContent,
                    isFullPage,
                    (Integer) layoutData.get(10230),
                    (Integer) layoutData.get(10240),
                    (Integer) layoutData.get(10260),
                    (Integer) layoutData.get(10270),
                    (Integer) layoutData.get(10280),
                    targetEnd);
        }
    }

    /**
     * Serialised on this instance. mRenderingPage brackets renderPage so output arriving meanwhile is
     * buffered. The buffered output is assigned only after the render, and only if no assignment
     * has completed since it was buffered (mRangeLimited false).
     */
    @Override
    public boolean drawPage(int screenIndex, Canvas canvas, Point point, WKBitmapStruct wkBmpStruct) {
        // Draws the window-local page, so with mStartIndex 1, screen 5 draws local page 4.
        // Resources are registered first under the caller's screen index.
        synchronized (this) {
            LogUtils2.d("jdoe", "layoutmanager into draw screenIndex = " + screenIndex);
            if (mNativeLayout == null) {
                return false;
            } else if (canvas == null) {
                return false;
            } else if (!isPageInRange(screenIndex)) {
                return false;
            } else {
                LogUtils2.d("jdoe", "layoutmanager all ready begin draw screenIndex = " + screenIndex);
                int localIndex = screenIndex - mStartIndex;
                mRenderingPage = true;
                putResource(screenIndex, new WKResourceList(screenIndex));
                boolean drawResult = this.mNativeLayout.renderPage(localIndex, canvas, point, wkBmpStruct);
                mRenderingPage = false;
                // Flush arguments: the buffered start file, screen, content and flag, the word
                // range, and the buffered end position, whose file also serves as flushEndCatalog.
                if (!mRangeLimited && pendingContent != null && pendingLdfFileIndex != -1 && pendingScreen != -1) {
                    handleLdfAssign(pendingLdfFileIndex, pendingScreen, pendingContent, pendingFlag, pendingWordStart, pendingWordEnd, pendingScreenIndex, pendingParagraph, pendingWord, pendingScreenIndex);
                }
                return drawResult;
            }
        }
    }

    /**
     * Same buffering rule as drawPage: text triggering runs with mRenderingPage set, and pending output
     * is applied afterwards with the same argument order.
     */
    @Override
    public void setCurrentPage(int screenIndex) {
        // No window yet: the first was asked for before any page was counted, so its task never
        // started (or stopped), or a reopened book (font size, spacing) has none asked for. It is
        // laid out now that pages are reported.
        if (this.beginPageIndex == -1 && (this.screenLayoutTask == null || this.screenLayoutTask.isInactive())) {
            actionToDrawPage(false);
            return;
        }
        if (this.mNativeLayout == null) {
            return;
        }
        if (!isPageInRange(screenIndex)) {
            return;
        }
        synchronized (this) {
            // Checked again under the monitor, because cancel may have set the engine to null
            // since the first check.
            if (this.mNativeLayout == null) {
                return;
            }
            this.mRenderingPage = true;
            // The engine gets the window-local page.
            this.mNativeLayout.startTextTrigger(screenIndex - this.mStartIndex);
            this.mRenderingPage = false;

            if (!this.mRangeLimited && this.pendingContent != null && this.pendingLdfFileIndex != -1 && this.pendingScreen != -1) {
                int fileIdx = this.pendingLdfFileIndex;
                int maxScreen = this.pendingScreen;
                String content = this.pendingContent;
                boolean completeFlag = this.pendingFlag;
                int paraStart = this.pendingWordStart;
                int wordStart = this.pendingWordEnd;
                int paraEnd = this.pendingScreenIndex;
                int wordEnd = this.pendingParagraph;
                int endIdx = this.pendingWord;
                handleLdfAssign(fileIdx, maxScreen, content, completeFlag, paraStart, wordStart, paraEnd, wordEnd, endIdx, paraEnd);
            }
        }
    }

    @Override
    public void stopLayout() {
        // Only layout types 0 and 3 react: they start the preload task unless one is already
        // scheduled or full-screen mode is on.
        if (this.mLayoutType == 0 || this.mLayoutType == 3) {
            if (this.isLayoutScheduled || this.mUseFullScreenCount) {
                return;
            }
            startPreloadLayout();
        }
    }

    @Override
    public boolean isPageValid(int screenIndex) {
        // Window-local test against the assigned page range, with negative values clamped to 0.
        // For example, with mStartIndex 1 and range 0 to 9, screens 0 to 10 are valid and 11 is
        // not; before the first assignment nothing is valid.
        screenIndex -= this.mStartIndex;
        if (screenIndex < 0) {
            screenIndex = 0;
        }
        return this.beginPageIndex != -1 && screenIndex >= this.beginPageIndex && screenIndex <= this.endPageIndex;
    }

    @Override
    public void remove(String cacheUri) {
        // Drops the cached entry stored under cacheUri.
        this.ldfCache.remove(cacheUri);
    }

    @Override
    public WKBookmark getBookmark(int screenIndex, boolean isPartial) {
        // Returns null without a book or an engine, and for a screen before the window. The saved
        // page asked for whole returns a copy of mBookmark, so the caller cannot change the stored
        // one. Other pages ask the engine with the local index.
        if (this.mBookUri == null) {
            return null;
        }
        if (this.mNativeLayout == null) {
            return null;
        }
        screenIndex -= this.mStartIndex;
        if (screenIndex < 0) {
            return null;
        }
        if (screenIndex == this.mSavedIndex && !isPartial && this.mBookmark != null) {
            return new WKBookmark(this.mBookmark.mBookUri, this.mBookmark.mFileIndex, this.mBookmark.mParagraphIndex, this.mBookmark.mWordIndex);
        }
        return this.mNativeLayout.getBookmark(this.mBookUri, screenIndex, isPartial);
    }

    @Override
    public boolean isRangeValid(int cacheKey, int paraA, int wordA, int paraB) {
        if (this.mNativeLayout == null) {
            return false;
        }
        cacheKey -= this.mStartIndex;
        this.mNativeLayout.startNote(cacheKey, paraA, wordA, paraB);
        return true;
    }

    @Override
    public boolean checkPageRange(int screenIndex, int paraA, int wordA) {
        if (this.mNativeLayout == null) {
            return false;
        }
        screenIndex -= this.mStartIndex;
        this.mNativeLayout.changeNoteTail(screenIndex, paraA, wordA);
        return true;
    }

    @Override
    public boolean moveToPage(boolean shouldLoadNext, int screenIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        screenIndex -= this.mStartIndex;
        this.mNativeLayout.endNote(shouldLoadNext, screenIndex);
        return true;
    }

    @Override
    public boolean isIndexInRange(int fileIndex, int paraIndex, int wordIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        fileIndex -= this.mStartIndex;
        this.mNativeLayout.startSelect(fileIndex, paraIndex, wordIndex, true);
        return true;
    }

    @Override
    public boolean isOffsetValid(int pageIndex, int paragraphIndex, int wordIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        pageIndex -= this.mStartIndex;
        this.mNativeLayout.changeSelectTail(pageIndex, paragraphIndex, wordIndex);
        return true;
    }

    @Override
    public boolean isParagraphValid(int pageIndex, int paragraphIndex, int wordIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        this.mNativeLayout.changeSelectHead(pageIndex - this.mStartIndex, paragraphIndex, wordIndex);
        return true;
    }

    @Override
    public boolean isPageReady(int screenIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        this.mNativeLayout.endSelect(screenIndex - this.mStartIndex);
        return true;
    }

    @Override
    public boolean updateLayout(boolean hasCustomString, int selectionType, int screenIndex) {
        if (this.mNativeLayout == null) {
            return false;
        }
        this.mNativeLayout.changeHasCustomStr(hasCustomString, selectionType, screenIndex - this.mStartIndex);
        return true;
    }

    @Override
    public String getLayoutTag() {

        // The engine's current selection text, or null without an engine.
        if (this.mNativeLayout == null) {
            return null;
        }

        return this.mNativeLayout.getSelectionContent();
    }

    @Override
    public boolean selectPage(int pageIndex, boolean fromBook) {
        if (!this.mRangeLimited) {
            return false;
        }
        this.mSavedOffset = this.mSavedIndex;
        this.mSavedIndex = pageIndex - this.mStartIndex;
        if (this.mSavedIndex < 0) {
            this.mSavedIndex = 0;
        }
        if (this.layoutCache == null || fromBook) {
            if (this.bookCache != null && fromBook) {
                PageCharRange range = resolveCharRange(pageIndex, true);
                if (range != null) {
                    this.mBookmark = new WKBookmark(this.mBookUri, range.getStartFileIndex(), range.getStartParagraphIndex(), range.getStartCharIndex());
                }
            }
        } else if (pageIndex < this.mStartIndex) {
            // Steps back to the file before the bookmark's. At file 0 there is nothing earlier, so
            // the call succeeds without a reload. Past the last file the index is clamped, and a
            // "pay.json" file there steps back once more.
            this.mFileOffset = this.mBookmark.mFileIndex - 1;
            if (this.mFileOffset < 0) {
                this.mFileOffset = 0;
                return true;
            }
            if (this.mFileOffset >= this.mFileNames.length) {
                this.mFileOffset = this.mFileNames.length - 1;
                if (this.mFileNames[this.mFileOffset].endsWith("pay.json")) {
                    this.mFileOffset--;
                }
            }
            // Type 4 marks the step as backward and reports afresh.
            if (this.mLayoutType == 4) {
                this.isBackwardJump = true;
                // its layout reports its pages and asks for its window, as a jump's does
                this.isPageReported = false;
                this.beginPageIndex = -1;
            }
            resetLayoutState();
            scheduleLayout();
            return false;
        } else if (pageIndex >= this.layoutCache.getPageCount() + this.mStartIndex) {
            // Steps forward to the next file; at the last file the call succeeds in place. Type 1
            // empties the window first, while other types keep it and lay out the next file.
            this.mFileOffset++;
            if (this.mFileOffset >= this.mFileNames.length) {
                this.mFileOffset = this.mFileNames.length - 1;
                return true;
            }
            if (this.mLayoutType == 1) {
                resetLayoutState();
            }
            scheduleLayout();
            return false;
        } else {
            PageCharRange range = this.layoutCache.getPage(pageIndex - this.mStartIndex);
            if (range != null) {
                this.mBookmark = new WKBookmark(this.mBookUri, range.getStartFileIndex(), range.getStartParagraphIndex(), range.getStartCharIndex());
            }
        }
        return true;
    }

    public void resetLayoutState() {
        // Empties the window and rewinds to mFileOffset: an idle layoutTask is kept and seeked
        // there, while a busy or null one is cancelled. mStartIndex becomes min(1, mFileOffset),
        // so it is 0 at file 0 and 1 from file 1 on; screen 0 then lies before the window, and
        // selectPage treats it as a step back.
        if (this.layoutTask == null || !this.layoutTask.isIdle()) {
            cancelLayoutTask();
        } else {
            this.layoutTask.seekTo(this.mFileOffset);
        }

        if (this.layoutCache != null) {
            this.layoutCache.cleanCache();
            this.cachedPageIndex = 0;
        }
        this.mStartIndex = Math.min(1, this.mFileOffset);
        this.mWindowSize = 0;
        restartLayout();
    }

    public void restartLayout() {
        try {
            // With a screen task present, startLayout first replaces it unless it is stopped, and
            // the task is then reset to mFileOffset.
            if (this.screenLayoutTask != null) {
                startLayout();
                this.screenLayoutTask.resetToIndex(this.mFileOffset);
            }
            // A saved index of -1 makes the next layout event recompute it from the bookmark.
            // mReInitPending makes the next assignment reset the engines.
            this.mSavedIndex = -1;
            this.mSavedOffset = -1;
            this.mReInitPending = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void resetLayout() {
        // Only stops the screen task; the task is kept, so startLayout and startAt can reuse it.
        if (this.screenLayoutTask != null) {
            this.screenLayoutTask.stopLayout();
        }
    }

    @Override
    public void filePrepared(String origPath, String cachePath, int fileIndex, int type) {
        LogUtils2.d("jdoe", "layoutmanager filePrepared fileIndex = " + fileIndex);
        if (this.mFileNames == null) {
            return;
        }
        if (fileIndex < 0 || fileIndex >= this.mFileNames.length) {
            return;
        }
        boolean isBuyPage = false;
        int idx = fileIndex;
        if (!(this.mFileNames[idx] == null || TextUtils.isEmpty(this.mFileNames[idx]))) {
            if (this.mFileNames[idx].endsWith("chapterbuypage.json")) {
                isBuyPage = true;
            }
        }
        if (cachePath == null && !isBuyPage) {
            if (this.screenLayoutTask != null) {
                this.screenLayoutTask.stopLayout();
            }
        } else if (this.mUseFullScreenCount) {
            if (this.screenLayoutTask != null && this.screenLayoutTask.isStopped()) {
                this.screenLayoutTask.startAt(fileIndex, false);
            }
        } else if (this.needsLayoutRetry) {
            scheduleLayout();
        }
        if (type == 3 && this.mLayoutType == 0 && hasUnloadedPage(3)) {
            startPreloadLayout();
        }
    }

    @Override
    public void filePreparedFail(String origPath, String cachePath, int fileIndex, int type) {
        LogUtils2.d("jdoe", "layoutmanager filePreparedFail fileIndex = " + fileIndex);
        if (this.mFileNames == null) {
            return;
        }
        if (fileIndex < 0 || fileIndex >= this.mFileNames.length) {
            return;
        }
        if (this.mUseFullScreenCount) {
            if (this.screenLayoutTask != null && this.screenLayoutTask.isStopped()) {
                this.screenLayoutTask.startAt(fileIndex, false);
            }
        } else if (this.needsLayoutRetry) {
            scheduleLayout();
        }
    }

    @Override
    public WKBookmark getBookmarkAt(int index) {
        // Full-screen mode reads bookCache with the index as given; otherwise layoutCache is read
        // with the window-local index. Null without the needed cache.
        if (this.mUseFullScreenCount) {
            if (this.bookCache != null) {
                return this.bookCache.getPageFirstBookmark(index);
            }
            return null;
        } else if (this.layoutCache == null) {
            return null;
        } else {
            return this.layoutCache.getPageFirstBookmark(index - this.mStartIndex);
        }
    }

    @Override
    public WKBookmark getPrevBookmark(int index) {
        if (this.mUseFullScreenCount) {
            if (this.bookCache != null) {
                // the whole-book index holds one section's pages at a time: the page's is loaded first
                loadSectionOfPage(index, true);
                return this.bookCache.getPageEndBookmark(index);
            }
            return null;
        } else if (this.layoutCache == null) {
            return null;
        } else {
            return this.layoutCache.getPageEndBookmark(index - this.mStartIndex);
        }
    }

    /**
     * Makes sure the cache used by this layout type holds the bookmark. Types other than 0 and 3
     * check layoutCache and otherwise call ensureLayoutPage for the bookmark's file, then return
     * whether it is held; with isFullLoad true that call takes the bookCache path. Types 0 and 3
     * work only with isFullLoad: the bookmark's section is loaded when found and not current, and
     * the result is true whenever bookCache exists, even if that load fails. All other cases
     * return false.
     */
    public boolean ensureBookmarkLoaded(WKBookmark bookmark, boolean isFullLoad) {
        if (this.mLayoutType != 0 && this.mLayoutType != 3) {
            if (this.layoutCache != null) {
                boolean containsBM = this.layoutCache.containsBookmark(bookmark);
                if (!containsBM) {
                    containsBM = ensureLayoutPage(bookmark.mFileIndex, isFullLoad);
                }
                return containsBM;
            }
        } else if (isFullLoad) {
            if (this.bookCache != null) {
                if (!this.bookCache.containsBookmark(bookmark)) {
                    int sectionIndex = this.bookCache.findSectionIndex(bookmark);
                    if (sectionIndex >= 0 && sectionIndex != this.bookCache.getCurrentIndex()) {
                        ensureLayoutPage(sectionIndex, isFullLoad);
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void loadSectionOfPage(int pageIndex, boolean isFullLoad) {
        // Only full loads do anything, and bookCache must then exist. The section holding
        // pageIndex is loaded unless it is the current one or is not found (negative).
        int sectionIndex;
        if (isFullLoad) {
            sectionIndex = this.bookCache.findSectionOfPage(pageIndex);
            if (sectionIndex >= 0 && sectionIndex != this.bookCache.getCurrentIndex()) {
                ensureLayoutPage(sectionIndex, isFullLoad);
            }
        }
    }

    public PageCharRange resolveCharRange(int screenIndex, boolean isFullLoad) {
        // A full load reads bookCache, loading the page's section first if the page lies outside
        // it; bookCache must exist. Otherwise the window's page is returned, or null without
        // layoutCache.
        PageCharRange pageCharRange = null;
        if (isFullLoad) {
            if (!this.bookCache.isPageInRange(screenIndex)) {
                loadSectionOfPage(screenIndex, isFullLoad);
            }
            pageCharRange = this.bookCache.getPage(screenIndex);
        } else if (this.layoutCache != null) {
            pageCharRange = this.layoutCache.getPage(screenIndex);
        }
        return pageCharRange;
    }

    public NativeLayoutEngine getSecondaryLdfJob() {
        // Null before startLdfLayout and after cancel.
        return this.secondaryLdfJob;
    }

    void handleJump() {
        // Outside full-screen mode and for layout types other than 1, the window's stored page
        // JSON is dropped and layout starts again from mFileOffset; otherwise nothing happens.
        if (!(this.mLayoutType == 1 || this.mUseFullScreenCount)) {
            if (this.layoutCache != null) {
                this.layoutCache.clearPageJsons();
            }
            scheduleLayout();
        }
    }

    void handleFileOffsetUpdate(int failedFileIndex, Hashtable<Object, Object> hashtable) {
        // Outside full-screen mode, layout restarts from the file under key 10040; an index past
        // the last file is ignored.
        if (!this.mUseFullScreenCount) {
            int returnStart = (Integer) hashtable.get(10040);
            if (returnStart >= this.mFileNames.length) {
                return;
            }
            this.mFileOffset = returnStart;
            scheduleLayout();
        }
    }

    @Override
    public void setFullScreenMode(boolean useFullScreen) {
        // Switching on resets to file 0 with no screen shift and empties the window; a book from
        // type 1 in layout type 0 also finishes loading. Switching off only clears the flag.
        this.mUseFullScreenCount = useFullScreen;
        if (this.mUseFullScreenCount) {
            this.mFileOffset = 0;
            this.mStartIndex = 0;
            if (this.layoutCache != null) {
                this.layoutCache.cleanCache();
                this.cachedPageIndex = 0;
            }
            if (this.mBookFromType == 1 && this.mLayoutType == 0) {
                finishBookLoading();
            }
        }
    }

    /**
     * Tests whether the page from bmA to bmB overlaps the range from (fileIndex, paraIndex,
     * wordIndex) to (fileIndexEnd, paraIndexEnd, wordIndexEnd). Positions are compared by file,
     * then paragraph, then word, with both ends inclusive. For example, page (2,0,0)-(2,5,10) and
     * range start (2,5,11) share file and paragraph but word 10 < 11, so the answer is false; a
     * start of (2,5,10) overlaps.
     */
    private boolean isWithinRange(WKBookmark bmA, WKBookmark bmB, int fileIndex, int paraIndex, int wordIndex, int fileIndexEnd, int paraIndexEnd, int wordIndexEnd) {
        int fileStart = bmA.mFileIndex;
        int paraStart = bmA.mParagraphIndex;
        int wordStart = bmA.mWordIndex;
        int fileEnd = bmB.mFileIndex;
        int paraEnd = bmB.mParagraphIndex;
        int wordEnd = bmB.mWordIndex;
        if (fileEnd < fileIndex || fileStart > fileIndexEnd) {
            return false;
        }
        if (fileEnd == fileIndex && paraEnd < paraIndex) {
            return false;
        }
        if (fileStart == fileIndexEnd && paraStart > paraIndexEnd) {
            return false;
        }
        if (fileEnd == fileIndex && paraEnd == paraIndex && wordEnd < wordIndex) {
            return false;
        }
        return fileStart != fileIndexEnd || paraStart != paraIndexEnd || wordStart <= wordIndexEnd;
    }

    @Override
    public void startLayout() {
        // Replaces the screen task unless the current one is stopped; a stopped one is kept so
        // startAt can resume it. The new task is not started, and it gets event handlers only if
        // startScreenLayoutTask has already created layoutListener.
        if (this.screenLayoutTask == null || !this.screenLayoutTask.isStopped()) {
            cancelScreenTask();
            boolean isPartial = this.mLayoutType != 0 && this.mLayoutType != 3 && this.mLayoutType != 4;
            int screenEnd;
            int screenStart;
            if (this.mFileType == 3 || this.mFileType == 5) {
                screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
            } else if (this.mFileType == 0) {
                screenStart = ReaderConsts.PAGE_IN_LDF_WENKU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_WENKU;
            } else {
                screenStart = ReaderConsts.PAGE_IN_LDF_BAIDU;
                screenEnd = ReaderConsts.PAGE_PreLoad_LDF_Single_BAIDU;
            }
            this.screenLayoutTask = new PageLayoutTask(this.mApplicationContext, this.mBookUri, this.mLayoutStyle, this.bookPath, this.bookDir, this.mFileNames,
                    0, 0, screenStart, screenEnd,
                    true, this.mFileType, this.mPageCount, isPartial,
                    this.mLayoutType, this.mCounterH, this.mTag, this.mProbation, this.mEndFileIndex, this.mEndParaIndex, this.mPrivacyProtection);
            if (this.layoutListener != null && this.screenLayoutTask != null) {
                this.screenLayoutTask.addEventHandler(10050, this.layoutListener);
                this.screenLayoutTask.addEventHandler(10100, this.layoutListener);
                this.screenLayoutTask.addEventHandler(10130, this.layoutListener);
                this.screenLayoutTask.addEventHandler(10131, this.layoutListener);
                this.screenLayoutTask.addEventHandler(10143, this.layoutListener);
            }
        }
    }

    @Override
    public boolean isPagePurchased(int index) {
        // Answers for the pages on either side of the saved one; any other index gives true. Next
        // page (mSavedOffset + mStartIndex + 1): false before any range is assigned, and true
        // while more than 2 assigned pages follow the saved one. When the window reaches no
        // further than the assigned range, it is true only if the current file is within
        // lastFileIndexBound (stepping back from a "pay.json" file) or lies past the file list. A
        // window larger than the range falls through to false.
        boolean result = true;
        int windowCount = this.mUseFullScreenCount ? this.mFullScreenCount : this.mWindowSize;
        if (index == this.mSavedOffset + this.mStartIndex + 1) {
            if (this.endPageIndex == -1) {
                return false;
            }
            // For example, mSavedIndex 4 and endPageIndex 9 give 5 > 2, so true; endPageIndex 6
            // gives 2 and moves on to the window test.
            if (this.endPageIndex - this.mSavedIndex > 2) {
                return result;
            }
            if (windowCount <= this.endPageIndex + 1) {
                if (this.mFileOffset < this.mFileNames.length) {
                    int fileOffset = this.mFileOffset;
                    if (this.mFileNames[this.mFileOffset].endsWith("pay.json")) {
                        fileOffset = this.mFileOffset - 1;
                    }
                    result = fileOffset <= this.lastFileIndexBound;
                    // In full-screen mode, a window ending exactly at the range end passes anyway.
                    if (this.mUseFullScreenCount && !result && windowCount == this.endPageIndex + 1) {
                        result = true;
                    }
                    return result;
                }
                return true;
            }
        } else {
            // Previous page: false before a range is assigned; true when mSavedIndex is at most
            // FULL_PAGE_IN_SDF or more than 2 pages after beginPageIndex; otherwise false.
            if (index + 1 != this.mSavedOffset + this.mStartIndex) {
                return result;
            }
            if (this.beginPageIndex == -1) {
                return false;
            }
            if (this.mSavedIndex <= ReaderConsts.FULL_PAGE_IN_SDF || this.mSavedIndex - this.beginPageIndex > 2) {
                return result;
            }
        }
        result = false;
        return result;
    }

    @Override
    public boolean isPageCached(int pageIndex) {
        // True only for the window's last page, and only when the engine says that page ends in
        // the book's last file. For example, with mStartIndex 1 and a window of 10, page 10 is
        // local page 9 and qualifies if its end file is the last one.
        int localIndex = pageIndex - this.mStartIndex;
        if (localIndex < 0) {
            return false;
        }
        int windowCount;
        if (this.mUseFullScreenCount) {
            windowCount = this.mFullScreenCount;
        } else {
            windowCount = this.mWindowSize;
        }
        return localIndex == windowCount - 1 && this.mNativeLayout != null && this.mNativeLayout.getPageEndFileIndex(localIndex) == this.mFileNames.length - 1;
    }

    /**
     * Hands native output to the engine and reports the result; nothing happens without
     * mNativeLayout. The arguments are the output file, the screen, the content, and show (true
     * skips the overlap check). Then comes the output range from (index, catalogIndex, wordPos) to
     * (endCatalogIndex, endWordPos, lastWordIndex), and flushEndCatalog, which is kept as
     * lastFileIndexBound.
     */
    private void handleLdfAssign(int index, int screenIndex, String ldfContentStr, boolean show, int catalogIndex, int wordPos, int endCatalogIndex, int endWordPos, int lastWordIndex, int flushEndCatalog) {
        LogUtils2.d("jdoe", "layoutmanager handleLdfAssign ldfFileIndex = " + index + " ldfScreenIndex = " + screenIndex);
        if (this.mNativeLayout != null) {
            if (this.mLayoutType == 0 || this.mLayoutType == 3) {
                // Assign mode: in types 0 and 3, a full-screen assignment while isPrefetched is
                // set reinitialises the engines, blocks onLayoutEvent and saveLayoutResult, and
                // may move the saved page.
                if (this.mUseFullScreenCount && this.isPrefetched) {
                    this.mRangeLimited = false;
                    this.isAssigningLdf = true;
                    this.mReInitPending = true;
                }
            }
            // Event 10205 with the screen index goes out before both engines are reinitialised;
            // the flag is cleared either way.
            if (this.mReInitPending) {
                sendEvent(10205, ParamsFactory.create().put(10020, screenIndex).getValues(), true);
                this.mNativeLayout.reInit();
                if (this.secondaryLdfJob != null) {
                    this.secondaryLdfJob.reInit();
                }
            }
            this.mReInitPending = false;

            WKLayoutCoreSwap ldfDescription = this.mNativeLayout.readLdfCache(index, screenIndex, ldfContentStr);
            this.mPageRequestPending = false;
            this.mRequestedPageIndex = 0;

            // Only a successful read moves the page range, clears the buffer and sets
            // mRangeLimited; otherwise the old range stays.
            if (ldfDescription != null) {
                this.endPageIndex = ldfDescription.getEndPageIndex();
                this.beginPageIndex = ldfDescription.getBeginPageIndex();
                this.lastFileIndexBound = flushEndCatalog;
                this.pendingLdfFileIndex = -1;
                this.pendingContent = null;
                this.pendingScreen = -1;
                this.mRangeLimited = true;
            }

            // For example, mSavedIndex 4 with screenIndex 5 marks a possible last page, and so
            // does a range no wider than the ReaderConsts count that pageWindowSize starts from.
            boolean mayLastPage = (this.mSavedIndex == screenIndex - 1 || this.endPageIndex - this.beginPageIndex <= ReaderConsts.PAGE_IN_LDF_WENKU) ? true : false;
            sendEvent(10180, ParamsFactory.create().put(10450, Boolean.valueOf(false)).put(10440, Boolean.valueOf(mayLastPage)).getValues(), true);
            // Trace: openBook sets isPrefetched for types 0 and 3. The first full-screen
            // assignment runs in assign mode and clears it, so later full-screen ones do not; any
            // windowed assignment sets it again.
            this.isPrefetched = !this.mUseFullScreenCount;

            boolean ret = true;
            // With show false, the saved page must overlap the output range; if the page has no
            // bookmarks, the check passes.
            if (!show) {
                WKBookmark curBookmark = null;
                WKBookmark pageBookmark = null;
                if (this.mUseFullScreenCount) {
                    if (this.bookCache != null) {
                        curBookmark = this.bookCache.getPageStartBookmark(this.mSavedIndex);
                        pageBookmark = this.bookCache.getPageEndBookmark(this.mSavedIndex);
                    }
                } else if (this.layoutCache != null) {
                    curBookmark = this.layoutCache.getPageStartBookmark(this.mSavedIndex);
                    pageBookmark = this.layoutCache.getPageEndBookmark(this.mSavedIndex);
                }
                if (curBookmark == null || pageBookmark == null) {
                    ret = true;
                } else {
                    ret = isWithinRange(curBookmark, pageBookmark, index, catalogIndex, wordPos, endCatalogIndex, endWordPos, lastWordIndex);
                }
            }

            // In assign mode, a saved page outside the output moves to the bookCache page of the
            // output's start, and the result is reported anyway.
            if (this.isAssigningLdf) {
                if (!ret) {
                    WKBookmark bookmark = new WKBookmark(this.mBookUri, index, catalogIndex, wordPos);
                    if (this.bookCache != null) {
                        this.mSavedIndex = this.bookCache.findPageIndex(bookmark);
                        this.mSavedOffset = this.mSavedIndex;
                    }
                }
                ret = true;
            }

            // Event 10030 carries the saved page's global index, plus the position from
            // addBookmark when one was recorded.
            if (ret) {
                if (this.hasBookmark) {
                    sendEvent(10030, ParamsFactory.create().put(10020, this.mSavedIndex + this.mStartIndex).put(10160, this.bookmarkFileIndex).put(10230, this.bookmarkParagraphIndex).put(10240, this.bookmarkWordIndex).put(10440, Boolean.valueOf(true)).getValues(), true);
                } else {
                    sendEvent(10030, ParamsFactory.create().put(10020, this.mSavedIndex + this.mStartIndex).put(10440, Boolean.valueOf(true)).getValues(), true);
                }
            }

            this.isAssigningLdf = false;
            this.hasBookmark = false;
        }
    }

    /**
     * Determines whether the current document is a presentation (PPT/PPTX).
     * Checks both the file type and original document type.
     *
     * @return true if the document is a PPT or PPTX file
     */
    public boolean isPptDoc() {
        // Only file types 3, 5 and 0 are tested, by substring; a null mOriginDocType throws inside
        // the try and gives false.
        try {
            if (this.mFileType == 3 || this.mFileType == 5) {
                if (mOriginDocType.contains("ppt")) {
                    return true;
                }
                if (mOriginDocType.contains("pptx")) {
                    return true;
                }
            } else if (this.mFileType == 0) {
                if (mOriginDocType.contains("ppt")) {
                    return true;
                }
                if (mOriginDocType.contains("pptx")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks whether the given screen index shows a "recommend page"
     * of the book. If the layout engine or file names are not
     * available, returns false.
     *
     * @param index screen index of the page
     * @return true if this page is a recommend page, false otherwise
     */
    public boolean isRecommendPage(int index) {
        // The window-local page's file is looked up in the engine and matched by its name suffix.
        index -= this.mStartIndex;
        if (index < 0) {
            return false;
        }
        if (this.mNativeLayout != null && this.mFileNames != null) {
            int fileIndex = this.mNativeLayout.getPageFileIndex(index);
            if (fileIndex < this.mFileNames.length) {
                if (this.mFileNames[fileIndex].endsWith("recommendpage.json")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getParagraphCount(int screenIndex) {
        // A recommend page counts as one full screen height; other pages take the engine's height
        // for the local page.
        if (this.mNativeLayout == null) {
            return 0;
        } else if (isRecommendPage(screenIndex)) {
            return this.mLayoutStyle.getScreenHeight();
        } else {
            return this.mNativeLayout.getLdfPageHeight(screenIndex - this.mStartIndex);
        }
    }

    public String getPageContent(int screenIndex) {
        // The index goes to the engine as given, without the mStartIndex shift.
        if (this.mNativeLayout == null) {
            return null;
        }
        return this.mNativeLayout.getPageLdf(screenIndex);
    }

    public int computeCatalogOffset(int fileIndex, int paragraphIndex, int wordIndex, int bodyHeight, int footerHeight, int screenIndex, boolean useP) {
        // Returns 0 without an engine or for a file outside the list. "pay.json" and
        // "chapterbuypage.json" files are located at their start. The page is found in bookCache
        // in full-screen mode or in layoutCache otherwise; it stays 0 when neither exists, and the
        // engine gets screenIndex - 1.
        int pageIndex = 0;
        if (this.mNativeLayout == null) {
            return 0;
        }
        WKBookmark bookmark = new WKBookmark(this.mBookUri, 0, 0, 0);
        if (fileIndex < 0 || fileIndex >= this.mFileNames.length) {
            return 0;
        }
        boolean isPayPage;
        if (this.mFileNames[fileIndex].endsWith("pay.json") || this.mFileNames[fileIndex].endsWith("chapterbuypage.json")) {
            bookmark.mFileIndex = fileIndex;
            bookmark.mParagraphIndex = 0;
            bookmark.mWordIndex = 0;
            isPayPage = true;
        } else {
            bookmark.mFileIndex = fileIndex;
            bookmark.mParagraphIndex = paragraphIndex;
            bookmark.mWordIndex = wordIndex;
            isPayPage = false;
        }
        if (this.mUseFullScreenCount) {
            if (this.bookCache != null) {
                pageIndex = this.bookCache.findPageIndex(bookmark);
            }
        } else if (this.layoutCache != null) {
            pageIndex = this.layoutCache.findPageIndex(bookmark);
        }

        // Pay and chapter-buy pages have no catalog offset.
        if (isPayPage) {
            return 0;
        }
        return this.mNativeLayout.getCatalogOffset(pageIndex, fileIndex, paragraphIndex, wordIndex, bodyHeight, footerHeight, screenIndex - 1, useP);
    }

    @Override
    public void setFileNames(String[] keywords) {
        // Starts keyword retrieval on the handler thread; it needs a book, a file list and a
        // non-empty keyword array.
        if (this.mApplicationContext == null || this.mBookUri == null || this.mFileNames == null) {
            return;
        }
        if (keywords == null || keywords.length <= 0) {
            return;
        }
        LogUtils2.d("jdoe", "layoutmanager startRetrievalThread");
        Handler handler = getHandler();
        RetrievalStarter record = new RetrievalStarter(this, keywords);
        handler.post(record);
    }

    void startRetrievalThreadAsync(final String[] keywords) {
        // Searches every file from 0 to the last with a new PageRetriever; all five of its event
        // ids go to one LayoutEventForwarder.
        LayoutEventForwarder eventListener = new LayoutEventForwarder(this);
        try {
            this.mHelper = new PageRetriever(this.mBookUri, keywords, mFileNames, 0, (mFileNames.length - 1), mFileType);
            if (this.mHelper != null) {
                LogUtils2.d("jdoe", "layoutmanager startRetrievalThreadAsync");
                this.mHelper.addEventHandler(10202, eventListener);
                this.mHelper.addEventHandler(10200, eventListener);
                this.mHelper.addEventHandler(10201, eventListener);
                this.mHelper.addEventHandler(10204, eventListener);
                this.mHelper.addEventHandler(10110, eventListener);
                this.mHelper.start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void pauseLayout() {
        // Stops the retrieval helper but keeps it, unlike resumeLayout, which stops, cancels and
        // drops it.
        if (this.mHelper == null) {
            return;
        }
        LogUtils2.d("jdoe", "layoutmanager stopRetrievalThread");
        this.mHelper.stop();
    }

    @Override
    public void resumeLayout() {
        if (this.mHelper == null) {
            return;
        }
        LogUtils2.d("jdoe", "layoutmanager cancelRetrievalThread");
        PageRetriever helper = this.mHelper;
        this.mHelper = null;
        if (helper != null) {
            helper.stop();
            helper.cancel();
        }
    }

    void handleRetrievalOutput(Object arg) {
        // Turns one search hit into a PageEntity and passes it to inputListener. Key 10556 must
        // hold 2 ints and 10550 must hold 6, or the hit is skipped; 10551 gives the text. The page
        // is found from the first three start values, taken as a bookmark. Any exception is
        // printed and the hit is dropped.
        try {
            Hashtable<Object, Object> hash = (Hashtable<Object, Object>) arg;
            int[] positionEnd = (int[]) hash.get(10556);
            int[] positionStart = (int[]) hash.get(10550);
            if (positionEnd == null || positionEnd.length != 2) {
                return;
            }
            if (positionStart == null || positionStart.length != 6) {
                return;
            }
            PageEntity result = new PageEntity();
            int pageCnt = 0;
            String str = hash.get(10551).toString();
            WKBookmark bmStart = new WKBookmark(this.mBookUri,
                    positionStart[0],
                    positionStart[1],
                    positionStart[2]);
            if (this.bookCache != null) {
                // as the jump to a hit does: the whole-book index holds one section's pages at a time
                ensureBookmarkLoaded(bmStart, this.mUseFullScreenCount);
                pageCnt = this.bookCache.findPageIndex(bmStart);
            } else if (this.layoutCache != null) {
                pageCnt = this.layoutCache.findPageIndex(bmStart);
            }

            // Page numbers are 1-based, so a hit that is not found (-1) becomes 0;
            // drawAllRetrievalForPage compares them with screenIndex + 1.
            result.setPageNum(pageCnt + 1);
            result.setContent(str);
            result.setLineStarts(positionStart);
            result.setLineEnds(positionEnd);

            this.mUiEntries.add(result);
            LogUtils2.d("jdoe", "layoutmanager handleRetrievalOutput");
            LayoutFacade.getInstance().getCoreListeners().inputListener.onPageEntity(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleRetrievalCompleted() {
        // Stops the helper and marks retrieval done, which drawOneRetrieval and preloadPage
        // require. It reports mFullScreenCount when a preload was scheduled, and mWindowSize
        // otherwise.
        pauseLayout();
        int resultCount = this.isLayoutScheduled ? this.mFullScreenCount : this.mWindowSize;
        this.mRetrievalCompleted = true;
        LogUtils2.d("jdoe", "layoutmanager handleRetrievalBookCompeleted");
        if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onPageChanged(resultCount);
        }
    }

    /**
     * Shows one search hit from (paraA, wordA, lengthA) to (paraB, wordB, lengthB), which are used
     * as file, paragraph and word. isCompleted chooses between drawing every hit on the page and
     * drawing only this one. It needs an engine and completed retrieval, and it keeps the
     * positions for preloadPage.
     */
    public void drawOneRetrieval(int paraA, int wordA, int lengthA, int paraB, int wordB, int lengthB, boolean isCompleted) {

        if (this.mNativeLayout == null) {
            return;
        }

        if (!this.mRetrievalCompleted) {
            return;
        }

        LogUtils2.d("jdoe", "layoutmanager drawOneRetrieval");

        this.mReady = isCompleted;
        this.mPositionStart.setFileIndex(paraA);
        this.mPositionStart.setParagraphIndex(wordA);
        this.mPositionStart.setWordIndex(lengthA);
        this.mPositionEnd.setFileIndex(paraB);
        this.mPositionEnd.setParagraphIndex(wordB);
        this.mPositionEnd.setWordIndex(lengthB);

        this.mRetrievalPositionsSet = true;
        WKBookmark bmStart = new WKBookmark(this.mBookUri, paraA, wordA, lengthA);
        // A valid file index refreshes mSavedIndex from mBookmark and finds the hit's page, and a
        // hit that is not found stops here. Outside the file list, the previous hit page is kept.
        if (paraA >= 0 && paraA < this.mFileNames.length) {

            if (this.layoutCache != null) {
                this.mSavedIndex = this.layoutCache.findPageIndex(this.mBookmark);
            }

            if (this.bookCache != null) {
                // the whole-book index holds one section's pages at a time: the hit's is loaded first
                ensureBookmarkLoaded(bmStart, this.mUseFullScreenCount);
                this.mRetrievalPageIndex = this.bookCache.findPageIndex(bmStart);
            } else if (this.layoutCache != null) {
                this.mRetrievalPageIndex = this.layoutCache.findPageIndex(bmStart);
            } else {
                this.mRetrievalPageIndex = paraA;
            }

            if (this.mRetrievalPageIndex == -1) {
                return;
            }
        }

        if (this.mReady) {

            // The hit is drawn at once only when it is on the saved page (shifted by mStartIndex);
            // otherwise the reader jumps to it, and preloadPage draws it after the jump.
            if (this.mRetrievalPageIndex == this.mSavedIndex - this.mStartIndex) {
                drawAllRetrievalForPage(this.mRetrievalPageIndex);
            } else {
                indexOfBookmark(bmStart);
            }

        } else {
            if (this.mRetrievalPageIndex == this.mSavedIndex - this.mStartIndex) {
                this.mNativeLayout.drawRetrieval(this.mRetrievalPageIndex, paraA, wordA, lengthA, paraB, wordB, lengthB);
            } else {
                indexOfBookmark(bmStart);
            }
        }
    }

    @Override
    public void preloadPage(int screenIndex) {

        // Runs after a jump to a hit, and only once positions are set and retrieval is complete. A
        // single hit is drawn when the shown page (screenIndex + mStartIndex) is its page;
        // otherwise all hits on the shown page are drawn.
        if (!this.mRetrievalPositionsSet) {
            return;
        }

        if (!this.mRetrievalCompleted) {
            return;
        }

        LogUtils2.d("jdoe", "layoutmanager drawRetrievalAfterJumpPage");
        if (!this.mReady) {
            if (this.mRetrievalPageIndex == this.mStartIndex + screenIndex) {
                if (this.mPositionStart == null || this.mPositionEnd == null) {
                    return;
                }
                this.mNativeLayout.drawRetrieval(this.mRetrievalPageIndex, this.mPositionStart.getFileIndex(),
                        this.mPositionStart.getParagraphIndex(),
                        this.mPositionStart.getWordIndex(),
                        this.mPositionEnd.getFileIndex(),
                        this.mPositionEnd.getParagraphIndex(),
                        this.mPositionEnd.getWordIndex());
            }
        } else {
            drawAllRetrievalForPage(screenIndex);
        }
    }

    @Override
    public void releasePage(int screenIndex) {
        // Only a book from type 1 in layout type 0 with pages left reacts, by finishing loading.
        if (this.mBookFromType == 1 && this.mLayoutType == 0 && hasUnloadedPage(3)) {
            finishBookLoading();
        }
    }

    private void finishBookLoading() {
        // Runs once per instance, because mLoadingFinished blocks repeats.
        if (!this.mLoadingFinished) {
            LayoutFacade.getInstance().getUiStore().uiController.finishLoading();
            this.mLoadingFinished = true;
            LayoutFacade.getInstance().getCoreListeners().inputListener.onSearchFinished();
        }
    }

    /**
     * Draws every stored hit whose 1-based page number is screenIndex + 1; each hit's six start
     * values go to the engine as two file, paragraph, word triples.
     */
    public void drawAllRetrievalForPage(int screenIndex) {

        if (this.mNativeLayout == null) {
            return;
        }

        if (!this.mRetrievalCompleted) {
            return;
        }
        if (this.mUiEntries == null) {
            return;
        }
        if (!this.mRetrievalPositionsSet) {
            return;
        }

        LogUtils2.d("jdoe", "layoutmanager drawAllRetrievalForPage begin");
        for (int i = 0; i < this.mUiEntries.size(); i++) {

            PageEntity stPoint = this.mUiEntries.get(i);
            if (stPoint == null) {
                continue;
            }

            if (stPoint.getPageNum() != screenIndex + 1) {
                continue;
            } else {

                int[] lineStarts = stPoint.getLineStarts();
                if (lineStarts != null) {
                    this.mNativeLayout.drawRetrieval(screenIndex, lineStarts[0], lineStarts[1], lineStarts[2], lineStarts[3], lineStarts[4], lineStarts[5]);
                }
            }
        }
        LogUtils2.d("jdoe", "layoutmanager drawAllRetrievalForPage end");
    }

    @Override
    public int[] getPageOffsets(int screenIndex) {
        // Always null.
        return null;
    }
}
