/*
 * Runs the vertical, list-based reader screen. It inflates a loading view and a page list,
 * connects this activity to the shared LayoutFacade listener stores, registers one event handler
 * with the layout renderer, and opens or reopens the book. Page counts and positions reported by
 * the layout side are written into the static ReaderController2 fields. toSetReadingProgressMax
 * then debounces updateProgressTask on the main handler, which resizes the adapter and moves the
 * list to the current screen. Setup runs only when the UI store has a listener and the core
 * listeners have an input listener. finish unregisters the handler, releases the stores and resets
 * the shared page counters.
 */
package com.baidu.lwlayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.R;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.api.ui.listener.ReaderBaseCoreListener;
import com.baidu.bdlayout.api.ui.listener.ReaderBaseListener;
import com.baidu.bdlayout.api.ui.listener.ReaderBaseUiListener;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.chapter.parser.ChapterManager;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.sliding.BaseWKSlidingActivity;
import com.baidu.bdlayout.ui.widget.BDReaderLoadingView;
import component.toolkit.utils.toast.ToastCompat;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.lwlayout.ui.widget.LwRecyclerViewPage;
import com.baidu.lwlayout.ui.widget.LwRecyclerViewPageAdapter;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class BDLwActivity extends BaseWKSlidingActivity implements ReaderBaseListener {
    /**
     * Debounce delay in milliseconds for updateProgressTask. Any earlier pending run is removed
     * before reposting, so several count updates inside 200 ms collapse into one run.
     */
    private static final int TIME_REFRESH_DELAY = 200;
    /**
     * onSaveInstanceState always writes this flag as true, so any recreation from a saved state
     * makes onCreate finish at once instead of rebuilding the reader.
     */
    private static final String EXCEPTION_EXIT = "exception_exit";
    public ViewGroup rootView;
    public int lastPageIndex = 0;
    /**
     * Created in initView only when the book's transition is VERTICAL; otherwise it stays null,
     * and onLoading and onLoadCompleted return early. finish sets it back to null.
     */
    public BookPageController pageAdapter;
    /**
     * Guards against running the setup twice. onCreate sets it when it performs the setup, and
     * onNewIntent performs the setup only while it is still false.
     */
    public boolean isViewInited = false;
    public boolean canOpen = true;
    /**
     * One-shot flag shared by onNewIntent's delayed first draw and onWindowFocusChanged's delayed
     * permission request; whichever path sees it first clears it, so the other path schedules
     * nothing.
     */
    public boolean isFirstInit = true;
    /**
     * The first call to reFreshBody or finishFirstLoad recomputes isTouchDispatchEnabled and
     * clears this flag; later refreshes leave touch dispatch as it is.
     */
    public boolean isFirstRefresh = true;
    /**
     * The task posted by onLackOfFile checks this before hiding the loading view; outside code
     * changes it through setReadyToShow.
     */
    public boolean isReadyToShow = true;
    /**
     * Set by refreshPages when the list has no child views yet, so that refresh can be taken up
     * again later; read and cleared through the static accessors.
     */
    public boolean isPendingRefresh = false;
    /**
     * The page list found in initLayout. finish sets it to null, which is why methods that may
     * still run after teardown, such as updateProgressTask and onScreenCountChange, check it
     * first.
     */
    public ViewPagerActionListener mIViewPager;
    public BDReaderLoadingView loadingView;
    public boolean isKeyDown = false;
    /**
     * Stays 0 unless initView finds a VERTICAL transition and sets it to 1; open passes it to
     * openBook.
     */
    public int pageTransState = 0;
    /**
     * Bound to the main looper, so work posted here from any thread runs on the UI thread, where
     * the list and views may be touched.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Brings the list in line with the shared counters: it resizes the adapter to totalPageCount
     * and jumps only when currentPageIndex differs from mScreenIndex. For example, with
     * currentPageIndex 3 and mScreenIndex 7 it calls gotoPage(7) and records 7, so a second run
     * does not jump again.
     */
    public Runnable updateProgressTask = new Runnable() {
        public void run() {
            try {
                // After finish the list is null, so a delayed run that fires after teardown does
                // nothing.
                if (mIViewPager == null) {
                    return;
                }
                pageAdapter.autoSetPageCount(ReaderController2.totalPageCount);
                if (ReaderController2.currentPageIndex != ReaderController2.mScreenIndex) {
                    mIViewPager.gotoPage(ReaderController2.mScreenIndex);
                    ReaderController2.currentPageIndex = ReaderController2.mScreenIndex;
                }
                refreshDocInfo();
                // Extra counts, top data, fold state, first load and a pending page refresh follow
                // the new count.
                new PageCountSyncTask(BDLwActivity.this).run();
            } catch (Exception e) {
                // Exceptions are printed and swallowed so that a failing step cannot crash the
                // main thread; the steps after the failing one are skipped for this run.
                e.printStackTrace();
            }

        }
    };
    /**
     * reopen clears it; handleFullScreenCount then fetches a fresh one from bdBookActivityListener
     * and uses it to find the screen position in the renderer.
     */
    public WKBookmark currentBookmark;
    /**
     * Created only when ReaderController2.isAnimating is true in initView. dispatchTouchEvent
     * feeds it only under the same flag, so it is never used while null unless that flag changes
     * in between.
     */
    public ScaleGestureDetector mScaleDetector;
    public GestureDetector mGestureDetector;

    /**
     * Handed to rootViewLayoutListener in initListeners.
     */
    public OperationInterceptListener operationListener = new OperationInterceptCallback(this);

    /**
     * The single handler registered for every event id in initReaderEngine and removed for the
     * same ids in finish, which then sets it to null.
     */
    public EventHandler2 eventHandler = new CoreEventHandler(this);

    /**
     * Starts as true; updateTouchDispatch recomputes it on the first refresh, and
     * isExecuteDispatch reports it unless the page is zoomed.
     */
    public boolean isTouchDispatchEnabled = true;

    /**
     * A restored instance finishes immediately (see EXCEPTION_EXIT). Otherwise the layout is
     * inflated and the activity is registered with the UI store. The full setup (views, async
     * check, listener binding and first-draw timing) runs only when both a UI listener and a core
     * input listener exist. If they do not, only the bare layout is shown, and onNewIntent can
     * complete the setup later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null &&
                savedInstanceState.getBoolean(EXCEPTION_EXIT)) {
            finish();
            return;
        }
        initLayout();

        LayoutFacade.getInstance().getUiStore().initController(this);

        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
                this.isViewInited = true;
                initView();
                initAsync();
                LayoutFacade.getInstance().getUiStore().bindListeners(this, mIViewPager);
                // Posted rather than called directly, so InitListenersTask runs on the main thread
                // after onCreate has returned.
                mMainHandler.post(new InitListenersTask(this));

                if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener != null) {
                    (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.onActivityStarted(this);
                }
                // Starts the first-draw timing only after the whole setup has been issued.
                LayoutTimer.getInstance().startFirstDraw();
            }
        }
    }

    /**
     * Completes the same setup when the activity is brought back with a new intent and the setup
     * has not yet run. The layout is inflated again if the list reference is missing, because
     * setup needs mIViewPager. On the first pass, it also asks the renderer to draw the page after
     * 100 ms.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }
        if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
            if (!this.isViewInited) {
                this.isViewInited = true;
                if (mIViewPager == null) {
                    initLayout();
                }
                initView();

                initAsync();
                LayoutFacade.getInstance().getUiStore().bindListeners(this, mIViewPager);
                mMainHandler.post(new InitListenersRetryTask(this));

                if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener != null) {
                    (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.onActivityStarted(this);
                }
                LayoutTimer.getInstance().startFirstDraw();

                // Because isFirstInit is shared with onWindowFocusChanged, scheduling this draw
                // means the focus handler will not request the write-settings permission
                // afterwards.
                if (this.isFirstInit && (getWindow() != null) && (getWindow().getDecorView() != null))

                {
                    this.isFirstInit = false;
                    getWindow().getDecorView().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // Checks the state again because, 100 ms later, the activity
                                    // may be finishing or the listeners may have been released.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                                        if (LayoutFacade.getInstance().getCoreListeners() != null &&
                                                LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                                            LayoutFacade.getInstance().getCoreStore().layoutRenderer.actionToDrawPage(false);
                                        }
                                    }
                                }
                            }
                            , 100L);
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks any later recreation from this bundle as one to abandon; see onCreate.
        outState.putBoolean(EXCEPTION_EXIT, true);
    }

    /**
     * Only forwards the new configuration to windowConfigChangeListener when one is set; the
     * reader does not rebuild its own layout here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).windowConfigChangeListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).windowConfigChangeListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Acts only with a window, a decor view and both listener stores present. On the first focus
     * gain, it waits 100 ms and then asks for the write-settings permission with request code 112,
     * which onActivityResult checks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (getWindow() == null) {
            return;
        }

        if (getWindow().getDecorView() == null) {
            return;
        }

        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }
        if (LayoutFacade.getInstance().getCoreListeners() == null || !LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
            return;
        }
        if (hasFocus) {
            if (this.isFirstInit) {
                this.isFirstInit = false;
                getWindow().getDecorView().postDelayed(
                        new Runnable() {
                            public void run() {
                                requestPermissions(112);
                            }
                        }, 100L);
            }
        }
    }

    /**
     * Inflates the screen and finds the loading view and the page list. It then offsets the list
     * below the header and status bar and above the footer: for example, a 48 px header and a 24
     * px status bar give a top margin of 72 px. The cast requires the list's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private void initLayout() {
        setContentView(R.layout.activity_bdlw);
        rootView = findViewById(R.id.bdbook_root_view);
        loadingView = (BDReaderLoadingView) findViewById(R.id.bdreader_loading_view);
        mIViewPager = (LwRecyclerViewPage) findViewById(R.id.bdreader_list_pager);
        int headerHeight = (int) getResources().getDimension(R.dimen.bdreader_header_view_height);
        int bottomMargin = (int) getResources().getDimension(R.dimen.lw_footer_margin);
        int topMargin = headerHeight + ScreenUtils2.getStatusBarHeight(getApplicationContext());
        ((RelativeLayout.LayoutParams) ((LwRecyclerViewPage) mIViewPager).getLayoutParams()).setMargins(0, topMargin, 0, bottomMargin);

        // Loading-view and status-bar setup are wrapped so that a failure there does not abort
        // inflating the screen.
        try {
            loadingView.setDuckMode(false);
            applyStatusBar(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetDuckMode() {
        loadingView.setDuckMode(false);
    }

    /**
     * Hands FinishCheckTask to PageLayoutManager's task queue instead of running it on the calling
     * path.
     */
    private void initAsync() {
        PageLayoutManager.postTask(new FinishCheckTask(this));
    }


    /**
     * Does nothing without a book status. Otherwise it creates the layout from the book status,
     * the origin document type and the animation flag. The layout path comes from
     * bookLayoutListener, or is null when that listener is missing. Chapters are loaded from the
     * JSON held in BookStatusEntity.
     */
    private void initReaderEngine() {
        if (ReaderController2.bookStatus == null) {
            return;
        }
        String localPath = null;
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
            localPath = LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getLayoutPath();
        }
        LayoutFacade.getInstance().getCoreStore().createLayout(
                getApplicationContext(),
                localPath, ReaderController2.bookStatus.mFileType,
                ReaderController2.bookStatus.mLayoutType, ReaderController2.bookStatus.mLayoutState,
                ReaderController2.mWkBook.mOriginDocType,
                ReaderController2.isAnimating);
        // These ids must match the removeEventHandler list in finish exactly, or the handler stays
        // registered with the renderer after this activity is gone.
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10020, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10010, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10100, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10110, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10030, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10070, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10090, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10130, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10121, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10122, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10080, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10160, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10180, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10190, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10132, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10133, eventHandler);
        LayoutFacade.getInstance().getCoreStore().layoutRenderer.addEventHandler(10205, eventHandler);
        // Chapter data is loaded here, after the layout exists, because open later reads it
        // through getChapterLevel1Info.
        ChapterManager.getInstance().loadChapters(BookStatusEntity.mParaOfPageJson, BookStatusEntity.mCatalogJson);
    }

    /**
     * Marks the book as not yet opened. Only in VERTICAL mode does the list become visible and get
     * its touch listener and an adapter; in any other mode, toSetAdapter receives null. When
     * rootViewLayoutListener is set, getScreenSize supplies the background resource at index 0 and
     * the status-bar choice at index 1.
     */
    public void initView() {
        ReaderController2.isBookOpened = false;

        if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            pageTransState = 1;
            ((View) mIViewPager).setVisibility(View.VISIBLE);
            ((View) mIViewPager).setOnTouchListener(new BDLwActivity$7(this));
            pageAdapter = new LwRecyclerViewPageAdapter(this);
        }
        mIViewPager.initSetting();

        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener != null) {
            this.resetDuckMode();
            rootView.setBackgroundResource((LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener.getScreenSize(this)[0]);
            // For example, a second value of 1 gives false, which means a status bar that is not
            // transparent; any other value gives a transparent one.
            boolean isShowTransparentStatusBar = (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener.getScreenSize(this)[1] != 1;
            applyStatusBar(isShowTransparentStatusBar);
        }

        mIViewPager.toSetAdapter(pageAdapter);
        if (ReaderController2.isAnimating) {
            mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        }

        // The gesture detector is always created, unlike the scale detector, because
        // dispatchTouchEvent feeds it every event without a check.
        mGestureDetector = new GestureDetector(getApplicationContext(), new BDLwActivity$8(this));
        LayoutFacade.getInstance().setUiListener(new BookLoadingCallback(this));
        LayoutFacade.getInstance().setUiListener(new BDLwActivity$9(this));
    }

    /**
     * Does nothing while finishing. It gives the root view and the operation listener to
     * rootViewLayoutListener, then installs a core listener and a UI listener whose callbacks
     * route back into this activity. The callbacks check isFinishing and hasListener again,
     * because they may arrive after teardown.
     */
    void initListeners() {
        if (isFinishing()) {
            return;
        }

        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener.onRootViewCreated(this, rootView);
            (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener.onRootViewLayout();
            (LayoutFacade.getInstance().getUiListeners()).rootViewLayoutListener.setOperationInterceptListener(operationListener);
        }

        LayoutFacade.getInstance().setCoreListener(new ReaderBaseCoreListener() {
            @Override
            public void removeSearchLayer() {
                if (isFinishing()) {
                    return;
                }
                if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                    return;
                }
                if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).layoutHelper != null) {
                    (LayoutFacade.getInstance().getUiListeners()).layoutHelper.removeSearchLayer();
                }
            }

            @Override
            public void getExtraDataProcess(Hashtable<Object, Object> hash, String refreshPage, String operationName) {
                if (isFinishing()) {
                    return;
                }
                if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                    return;
                }
                if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
                    (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.onRefreshData(operationName, hash);
                }
            }

        });
        LayoutFacade.getInstance().setUiListener(new ReaderBaseUiListener() {
            @Override
            public void initListeners() {
                // Calling this through the UI listener runs this method again, which installs both
                // listeners anew.
                BDLwActivity.this.initListeners();
            }


            @Override
            public void needIntercept(boolean needIntercept) {
                BDLwActivity.this.setNeedIntercept(needIntercept);
            }

            @Override
            public void toGotoCatalog(WKBookmark bookmark) {
                if (isFinishing()) {
                    return;
                }
                if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                    return;
                }
                // Shows loading first, then reopens at the chosen bookmark without resetting the
                // renderer.
                loadBookmark(true, bookmark);
                reopen(false, bookmark);
            }

            @Override
            public void toReopen(boolean useChapterFix) {
                reopen(useChapterFix);
            }
        });
    }

    /**
     * Ignored while finishing or when there is no book status; otherwise it is forwarded to the
     * list when the list exists.
     */
    void setNeedIntercept(boolean needIntercept) {
        if (isFinishing()) {
            return;
        }
        if (ReaderController2.bookStatus == null) {
            return;
        }

        if (mIViewPager != null) {
            mIViewPager.setNeedIntercept(needIntercept);
        }

    }

    /**
     * Touch dispatch is enabled only for the VERTICAL transition; a missing book status counts as
     * disabled.
     */
    private void updateTouchDispatch() {
        if (ReaderController2.bookStatus != null &&
                ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            isTouchDispatchEnabled = true;
        } else {
            isTouchDispatchEnabled = false;
        }
    }

    /**
     * Returns false while the page is zoomed, so scale gestures are not passed on as ordinary
     * touches.
     */
    @Override
    public boolean isExecuteDispatch() {
        if (mIViewPager != null && mIViewPager.pageIsScale()) {
            return false;
        }
        return isTouchDispatchEnabled;
    }

    /**
     * Performs the same first-refresh step as reFreshBody and hides loading, then tells
     * bookLayoutListener that the layout changed.
     */
    private void finishFirstLoad() {
        if (isFirstRefresh) {
            updateTouchDispatch();
        }
        isFirstRefresh = false;
        showLoadingView(false);
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.onLayoutChanged();
        }

    }

    /**
     * Returns false without doing anything once the activity is finishing.
     */
    @Override
    public boolean reopen(boolean refreshPageImmediately) {
        if (!isFinishing()) {
            return reopen(refreshPageImmediately, null);
        } else {
            return false;
        }
    }

    /**
     * Clears the cached bookmark so the next full-screen count fetches a fresh one. When asked, it
     * first resets the renderer, provided the layout is ready. It then shows loading for the
     * bookmark's chapter, notifies the adapter and bookListener, and returns open's result.
     */
    public boolean reopen(boolean refreshPageImmediately, WKBookmark bookmark) {
        currentBookmark = null;

        if (refreshPageImmediately) {
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.reset();
            }
        }

        ChapterInfoModel chapterInfoModel = ChapterManager.getInstance().getChapterByBookmark(bookmark);
        loadChapter(false, chapterInfoModel);
        if (pageAdapter != null) {
            pageAdapter.toNotifyDataSetChanged();
        }
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bookListener.onReopen();
        }
        return open();
    }

    /**
     * Needs a non-null book status. It returns false when the layout is not ready or no
     * bookLayoutListener is set. When mLayoutState is 1, the book held under its uri is removed
     * from the renderer before it is opened again. The file counts as single when mFileType is 0,
     * which changes the chapter info passed to openBook.
     */
    private boolean open() {
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return false;
        }
        if (ReaderController2.bookStatus.mLayoutState == 1) {
            if (ReaderController2.mWkBook != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.remove(ReaderController2.mWkBook.mUri);
            }
        }

        boolean isSingleFile = ReaderController2.bookStatus.mFileType == 0;
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener != null) {
            if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityCreated(this);
            }
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.openBook
                    (ReaderController2.mWkBook.mUri, ReaderController2.mWkBook.mLocalPath, (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.getLayoutStyle(), (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.getLayoutKey(),
                            (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.getLayoutPath(), ReaderController2.mWkBook.mFiles, ReaderController2.mWkBook.mFiles.length, ChapterManager.getInstance().getChapterLevel1Info(ReaderController2.mWkBook.mAllFileCount, isSingleFile),
                            pageTransState,
                            (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.getBookId(), ReaderController2.mWkBook.mProbation, ReaderController2.mWkBook.mEndFileIndex
                                    , ReaderController2.mWkBook.mEndParaIndex
                            , ReaderController2.mWkBook.mPrivacyProtection, ReaderController2.mWkBook.mBookFromType);
            // true only reports that openBook was called, not that any page is already laid out.
            return true;
        }
        return false;

    }

    /**
     * Clears auto-play and pause first. A positive count turns auto-play on and pushes the count,
     * together with the bookmark's screen position, through onScreenCountChange. A count of zero
     * or less leaves auto-play off and the counts untouched. For example, a count of 12 with the
     * bookmark at index 4 calls onScreenCountChange(4, 12, false) and then stores 12.
     */
    private void handleFullScreenCount(int fullScreenCount) {

        if (currentBookmark == null) {
            if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener != null) {
                currentBookmark = (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener.getBookmark();
            }
        }
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            int position = LayoutFacade.getInstance().getCoreStore().layoutRenderer.indexOfBookmark(currentBookmark);
            ReaderController2.isAutoPlaying = false;
            ReaderController2.isPaused = false;
            if (fullScreenCount > 0) {
                ReaderController2.isAutoPlaying = true;
                // Runs before mFullScreenCount is assigned, so during this call that field still
                // holds the previous count.
                onScreenCountChange(position, fullScreenCount, false);
                ReaderController2.mFullScreenCount = fullScreenCount;

            }
        }
    }

    /**
     * A negative argument means unchanged: screenCount below 0 keeps the total, and screenIdx
     * below 0 keeps the progress. isAsync also jumps the list and refreshes the body. For example,
     * (5, 40, true) stores 40, schedules the progress task, sets progress 5 without loading a
     * chapter, calls gotoPage(5) and then reFreshBody(false).
     */
    public void onScreenCountChange(int screenIdx, int screenCount, boolean isAsync) {
        if (mIViewPager == null) {
            return;
        }

        if (screenCount >= 0) {
            ReaderController2.totalPageCount = screenCount;
            this.toSetReadingProgressMax(ReaderController2.totalPageCount);
        }

        if (screenIdx >= 0) {
            this.setReadingProgressCurrent(screenIdx, false);
            if (isAsync) {
                mIViewPager.gotoPage(screenIdx);
            }
        }

        if (isAsync) {
            this.reFreshBody(false);
        }

        // Passes !isAutoPlaying, so refreshing is disabled while auto-play is on.
        this.refreshPageState(!ReaderController2.isAutoPlaying);
        this.setReaderReminderVisibility();
        this.refreshDocInfo();

        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bookLayoutListener.setPageKey(ReaderController2.mWkBook.mUri);
        }

    }

    /**
     * When no total is known yet and auto-play is off, the index becomes a provisional maximum: a
     * total of 0 with index 9 sets the total to 9. With loadChapter set and the layout ready,
     * loading is shown if the screen is not ready or not loaded, and hidden only when both checks
     * pass.
     */
    @Override
    public void setReadingProgressCurrent(int screenIdx, boolean loadChapter) {
        if (ReaderController2.totalPageCount == 0) {
            if (!ReaderController2.isAutoPlaying) {
                this.toSetReadingProgressMax(screenIdx);
            }
        }

        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && loadChapter) {

            boolean pageReady = LayoutFacade.getInstance().getCoreStore().layoutRenderer.isScreenReady(screenIdx, ReaderController2.isAutoPlaying);
            boolean loadSuccess = LayoutFacade.getInstance().getCoreStore().layoutRenderer.isScreenLoaded(screenIdx);
            if (!pageReady) {
                this.loadBookmark(false, null);
            } else if (!loadSuccess) {
                this.loadBookmark(false, null);
            }
            if (pageReady && loadSuccess) {
                this.finishLoading();
            }
        }
    }

    /**
     * Stores the total at once but delays the list update. For example, calls at 0, 50 and 120 ms
     * leave a single run at about 320 ms, because each call removes the pending run before posting
     * again.
     */
    public void toSetReadingProgressMax(int total) {
        ReaderController2.totalPageCount = total;
        mMainHandler.removeCallbacks(updateProgressTask);
        mMainHandler.postDelayed(updateProgressTask, TIME_REFRESH_DELAY);

    }

    /**
     * Cancels any delayed run and posts the progress task to run as soon as the main thread is
     * free.
     */
    @Override
    public void onExtraDataReturn() {
        mMainHandler.removeCallbacks(updateProgressTask);
        mMainHandler.post(updateProgressTask);
    }

    /**
     * Returns if the list is missing. In night mode the adapter count is synced first. With no
     * child views yet, it only sets isPendingRefresh and returns. Otherwise it reports each child
     * to viewPagerListener as removed, jumps to the current screen and refreshes the pages alone.
     */
    private void refreshPages() {
        if (mIViewPager == null) {
            return;
        }

        if (ReaderController2.isNightMode) {
            pageAdapter.autoSetPageCount(ReaderController2.totalPageCount);
        }

        int childCount = mIViewPager.getAllChildCount();
        if (childCount <= 0) {
            isPendingRefresh = true;
            return;
        }

        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = mIViewPager.getChildViewByIndex(i);
            if (childView != null && (LayoutFacade.getInstance().getUiListeners()) != null && (LayoutFacade.getInstance().getUiListeners()).viewPagerListener != null) {
                (LayoutFacade.getInstance().getUiListeners()).viewPagerListener.onPageViewRemoved(childView);
            }
        }
        mIViewPager.gotoPage(ReaderController2.mScreenIndex);
        this.reFreshBody(true);
    }

    /**
     * Shows the loading view, which also disables scrolling, and tells bookListener to show its
     * own loading state.
     */
    private void loadBookmark(boolean refresh, WKBookmark bookmark) {
        showLoadingView(true);
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bookListener.onShowLoading(this);
        }
    }

    /**
     * Same visible effect as loadBookmark: the loading view is shown, scrolling stops, and
     * bookListener.onShowLoading is called.
     */
    private void loadChapter(boolean refresh, ChapterInfoModel chapterInfo) {
        showLoadingView(true);
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bookListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bookListener.onShowLoading(this);
        }
    }


    /**
     * Does nothing without an adapter. Otherwise it shows loading for the chapter of the current
     * screen and updates the refresh state.
     */
    public void onLoading(LayoutEventType messageId) {
        if (pageAdapter == null) {
            return;
        }

        ChapterInfoModel chapterInfoModel = ChapterManager.getInstance().getChapterInfoModel(ReaderController2.mScreenIndex);
        this.loadChapter(true, chapterInfoModel);
        this.refreshPageState(!ReaderController2.isAutoPlaying);
    }

    /**
     * Does nothing without an adapter; otherwise it updates the refresh state and the document
     * info.
     */
    public void onLoadCompleted(LayoutEventType messageId) {

        if (pageAdapter == null) {
            return;
        }
        this.refreshPageState(!ReaderController2.isAutoPlaying);
        this.refreshDocInfo();
    }

    /**
     * Hides loading on the main thread, unless by then the activity is finishing, not ready to
     * show, or has no loading view. When the book has a uri and the index lies inside its file
     * list, the input listener is asked through onTextSelected. Otherwise the renderer is told the
     * file is missing. For example, with 5 files, a fileIndex of 5 leads to notifyFileMissing.
     */
    public void onLackOfFile(int fileIndex, int beginFileIndex, int endFileIndex, int fileCount) {
        if (mMainHandler == null) {
            return;
        }
        LogUtils2.d("lwreader", "bdbookactivity onLackOfFile fileIndex = " + fileIndex + " beginFileIndex = " + beginFileIndex + " endFileIndex = " + endFileIndex);
        mMainHandler.post(new Runnable() {
            public void run() {
                if (isFinishing() || !isReadyToShow || loadingView == null) {
                    return;
                }

                showLoadingView(false);
            }
        });
        if (ReaderController2.mWkBook != null) {
            if (!TextUtils.isEmpty(ReaderController2.mWkBook.mUri)) {
                if (fileIndex < ReaderController2.mWkBook.mFiles.length) {
                    if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                        LayoutFacade.getInstance().getCoreListeners().inputListener.onTextSelected(ReaderController2.mWkBook.mUri, fileIndex, beginFileIndex, endFileIndex, ReaderController2.mWkBook.mFiles, fileCount);
                    }
                } else {
                    if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                        LayoutFacade.getInstance().getCoreStore().layoutRenderer.notifyFileMissing();
                    }
                }
            } else {
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.notifyFileMissing();
                }
            }
        } else {
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.notifyFileMissing();
            }
        }
    }

    /**
     * Makes the same choice as onLackOfFile, but calls onTextChanged on the input listener and
     * leaves the loading view as it is. It reads mWkBook without a null check, so a book must be
     * set.
     */
    public void onLackOfXReaderFile(int fileIndex, int beginFileIndex, int endFileIndex, int fileCount) {
        LogUtils2.d("lwreader", "bdbookactivity onLackOfXReaderFile fileIndex = " + fileIndex + " beginFileIndex = " + beginFileIndex + " endFileIndex = " + endFileIndex);

        if (TextUtils.isEmpty(ReaderController2.mWkBook.mUri)) {
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.notifyFileMissing();
            }
        } else {
            if (fileIndex < ReaderController2.mWkBook.mFiles.length) {
                if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                    LayoutFacade.getInstance().getCoreListeners().inputListener.onTextChanged(ReaderController2.mWkBook.mUri, fileIndex, beginFileIndex, endFileIndex, ReaderController2.mWkBook.mFiles, fileCount);
                }
            } else {
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.notifyFileMissing();
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against five action names; action must not be null.
     */
    private boolean isEditAction(String action) {
        return action.equals("edit_notation") ||
                action.equals("edit_selection") ||
                action.equals("bind_notation") ||
                action.equals("bind_linemark_point") ||
                action.equals("save_notation");
    }

    /**
     * A negative count keeps the total, and a negative index leaves the screen alone. A valid
     * index is stored, and when the layout is ready, currentPageIndex takes the renderer's start
     * index before the renderer moves to that screen. For example, start 0 and screen 6 with a new
     * count make the scheduled progress task call gotoPage(6).
     */
    public void onPartialPagingSdfReady(int screenIdx, int screenCount) {
        if (screenCount >= 0) {
            ReaderController2.totalPageCount = screenCount;
            this.toSetReadingProgressMax(ReaderController2.totalPageCount);
        }

        if (screenIdx >= 0) {
            ReaderController2.mScreenIndex = screenIdx;
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                ReaderController2.currentPageIndex = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getStartIndex();
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setCurrentPage(ReaderController2.mScreenIndex);
            }
        }
    }

    /**
     * Does nothing without a loading view. Visibility is changed only when it differs from the
     * wanted state, while showLoadingView is always forwarded. Scrolling the list is disabled
     * while loading is shown.
     */
    private void showLoadingView(boolean show) {
        if (loadingView == null) {
            return;
        }
        if (show) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            loadingView.showLoadingView(true);
        } else {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
            loadingView.showLoadingView(false);
        }

        if (mIViewPager != null) {
            mIViewPager.setViewScrollEnabled(!show);
        }
    }

    /**
     * Returns the decision of refreshViewListener.isRefreshAllowed, or false when that listener is
     * missing; the loading view is hidden in either case.
     */
    public boolean reFreshBody(boolean onlyRefreshPages) {
        if (isFirstRefresh) {
            updateTouchDispatch();
        }
        isFirstRefresh = false;
        showLoadingView(false);
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
            return (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.isRefreshAllowed(onlyRefreshPages, this);
        }
        return false;
    }

    private void sendExtraData(String extra, Hashtable<Object, Object> hash) {
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.onRefreshData(extra, hash);
        }

    }

    /**
     * The flag goes to setRefreshEnabled, and then onRefreshStarted is called on the same
     * listener.
     */
    private void refreshPageState(boolean isNightMode) {
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.setRefreshEnabled(isNightMode);
            (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.onRefreshStarted();
        }
    }


    private void refreshDocInfo() {
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.refreshDocInfo();
        }

    }

    private void setReaderReminderVisibility() {
        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).refreshViewListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).refreshViewListener.setReaderReminderVisibility();
        }

    }

    /**
     * Handles a key-up only when this activity saw the matching key-down, so a release whose press
     * went elsewhere falls through to the default handling. The input listener may consume the key
     * first. For Back, the activity finishes unless bdBookActivityListener reports that it handled
     * the press; without that listener, the default behaviour applies.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isKeyDown) {
            return super.onKeyUp(keyCode, event);
        }
        isKeyDown = false;

        if (LayoutFacade.getInstance().getCoreListeners() != null &&
                LayoutFacade.getInstance().getCoreListeners().inputListener != null && LayoutFacade.getInstance().getCoreListeners().inputListener.onKeyUp(keyCode, event)) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener != null) {
                    if (!(LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener.onActivityBackPressed(this)) {
                        finish();
                    }
                } else {
                    return super.onKeyUp(keyCode, event);
                }
                return true;
            default:
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Volume key presses are consumed here, so they do not reach the default key handling; their
     * key-ups still pass through onKeyUp's input-listener check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the pause to the input listener only when a UI listener is registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }

        if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityPause(this);
        }
    }


    /**
     * The activity is finished first, and then everything the reader registered is torn down
     * inside one try block. Without a UI listener, only the UI store is released. Otherwise the
     * order is: remove the cached book, unregister the handler, report the final state and clear
     * the UI listeners, release the store, drop the input and event listeners, and reset the
     * shared page counters to 0. The list is then reset and the references are set to null, so
     * late tasks return early.
     */
    @Override
    public void finish() {
        super.finish();

        try {
            if (loadingView != null) {
                loadingView.destroyLoadingView();
            }
            if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                LayoutFacade.getInstance().getUiStore().release();
                return;
            }

            if (ReaderController2.isBookOpened) {
                // The fade-out transition is used only when the book was actually opened.
                this.overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_fade_out);
            }

            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && ReaderController2.bookStatus.mLayoutState == 1) {
                if (ReaderController2.mWkBook != null) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.remove(ReaderController2.mWkBook.mUri);
                }
            }

            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10020, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10010, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10100, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10110, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10030, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10070, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10090, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10130, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10121, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10122, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10080, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10160, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10180, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10190, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10132, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10133, eventHandler);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.removeEventHandler(10205, eventHandler);

            }

            if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener != null) {
                (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener.onActivityStateChanged(this, ReaderController2.isBookOpened);
                LayoutFacade.getInstance().clearUiListeners();
            }

            LayoutFacade.getInstance().getUiStore().release();
            if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener = null;
                LayoutFacade.getInstance().getCoreListeners().eventListener = null;
            }

            // Resetting these shared counters makes the next reader instance start from screen 0
            // with no stale total.
            ReaderController2.mScreenIndex = 0;
            ReaderController2.totalPageCount = 0;
            ReaderController2.currentPageIndex = 0;
            pageAdapter = null;
            if (mIViewPager != null) {
                mIViewPager.toReset();
                mIViewPager.clearResource();
                // A synthesized ACTION_CANCEL at the current uptime ends any touch or scroll the
                // list is still tracking before its reference is dropped.
                if (mIViewPager instanceof LwRecyclerViewPage) {
                    ((RecyclerView)mIViewPager).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
                }
                mIViewPager = null;
            }
            eventHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the resume to bdBookActivityListener and the input listener when a UI listener is
     * registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }

        if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener.onActivityResumed(this);
        }

        if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityResume(this);
        }

    }

    /**
     * Events with two or more pointers go to the scale detector, but only under the same
     * isAnimating flag that created it. Every event also goes to readerGestureListener and the
     * gesture detector before normal dispatch. If any of this throws, the exception is printed and
     * the event is reported as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getPointerCount() >= 2) {
                if (ReaderController2.isAnimating) {
                    mScaleDetector.onTouchEvent(ev);
                }
            }

            if (LayoutFacade.getInstance().getUiListeners() != null && (LayoutFacade.getInstance().getUiListeners()).readerGestureListener != null) {
                (LayoutFacade.getInstance().getUiListeners()).readerGestureListener.onTouchEvent(ev);
            }

            mGestureDetector.onTouchEvent(ev);

            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Forwards each scale phase to the list when it implements FormatLayoutMoveListener; begin and
     * scale return true so the detector keeps delivering the gesture.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mIViewPager instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener) mIViewPager).listViewOnScaleBegin(detector);
            }

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mIViewPager instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener) mIViewPager).listViewOnScale(detector);
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            if (mIViewPager instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener) mIViewPager).listViewOnScaleEnd(detector);
            }
        }

    }

    /**
     * For request 112 on Android M and later, a toast is shown when writing settings is still not
     * allowed. Every result is then forwarded to bdBookActivityListener. A successful result for
     * request 222 on the list switches off two-page mode and collapses the expanded page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 112 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.System.canWrite(this)) {
            ToastCompat.makeText(this, "", 0).show();
        }
        if (LayoutFacade.getInstance().getUiListeners() != null &&
                (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener != null) {
            (LayoutFacade.getInstance().getUiListeners()).bdBookActivityListener.onActivityResult(this, requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK && requestCode == 222 && mIViewPager instanceof LwRecyclerViewPage) {
            ReaderController2.isTwoPageMode = false;
            mIViewPager.expandReaderPage(false);
        }
    }

    /**
     * Hides the loading view and re-enables scrolling of the list.
     */
    @Override
    public void finishLoading() {
        showLoadingView(false);
    }

    /**
     * Package-level static bridges to private members and fields, so other classes in this package
     * can call into the activity.
     */
    static void refreshPages(BDLwActivity activity) {
        activity.refreshPages();
    }

    static boolean isEditAction(BDLwActivity activity, String action) {
        return activity.isEditAction(action);
    }

    static void sendExtraData(BDLwActivity activity, String extra, Hashtable hash) {
        activity.sendExtraData(extra, hash);
    }

    static void handleFullScreenCount(BDLwActivity activity, int fullScreenCount) {
        activity.handleFullScreenCount(fullScreenCount);
    }

    static void finishFirstLoad(BDLwActivity activity) {
        activity.finishFirstLoad();
    }

    static void loadBookmark(BDLwActivity activity, boolean refresh, WKBookmark bookmark) {
        activity.loadBookmark(refresh, bookmark);
    }

    static Handler getMainHandler(BDLwActivity activity) {
        return activity.mMainHandler;
    }

    static boolean isCanOpen(BDLwActivity activity) {
        return activity.canOpen;
    }

    static void setCanOpen(BDLwActivity activity, boolean canOpen) {
        activity.canOpen = canOpen;
    }

    static int getLastPageIndex(BDLwActivity activity) {
        return activity.lastPageIndex;
    }

    static void setLastPageIndex(BDLwActivity activity, int lastPageIndex) {
        activity.lastPageIndex = lastPageIndex;
    }

    static BookPageController getPageAdapter(BDLwActivity activity) {
        return activity.pageAdapter;
    }

    static boolean isReadyToShow(BDLwActivity activity) {
        return activity.isReadyToShow;
    }

    static void setReadyToShow(BDLwActivity activity, boolean readyToShow) {
        activity.isReadyToShow = readyToShow;
    }

    static boolean isPendingRefresh(BDLwActivity activity) {
        return activity.isPendingRefresh;
    }

    static void setPendingRefresh(BDLwActivity activity, boolean pendingRefresh) {
        activity.isPendingRefresh = pendingRefresh;
    }

    static BDReaderLoadingView getLoadingView(BDLwActivity activity) {
        return activity.loadingView;
    }

    static void showLoadingView2(BDLwActivity activity, boolean show) {
        activity.showLoadingView(show);
    }

    /**
     * Builds the layout and registers the event handler; see initReaderEngine for its precondition
     * on the book status.
     */
    static void initReaderEngine(BDLwActivity activity) {
        activity.initReaderEngine();
    }

    /**
     * Returns open's result, so false means the layout was not ready or no bookLayoutListener was
     * set.
     */
    static boolean openBook(BDLwActivity activity) {
        return activity.open();
    }

    static void refreshPageState(BDLwActivity activity, boolean isNightMode) {
        activity.refreshPageState(isNightMode);
    }

    /**
     * Asks for the system write-settings permission (brightness) when it is not granted yet; the
     * answer comes back in onActivityResult under the same request code.
     */
    private void requestPermissions(int requestCode) {
        // Below Android M, or once the permission is granted, nothing is started and
        // onActivityResult is not called for this code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())), requestCode);
        }
    }
}
