/*
 * Hosts the book reader screen and drives the layout engine that fills it. Once the facade's UI
 * store and core input listener are both present, initView picks a vertical RecyclerViewPage or a
 * pull-to-refresh horizontal pager. postInit then builds the engine on the PageLayoutManager task,
 * registers one eventHandler for a fixed list of event codes, loads the chapters, and opens the
 * book back on the main thread. Engine events update the static state in ReaderController2 (screen
 * index, total page count, isAutoPlaying) and post UI work to mMainHandler. Page-count changes are
 * debounced through progressUpdater, which sizes the adapter and applies any pending page rebuild.
 * finish() removes the same event codes, resets the static counters and releases the pager.
 */
package com.baidu.bdlayout.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.baidu.bdlayout.api.ui.listener.OnLayoutFailureListener;
import com.baidu.bdlayout.api.ui.listener.OnLayoutFullScreenReadyListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.api.ui.listener.ReaderBaseListener;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.chapter.parser.ChapterManager;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.reader.ReaderInitializer;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.sliding.BaseWKSlidingActivity;
import com.baidu.bdlayout.ui.widget.BDReaderLoadingView;
import component.toolkit.utils.toast.ToastCompat;
import com.baidu.bdlayout.ui.widget.PullToRefreshBDReaderViewPager;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewAdapter;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPageAdapter;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.preload.PreloadManager;

import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

/**
 * Implements ReaderBaseListener, so the reader core can call back into reopen,
 * setReadingProgressCurrent, onExtraDataReturn, finishLoading and isExecuteDispatch on this
 * activity.
 */
public class BDBookActivity extends BaseWKSlidingActivity implements ReaderBaseListener {
    /**
     * Intent extra read by setupLayout as a color resource id; -1, the default when the extra is
     * absent, takes the other background branch.
     */
    public static final String INIT_BACKGROUND_INDEX = "background_index";
    /**
     * Intent extra read by setupLayout; it sets the loading view's duck mode and, negated, is
     * passed to applyStatusBar.
     */
    public static final String INIT_NIGHT_MODE = "night_mode";
    public int currentPosition = 0;
    /**
     * Set once the reader view has been built, either in onCreate or in a later onNewIntent;
     * onNewIntent builds the view only while this is still false.
     */
    public boolean isViewInitialized = false;
    /**
     * Makes bindListeners run its body once, even though every laid-out window's 10030 event posts
     * a call to it.
     */
    private boolean isListenersBound = false;
    /**
     * Starts as the RecyclerViewPage from the layout; in horizontal mode initView replaces it with
     * the pull-to-refresh view's inner pager. finish() nulls it, so every user checks for null
     * first.
     */
    public ViewPagerActionListener mIViewPager;
    public PullToRefreshBDReaderViewPager mPulltoRefreshViewPager;
    public String[] mSearchWords;
    public ViewGroup rootView;

