package com.baidu.bdreader.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.layout.manager.LayoutCache;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdlayout.range.PageRange;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Hashtable;

/**
 * 阅读器排版管理：持有一本书的排版状态（文件列表、已分页的屏、分页进度），启动全量分页和局部分页，
 * 回答屏幕查询，并把排版事件分发给监听者。
 * Screen indexes are global; the page cache holds the screens from mWindowStart on, and the render
 * engine holds the laid out screens [mLdfStartScreen, mLdfEndScreen).
 */
public class BookLayoutManager extends EventHost {
    private static final int FULL_PAGING_ID = 13;
    private static final int PARTIAL_PAGING_ID = 14;
    /** Download retries of one file before the file is reported as failed. */
    private static final int MAX_FILE_RETRY = 3;

    private final Context mContext;
    private final BDReaderActivity.OnReadContentListener mReadContentListener;
    private final int mFileType;
    private int mLayoutType;
    private final int mLayoutState;
    private final Handler mWorkHandler;

    private WKBook mBook;
    private String mBookUri;
    private WKLayoutStyle mLayoutStyle;
    private String mBackgroundPath;
    private String mDecorPath;
    private String mCssStyle;
    private String mGeneralStyle;
    private String[] mFileUris = new String[0];
    private boolean[] mFileStartFlags;
    private String mDefineStyle = "";
    private int mLayoutFlag;
    private String mTypefacePath = "";
    private int mEndFileIndex;
    private int mEndParaIndex;
    private boolean mLayoutOnlyFirstPage;

    private final LayoutCache mLayoutCache;
    private final PartialSdfCache mFullSdfCache = new PartialSdfCache(null, 0);
    private PartialSdfCache mPartialSdfCache;
    private int mPartialPageCount;
    private LayoutController mLayoutThread;
    private PagingWorker mFullPagingTask;
    private PagingWorker mPartialPagingTask;
    private NativeLayoutEngine mRenderEngine;

    private int mFullScreenCount;
    private boolean mFullScreenMode;
    private WKBookmark mBookmark;
    private int mCurrentScreenIndex;
    private int mLastScreenIndex;
    private int mPendingScreenIndex = -1;
    private int mWindowStart;
    private int mLdfStartScreen = -1;
    private int mLdfEndScreen = -1;
    private int mFileOffset;
    private int mBeginFileIndex;
    private int mLastFileIndex;
    private int mPreNeedLdfPageCount;
    private int mPendingFileOffset;
    private int mPendingScrollScreen;
    private int mRetryCount;
    private boolean mLdfPending;
    private boolean mPreAnalysisDone;
    private boolean mPageReady;
    private boolean mPendingFileJump;
    private boolean mPendingJumpDone;
    private boolean mPendingScrollRequest;
    private boolean mNeedsEngineReset;
    private boolean mEngineLocked;