    /**
     * Recomputed on every touch-down from the scroll orientation listener; while it is false, the
     * vertical pager's touch listener consumes touches so the pages do not move.
     */
    public boolean isPageEnabled = true;
    public GestureDetector mGestureDetector;
    public ScaleGestureDetector mScaleDetector;
    /**
     * isFirstInit lets only the first of onNewIntent and onWindowFocusChanged schedule the delayed
     * first draw; isFirstRefresh lets only the first refresh recompute isVerticalMode.
     */
    public boolean isFirstInit = true, isFirstRefresh = true;
    /**
     * When isReady is false, a pull refresh only sets isPendingRefresh; refreshPages also sets
     * isPendingRefresh when the pager has no children yet, and progressUpdater consumes it.
     */
    public boolean isReady = true, isPendingRefresh = false;
    /** Set by the engine's reset for a jump's window (10205), until the window's 10030 rebuilds the pages. */
    public boolean isWindowReset = false;
    /**
     * Shown while the layout is working or files are missing; showLoadingView also disables pager
     * scrolling while it is visible.
     */
    public BDReaderLoadingView loadingView;
    /**
     * Cleared by reopen and fetched again from bdBookActivityListener by
     * applyFullScreenCountInternal, which looks up its screen index in the layout.
     */
    public WKBookmark bookmark;
    /**
     * Set in onKeyDown and cleared in onKeyUp, so onKeyUp acts only on keys whose press this
     * activity saw.
     */
    public boolean isKeyDown = false;
    public BookPageController pageAdapter;
    /**
     * 1 for the vertical RecyclerViewPage, 0 for the horizontal pager; set in initView and passed
     * to the engine's openBook.
     */
    public int layoutMode = 0;
    /**
     * Bound to the main looper; engine callbacks post all view work through it, and finish() does
     * not remove its pending runnables, so each posted runnable checks mIViewPager or isFinishing
     * itself.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Forwards pinch gestures to the pager only when it implements FormatLayoutMoveListener;
     * dispatchTouchEvent feeds it two-finger events only while ReaderController2.isAnimating is
     * set.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mIViewPager instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener) mIViewPager).listViewOnScaleBegin(detector);
            }
            // Returning true from onScaleBegin keeps the detector tracking the gesture, so onScale
            // and onScaleEnd are delivered even when the pager ignores them.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the reader only when both listener stores are ready; otherwise the activity
        // stays empty until onNewIntent finds them.
        super.onCreate(savedInstanceState);

        // && binds tighter than ||, so ReaderController2.isReplaced alone is enough to close. A
        // bundle marked by onSaveInstanceState means the system recreated the activity, and it
        // closes instead of restoring the reader.
        if (savedInstanceState != null && savedInstanceState.getBoolean("exception_exit") || ReaderController2.isReplaced) {
            ReaderController2.isReplaced = false;
            finish();
            return;
        }

        // Copies the search answer ids into an array for getSearchKeyWords; when there are none,
        // mSearchWords stays null.
        if (ReaderController2.answerIds != null && ReaderController2.answerIds.size() > 0) {
            mSearchWords = ReaderController2.answerIds.toArray(
                    new String[ReaderController2.answerIds.size()]);
        }

        new ReaderInitializer().init();

        setupLayout();

        // Registers this activity with the UI store before the hasListener check below reads that
        // store.
        LayoutFacade.getInstance().getUiStore().initController(this);

        if (LayoutFacade.getInstance().getUiStore().hasListener()
                && LayoutFacade.getInstance().getCoreListeners() != null
                && LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
            // Marked before the view is built, so a later onNewIntent does not build it a second
            // time.
            isViewInitialized = true;
            // 处理UI
            initView();
            postInit();

            // Binds after initView because initView may replace mIViewPager with the horizontal
            // pager's inner view.
            LayoutFacade.getInstance().getUiStore().bindListeners(this, mIViewPager);
            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
                LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityCreate(this);
            }

            LayoutTimer.getInstance().startFirstDraw();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Covers the case where onCreate ran before the listeners were set: the same build
        // sequence runs here once, guarded by isViewInitialized.
        if (LayoutFacade.getInstance().getUiStore().hasListener()
                && LayoutFacade.getInstance().getCoreListeners() != null
                && LayoutFacade.getInstance().getCoreListeners().hasInputListener()
                && !isViewInitialized) {
            isViewInitialized = true;
            // setupLayout already ran in onCreate; it is repeated only when the pager reference is
            // missing.
            if (mIViewPager == null) {
                setupLayout();
            }
            initView();
            postInit();
            LayoutFacade.getInstance().getUiStore().bindListeners(this, mIViewPager);
            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
                LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityCreate(this);
            }

            LayoutTimer.getInstance().startFirstDraw();

            // isFirstInit is shared with onWindowFocusChanged, so whichever reaches this point
            // first schedules the single delayed first draw, 100 ms later.
            if (isFirstInit && getWindow() != null && getWindow().getDecorView() != null) {
                isFirstInit = false;
                getWindow().getDecorView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // On KitKat and later the renderer draws the first page only while
                        // ReaderController2.currentDrawFSFirstProgress is negative and a renderer
                        // exists; older devices force a body refresh instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // draws the first screen once the layout is made (it may be made after this)
                            BookLayout renderer = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                            if (ReaderController2.currentDrawFSFirstProgress < 0 && renderer != null) {
                                renderer.actionToDrawPage(false);
                            }
                        } else {
                            reFreshBody(true);
                        }
                    }

                }, 100);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag makes a recreated instance finish at once in onCreate rather than rebuild the
        // reader from a restored state.
        outState.putBoolean("exception_exit", true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are only forwarded to the window config listener; the activity
        // itself does not rebuild its views here.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().windowConfigChangeListener != null) {
            LayoutFacade.getInstance().getUiListeners().windowConfigChangeListener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The delayed first draw is scheduled only once both listener stores are ready and the
        // window has a decor view to post on.
        if (getWindow() != null && getWindow().getDecorView() != null
                && LayoutFacade.getInstance().getUiStore().hasListener()
                && LayoutFacade.getInstance().getCoreListeners() != null
                && LayoutFacade.getInstance().getCoreListeners().hasInputListener()) {
            if (hasFocus && isFirstInit) {
                isFirstInit = false;
                getWindow().getDecorView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Same first-draw decision as in onNewIntent: on KitKat and later the
                        // renderer draws only while no first-screen progress is recorded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // the layout is made on the layout executor (postInit): a busy executor makes it after
                            // this, and the book then opens in it from its first screen
                            BookLayout renderer = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                            if (ReaderController2.currentDrawFSFirstProgress < 0 && renderer != null) {
                                renderer.actionToDrawPage(false);
                            }
                        } else {
                            reFreshBody(true);
                        }
                    }

                }, 100);
            }
        }
    }

    public String[] getSearchKeyWords() {
        // Null when onCreate found no answer ids.
        return mSearchWords;
    }

    private void setupLayout() {
        // Reads the night mode and background extras, inflates the layout and sets the pager's
        // margins; it can run twice, from onCreate and again from onNewIntent.
        Intent intent = getIntent();
        boolean isDuckMode = intent.getBooleanExtra(INIT_NIGHT_MODE, false);
        int backgroundIndex = intent.getIntExtra(INIT_BACKGROUND_INDEX, -1);
        setContentView(R.layout.activity_bdbook);
        // 初始化界面
        rootView = (ViewGroup) findViewById(R.id.bdbook_root_view);
        loadingView = (BDReaderLoadingView) findViewById(R.id.bdreader_loading_view);
        mIViewPager = (RecyclerViewPage) findViewById(R.id.bdreader_list_pager);
        mPulltoRefreshViewPager = (PullToRefreshBDReaderViewPager)
                findViewById(R.id.bdreader_pager);

        int headHeight = (int) getResources().getDimension(R.dimen.bdreader_header_view_height);
        int footHeight = (int) getResources().getDimension(R.dimen.bdreader_footer_margin);
        // The top margin clears both the header and the status bar: a 48 px header with a 24 px
        // status bar gives a 72 px top margin; the bottom margin is the footer margin.
        int statusHeight = headHeight + ScreenUtils2.getStatusBarHeight(getApplicationContext());

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ((RecyclerViewPage) mIViewPager).getLayoutParams();
        // Changes the existing RelativeLayout params in place, so no new params object has to be
        // set on the view.
        layoutParams.setMargins(0, statusHeight, 0, footHeight);

        // Any exception from the status bar, color parsing or resource lookup is printed and
        // ignored, leaving the background as inflated.
        try {
            loadingView.setDuckMode(isDuckMode);
            applyStatusBar(!isDuckMode);
            if (backgroundIndex == -1) {
                rootView.setBackgroundColor(Color.parseColor(""));
            } else {
                // backgroundIndex is used as a color resource id, not as a position in a list.
                rootView.setBackgroundColor(getResources().getColor(backgroundIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads element 1 of rootViewLayoutListener.getScreenSize; only the value 1 turns the loading
     * view's duck mode on, and any other value turns it off.
     */
    private void updateDuckMode() {
        int duckMode = 0;
        int[] modeObject = (LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.getScreenSize(this));
        if (modeObject[1] == 1) {
            duckMode = 1;
        }
        if (duckMode == 1) {
            loadingView.setDuckMode(true);
        } else {
            loadingView.setDuckMode(false);
        }
    }

    private void postInit() {
        // Creating the layout runs on the PageLayoutManager task; open() is then posted to the
        // main thread, so the book opens only after openReaderSession has made the layout.
        PageLayoutManager.postTask(new Runnable() {

            @Override
            public void run() {
                openReaderSession();
                // the book opens in the layout made just now
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips opening when the activity began finishing while the layout was
                        // being made.
                        if (!isFinishing()) {
                            open();
                        }
                    }
                });
            }

        });

    }

    private void openReaderSession() {
        // Without a book status nothing is created, so no event handlers are registered and open()
        // later finds no ready layout.
        if (ReaderController2.bookStatus == null) {
            return;
        }

        String path = null;
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
            path = LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getLayoutPath();
        }

        // Prepares the preload manager before the layout is created.
        PreloadManager.getInstance().prepare();

        // Builds the engine from the static book status and book fields; afterwards layoutRenderer
        // holds the new engine that the handlers below attach to.
        LayoutFacade.getInstance().getCoreStore().createLayout(getApplicationContext(), path,
                ReaderController2.bookStatus.mFileType,
                ReaderController2.bookStatus.mLayoutType,
                ReaderController2.bookStatus.mLayoutState,
                ReaderController2.mWkBook.mOriginDocType,
                ReaderController2.isAnimating);

        // The same eventHandler is registered for every code below, and finish() removes the same
        // list, so a code added here must also be removed there.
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

        // Chapter data comes from static JSON on BookStatusEntity; open() later asks
        // ChapterManager for the first-level chapter info built from it.
        ChapterManager.getInstance().loadChapters(
                BookStatusEntity.mParaOfPageJson,
                BookStatusEntity.mCatalogJson);
    }

    public void initView() {
        // Reset here because a new view means the book has not been opened in it yet.
        ReaderController2.isBookOpened = false;
        // Vertical paging (TransformerEffect.VERTICAL) uses the RecyclerViewPage from the layout;
        // any other state, or a missing book status, uses the pull-to-refresh pager.
        if (ReaderController2.bookStatus != null
                && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            layoutMode = 1;

            mPulltoRefreshViewPager.setVisibility(View.INVISIBLE);
            ((View) mIViewPager).setVisibility(View.VISIBLE);
            ((View) mIViewPager).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so the recycler scrolls only while
                    // isPageEnabled is true.
                    return !isPageEnabled;
                }
            });
            pageAdapter = new RecyclerViewPageAdapter(this);
        } else {
            layoutMode = 0;

            // Horizontal paging: the pull texts and header/footer values come from
            // pullToRefreshListener when it exists, and refreshListener turns a pull into a page
            // turn.
            mPulltoRefreshViewPager.setNeedEndPull(false);
            ((View) mIViewPager).setVisibility(View.INVISIBLE);
            mPulltoRefreshViewPager.setVisibility(View.VISIBLE);

            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().pullToRefreshListener != null) {
                mPulltoRefreshViewPager.setHeaderText(
                        LayoutFacade.getInstance().getUiListeners().pullToRefreshListener.getPullDownText());
                mPulltoRefreshViewPager.setFooterText(
                        LayoutFacade.getInstance().getUiListeners().pullToRefreshListener.getReleaseText());
                mPulltoRefreshViewPager.setHeaderBgColor(
                        LayoutFacade.getInstance().getUiListeners().pullToRefreshListener.getPullHeight());
                mPulltoRefreshViewPager.setFooterBgColor(
                        LayoutFacade.getInstance().getUiListeners().pullToRefreshListener.getRefreshHeight());
            }
            mPulltoRefreshViewPager.setOnRefreshListener(refreshListener);
            // From here on mIViewPager is the pull-to-refresh view's inner pager, not the
            // RecyclerViewPage found in setupLayout.
            mIViewPager = mPulltoRefreshViewPager.getRefreshableView();
            pageAdapter = new BookViewAdapter(this);
        }

        // Initializes whichever pager the mode chose, before the adapter is attached.
        mIViewPager.initSetting();

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener != null) {
            // Element 0 of getScreenSize is used as the root background resource and element 1 as
            // the duck mode flag; status bar styling follows the same flag.
            updateDuckMode();
            rootView.setBackgroundResource(
                    LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.getScreenSize(this)[0]);
            applyStatusBar(LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.getScreenSize(this)[1] != 1);
        }
        mIViewPager.toSetAdapter(pageAdapter);

        // The scale detector exists only when ReaderController2.isAnimating is set, and
        // dispatchTouchEvent uses it only under the same flag.
        if (ReaderController2.isAnimating) {
            mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
                    new ScaleListener());
        }

        // The detector's return values are ignored by dispatchTouchEvent; it is used only for its
        // callbacks.
        mGestureDetector = new GestureDetector(getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        if (mIViewPager != null) {
                            // A new touch stops any fling still running, so the page stays where
                            // the finger lands.
                            mIViewPager.cancelScroller();
                        }
                        if (LayoutFacade.getInstance().getUiListeners() != null
                                && LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener != null) {
                            // Pages are disabled when the orientation listener reports that it
                            // handles this touch itself.
                            isPageEnabled = !LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener.onScrollTouchEvent(e);
                        }
                        // Returning false from onDown does not stop onLongPress, which the
                        // detector fires on its own timer.
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // the reader's gesture listener starts a selection at the pressed point
                        if (LayoutFacade.getInstance().getUiListeners() != null
                                && LayoutFacade.getInstance().getUiListeners().readerGestureListener != null) {
                            LayoutFacade.getInstance().getUiListeners().readerGestureListener.onGestureScroll(e.getX(), e.getY());
                        }
                    }
                });
    }

    private void bindListeners() {
        // every laid-out window sends 10030; the root view and menus are added to the screen once
        if (isFinishing() || isListenersBound) {
            return;
        }
        isListenersBound = true;

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener != null) {
            // The root view is handed over first and then laid out; the intercept listener lets
            // the menus toggle the pager's touch interception.
            LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.onRootViewCreated(this, rootView);
            LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.onRootViewLayout();
            LayoutFacade.getInstance().getUiListeners().rootViewLayoutListener.setOperationInterceptListener(interceptListener);
        }

        // A layout failure is reported the same way as a completed layout, through
        // onLoadCompleted.
        LayoutFacade.getInstance().setLayoutFailureListener(new OnLayoutFailureListener() {
            @Override
            public void onError() {
                onLoadCompleted(LayoutEventType.LAYOUT_FAILURE);
            }
        });

        LayoutFacade.getInstance().setFullScreenReadyListener(new OnLayoutFullScreenReadyListener() {
            @Override
            public void onError(int firstOrientation, int secondOrientation) {
                // If either orientation value is 0, the page is drawn again; only when both are
                // non-zero is it treated as a layout failure.
                if (firstOrientation == 0 || secondOrientation == 0) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.
                            actionToDrawPage(false);
                } else {
                    onLoadCompleted(LayoutEventType.LAYOUT_FAILURE);
                }
            }
        });
    }

    /**
     * dir true turns to the next screen, false to the previous one, and the pager moves only
     * within the known page count.
     */
    public PullToRefreshBase.OnRefreshListener<BookViewPage> refreshListener
            = new PullToRefreshBase.OnRefreshListener<BookViewPage>() {
        @Override
        public void onRefresh(PullToRefreshBase<BookViewPage> refreshView,
                              boolean dir, boolean nextPage) {
            // 排版未就绪时先记下，稍后再刷新
            if (!isReady) {
                isPendingRefresh = true;
                return;
            }

            if (dir) {
                // At the last screen nothing happens: with ReaderController2.mScreenIndex 9 and
                // totalPageCount 10, 10 >= 10 ends the call.
                if (ReaderController2.mScreenIndex + 1 >= ReaderController2.totalPageCount) {
                    return;
                }
            } else {
                // At screen 0 a backward pull would reach -1, so nothing happens.
                if (ReaderController2.mScreenIndex - 1 < 0) {
                    return;
                }
            }

            if (mIViewPager != null) {
                mIViewPager.gotoPage(dir ? ReaderController2.mScreenIndex + 1
                        : ReaderController2.mScreenIndex - 1);
            }
        }
    };


    /**
     * The root view listener calls this to switch the current pager's touch interception on or
     * off.
     */
    public OperationInterceptListener interceptListener = new OperationInterceptListener() {
        @Override
        public void onOperationIntercepted(boolean intercepted) {
            setInterceptEnabled(BDBookActivity.this, intercepted);
        }
    };

    /**
     * 接收排版引擎的事件
     */
    public EventHandler2 eventHandler = new EventHandler2() {
        @Override
        public void onEvent(int type, Object data) {
            // The payload is keyed by numeric field ids; an event whose keys are missing is dropped.
            Hashtable<Integer, Object> r = data instanceof Hashtable ? (Hashtable<Integer, Object>) data : new Hashtable<Integer, Object>();
            // The layout can be null at any event; each branch below that uses it checks first.
            BookLayout layout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            switch (type) {
                case 10020:
                    // onExtraDataReturn posts progressUpdater, and toSetReadingProgressMax then
                    // removes any post that has not yet run and schedules it 200 ms later, so it
                    // runs once with the new count.
                    onExtraDataReturn();
                    // Ignored once the full screen count is in use.
                    if (!ReaderController2.isAutoPlaying && r.get(10060) != null) {
                        toSetReadingProgressMax((Integer) r.get(10060));
                    }
                    break;
                case 10010:
                    // Full layout: key 10020 is the index, key 10060 the full screen count.
                    if (r.get(10020) != null && r.get(10060) != null) {
                        LayoutTimer.getInstance().recordFullLayout((Integer) r.get(10060));
                        if ((Integer) r.get(10020) >= 0 && layout != null) {
                            layout.startLayout();
                            applyFullScreenCountInternal((Integer) r.get(10060));
                            layout.setFullScreenMode(ReaderController2.isAutoPlaying);
                            layout.setPageLocked((Integer) r.get(10020), false);
                        }
                    }
                    break;
                case 10030:
                    if (r.get(10020) != null) {
                        // The screen index is stored first, because refreshPages and
                        // onScreenCountChange below read it.
                        ReaderController2.mScreenIndex = (Integer) r.get(10020);
                        if (isWindowReset) {
                            isWindowReset = false;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshPages();
                                }
                            });
                        } else if (mIViewPager instanceof RecyclerViewPage) {
                            // a page that the pager showed before its window was laid out (a jump's, on a busy device)
                            // is bound now, as when a scroll settles
                            mMainHandler.post(() -> RecyclerViewPage.onScrollIdle((RecyclerViewPage) mIViewPager));
                        }
                        // A pageCount of -1 leaves the total unchanged, and false means no jump;
                        // only the progress and refresh listeners are updated.
                        onScreenCountChange(ReaderController2.mScreenIndex, -1, false);
                        if (layout != null) {
                            // Once the layout stops, the current page index is taken from the
                            // layout's start index.
                            layout.stopLayout();
                            ReaderController2.currentPageIndex = layout.getStartIndex();
                            // The pager scrolls to the page's offset 100 ms later: key 10160 is the
                            // file, 10230 the start and 10240 the end offset.
                            if (r.get(10160) != null && r.get(10230) != null && r.get(10240) != null) {
                                final int file = (Integer) r.get(10160);
                                final int start = (Integer) r.get(10230);
                                final int end = (Integer) r.get(10240);
                                mMainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIViewPager == null || !(LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager)) {
                                            return;
                                        }
                                        LayoutManager manager = (LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                                        // Converted to px, less 30, and never negative.
                                        int offset = (int) ScreenUtils2.dipToPx(getApplicationContext(), manager.computeCatalogOffset(file, start, 0, file, start, end, false)) - 30;
                                        mIViewPager.toScrollOffset(Math.max(offset, 0));
                                    }
                                }, 100);
                            }
                        }
                    }
                    // Posted for every 10030 event, even without an index; isListenersBound keeps
                    // the binding to the first call.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindListeners();
                        }
                    });
                    break;
                case 10070:
                    // Shows loading for the current screen's chapter and updates the refresh
                    // state.
                    onLoading(LayoutEventType.TYPE_LAYOUTING);
                    break;
                case 10090:
                    onLoadCompleted(LayoutEventType.TYPE_LAYOUTCOMPLETE);
                    break;
                case 10110:
                    if (r.get(10020) != null) {
                        // Hashtable cannot hold null values, so the action is never null here; an
                        // event without key 10170 gets the empty action.
                        String action = r.containsKey(10170) ? (String) r.get(10170) : "";
                        // Pages outside the layout's range are dropped unless the action is a notation action.
                        if (layout != null && !layout.isPageInRange((Integer) r.get(10020)) && !isNotationActionName(action)) {
                            // This return leaves onEvent entirely, so the page event is never
                            // forwarded.
                            return;
                        }
                        if ("bind_retrieval".equals(action) && layout != null) {
                            // The retrieval binding receives the layout's readiness under key
                            // 10800 before the table is forwarded.
                            r.put(10800, layout.isReady());
                        }
                        sendPageEvent(action, (Hashtable) r);
                    }
                    break;
                case 10130:
                case 10133:
                    // Missing file: file index, first and last file of the window, internal index.
                    if (r.get(10160) != null && r.get(10161) != null && r.get(10260) != null && r.get(10520) != null) {
                        // The same four keys serve both codes: 10130 goes to onLackOfFile and
                        // 10133 to onLackOfXReaderFile.
                        if (type == 10130) {
                            onLackOfFile((Integer) r.get(10160), (Integer) r.get(10161), (Integer) r.get(10260), (Integer) r.get(10520));
                        } else {
                            onLackOfXReaderFile((Integer) r.get(10160), (Integer) r.get(10161), (Integer) r.get(10260), (Integer) r.get(10520));
                        }
                    }
                    break;
                case 10080:
                    // The layout is made: key 10060 is the full screen count (0 while paging runs)
                    if (r.get(10060) != null) {
                        // A count above 0 switches to full-screen mode; 0 resets
                        // ReaderController2.isAutoPlaying and isPaused to false.
                        applyFullScreenCountInternal((Integer) r.get(10060));
                    }
                    break;
                case 10121:
                    // Acts only after a full layout is done; the book's layout entry goes before the reopen.
                    if (ReaderController2.isAutoPlaying && layout != null && layout.isLayoutDone()) {
                        if (ReaderController2.mWkBook != null) {
                            layout.remove(ReaderController2.mWkBook.mUri);
                        }
                        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookListener != null) {
                            LayoutFacade.getInstance().getUiListeners().bookListener.onReopen();
                        }
                    }
                    break;
                case 10205:
                    // the engine is reset for a jump's window: the pager's pages are rebuilt at the page that the
                    // window's 10030 reports next (the engine sends it after the reset's own work)
                    isWindowReset = true;
                    break;
                case 10160:
                    // Ignored in full-screen mode, where the full screen count already sets the
                    // total.
                    if (r.get(10020) != null && r.get(10060) != null && !ReaderController2.isAutoPlaying) {
                        onPartialPagingSdfReady((Integer) r.get(10020), (Integer) r.get(10060));
                    }
                    break;
                case 10180:
                    // Only an explicit Boolean TRUE under key 10450 shows loading; any other value
                    // falls through the next cases to finishLoading.
                    if (Boolean.TRUE.equals(r.get(10450))) {
                        showLoadingForBookmark(false, null);
                        break;
                    }
                case 10131:
                case 10122:
                    finishLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns without effect when the activity is closing or there is no book status; the
     * pull-to-refresh view gets the flag in horizontal mode, the pager in vertical mode.
     */
    private void setInterceptNeeded(boolean requestIntercept) {
        if (isFinishing() || ReaderController2.bookStatus == null) {
            return;
        }

        if (ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
            if (mPulltoRefreshViewPager != null) {
                mPulltoRefreshViewPager.setNeedIntercept(requestIntercept);
            }
        } else {
            if (mIViewPager != null) {
                mIViewPager.setNeedIntercept(requestIntercept);
            }
        }
    }

    @Override
    public boolean reopen(boolean clearOld) {
        if (isFinishing()) {
            return false;
        }

        return reopen(clearOld, null);
    }

    private void updateVerticalMode() {
        // Without a book status the activity is not in vertical mode; before this first runs,
        // isVerticalMode keeps its initial true.
        if (ReaderController2.bookStatus == null) {
            isVerticalMode = false;
        } else {
            isVerticalMode = ReaderController2.bookStatus.mPageTransState
                    == TransformerEffect.VERTICAL;
        }
    }

    public boolean isVerticalMode = true;

    @Override
    public boolean isExecuteDispatch() {
        if (mIViewPager != null && mIViewPager.pageIsScale()) {
            return false;
        }

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
            if (!LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityKeyDown(this)) {
                return false;
            }
        }

        return isVerticalMode;
    }

    private void onFirstRefresh() {
        if (isFirstRefresh) {
            updateVerticalMode();
        }
        isFirstRefresh = false;
        showLoadingView(false);

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookLayoutListener.onLayoutChanged();
        }

    }

    public boolean reopen(boolean clearOld, WKBookmark bookmark) {
        // Clearing the field makes the next applyFullScreenCountInternal fetch the bookmark again
        // from the listener; the parameter is used only to find the chapter for the loading state.
        this.bookmark = null;

        // An old layout is cleared only when asked to and only when a ready renderer exists.
        if (clearOld && LayoutFacade.getInstance().getCoreStore().isLayoutReady()
                && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.clearLayout();
        }

        ChapterInfoModel chapterModel = ChapterManager.getInstance().getChapterByBookmark(bookmark);
        showLoadingForChapter(false, chapterModel);

        if (pageAdapter != null) {
            // The adapter is told its data changed before the book is opened again, so old pages
            // are dropped.
            pageAdapter.toNotifyDataSetChanged();
        }

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookListener.onReopen();
        }

        return open();
    }

    private boolean open() {
        // Returns false until the layout exists, which is why postInit posts this only after
        // openReaderSession.
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return false;
        }

        // With layout state 1, the book's existing layout entry is removed first, so the book is
        // laid out again.
        if (ReaderController2.bookStatus.mLayoutState == 1
                && ReaderController2.mWkBook != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.
                    remove(ReaderController2.mWkBook.mUri);
        }

        // File type 0 counts as the original file when the first-level chapter info is built.
        boolean isOrigin = ReaderController2.bookStatus.mFileType == 0;

        // The book opens only when bookLayoutListener is set, which supplies the style, key, path
        // and book id; otherwise the method returns false.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
            if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityCreated(this);
            }

            LayoutFacade.getInstance().getCoreStore().layoutRenderer.openBook(
                    ReaderController2.mWkBook.mUri,
                    ReaderController2.mWkBook.mLocalPath,
                    LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getLayoutStyle(),
                    LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getLayoutKey(),
                    LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getLayoutPath(),
                    ReaderController2.mWkBook.mFiles,
                    ReaderController2.mWkBook.mFiles.length,
                    ChapterManager.getInstance().getChapterLevel1Info(
                            ReaderController2.mWkBook.mAllFileCount, isOrigin),
                    layoutMode,
                    LayoutFacade.getInstance().getUiListeners().bookLayoutListener.getBookId(),
                    ReaderController2.mWkBook.mProbation,
                    ReaderController2.mWkBook.mEndFileIndex,
                    ReaderController2.mWkBook.mEndParaIndex,
                    ReaderController2.mWkBook.mPrivacyProtection,
                    ReaderController2.mWkBook.mBookFromType);
            return true;
        }
        return false;
    }

    private void applyFullScreenCountInternal(final int mFullScreenCount) {
        // The bookmark is fetched only when reopen or the first call left it null; indexOfBookmark
        // then gives its screen index.
        if (bookmark == null && LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
            bookmark = LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.getBookmark();
        }

        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            final int fs = LayoutFacade.getInstance().getCoreStore().layoutRenderer.indexOfBookmark(bookmark);
            // Both flags are reset first: a count of 0 leaves paging mode. A count of 300 sets
            // ReaderController2.isAutoPlaying, passes 300 to onScreenCountChange as the total, and
            // stores it as mFullScreenCount.
            ReaderController2.isAutoPlaying = false;
            ReaderController2.isPaused = false;
            if (mFullScreenCount > 0) {
                ReaderController2.isAutoPlaying = true;
                onScreenCountChange(fs, mFullScreenCount, false);
                ReaderController2.mFullScreenCount = mFullScreenCount;
            }
        }
    }

    public void onScreenCountChange(final int screenIndex,
                                    final int pageCount,
                                    boolean isFullScreen) {
        // Does nothing once finish() has nulled the pager.
        if (mIViewPager == null) {
            return;
        }

        // A negative count or index skips its part: with (5, -1, false) only the progress moves to
        // screen 5, and the total stays.
        if (pageCount >= 0) {
            ReaderController2.totalPageCount = pageCount;
            toSetReadingProgressMax(ReaderController2.totalPageCount);
        }

        if (screenIndex >= 0) {
            setReadingProgressCurrent(screenIndex, false);
            if (isFullScreen) {
                // The pager jumps only when isFullScreen is true; other callers move the progress
                // without moving the pages.
                mIViewPager.gotoPage(screenIndex);
            }
        }

        if (isFullScreen) {
            reFreshBody(false);
        }

        // Refreshing is enabled only outside full-screen mode, matching every other call to
        // updatePageStateInternal.
        updatePageStateInternal(!ReaderController2.isAutoPlaying);
        setReaderReminderVisibility();
        refreshDocInfo();

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookLayoutListener.
                    setPageKey(ReaderController2.mWkBook.mUri);
        }
    }

    @Override
    public void setReadingProgressCurrent(final int progress, final boolean isFullScreen) {
        // Before any total is known in paging mode, the current index itself becomes the progress
        // maximum.
        if (ReaderController2.totalPageCount == 0 &&
                !ReaderController2.isAutoPlaying) {
            toSetReadingProgressMax(progress);
        }

        // Loading is shown unless the page is both ready and loaded, and it is hidden only when
        // both are true; isFullScreen false only does the step above.
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && isFullScreen) {
            boolean isPage0Ready = LayoutFacade.getInstance().getCoreStore().
                    layoutRenderer.isPageReady(progress, ReaderController2.isAutoPlaying);
            boolean isPage1Ready = LayoutFacade.getInstance().getCoreStore().
                    layoutRenderer.isPageLoaded(progress);

            if (!isPage0Ready) {
                showLoadingForBookmark(false, null);
            } else {
                if (!isPage1Ready) {
                    showLoadingForBookmark(false, null);
                }
            }

            if (isPage0Ready && isPage1Ready) {
                finishLoading();
            }
        }
    }

    public void toSetReadingProgressMax(final int max) {
        // The total is stored at once, but the adapter update is debounced: several calls within
        // 200 ms lead to one run of progressUpdater.
        ReaderController2.totalPageCount = max;
        mMainHandler.removeCallbacks(progressUpdater);
        mMainHandler.postDelayed(progressUpdater, 200);
    }

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // A recorded first-screen progress sets the total: progress 4 gives 5 pages, and the
            // index returns to 0. The progress is then reset to -1, which lets the delayed
            // first-draw runnables draw again.
            if (ReaderController2.currentDrawFSFirstProgress >= 0) {
                ReaderController2.totalPageCount = ReaderController2.currentDrawFSFirstProgress + 1;
                ReaderController2.currentDrawFSFirstProgress = -1;
                ReaderController2.mScreenIndex = 0;
                ReaderController2.isDrawFSDown = false;
            }
            // the adapter takes the fold state from the book layout listener, then the footer and
            // recommendation counts from the input listener's page bounds
            if (pageAdapter != null && LayoutFacade.getInstance().getCoreListeners() != null
                    && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                int[] arrayPageCount = LayoutFacade.getInstance().getCoreListeners().inputListener.getPageBounds();
                if (LayoutFacade.getInstance().getUiListeners() != null
                        && LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
                    pageAdapter.setNeedFolded(LayoutFacade.getInstance().getUiListeners().bookLayoutListener.isLayoutEnabled());
                }
                if (arrayPageCount != null && arrayPageCount.length > 1) {
                    // Both page bounds are passed to autoSetExtraCount only when getPageBounds
                    // returns at least two values.
                    pageAdapter.autoSetExtraCount(arrayPageCount[0], arrayPageCount[1]);
                }
            }
            // the pager holds as many pages as the layout counts
            if (pageAdapter != null && ReaderController2.totalPageCount > 0) {
                pageAdapter.autoSetPageCount(ReaderController2.totalPageCount);
                // then a window's page rebuild that found no pages yet (a reopened book's page) is applied
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPendingRefresh) {
                            isPendingRefresh = false;
                            refreshPages();
                        }
                    }
                });
            }
            // In paging mode with a ready layout and at least one page, the refresh state and
            // document info are updated as well.
            if (ReaderController2.totalPageCount > 0 &&
                    LayoutFacade.getInstance().getCoreStore().isLayoutReady()
                    && !ReaderController2.isAutoPlaying) {
                updatePageStateInternal(!ReaderController2.isAutoPlaying);
                refreshDocInfo();
            }
        }
    };

    @Override
    public void onExtraDataReturn() {
        // Drops a pending delayed run and runs the updater on the next turn of the main loop
        // instead.
        mMainHandler.removeCallbacks(progressUpdater);
        mMainHandler.post(progressUpdater);
    }

    private void refreshPages() {
        // Rebuilds the pager's pages at ReaderController2.mScreenIndex, or marks the rebuild as
        // pending when the pager has no children yet.
        if (mIViewPager == null) {
            return;
        }

        if (ReaderController2.isNightMode) {
            // In night mode the adapter's page count is set again before the children are read.
            pageAdapter.autoSetPageCount(ReaderController2.totalPageCount);
        }

        int count = mIViewPager.getAllChildCount();
        // No children yet: the rebuild waits in isPendingRefresh until progressUpdater has set a
        // page count.
        if (count <= 0) {
            isPendingRefresh = true;
            return;
        }
        // Each current child is reported removed to viewPagerListener before the pages drawn under
        // the old numbers are reset.
        for (int i = 0; i < count; i++) {
            View childView = mIViewPager.getChildViewByIndex(i);
            if (childView != null && LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageViewRemoved(childView);
            }
        }
        // the window's screens count anew: the pages drawn under the old numbers go too
        PageViewManager.getInstance().resetPages();
        mIViewPager.gotoPage(ReaderController2.mScreenIndex);
        // The forced refresh also hides the loading view and returns the refresh listener's
        // answer.
        reFreshBody(true);
    }

    private void showLoadingForBookmark(boolean isLoading, WKBookmark bookmark) {
        // Shows the loading view and tells bookListener; neither parameter changes what is shown.
        showLoadingView(true);
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookListener.onShowLoading(this);
        }
    }

    private void showLoadingForChapter(boolean isLoading, ChapterInfoModel model) {
        // Same effect as showLoadingForBookmark: the loading view is shown and bookListener is
        // told.
        showLoadingView(true);
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bookListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookListener.onShowLoading(this);
        }
    }

    public void onLoading(LayoutEventType loadingType) {
        // A null adapter means initView has not run or finish() has run, and no loading is shown.
        if (pageAdapter == null) {
            return;
        }

        ChapterInfoModel chapterModel = ChapterManager.getInstance().getChapterInfoModel(
                ReaderController2.mScreenIndex);
        showLoadingForChapter(true, chapterModel);
        updatePageStateInternal(!ReaderController2.isAutoPlaying);
    }

    public void onLoadCompleted(LayoutEventType type) {
        // Does nothing without an adapter; otherwise it updates the refresh state and the document
        // info.
        if (pageAdapter == null) {
            return;
        }

        updatePageStateInternal(!ReaderController2.isAutoPlaying);
        refreshDocInfo();
    }

    public void onLackOfFile(int fileIndex, int beginFileIndex, int endFileIndex, int internalFileIndex) {
        // Loading is shown on the main thread; the missing file is then either requested from the
        // input listener or the file request is cancelled.
        if (mMainHandler == null) {
            return;
        }

        LogUtils2.d("miaoping", "bdbookactivity onLackOfFile fileIndex = "
                + fileIndex + " beginFileIndex = " + beginFileIndex
                + " endFileIndex = " + endFileIndex);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingView(true);
            }
        });
        if (ReaderController2.mWkBook != null
                && !TextUtils.isEmpty(ReaderController2.mWkBook.mUri)) {
            // An index beyond the book's file list cannot be supplied: with 5 files, index 5
            // cancels the request instead of asking for it.
            if (fileIndex >= ReaderController2.mWkBook.mFiles.length) {
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.cancelFileRequest();
                }
                return;
            }
            // The input listener gets the book uri, the file window and the file list through
            // onTextSelected.
            if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onTextSelected(
                        ReaderController2.mWkBook.mUri,
                        fileIndex, beginFileIndex, endFileIndex,
                        ReaderController2.mWkBook.mFiles, internalFileIndex);
            }
        } else {
            // Without a book or book uri, the pending file request is cancelled.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.cancelFileRequest();
            }
        }
    }

    public void onLackOfXReaderFile(int fileIndex, int beginFileIndex, int endFileIndex, int internalFileIndex) {
        LogUtils2.d("miaoping", "bdbookactivity onLackOfXReaderFile fileIndex = "
                + fileIndex + " beginFileIndex = " + beginFileIndex
                + " endFileIndex = " + endFileIndex);
        // Like onLackOfFile, but the request goes through onTextChanged, and no loading view is
        // shown.
        if (TextUtils.isEmpty(ReaderController2.mWkBook.mUri)) {
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.cancelFileRequest();
            }
        } else {
            if (fileIndex >= ReaderController2.mWkBook.mFiles.length) {
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.cancelFileRequest();
                }
                return;
            }
            if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onTextChanged(
                        ReaderController2.mWkBook.mUri,
                        fileIndex, beginFileIndex, endFileIndex,
                        ReaderController2.mWkBook.mFiles, internalFileIndex);
            }
        }
    }

    private boolean isNotationActionName(String actionName) {
        // Exactly these five actions are forwarded even for pages outside the layout's range.
        return (actionName.equals("edit_notation")
                || actionName.equals("edit_selection")
                || actionName.equals("bind_notation")
                || actionName.equals("bind_linemark_point")
                || actionName.equals("save_notation"));
    }

    public void onPartialPagingSdfReady(final int index, final int count) {
        // A count of 0 or more becomes the total; an index of 0 or more becomes the current screen
        // and is passed to the layout as its current page.
        if (count >= 0) {
            ReaderController2.totalPageCount = count;
            toSetReadingProgressMax(ReaderController2.totalPageCount);
        }

        if (index >= 0) {
            ReaderController2.mScreenIndex = index;
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                ReaderController2.currentPageIndex =
                        LayoutFacade.getInstance().getCoreStore().layoutRenderer.getStartIndex();
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setCurrentPage
                        (ReaderController2.mScreenIndex);
            }
        }
    }

    /**
     * 显示或隐藏Loading
     */
    private void showLoadingView(final boolean show) {
        // Showing loading also stops the pager from scrolling, and hiding it lets the pager scroll
        // again.
        if (loadingView == null) {
            return;
        }

        if (show) {
            // Visibility is changed only when it differs from the target.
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

    public boolean reFreshBody(boolean forceFlush) {
        // The first refresh fixes isVerticalMode from the book status; isExecuteDispatch uses that
        // value afterwards.
        if (isFirstRefresh) {
            updateVerticalMode();
        }

        isFirstRefresh = false;
        showLoadingView(false);

        // The result comes from refreshViewListener.isRefreshAllowed; without that listener the
        // result is false.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            return LayoutFacade.getInstance().getUiListeners().refreshViewListener.isRefreshAllowed(forceFlush, this);
        }

        return false;

    }

    @Override
    public void finishLoading() {
        // Hides the loading view and lets the pager scroll again.
        showLoadingView(false);
    }

    private void sendPageEvent(String eventName, Hashtable<Object, Object> params) {
        // Page events reach the refresh listener only; without it they are dropped.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.onRefreshData(eventName, params);
        }
    }

    private void updatePageStateInternal(boolean notify) {
        // Sets whether refreshing is enabled, then signals that a refresh starts.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.setRefreshEnabled(notify);
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.onRefreshStarted();
        }
    }

    private void refreshDocInfo() {
        // Passes the document info refresh to the refresh listener, if one is set.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.refreshDocInfo();
        }
    }

    private void setReaderReminderVisibility() {
        // Passes the reminder visibility update to the refresh listener, if one is set.
        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().refreshViewListener != null) {
            LayoutFacade.getInstance().getUiListeners().refreshViewListener.setReaderReminderVisibility();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 如果没有经过onKeyDown(KeyEvent event) 的处理，直接IDlE退出，不执行本方法
        if (!this.isKeyDown) {
            return super.onKeyUp(keyCode, event);
        }

        isKeyDown = false;

        // The input listener sees each key release first; if it handles the key, nothing else
        // runs.
        if (LayoutFacade.getInstance().getCoreListeners() != null
                && LayoutFacade.getInstance().getCoreListeners().inputListener != null
                && LayoutFacade.getInstance().getCoreListeners().inputListener.onKeyUp(keyCode, event)) {
            return true;
        }

        // Back goes to bdBookActivityListener when present: false from onActivityBackPressed
        // closes the activity, and the key counts as handled either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
                if (!LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityBackPressed(this)) {
                    finish();
                }
                return true;
            }

            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the press so the matching onKeyUp is handled here.
        isKeyDown = true;

        // Returning true for the volume keys keeps the system from changing the volume, and their
        // release still reaches the input listener in onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without a UI listener the reader was never set up, so the input listener is not told.
        if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
            return;
        }

        if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityPause(this);
        }
    }

    @Override
    public void finish() {
        // The cleanup runs after super.finish() inside a try; any exception in it is printed and
        // the rest of the cleanup is skipped.
        super.finish();

        try {
            if (loadingView != null) {
                loadingView.destroyLoadingView();
            }

            // Without a UI listener only the UI store is released, since nothing else was set up.
            if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                LayoutFacade.getInstance().getUiStore().release();
                return;
            }

            if (ReaderController2.isBookOpened) {
                // A fade-out transition is used only when the book had been opened.
                overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_fade_out);
            }

            // Removes the book's layout entry on close, under the same state check that open()
            // uses.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()
                    && ReaderController2.bookStatus.mLayoutState == 1
                    && ReaderController2.mWkBook != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.
                        remove(ReaderController2.mWkBook.mUri);
            }

            // Removes exactly the codes that openReaderSession registered.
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

            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
                // The listener learns whether the book was open before the UI listeners are
                // cleared.
                LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityStateChanged
                        (this, ReaderController2.isBookOpened);
                LayoutFacade.getInstance().clearUiListeners();
            }

            LayoutFacade.getInstance().getUiStore().release();

            if (LayoutFacade.getInstance().getCoreListeners() != null
                    && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                // Both core listeners are cleared only when an input listener was set.
                LayoutFacade.getInstance().getCoreListeners().inputListener = null;
                LayoutFacade.getInstance().getCoreListeners().eventListener = null;
            }

            // The static counters are reset so the next reader session starts at screen 0 with no
            // pages.
            ReaderController2.mScreenIndex = 0;
            ReaderController2.totalPageCount = 0;
            ReaderController2.currentPageIndex = 0;
            pageAdapter = null;

            if (mIViewPager != null) {
                mIViewPager.toReset();
                mIViewPager.clearResource();

                // A synthetic ACTION_CANCEL ends any touch sequence the recycler is tracking
                // before the reference is dropped.
                if (mIViewPager instanceof RecyclerViewPage) {
                    ((RecyclerView) mIViewPager).dispatchTouchEvent(MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
                mIViewPager = null;
            }

            // Nulled after its codes are removed, so an event that still arrives cannot reach this
            // closed activity.
            eventHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Tells bdBookActivityListener and then the input listener that the activity resumed;
            // any exception is ignored.
            if (!LayoutFacade.getInstance().getUiStore().hasListener()) {
                return;
            }

            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
                LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityResumed(this);
            }

            if (LayoutFacade.getInstance().getCoreListeners() != null
                    && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityResume(this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * On touch event.
     *
     * @param event the event
     * @return the boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Two-finger events go to the scale detector only while ReaderController2.isAnimating
            // is set, which is the same condition under which initView creates it.
            if (event.getPointerCount() >= 2 && ReaderController2.isAnimating) {
                mScaleDetector.onTouchEvent(event);
            }

            if (LayoutFacade.getInstance().getUiListeners() != null
                    && LayoutFacade.getInstance().getUiListeners().readerGestureListener != null) {
                // The gesture listener sees every event before the gesture detector and the normal
                // view dispatch.
                LayoutFacade.getInstance().getUiListeners().readerGestureListener.onTouchEvent(event);
            }

            mGestureDetector.onTouchEvent(event);

            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something above throws; the event then counts as consumed.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 112 checks, on Android 6 and later, whether the system write-settings permission
        // is still missing, and if so shows a toast.
        if (requestCode == 112
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.System.canWrite(this)) {
            // 提示用户开启系统写入设置权限
            ToastCompat toast = ToastCompat.makeText(this, "", 0);
            toast.show();
        }

        if (LayoutFacade.getInstance().getUiListeners() != null
                && LayoutFacade.getInstance().getUiListeners().bdBookActivityListener != null) {
            // Every result is passed to the listener before the activity handles its own request
            // code.
            LayoutFacade.getInstance().getUiListeners().bdBookActivityListener.onActivityResult(
                    this, requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            // A successful request 222 turns two-page mode off, but only for the vertical pager.
            if (requestCode == 222) {
                if (mIViewPager instanceof RecyclerViewPage) {
                    ReaderController2.isTwoPageMode = false;
                    mIViewPager.expandReaderPage(false);
                }
            }
        }
    }


    public static void attachListeners(BDBookActivity activity) {
        // Static entry to bindListeners; the isListenersBound guard still keeps the binding to one
        // run.
        activity.bindListeners();
    }

    public static void setInterceptEnabled(BDBookActivity activity, boolean intercept) {
        // Static entry to setInterceptNeeded, used by interceptListener.
        activity.setInterceptNeeded(intercept);
    }
}