    public BookLayoutManager(Context context, BDReaderActivity.OnReadContentListener readContentListener,
                             int fileType, int layoutType, int layoutState, int bookType) {
        mContext = context;
        mReadContentListener = readContentListener;
        mFileType = fileType;
        mLayoutType = layoutType;
        mLayoutState = layoutState;
        mLayoutCache = new LayoutCache(new File(context.getFilesDir(), "bdreader_layout").getAbsolutePath());
        HandlerThread thread = new HandlerThread("BookLayoutManager");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper());
    }

    // ---------------------------------------------------------------- 打开与关闭

    /**
     * The layout engine is native; the reader closes when it can't be loaded.
     */
    public boolean isEngineReady() {
        return NativeLayoutEngine.init(mContext);
    }

    public void openBook(WKBook book, String bookUri, WKLayoutStyle layoutStyle, String backgroundPath,
                         String decorPath, String[] files, int fileCount, boolean[] fileStartFlags,
                         String defineStyle, int layoutFlag, String typefacePath, boolean probation,
                         int endFileIndex, int endParaIndex) {
        cancelTasks();
        mBook = book;
        mBookUri = bookUri;
        mLayoutStyle = layoutStyle;
        mBackgroundPath = backgroundPath;
        mDecorPath = decorPath;
        mFileUris = files != null ? files : new String[0];
        mFileStartFlags = fileStartFlags;
        mDefineStyle = defineStyle != null ? defineStyle : "";
        mLayoutFlag = layoutFlag;
        mLayoutOnlyFirstPage = layoutFlag == 1;
        mTypefacePath = typefacePath != null ? typefacePath : "";
        mEndFileIndex = endFileIndex;
        mEndParaIndex = endParaIndex;

        mFullSdfCache.cleanCache();
        mFullSdfCache.open(bookUri);
        mFullSdfCache.setFileStartFlags(fileStartFlags);
        mFullScreenCount = 0;
        mFullScreenMode = false;
        mCurrentScreenIndex = 0;
        mLastScreenIndex = 0;
        mPendingScreenIndex = -1;
        mWindowStart = 0;
        mLdfStartScreen = mLdfEndScreen = -1;
        mFileOffset = mBeginFileIndex = mLastFileIndex = 0;
        mPageReady = false;
        mPendingFileJump = mPendingJumpDone = mPendingScrollRequest = false;
        mPreAnalysisDone = false;
        mLdfPending = false;

        mWorkHandler.post(new BookLayoutManager$7(this));
    }

    /**
     * Runs after the cached index was read ($7): pages the book unless the index is complete.
     */
    private void startPaging() {
        createRenderEngine();
        recreateLayoutThread();
        if (mFullScreenMode) {
            return;
        }
        if (mLayoutType == 0 || mLayoutState == 1) {
            callRestartFullPaging();
        }
        callEnsurePartialPaging();
    }

    private void createRenderEngine() {
        if (mRenderEngine != null) {
            mRenderEngine.removeAll();
            mRenderEngine.free();
        }
        mRenderEngine = NativeLayoutEngine.create(mLayoutStyle, mCssStyle, mGeneralStyle, mDefineStyle, false,
                ReaderConsts.FULL_PAGE_IN_SDF, 5, mFileType, mFileUris.length, mFullScreenMode, 3,
                mLayoutFlag, mTypefacePath, 0, mBook);
        if (mRenderEngine != null) {
            final LayoutEventHandler handler = new LayoutEventHandler(this);
            mRenderEngine.addEventHandler(10060, new EventHandler2() {
                @Override
                public void onEvent(int type, Object arg) {
                    // the render engine counts its pages from the window's first screen: the screen it asks for
                    // is laid out from half a window before it, so the screen shown stays in the new window
                    Hashtable table = (Hashtable) arg;
                    int screenIndex = (Integer) table.get(10020);
                    // a window that holds the book's last screen has none after it
                    if (mFullScreenMode && mLdfEndScreen >= mFullScreenCount) {
                        return;
                    }
                    if (screenIndex >= 0) {
                        table.put(10020, Math.max(screenIndex + mLdfStartScreen - ReaderConsts.PAGE_IN_LDF_BAIDU / 2, 0));
                    }
                    handler.onEvent(type, table);
                }
            });
            mRenderEngine.addEventHandler(10110, handler);
            mRenderEngine.addEventHandler(10170, handler);
        }
    }

    public void refreshBookFiles(WKBook book, String[] files, int endFileIndex, int endParaIndex,
                                 boolean[] fileStartFlags) {
        mBook = book;
        mFileUris = files != null ? files : new String[0];
        mEndFileIndex = endFileIndex;
        mEndParaIndex = endParaIndex;
        if (fileStartFlags != null) {
            mFileStartFlags = fileStartFlags;
        }
        if (mLayoutThread != null) {
            mLayoutThread.setFileNames(mFileUris);
        }
        if (mPartialPagingTask != null) {
            mPartialPagingTask.setContents(mFileUris);
        }
        if (mFullPagingTask != null) {
            mFullPagingTask.setContents(mFileUris);
        }
    }

    public void remove(String bookUri) {
        mLayoutCache.remove(bookUri);
    }

    public void cancel() {
        cancelTasks();
        if (mRenderEngine != null) {
            mRenderEngine.removeAll();
            mRenderEngine.free();
            mRenderEngine = null;
        }
        mWorkHandler.getLooper().quitSafely();
    }

    private void cancelTasks() {
        mWorkHandler.removeCallbacksAndMessages(null);
        stopLayoutThread();
        callCancelPartialPaging();
        if (mFullPagingTask != null) {
            mFullPagingTask.removeAll();
            mFullPagingTask.cancel();
            mFullPagingTask = null;
        }
    }

    public void resetRetryCount() {
        mRetryCount = 0;
    }

    // ---------------------------------------------------------------- 文件

    public boolean isFileAccessible(int fileIndex) {
        if (fileIndex < 0 || fileIndex >= mFileUris.length) {
            return false;
        }
        return mReadContentListener == null || mReadContentListener.hasContent(fileIndex, mFileUris[fileIndex]);
    }

    /**
     * A missing file has arrived: the paused layout and paging go on from it.
     */
    public void filePrepared(String uri, String charset, int fileType, int fileIndex) {
        mRetryCount = 0;
        if (mLayoutThread != null) {
            mLayoutThread.resume(false);
        }
        resumePaging(mPartialPagingTask, fileIndex);
        // the whole book is paged again from its start, with the file: a run that paged it empty, pages it
        // empty or waits for it (a run resumed at the file would count its pages and write its index from 0 there)
        if (mFullPagingTask != null) {
            callRestartFullPaging();
        }
    }

    private void resumePaging(PagingWorker task, int fileIndex) {
        if (task != null && task.mPausing) {
            task.resetFor(fileIndex, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
            task.start2(fileIndex, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
        }
    }

    /**
     * The file could not be had: asked for again up to MAX_FILE_RETRY times, then reported.
     */
    public void filePreparedFail(String uri, String charset, int fileType, int fileIndex) {
        if (mRetryCount < MAX_FILE_RETRY) {
            mRetryCount++;
            sendEvent(10130, ParamsFactory.create().put(10010, mBookUri).put(10160, fileIndex)
                    .put(10040, fileIndex).put(10520, 1).getValues(), true);
        } else {
            sendEvent(10131, ParamsFactory.create().put(10010, mBookUri).put(10160, fileIndex).getValues(), true);
        }
    }

    /**
     * Every file is there: the whole book is paged unless its index is complete.
     */
    public void fileAllReady(String uri) {
        if (!mFullScreenMode && (mFullPagingTask == null || mFullPagingTask.isIdle())) {
            callRestartFullPaging();
        }
    }

    // ---------------------------------------------------------------- 分页

    void callRestartFullPaging() {
        if (mFullPagingTask != null) {
            mFullPagingTask.removeAll();
            mFullPagingTask.cancel();
        }
        mFullPagingTask = new PagingWorker(mContext, mBook, mBookUri, mLayoutStyle, mBackgroundPath, mDecorPath,
                mFileUris, 0, FULL_PAGING_ID, false, mReadContentListener, mFileType, mFileUris.length,
                mFileUris.length, mDefineStyle, mLayoutFlag, mTypefacePath);
        // Pre-analysis (layout state 1) and plain full paging end in different callbacks.
        if (mLayoutState == 1) {
            BookLayoutManager$9 handler = new BookLayoutManager$9(this);
            mFullPagingTask.addEventHandler(10140, handler);
            mFullPagingTask.addEventHandler(10010, handler);
            mFullPagingTask.addEventHandler(10131, handler);
        } else {
            BookLayoutManager$8 handler = new BookLayoutManager$8(this);
            mFullPagingTask.addEventHandler(10140, handler);
            mFullPagingTask.addEventHandler(10010, handler);
            mFullPagingTask.addEventHandler(10131, handler);
        }
        mFullPagingTask.addEventHandler(10130, new FileEventHandler(this));
        mFullPagingTask.startPaging(false, mEndFileIndex, mEndParaIndex);
    }

    void callEnsurePartialPaging() {
        // a local reference: a close or a finished pre-analysis on another thread may clear the field meanwhile
        PagingWorker task = new PagingWorker(mContext, mBook, mBookUri, mLayoutStyle, mBackgroundPath, mDecorPath,
                mFileUris, mFileOffset, PARTIAL_PAGING_ID, true, mReadContentListener, mFileType, mFileUris.length,
                mFileUris.length, mDefineStyle, mLayoutFlag, mTypefacePath);
        mPartialPagingTask = task;
        DispatchEventHandler handler = new DispatchEventHandler(this);
        task.addEventHandler(10140, handler);
        task.addEventHandler(10010, handler);
        task.addEventHandler(10131, handler);
        task.addEventHandler(10142, handler);
        task.addEventHandler(10122, handler);
        task.addEventHandler(10130, new FileEventHandler(this));
        task.start2(mFileOffset, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
    }

    void callRefreshPartialPaging() {
        if (!mPartialPagingTask.isIdle()) {
            mPartialPagingTask.resetFor(mFileOffset, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
        }
        mPartialPagingTask.start2(mFileOffset, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
    }

    void callCancelPartialPaging() {
        if (mPartialPagingTask != null) {
            mPartialPagingTask.removeAll();
            mPartialPagingTask.cancel();
            mPartialPagingTask = null;
        }
    }

    void postPageRefresh() {
        mWorkHandler.post(new PartialPagingRunnable(this));
    }

    /**
     * One SDF of the partial paging (event 10140): its screens go to the page cache.
     */
    void handleFileSwitchEvent(int type, Hashtable table) {
        String sdf = (String) table.get(10390);
        // Once the full index is read, the page cache holds its window, not the partial paging.
        if (sdf == null || mPartialSdfCache == null || mFullScreenMode) {
            return;
        }
        boolean first;
        synchronized (this) {
            first = mPartialSdfCache.getPageInfo(mPartialSdfCache.mMinPageNum) == null;
            if (!mPartialSdfCache.parse(sdf)) {
                return;
            }
            mPartialPageCount += (Integer) table.get(10210);
        }
        mPageReady = true;
        // A jump to a file that was not paged waits for the first ready page.
        if (mPendingFileJump && !mPendingJumpDone) {
            mPendingJumpDone = true;
            mFileOffset = mPendingFileOffset;
            advanceFileLayout();
            return;
        }
        sendEvent(10020, ParamsFactory.create().put(10060, mWindowStart + mPartialPageCount).getValues(), true);
        if (mPendingScrollRequest) {
            mPendingScrollRequest = false;
            postScrollToScreen(mPendingScrollScreen, false);
        } else if (first) {
            int index = mBookmark == null ? -1 : mPartialSdfCache.findPageIndex(mBookmark);
            sendEvent(10160, ParamsFactory.create().put(10020, mWindowStart + Math.max(index, 0))
                    .put(10060, mWindowStart + mPartialPageCount).getValues(), true);
        }
    }

    /**
     * The partial paging finished a file (event 10010): the next file follows.
     */
    void handleBookmarkEvent(int type, Hashtable table) {
        mLastFileIndex = (Integer) table.get(10040);
        if (mFullScreenMode) {
            return;
        }
        int next = mPartialPagingTask != null ? mPartialPagingTask.mFileIndex : mLastFileIndex + 1;
        if (next < mFileUris.length && (mEndFileIndex <= 0 || next <= mEndFileIndex)) {
            mFileOffset = next;
            postPageRefresh();
        } else {
            sendEvent(10090, ParamsFactory.create().put(10060, mWindowStart + mPartialPageCount).getValues(), true);
        }
    }

    /**
     * The engine asks to page again from a file (event 10142).
     */
    void handleFontEvent(int type, Hashtable table) {
        mFileOffset = (Integer) table.get(10040);
        postPageRefresh();
    }

    /**
     * One SDF of the full paging: stored in the layout cache under its index.
     */
    private void handleFullPagingSdf(int type, Hashtable table) {
        String sdf = (String) table.get(10390);
        if (sdf == null || mBookUri == null) {
            return;
        }
        try {
            JSONArray pages = new JSONObject(sdf).getJSONArray("pages");
            if (pages.length() == 0) {
                return;
            }
            JSONObject first = pages.getJSONObject(0);
            JSONObject last = pages.getJSONObject(pages.length() - 1);
            WKBookmark start = new WKBookmark(mBookUri, first.getInt("bf"), first.getInt("bp"), first.getInt("bc"));
            WKBookmark end = new WKBookmark(mBookUri, last.getInt("ef"), last.getInt("ep"), last.getInt("ec"));
            mLayoutCache.saveBookmarks(start, end, mLayoutStyle, (Integer) table.get(10420), pages.length(), sdf, 0,
                    ReaderConsts.FULL_PAGE_IN_SDF, false, false, null, false);
            sendEvent(10020, ParamsFactory.create().put(10060, table.get(10060)).getValues(), true);
        } catch (JSONException e) {
            LogUtils2.e("BookLayoutManager", "bad sdf: " + e.getMessage());
        }
    }

    /**
     * The full paging is done: the index is marked ready and read back.
     */
    void handleFullPagingCompleted(int type, Hashtable table) {
        if (mLayoutState == 1) {
            mLayoutCache.saveReady(mBookUri, mLayoutStyle, 0, ReaderConsts.FULL_PAGE_IN_SDF, true,
                    new PreAnalysisCallback(this, table), false);
        } else {
            setFullScreenCount((Integer) table.get(10060));
            mLayoutCache.saveReady(mBookUri, mLayoutStyle, 0, ReaderConsts.FULL_PAGE_IN_SDF, true,
                    new FullPagingCallback(this), false);
        }
    }

    /**
     * Reads the full index written by the paging and moves to full-screen mode.
     */
    private void loadFullIndex() {
        mFullSdfCache.cleanCache();
        mFullSdfCache.parse(mLayoutCache.loadIndex(mBookUri, mLayoutStyle, ReaderConsts.FULL_PAGE_IN_SDF));
        mFullScreenMode = mFullScreenCount > 0;
        mPreAnalysisDone = true;
    }

    void resetFullScreenState() {
        mFullScreenMode = false;
        mFullScreenCount = 0;
        mFullSdfCache.cleanCache();
    }

    /**
     * Loads the SDF holding the screen, and the ones after it while the window would end early
     * (an SDF may hold a few screens only), from the full index into the page cache. Under the manager's
     * lock, as the cache's readers: a full paging's end loads it on the cache's writer thread, a layout on
     * the work thread, a jump on the main thread, which reads and draws the screens meanwhile.
     */
    synchronized boolean seekFullSdfPage(int screenIndex, boolean fullMode) {
        if (mFullSdfCache.getPageCount() <= 0) {
            loadFullIndex();
        }
        int section = mFullSdfCache.findSectionByPage(screenIndex);
        if (section < 0) {
            return false;
        }
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += mFullSdfCache.mSectionPageCounts.get(i);
        }
        if (mPartialSdfCache == null) {
            mPartialSdfCache = new PartialSdfCache(mBookUri, 3);
            mPartialSdfCache.setFileStartFlags(mFileStartFlags);
        }
        mPartialSdfCache.cleanCache();
        mPartialSdfCache.open(mBookUri);
        mWindowStart = start;
        mPartialPageCount = 0;
        for (int i = section; i < mFullSdfCache.getSectionCount(); i++) {
            String sdf = mLayoutCache.loadSdf(mBookUri, mLayoutStyle, i, 0, ReaderConsts.FULL_PAGE_IN_SDF);
            if (sdf == null || !mPartialSdfCache.parse(sdf)) {
                break;
            }
            mPartialPageCount += mFullSdfCache.mSectionPageCounts.get(i);
            if (start + mPartialPageCount > screenIndex + ReaderConsts.PAGE_IN_LDF_BAIDU) {
                break;
            }
        }
        mFullScreenMode = fullMode;
        mPageReady = mPartialPageCount > 0;
        return mPageReady;
    }

    /**
     * Loads the screens of a file: from the full index, or true when the page cache holds it.
     */
    boolean callSeekToPage(int fileIndex, boolean fullMode) {
        if (fullMode) {
            for (int i = 0, screen = 0; i < mFullSdfCache.getSectionCount(); i++) {
                PageRange range = mFullSdfCache.mSectionMap.get(i);
                if (range != null && range.startFileIndex <= fileIndex && fileIndex <= range.endFileIndex) {
                    return seekFullSdfPage(screen, true);
                }
                screen += mFullSdfCache.mSectionPageCounts.get(i);
            }
            return false;
        }
        return mPartialSdfCache != null && mPartialSdfCache.containsFile(fileIndex);
    }

    void initPreparePreAnalysis() {
        mBeginFileIndex = mLastFileIndex;
        mFileOffset = mBeginFileIndex;
        mPreAnalysisDone = false;
        resetLayoutCache();
    }

    boolean isPreAnalysisActive() {
        return mLayoutState == 1 && !mPreAnalysisDone && mFullPagingTask != null && !mFullPagingTask.isIdle();
    }

    synchronized void resetLayoutCache() {
        if (mPartialSdfCache != null) {
            mPartialSdfCache.cleanCache();
            mPartialSdfCache.open(mBookUri);
        }
        mPartialPageCount = 0;
        mWindowStart = 0;
    }

    /**
     * A pending jump to another file: paging restarts from it.
     */
    void advanceFileLayout() {
        mPendingFileJump = false;
        mBeginFileIndex = mFileOffset;
        resetLayoutCache();
        callCancelPartialPaging();
        postPageRefresh();
    }

    // ---------------------------------------------------------------- 排版线程

    void recreateLayoutThread() {
        if (mLayoutThread != null) {
            mLayoutThread.removeAll();
            mLayoutThread.cancel();
        }
        int fontSize = mLayoutStyle == null ? 13 : (int) mLayoutStyle.getFontSizePercent();
        int width = mLayoutStyle == null ? 0 : mLayoutStyle.getScreenWidth();
        mLayoutThread = new LayoutController(mContext, mBook, mBookUri, mLayoutStyle, mBackgroundPath, mDecorPath,
                mFileUris, mFileOffset, mFileUris.length, fontSize, false, mReadContentListener, mFileType, width,
                mFullScreenMode, mLayoutType, mDefineStyle, mLayoutFlag, mTypefacePath);
        FileEventHandler handler = new FileEventHandler(this);
        mLayoutThread.addEventHandler(10050, handler);
        mLayoutThread.addEventHandler(10130, handler);
        mLayoutThread.addEventHandler(10131, handler);
        mLayoutThread.addEventHandler(10143, handler);
    }

    /**
     * Lays out from the screen when the layout thread is busy or absent.
     */
    void callStartLayoutThread(int screenIndex) {
        recreateLayoutThread();
        PageCharRange range = getScreenLayoutInfo(screenIndex, mFullScreenMode);
        if (range == null) {
            range = new PageCharRange(screenIndex, mFileOffset, 0, 0, 0, mFileOffset, 0, 0, 0);
        }
        mLayoutThread.startLayout(range, false, mLayoutOnlyFirstPage, mEndFileIndex, mEndParaIndex);
    }

    public void stopLayoutThread() {
        if (mLayoutThread != null) {
            mLayoutThread.removeAll();
            mLayoutThread.cancel();
            mLayoutThread = null;
        }
        mEngineLocked = false;
    }

    void postScrollToScreen(int screenIndex, boolean keepExisting) {
        mWorkHandler.post(new ScreenLayoutRunnable(this, screenIndex, keepExisting));
    }

    /**
     * LDF output of the layout thread (event 10050): the render engine takes the laid out screens.
     */
    void handleLdfOutput(int type, final Hashtable table) {
        // taken on the main thread, where the pages are drawn: the layout thread sends it inside the engine's
        // event dispatch, which a page being drawn waits for
        final int base = Math.max(mPendingScreenIndex, 0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                takeLdfOutput(table, base);
            }
        });
    }

    private void takeLdfOutput(Hashtable table, int base) {
        String ldf = (String) table.get(10290);
        if (ldf == null || mRenderEngine == null) {
            return;
        }
        int start = (Integer) table.get(10070);
        int end = (Integer) table.get(10060);
        synchronized (this) {
            // the run lays out on past the screen's window: a later window that would drop the screen is not taken
            if (isScreenInRange(mCurrentScreenIndex)
                    && (mCurrentScreenIndex < base + start || mCurrentScreenIndex >= base + end)) {
                return;
            }
            if (mNeedsEngineReset) {
                mNeedsEngineReset = false;
                mRenderEngine.reInit();
            }
            if (mRenderEngine.readLdfCache((Integer) table.get(10040), 0, ldf) == null) {
                return;
            }
            mLdfStartScreen = base + start;
            mLdfEndScreen = base + end;
        }
        mEngineLocked = false;
        mPageReady = true;
        mLdfPending = false;
        Object refresh = table.get(10440);
        // the pages one can turn to without a new layout: the first and last of the window
        sendEvent(10400, ParamsFactory.create().put(10600, mLdfStartScreen).put(10700, mLdfEndScreen - 1)
                .getValues(), true);
        sendEvent(10030, ParamsFactory.create().put(10020, mCurrentScreenIndex)
                .put(10440, refresh != null ? refresh : Boolean.FALSE).getValues(), true);
    }

    synchronized PageCharRange getScreenLayoutInfo(int screenIndex, boolean fullMode) {
        PageCharRange range = mPartialSdfCache == null ? null : mPartialSdfCache.findPage(screenIndex - mWindowStart);
        if (range == null && fullMode && seekFullSdfPage(screenIndex, true)) {
            range = mPartialSdfCache.findPage(screenIndex - mWindowStart);
        }
        return range;
    }

    // ---------------------------------------------------------------- 屏幕

    public void setCurrentScreen(int screenIndex, boolean force) {
        mCurrentScreenIndex = screenIndex;
        if (force || !isScreenInRange(screenIndex)) {
            mEngineLocked = true;
            postScrollToScreen(Math.max(screenIndex - ReaderConsts.PAGE_IN_LDF_BAIDU / 2, 0), force);
        } else {
            // near the window's edge the render engine asks for the window after it (onNeedOtherLdfFile)
            if (mRenderEngine != null) {
                mRenderEngine.startTextTrigger(screenIndex - mLdfStartScreen);
            }
        }
    }

    public void jumpToScreen(int screenIndex) {
        mLastScreenIndex = screenIndex;
        setCurrentScreen(screenIndex, false);
    }

    /**
     * True when the screen is laid out already; otherwise its layout is started.
     */
    public boolean setCurrentScreenAndNavigate(int screenIndex, boolean fullMode) {
        mLastScreenIndex = mCurrentScreenIndex;
        boolean available = isScreenInRange(screenIndex);
        setCurrentScreen(screenIndex, false);
        return available;
    }

    public void finishPageChange() {
        mLastScreenIndex = mCurrentScreenIndex;
    }

    public boolean isEngineLocked() {
        return mEngineLocked;
    }

    public boolean isNextScreen(int screenIndex) {
        return screenIndex >= mLastScreenIndex;
    }

    /**
     * True when the screen beyond this one, in the reading direction, is paged already.
     */
    public boolean shouldPreloadNext(int screenIndex) {
        int next = isNextScreen(screenIndex) ? screenIndex + 1 : screenIndex - 1;
        if (next < 0) {
            return false;
        }
        if (mFullScreenMode) {
            return next < mFullScreenCount;
        }
        return mPartialSdfCache != null && mPartialSdfCache.findPage(next - mWindowStart) != null;
    }

    /**
     * The file after the paged ones (isUp) or before them.
     */
    public int getAdjacentPage(boolean isUp) {
        if (mPartialSdfCache == null) {
            return isUp ? mFileOffset + 1 : mFileOffset - 1;
        }
        return isUp ? mPartialSdfCache.getEndScreen() + 1 : mPartialSdfCache.getStartScreen() - 1;
    }

    public boolean isScreenInRange(int screenIndex) {
        return screenIndex >= mLdfStartScreen && screenIndex < mLdfEndScreen;
    }

    public boolean drawScreen(int screenIndex, Canvas canvas, Point offset) {
        synchronized (this) {
            if (mRenderEngine == null || canvas == null || !isScreenInRange(screenIndex)) {
                return false;
            }
            return mRenderEngine.renderPage(screenIndex - mLdfStartScreen, canvas, offset, null);
        }
    }

    public int[] getScreenPadding(int screenIndex) {
        if (mRenderEngine == null || !isScreenInRange(screenIndex)) {
            return null;
        }
        return mRenderEngine.getPageFrame(screenIndex - mLdfStartScreen);
    }

    public NativeLayoutEngine getRenderEngine() {
        return mRenderEngine;
    }

    /**
     * Screens paged before the first paged file, taken from the full index.
     */
    public int getPreFilePagingPageCount() {
        if (mFullScreenMode || mBeginFileIndex <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < mFullSdfCache.getSectionCount(); i++) {
            PageRange range = mFullSdfCache.mSectionMap.get(i);
            if (range == null || range.endFileIndex >= mBeginFileIndex) {
                break;
            }
            count += mFullSdfCache.mSectionPageCounts.get(i);
        }
        return count;
    }

    public int toRealScreenIndex(int screenIndex) {
        return screenIndex + getPreFilePagingPageCount();
    }

    public int getViewGroupScreenIndexFromRealScreen(int screenIndex) {
        return screenIndex - getPreFilePagingPageCount();
    }

    // ---------------------------------------------------------------- 书签

    public synchronized WKBookmark getScreenStartBookmark(int screenIndex) {
        return mPartialSdfCache == null ? null : mPartialSdfCache.getStartBookmark(screenIndex - mWindowStart);
    }

    public synchronized WKBookmark getScreenEndBookmark(int screenIndex) {
        return mPartialSdfCache == null ? null : mPartialSdfCache.getEndBookmark(screenIndex - mWindowStart);
    }

    /**
     * The screen's start; with extract, the render engine's bookmark with the screen's text.
     */
    public WKBookmark getBookmarkForScreen(int screenIndex, boolean extract) {
        if (extract && mRenderEngine != null && isScreenInRange(screenIndex)) {
            WKBookmark bookmark = mRenderEngine.getBookmark(mBookUri, screenIndex - mLdfStartScreen, false);
            if (bookmark != null) {
                return bookmark;
            }
        }
        return getScreenStartBookmark(screenIndex);
    }

    public WKBookmark getCurrentBookmark() {
        WKBookmark bookmark = getBookmarkForScreen(mCurrentScreenIndex, false);
        return bookmark != null ? bookmark : mBookmark;
    }

    public boolean getChapterBeginPageState(int screenIndex) {
        return mPartialSdfCache != null && mPartialSdfCache.getChapterBeginPageState(screenIndex - mWindowStart);
    }

    public int findScreenForBookmark(WKBookmark bookmark) {
        if (mPartialSdfCache != null) {
            int index = mPartialSdfCache.findPageIndex(bookmark);
            if (index >= 0) {
                return index + mWindowStart;
            }
        }
        return mFullScreenMode ? mFullSdfCache.indexOf(bookmark) : -1;
    }

    /**
     * True when the bookmark's screen is known: in the full index or in the paged screens.
     */
    boolean isBookmarkLoaded(WKBookmark bookmark, boolean fullMode) {
        if (fullMode) {
            return mFullSdfCache.indexOf(bookmark) >= 0;
        }
        return mPartialSdfCache != null && mPartialSdfCache.findPageIndex(bookmark) >= 0;
    }

    /**
     * Goes to the bookmark and returns its screen; paging restarts at its file when it isn't
     * paged yet.
     */
    public int gotoBookmark(WKBookmark bookmark) {
        if (bookmark == null) {
            // none asked for (a book read the first time): the screen shown, else the book's start
            bookmark = getCurrentBookmark() != null ? getCurrentBookmark() : new WKBookmark(mBookUri, 0, 0, 0);
        }
        mBookmark = bookmark;
        if (mFullScreenMode) {
            int index = Math.max(mFullSdfCache.indexOf(bookmark), 0);
            seekFullSdfPage(index, true);
            int exact = findScreenForBookmark(bookmark);
            index = exact >= 0 ? exact : index;
            // laid out from the chosen screen even when its window is there: that layout moves the pager
            setCurrentScreen(index, true);
            return index;
        }
        int index = findScreenForBookmark(bookmark);
        if (index >= 0) {
            setCurrentScreen(index, true);
            return index;
        }
        mFileOffset = Math.max(bookmark.mFileIndex, 0);
        advanceFileLayout();
        return 0;
    }

    // ---------------------------------------------------------------- 特殊页

    private boolean isScreenOfFile(int screenIndex, String suffix) {
        PageCharRange range = mPartialSdfCache == null ? null : mPartialSdfCache.findPage(screenIndex - mWindowStart);
        if (range == null || range.startFileIndex < 0 || range.startFileIndex >= mFileUris.length
                || mFileUris[range.startFileIndex] == null) {
            return false;
        }
        return mFileUris[range.startFileIndex].endsWith(suffix);
    }

    public boolean isCoverScreen(int screenIndex) {
        return isScreenOfFile(screenIndex, "coverpage.json");
    }

    public boolean isTitleScreen(int screenIndex) {
        return isScreenOfFile(screenIndex, "titlepage.json");
    }

    public boolean isCopyrightScreen(int screenIndex) {
        return isScreenOfFile(screenIndex, "copyright.json");
    }

    public boolean isPayScreen(int screenIndex) {
        return isScreenOfFile(screenIndex, "chapterbuypage.json");
    }

    public boolean isRecommendScreen(int screenIndex) {
        return isScreenOfFile(screenIndex, "recommendpage.json");
    }

    // ---------------------------------------------------------------- 状态

    public static String resolveFilePath(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.indexOf("data://") == 0) {
            return path.substring(7);
        } else if (path.indexOf("assets://") == 0) {
            return FileUtils2.readAssetString(context, path.substring(9));
        } else if (path.indexOf("file://") == 0) {
            return FileUtils2.readTextFile(path.substring(7));
        }
        return FileUtils2.readTextFile(path);
    }

    public int getFileType() {
        return mFileType;
    }

    int getLayoutType() {
        return mLayoutType;
    }

    int getLayoutState() {
        return mLayoutState;
    }

    String getBookUri() {
        return mBookUri;
    }

    WKLayoutStyle getLayoutStyle() {
        return mLayoutStyle;
    }

    String[] getFileUris() {
        return mFileUris;
    }

    WKBookmark getBookmark() {
        return mBookmark;
    }

    LayoutCache getLayoutCacheManager() {
        return mLayoutCache;
    }

    PartialSdfCache getFullSdfCache() {
        return mFullSdfCache;
    }

    PartialSdfCache getPartialSdfCache() {
        return mPartialSdfCache;
    }

    LayoutController getLayoutThread() {
        return mLayoutThread;
    }

    PagingWorker getPartialPagingTask() {
        return mPartialPagingTask;
    }

    boolean isFullScreenMode() {
        return mFullScreenMode;
    }

    boolean isLayoutOnlyFirstPage() {
        return mLayoutOnlyFirstPage;
    }

    int getEndFileIndex() {
        return mEndFileIndex;
    }

    int getEndParaIndex() {
        return mEndParaIndex;
    }

    int getFullScreenCount() {
        return mFullScreenCount;
    }

    void setFullScreenCount(int count) {
        mFullScreenCount = count;
        mFullScreenMode = count > 0;
    }

    int getCurrentScreenIndex() {
        return mCurrentScreenIndex;
    }

    int getPendingScreenIndex() {
        return mPendingScreenIndex;
    }

    void setPendingScreenIndex(int screenIndex) {
        mPendingScreenIndex = screenIndex;
    }

    int getFileOffset() {
        return mFileOffset;
    }

    void setFileOffset(int fileOffset) {
        mFileOffset = fileOffset;
    }

    int getBeginFileIndex() {
        return mBeginFileIndex;
    }

    int getLastFileIndex() {
        return mLastFileIndex;
    }

    void setLastFileIndex(int fileIndex) {
        mLastFileIndex = fileIndex;
    }

    int getPreNeedLdfPageCount() {
        return mPreNeedLdfPageCount;
    }

    void setPreNeedLdfPageCount(int count) {
        mPreNeedLdfPageCount = count;
    }

    void setLdfPending(boolean pending) {
        mLdfPending = pending;
    }

    void setPreAnalysisDone(boolean done) {
        mPreAnalysisDone = done;
    }

    boolean isPageReady() {
        return mPageReady;
    }

    void setPageReady(boolean ready) {
        mPageReady = ready;
    }

    void setNeedsEngineReset(boolean reset) {
        mNeedsEngineReset = reset;
    }

    void setPendingFileJump(boolean pending) {
        mPendingFileJump = pending;
    }

    int getPendingFileOffset() {
        return mPendingFileOffset;
    }

    void setPendingFileOffset(int fileOffset) {
        mPendingFileOffset = fileOffset;
    }

    void setPendingJumpDone(boolean done) {
        mPendingJumpDone = done;
    }

    void setPendingScrollRequest(boolean pending) {
        mPendingScrollRequest = pending;
    }

    void setPendingScrollScreen(int screenIndex) {
        mPendingScrollScreen = screenIndex;
    }

    // ---------------------------------------------------------------- 供拆出的类使用的访问方法

    static String[] access$000(BookLayoutManager m) {
        return m.mFileUris;
    }

    static int access$100(BookLayoutManager m) {
        return m.mLayoutType;
    }

    static int access$102(BookLayoutManager m, int layoutType) {
        return m.mLayoutType = layoutType;
    }

    static Context access$300(BookLayoutManager m) {
        return m.mContext;
    }

    static String access$400(Context context, String path) {
        return resolveFilePath(context, path);
    }

    static String access$800(BookLayoutManager m, String cssStyle) {
        return m.mCssStyle = cssStyle;
    }

    static String access$900(BookLayoutManager m, String generalStyle) {
        return m.mGeneralStyle = generalStyle;
    }

    static LayoutController access$1000(BookLayoutManager m) {
        return m.mLayoutThread;
    }

    static boolean access$1300(BookLayoutManager m) {
        return m.mLayoutOnlyFirstPage;
    }

    static WKLayoutStyle access$1400(BookLayoutManager m) {
        return m.mLayoutStyle;
    }

    static int access$1600(BookLayoutManager m) {
        return m.mFullScreenCount;
    }

    static int access$1602(BookLayoutManager m, int count) {
        return m.mFullScreenCount = count;
    }

    static boolean access$1700(BookLayoutManager m) {
        return m.mFullScreenMode;
    }

    static boolean access$1702(BookLayoutManager m, boolean fullScreenMode) {
        return m.mFullScreenMode = fullScreenMode;
    }

    static String access$2700(BookLayoutManager m) {
        return m.mBookUri;
    }

    static int access$3800(BookLayoutManager m) {
        return m.mEndFileIndex;
    }

    static int access$3900(BookLayoutManager m) {
        return m.mEndParaIndex;
    }

    static String access$4000(BookLayoutManager m) {
        return m.mBackgroundPath;
    }

    static String access$4100(BookLayoutManager m) {
        return m.mDecorPath;
    }

    static LayoutCache access$4200(BookLayoutManager m) {
        return m.mLayoutCache;
    }

    static PartialSdfCache access$4300(BookLayoutManager m) {
        return m.mFullSdfCache;
    }

    static PartialSdfCache access$4400(BookLayoutManager m) {
        return m.mPartialSdfCache;
    }

    static PartialSdfCache access$4402(BookLayoutManager m, PartialSdfCache cache) {
        return m.mPartialSdfCache = cache;
    }

    static int access$4502(BookLayoutManager m, int count) {
        return m.mPartialPageCount = count;
    }

    static boolean[] access$4600(BookLayoutManager m) {
        return m.mFileStartFlags;
    }

    static void access$4700(BookLayoutManager m) {
        m.startPaging();
    }

    static void setPendingScreenIndex(BookLayoutManager m, int screenIndex) {
        m.mPendingScreenIndex = screenIndex;
    }

    static void callHandleBookmarkEvent(BookLayoutManager m, int type, Hashtable table) {
        m.handleFullPagingSdf(type, table);
    }
}
