/*
 * Singleton that opens a book in the reader and connects the layout engine's callbacks to a single
 * host-supplied ReaderViewListener. openBook fills the static book status, the reader constants
 * and the ReaderController2 globals. It then stores the listener, registers core and UI listeners
 * on LayoutFacade and only then starts BDLwActivity. The anonymous UI listeners create, bind,
 * refresh and clear the pager's BDReaderLwRootView children, and forward menus, scrolling, keys
 * and lifecycle events to the stored listener, mostly skipping the call when it is null.
 * onActivityStateChanged undoes that setup and resets shared caches and flags, so a new openBook
 * must register everything again. Most methods first offer the call to the static $ic interceptor
 * and run their own body only when it yields no result.
 */
package com.baidu.wenku.lwreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.core.listener.OnCorePageDataListener;
import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.api.ui.listener.OnBDBookActivityListener;
import com.baidu.bdlayout.api.ui.listener.OnListScrollOrientationChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnUIBookLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRefreshViewListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRootViewLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIViewPagerListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.lwlayout.BDLwActivity;
import com.baidu.lwlayout.ui.widget.LwRecyclerViewPage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.ui.FixRootView;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.event.EventBus;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.BdefRootView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.baidu.wenku.lwreader.callback.ReaderViewListener;
import com.baidu.wenku.lwreader.callback.ResultCallback;
import com.baidu.wenku.lwreader.ui.BDReaderLwRootView;
import com.baidu.wenku.lwreader.ui.ReaderTouchHandler;
import com.baidu.wenku.lwreader.ui.XReaderLwRootView;
import com.baidu.wenku.reader.R;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Most of the reader state this class touches is static, in its own fields and in
 * ReaderController2, ReaderConsts and BookStatusEntity, so it describes one open book per process,
 * not one per instance.
 */
public class BookReaderManager {
    /**
     * Interceptor consulted at the start of most methods; while it is null every method runs its
     * own body, and when it returns a non-null result that result replaces the body's return
     * value, or the body is skipped for void methods.
     */
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization leaves this field out.
     */
    public transient FieldHolder $fh;
    /**
     * Never assigned a non-null value in this class, only read by the scroll-orientation handlers
     * and returned by getNotationListener; the teardown in onActivityStateChanged sets it back to
     * null.
     */
    public IBDReaderNotationListener notationListener;
    /**
     * Filled by the root-view listener's setOperationInterceptListener and cleared to null when
     * the reader activity is torn down.
     */
    public OperationInterceptListener operationInterceptListener;
    /**
     * Static root view of the open reader; refreshViews refreshes its header background and the
     * teardown calls finish on it before dropping the reference.
     */
    public static FixRootView rootView;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static BookReaderManager sInstance;
    /**
     * Set only through setPageFolded; while true the book layout listener's isLayoutEnabled
     * reports false whatever the host listener says.
     */
    public boolean pageFolded;
    /**
     * Host listener that receives nearly every forwarded event; set by openBook, set to null at
     * teardown, and checked for null before each use so a torn-down reader quietly ignores late
     * callbacks.
     */
    public ReaderViewListener readerCallback;
    /**
     * False after construction and switched to true by each openBook call.
     */
    public boolean smoothScroll;
    /**
     * Static touch handler, newly created on each registerListeners call and cleared at teardown.
     */
    public static ReaderTouchHandler lwViewListener;
    /**
     * Bound to the main looper, so the delayed long-click task posted by the refresh listener runs
     * on the UI thread, where the pager's views may be changed.
     */
    public Handler mHandler;

    /**
     * Private so that instances come only from getInstance.
     */
    private BookReaderManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag it runs the constructor body itself and
            // the field setup below is skipped, which leaves mHandler unset.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Only reached when the interceptor did not take over initialisation.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.smoothScroll = false;
        this.pageFolded = false;
    }

    /**
     * Returns the listener last handed over by the root-view layout listener, or null before that
     * or after teardown.
     */
    public OperationInterceptListener getOperationInterceptListener() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.operationInterceptListener : (OperationInterceptListener) invokeV.objValue;
    }

    /**
     * 创建末页购买视图；无回调时为null
     */
    public View createBuyBookView(Context context) {
        if (this.readerCallback != null) {
            return this.readerCallback.createFooterView(context);
        }
        return null;
    }

    /**
     * Lazily creates the single instance on first call and returns the same object afterwards,
     * unless the interceptor supplies an instance instead.
     */
    public static BookReaderManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65543, null)) != null) {
            return (BookReaderManager) invokeV.objValue;
        }
        // The instance is created only when none exists yet; later calls reuse it with whatever
        // state an earlier book left behind.
        if (sInstance == null) {
            sInstance = new BookReaderManager();
        }
        return sInstance;
    }

    /**
     * Sets up all global reader state for one book and then launches the reader activity;
     * readMode, fileType and the book's source type decide the layout type, and readerViewListener
     * becomes the target of later events.
     */
    public void openBook(Context context, ArrayList<ChapterEntry> arrayList, WKBook wKBook, int fileType, int readMode, String catalogJson, String paraOfPageJson, boolean animating, boolean verticalMode, boolean z3, boolean z4, ReaderViewListener readerViewListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048581, this, new Object[]{context, arrayList, wKBook, Integer.valueOf(fileType), Integer.valueOf(readMode), catalogJson, paraOfPageJson, Boolean.valueOf(animating), Boolean.valueOf(verticalMode), Boolean.valueOf(z3), Boolean.valueOf(z4), readerViewListener}) == null) {
            // A fresh status entity is built on every call, so nothing from a previously opened
            // book's status carries over except the static fields overwritten below.
            BookStatusEntity bookStatusEntity = new BookStatusEntity();
            // The same readMode value is stored both as the read mode and as the initial layout
            // state.
            bookStatusEntity.readMode = readMode;
            bookStatusEntity.mLayoutState = readMode;
            bookStatusEntity.mDictFileInfos = arrayList;
            bookStatusEntity.mFileType = fileType;
            // The catalogue and paragraph JSON are static on BookStatusEntity, so they are shared
            // process-wide and replaced by each call.
            BookStatusEntity.mCatalogJson = catalogJson;
            BookStatusEntity.mParaOfPageJson = paraOfPageJson;
            // The listener must be stored before registerBookCallback and registerListeners run,
            // because both read this field.
            this.readerCallback = readerViewListener;
            this.smoothScroll = true;
            // Layout type choice: fileType 4 always gives 3; otherwise a book whose mBookFromType
            // is 1 gets 0 whatever readMode is, and any other book gets 0 for readMode 0 and 2 for
            // any other readMode. For example mBookFromType 2, fileType 1, readMode 1 ends with
            // mLayoutType 2.
            if (wKBook.mBookFromType == 1) {
                if (fileType == 4) {
                    bookStatusEntity.mLayoutType = 3;
                } else {
                    bookStatusEntity.mLayoutType = 0;
                }
            } else if (fileType == 4) {
                bookStatusEntity.mLayoutType = 3;
            } else if (readMode == 0) {
                bookStatusEntity.mLayoutType = 0;
            } else {
                bookStatusEntity.mLayoutType = 2;
            }
            // Page transition always starts as VERTICAL here, which createLayoutStyle later turns
            // into the "vertical" layout string.
            bookStatusEntity.mPageTransState = TransformerEffect.VERTICAL;
            // Process-wide reader constants are overwritten on every open.
            ReaderConsts.APP_WORK_PATH = "WenkuSt";
            ReaderConsts.mPreUri = "bdjson://reader.example/";
            ReaderConsts.APP_NAME = "WenkuSt";
            // Publishes the book and its status through static fields of ReaderController2; night
            // and search modes are reset to false for each new book.
            ReaderController2.bookStatus = bookStatusEntity;
            ReaderController2.mWkBook = wKBook;
            ReaderController2.isAnimating = animating;
            ReaderController2.isNightMode = false;
            ReaderController2.isSearchMode = false;
            ReaderController2.isVerticalMode = verticalMode;
            // The callback registry entry and the UI listeners are put in place before
            // startActivity below, so they already exist when the activity starts.
            registerBookCallback();
            registerListeners();
            // The same host listener object is installed as the general core listener, and its
            // handleCommand method is installed as the file listener.
            LayoutFacade.getInstance().setCoreListener((CoreListener) this.readerCallback);
            LayoutFacade.getInstance().setCoreListener((OnCoreFileListener) this.readerCallback::handleCommand);
            // the pager's rows after the pages (footer, recommendations) and before them (summary,
            // catalogue) are the open reader's page bounds and margins
            LayoutFacade.getInstance().setCoreListener(new OnCorePageDataListener() {
                @Override
                public int[] getExtraCount() {
                    // The input listener is looked up on the facade each time this is called, not
                    // captured at registration, so a listener replaced later is the one that
                    // answers.
                    return LayoutFacade.getInstance().getCoreListeners().inputListener.getPageBounds();
                }

                @Override
                public int[] getTopData() {
                    return LayoutFacade.getInstance().getCoreListeners().inputListener.getPageMargins();
                }
            });
            // Explicit intent for the reader activity, which works from the state published above
            // rather than from intent extras.
            Intent intent = new Intent(context, BDLwActivity.class);
            // A context that is not an Activity has no task to start into. The flag
            // FLAG_ACTIVITY_NEW_TASK is required to start the activity from such a context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Called last, after every static field and listener is in place.
            context.startActivity(intent);
        }
    }

    /**
     * Adds the current host listener to the global ListenerRegistry; the teardown later calls
     * unregister on that registry.
     */
    private void registerBookCallback() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            ListenerRegistry.getInstance().registerListener(this.readerCallback);
        }
    }

    /**
     * Installs the UI listeners on LayoutFacade one after another; each is an anonymous class that
     * reaches back to this manager, mainly its readerCallback, and the touch handler is created
     * last.
     */
    private void registerListeners() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // Refresh listener: touches disable long clicks on all pager children and a debounced
            // task on mHandler turns them back on.
            LayoutFacade.getInstance().setUiListener(new OnUIRefreshViewListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;
                // Task that makes the pager children long-clickable again; it stays null when the
                // interceptor took over initialisation.
                public Runnable refreshTask;

                {
                    // Records whether the interceptor ran the initialiser itself, in which case
                    // refreshTask is not built.
                    boolean initIntercepted = false;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                            initIntercepted = true;
                        }
                    }
                    // The task needs a reference to this listener so that its run method can call
                    // setLongClickable.
                    if (!initIntercepted) {
                        final OnUIRefreshViewListener listener = this;
                        this.refreshTask = new Runnable() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            {
                                Interceptable interceptable3 = $ic;
                                if (interceptable3 != null) {
                                    InitContext newInitContext2 = TitanRuntime.newInitContext();
                                    newInitContext2.initArgs = new Object[]{listener};
                                    interceptable3.invokeUnInit(65536, newInitContext2);
                                    int i3 = newInitContext2.flag;
                                    if ((i3 & 1) != 0) {
                                        int i4 = i3 & 2;
                                        newInitContext2.thisArg = this;
                                        interceptable3.invokeInitBody(65536, newInitContext2);
                                    }
                                }
                            }

                            @Override
                            public void run() {
                                Interceptable interceptable3 = $ic;
                                if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                    // Runs on the main thread through mHandler, after the delay
                                    // set in scheduleRefresh.
                                    setLongClickable(true);
                                }
                            }
                        };
                    }
                }

                @Override
                public boolean isRefreshAllowed(boolean z, Activity activity) {
                    InterceptResult invokeZL;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeZL = interceptable2.invokeZL(1048579, this, z, activity)) != null) {
                        return invokeZL.booleanValue;
                    }
                    BookReaderManager.this.refreshViews(z, activity);
                    return true;
                }

                @Override
                public void onRefreshData(String str, Hashtable<Object, Object> hashtable) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLL(1048578, this, str, hashtable) == null) {
                        // Passes the resource table to every BDReaderLwRootView child of the
                        // pager; does nothing when no UI listener is set or the pager listener is
                        // null.
                        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                            for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
                                View childViewByIndex = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
                                // Children of other view types, such as header or footer rows, are
                                // skipped.
                                if (childViewByIndex != null && (childViewByIndex instanceof BDReaderLwRootView)) {
                                    ((BDReaderLwRootView) childViewByIndex).drawResource(hashtable);
                                }
                            }
                        }
                    }
                }

                @Override
                public void setRefreshEnabled(boolean z) {
                    Interceptable interceptable2 = $ic;
                    // Without an interceptor this method has no effect; the same holds for
                    // refreshDocInfo, setReaderReminderVisibility and onRefreshStarted.
                    if (interceptable2 != null) {
                        interceptable2.invokeZ(1048581, this, z);
                    }
                }

                @Override
                public void onRefreshTouch(MotionEvent motionEvent, float f, float f2) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeCommon(1048577, this, new Object[]{motionEvent, Float.valueOf(f), Float.valueOf(f2)}) == null) {
                        // Long clicks are switched off at once, then scheduleRefresh re-arms the
                        // timer that turns them back on.
                        setLongClickable(false);
                        scheduleRefresh();
                    }
                }

                @Override
                public void onRefreshProgress(int i) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeI(1048576, this, i) == null) {
                        // The progress value is passed on to the host as the new page index.
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onPageIndexChanged(i);
                        }
                    }
                }

                @Override
                public void refreshDocInfo() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeV(1048582, this);
                    }
                }

                @Override
                public void setReaderReminderVisibility() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeV(1048583, this);
                    }
                }

                // Re-enables long clicks one second after the last touch.
                private void scheduleRefresh() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(65537, this) == null) {
                        // Removing the pending task first makes the delay count from the latest
                        // touch: touches at 0 ms and 600 ms leave a single run at about 1600 ms.
                        BookReaderManager.this.mHandler.removeCallbacks(this.refreshTask);
                        BookReaderManager.this.mHandler.postDelayed(this.refreshTask, 1000L);
                    }
                }

                @Override
                public void onRefreshStarted() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeV(1048580, this);
                    }
                }

                // Applies the flag to every non-null child of the pager; any exception thrown
                // while walking the pager is caught and printed, so a failed walk leaves the
                // children as they were.
                private void setLongClickable(boolean z) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeZ(65539, this, z) == null) {
                        try {
                            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                                ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                                if (viewPagerListener != null) {
                                    for (int i2 = 0; i2 < viewPagerListener.getAllChildCount(); i2++) {
                                        View childViewByIndex2 = viewPagerListener.getChildViewByIndex(i2);
                                        if (childViewByIndex2 != null) {
                                            childViewByIndex2.setLongClickable(z);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Pager listener: creates, binds, rebinds and clears the pager's item and page views,
            // and keeps the current screen index up to date.
            LayoutFacade.getInstance().setUiListener(new OnUIViewPagerListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void setPageViews(Context context, View[] viewArr, boolean z) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLLZ(1048579, this, context, viewArr, z) == null) {
                        // Only BDReaderLwRootView pages with a non-zero layout height are rebound,
                        // using the Integer page index that createPageView stored as the view's
                        // tag; a view of that type without an Integer tag would make the cast or
                        // the unboxing throw.
                        for (View view : viewArr) {
                            if ((view instanceof BDReaderLwRootView) && view.getLayoutParams().height != 0) {
                                ((BDReaderLwRootView) view).tryToRebindData(((Integer) view.getTag()).intValue());
                            }
                        }
                        // The host receives all views, including the ones skipped above.
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.attachViews(context, viewArr, z);
                        }
                    }
                }

                @Override
                public BDReaderRootViewBase createItemView(Context context, ItemType itemType) {
                    InterceptResult invokeLL;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeLL = interceptable2.invokeLL(1048578, this, context, itemType)) != null) {
                        return (BDReaderRootViewBase) invokeLL.objValue;
                    }
                    BDReaderNormalViewBase bDReaderNormalViewBase;
                    // Each non-core item type is built by one of the host's factory methods;
                    // without a host listener a full-size BdefRootView is used instead.
                    switch (itemType) {
                        case Reader_Footer_Item:
                            if (BookReaderManager.this.readerCallback != null) {
                                bDReaderNormalViewBase = BookReaderManager.this.readerCallback.createCoverView(context);
                            } else {
                                bDReaderNormalViewBase = new BdefRootView(context);
                                bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            break;
                        case Reader_Recommend_Item:
                            if (BookReaderManager.this.readerCallback != null) {
                                bDReaderNormalViewBase = BookReaderManager.this.readerCallback.createPageView(context);
                            } else {
                                bDReaderNormalViewBase = new BdefRootView(context);
                                bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            break;
                        case Reader_Header_Item:
                            if (BookReaderManager.this.readerCallback != null) {
                                bDReaderNormalViewBase = BookReaderManager.this.readerCallback.createBookView(context);
                            } else {
                                bDReaderNormalViewBase = new BdefRootView(context);
                                bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            break;
                        case Reader_Summary_Item:
                            if (BookReaderManager.this.readerCallback != null) {
                                bDReaderNormalViewBase = BookReaderManager.this.readerCallback.createCatalogView(context);
                            } else {
                                bDReaderNormalViewBase = new BdefRootView(context);
                                bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            break;
                        case Reader_Catalog_Item:
                            if (BookReaderManager.this.readerCallback != null) {
                                bDReaderNormalViewBase = BookReaderManager.this.readerCallback.createNoteView(context);
                            } else {
                                bDReaderNormalViewBase = new BdefRootView(context);
                                bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            break;
                        // Any other item type, core page items included, gets an XReaderLwRootView
                        // that fills its parent.
                        default:
                            bDReaderNormalViewBase = new XReaderLwRootView(context);
                            bDReaderNormalViewBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            break;
                    }
                    return bDReaderNormalViewBase;
                }

                @Override
                public void bindItemView(View view, ItemType itemType) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLL(1048580, this, view, itemType) == null) {
                        // Core page items only have their resource view cleared here; footer and
                        // recommendation items are handed to the host to bind, and all other
                        // combinations do nothing.
                        if ((itemType == ItemType.Reader_Core_Flow_Item || itemType == ItemType.Reader_Core_Xreader_Item) && (view instanceof BDReaderLwRootView)) {
                            ((BDReaderLwRootView) view).clearItemResourceView();
                        } else if ((itemType == ItemType.Reader_Footer_Item || itemType == ItemType.Reader_Recommend_Item) && BookReaderManager.this.readerCallback != null && (view instanceof BDReaderNormalViewBase)) {
                            BookReaderManager.this.readerCallback.bindItem((BDReaderNormalViewBase) view, itemType);
                        }
                    }
                }

                @Override
                public BDReaderRootViewBase createPageView(int i, Context context, BookPageController bookPageController, boolean z) {
                    BDReaderRootViewBase xReaderLwRootView;
                    InterceptResult invokeCommon;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeCommon = interceptable2.invokeCommon(1048577, this, new Object[]{Integer.valueOf(i), context, bookPageController, Boolean.valueOf(z)})) != null) {
                        return (BDReaderRootViewBase) invokeCommon.objValue;
                    }
                    // isAnimating comes from openBook's animating flag.
                    if (ReaderController2.isAnimating) {
                        xReaderLwRootView = new XReaderLwRootView(context, i);
                    } else {
                        xReaderLwRootView = new BdefRootView(context, i);
                    }
                    // Width -1 means MATCH_PARENT and the height is the screen height read from
                    // the application context.
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, ScreenUtils2.getScreenHeight(ReaderGlobals.mApplicationContext));
                    // A screen height of 0 would collapse the page, so it falls back to
                    // MATCH_PARENT (-1); setPageViews also skips views whose height is 0.
                    if (layoutParams.height == 0) {
                        layoutParams.height = -1;
                    }
                    xReaderLwRootView.setLayoutParams(layoutParams);
                    // The page index is stored as the tag so that setPageViews can rebind this
                    // view later.
                    xReaderLwRootView.setTag(Integer.valueOf(i));
                    return xReaderLwRootView;
                }

                @Override
                public void updatePageView(BDReaderRootViewBase bDReaderRootViewBase, int i, int i2, Context context, ItemType itemType, boolean z) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeCommon(1048581, this, new Object[]{bDReaderRootViewBase, Integer.valueOf(i), Integer.valueOf(i2), context, itemType, Boolean.valueOf(z)}) == null) {
                        // For xreader pages, data is bound only when a renderer exists and page i2
                        // is ready; otherwise the view is cleared so a reused view does not keep
                        // showing an older page.
                        if (itemType == ItemType.Reader_Core_Xreader_Item && (bDReaderRootViewBase instanceof BDReaderLwRootView)) {
                            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null && LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageReady(i2)) {
                                BDReaderLwRootView bDReaderLwRootView = (BDReaderLwRootView) bDReaderRootViewBase;
                                // bindViewData returning false also clears the view, so a failed
                                // bind leaves an empty page rather than partial content.
                                if (!bDReaderLwRootView.bindViewData(i2, z)) {
                                    bDReaderLwRootView.clearItemResourceView();
                                    return;
                                }
                                return;
                            }
                            ((BDReaderLwRootView) bDReaderRootViewBase).clearItemResourceView();
                        } else if ((itemType == ItemType.Reader_Footer_Item || itemType == ItemType.Reader_Header_Item || itemType == ItemType.Reader_Summary_Item || itemType == ItemType.Reader_Catalog_Item) && BookReaderManager.this.readerCallback != null && (bDReaderRootViewBase instanceof BDReaderNormalViewBase)) {
                            // Footer, header, summary and catalogue rows are filled by the host;
                            // other types, or a missing host listener, leave the view untouched.
                            BookReaderManager.this.readerCallback.addItem(itemType, i, i2, context, z, (BDReaderNormalViewBase) bDReaderRootViewBase);
                        }
                    }
                }

                @Override
                public void onPageViewRemoved(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048589, this, view) == null) {
                        // A removed page drops both its resource views and its pending event list.
                        if (view instanceof BDReaderLwRootView) {
                            BDReaderLwRootView bDReaderLwRootView = (BDReaderLwRootView) view;
                            bDReaderLwRootView.clearResourceView();
                            bDReaderLwRootView.cleanEventList();
                        }
                    }
                }

                @Override
                public void onPageViewRecycled(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048590, this, view) == null) {
                        if (view instanceof BDReaderLwRootView) {
                            ((BDReaderLwRootView) view).onItemViewAttachedToWindow();
                        }
                    }
                }

                @Override
                public void onViewPagerItemAdded(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        if (view instanceof BDReaderLwRootView) {
                            ((BDReaderLwRootView) view).onItemViewDetachedFromWindow();
                        }
                    }
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeCommon(1048588, this, new Object[]{Integer.valueOf(i), Float.valueOf(f), Integer.valueOf(i2)});
                    }
                }

                @Override
                public void onPageScrollToBottom() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048587, this) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onPageScrollToBottom();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeI(1048586, this, i);
                    }
                }

                @Override
                public void onPagerInitialized() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeV(1048583, this);
                    }
                }

                @Override
                public void onPageSelected(int i, boolean z) {
                    InterceptResult invokeCommon;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeCommon = interceptable2.invokeCommon(1048582, this, new Object[]{Integer.valueOf(i), Boolean.valueOf(z)})) != null) {
                        return;
                    }
                    // Selection events with z set, and any event while no UI listener is set, are
                    // ignored; otherwise the index becomes the global screen index and the reading
                    // progress.
                    if (LayoutFacade.getInstance().getUiStore().hasListener() && !z) {
                        ReaderController2.mScreenIndex = i;
                        LayoutFacade.getInstance().getUiStore().uiController.setReadingProgressCurrent(ReaderController2.mScreenIndex, true);
                        ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                        // Only the recycler-based pager gets the rebind below; the child at
                        // position i is taken to be page i.
                        if (viewPagerListener instanceof LwRecyclerViewPage) {
                            View childViewByIndex = viewPagerListener.getChildViewByIndex(i);
                            if (childViewByIndex instanceof BDReaderLwRootView) {
                                BDReaderLwRootView bDReaderLwRootView = (BDReaderLwRootView) childViewByIndex;
                                // A page that became ready after its view was created, while the
                                // view is still unbound, is bound now.
                                if (!bDReaderLwRootView.getIsBindData() && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null && LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageReady(i)) {
                                    bDReaderLwRootView.tryToRebindData(i);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPagerPaused() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048584, this) == null) {
                        // Every BDReaderLwRootView child refreshes its root view state when the
                        // pager pauses.
                        for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
                            View childViewByIndex = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
                            if (childViewByIndex != null && (childViewByIndex instanceof BDReaderLwRootView)) {
                                ((BDReaderLwRootView) childViewByIndex).refreshRootViewState();
                            }
                        }
                    }
                }

                @Override
                public void onPagerDestroyed() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048585, this) == null) {
                        // Clears the page records held by PageViewManager so that a later pager
                        // starts without old pages.
                        PageViewManager.getInstance().resetPages();
                    }
                }
            });
            LayoutFacade.getInstance().setUiListener(new OnUIRootViewLayoutListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void onRootViewLayout() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeV(1048579, this);
                    }
                }

                @Override
                public void setOperationInterceptListener(OperationInterceptListener operationInterceptListener) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048577, this, operationInterceptListener) == null) {
                        // Stored on the manager so that getOperationInterceptListener can return
                        // it.
                        BookReaderManager.this.operationInterceptListener = operationInterceptListener;
                    }
                }

                @Override
                public void onRootViewCreated(Context context, ViewGroup viewGroup) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLL(1048576, this, context, viewGroup) == null) {
                        // The host's menu view, when it provides one, is added on top of the newly
                        // created root view.
                        if (BookReaderManager.this.readerCallback != null) {
                            View createMenuView = BookReaderManager.this.readerCallback.createMenuView(context);
                            if (createMenuView != null) {
                                viewGroup.addView(createMenuView);
                            }
                        }
                    }
                }

                @Override
                public int[] getScreenSize(Context context) {
                    InterceptResult invokeL;
                    Interceptable interceptable2 = $ic;
                    return (interceptable2 == null || (invokeL = interceptable2.invokeL(1048578, this, context)) == null) ? new int[]{R.color.reader_page_background_white, 0} : (int[]) invokeL.objValue;
                }
            });
            LayoutFacade.getInstance().setUiListener(new OnUIBookLayoutListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public String getLayoutKey() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    return (interceptable2 == null || (invokeV = interceptable2.invokeV(1048578, this)) == null) ? ReaderThemeManager.getInstance().getBackgroundPath() : (String) invokeV.objValue;
                }

                @Override
                public boolean isLayoutEnabled() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || (invokeV = interceptable2.invokeV(1048582, this)) == null) {
                        // Reports true only when the page is not folded, a host listener exists
                        // and that listener allows page turns.
                        return !BookReaderManager.this.pageFolded && BookReaderManager.this.readerCallback != null && BookReaderManager.this.readerCallback.canTurnPage();
                    }
                    return invokeV.booleanValue;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048583, this, activity) == null) {
                        BookLoadingListener bookLoadingListener = LayoutFacade.getInstance().getUiListeners().bookLoadingListener;
                        // The same counter serves whichever of the two loops below runs.
                        int i = 0;
                        // The loading indicator is switched off here when an activity is given.
                        if (bookLoadingListener != null && activity != null) {
                            LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(false);
                        }
                        // Without a UI controller the method returns here, so the host's
                        // onActivityResume2 is not called either.
                        if (LayoutFacade.getInstance().getUiStore().uiController == null) {
                            return;
                        }
                        ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                        if (viewPagerListener != null) {
                            // BookViewPage children only refresh their body; other pagers rebind
                            // each child with its child position taken as the page index.
                            if (viewPagerListener instanceof BookViewPage) {
                                while (i < viewPagerListener.getAllChildCount()) {
                                    View childViewByIndex = viewPagerListener.getChildViewByIndex(i);
                                    if (childViewByIndex instanceof BDReaderLwRootView) {
                                        ((BDReaderLwRootView) childViewByIndex).refreshBodyView();
                                    }
                                    i++;
                                }
                            } else {
                                while (i < viewPagerListener.getAllChildCount()) {
                                    View childViewByIndex2 = viewPagerListener.getChildViewByIndex(i);
                                    if (childViewByIndex2 instanceof BDReaderLwRootView) {
                                        ((BDReaderLwRootView) childViewByIndex2).tryToRebindData(i);
                                    }
                                    i++;
                                }
                            }
                        }
                        // The host is told last, after the pages are refreshed.
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onActivityResume2(activity);
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048584, this, activity) == null) {
                        // Shows the loading indicator again when the activity goes away, the
                        // reverse of onActivityStarted.
                        if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null) {
                            LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(true);
                        }
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onActivityDestroy2(activity);
                        }
                    }
                }

                @Override
                public void onLayoutChanged() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048577, this) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            // A layout change makes the host release its resources.
                            BookReaderManager.this.readerCallback.release();
                        }
                    }
                }

                @Override
                public WKLayoutStyle getLayoutStyle() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    // The style is rebuilt on each call from the current theme, so theme changes
                    // take effect on the next layout.
                    return (interceptable2 == null || (invokeV = interceptable2.invokeV(1048580, this)) == null) ? BookReaderManager.this.createLayoutStyle() : (WKLayoutStyle) invokeV.objValue;
                }

                @Override
                public String getBookId() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    return (interceptable2 == null || (invokeV = interceptable2.invokeV(1048579, this)) == null) ? ReaderThemeManager.getInstance().getDecorPath() : (String) invokeV.objValue;
                }

                @Override
                public String getLayoutPath() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    return (interceptable2 == null || (invokeV = interceptable2.invokeV(1048581, this)) == null) ? ReaderThemeManager.getInstance().getTypefacePath() : (String) invokeV.objValue;
                }

                @Override
                public void setPageKey(String str) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeL(1048576, this, str);
                    }
                }
            });
            LayoutFacade.getInstance().setUiListener((UiMarker) this.readerCallback);
            LayoutFacade.getInstance().setUiListener(new OnBDBookActivityListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        interceptable2.invokeL(1048579, this, activity);
                    }
                }

                @Override
                public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeCommon(1048576, this, new Object[]{activity, Integer.valueOf(i), Integer.valueOf(i2), intent}) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onActivityResult(activity, i, i2, intent);
                        }
                    }
                }

                // Tears down all reader state when the reader activity goes away.
                @Override
                public void onActivityStateChanged(Activity activity, boolean z) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLZ(1048577, this, activity, z) == null) {
                        // Event listeners are cleared first and then each page's resources, before
                        // the host hears about the destroy.
                        EventBus.getInstance().clearListeners();
                        if (LayoutFacade.getInstance().getUiStore().uiController != null && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                            for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
                                View childViewByIndex = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
                                if (childViewByIndex instanceof BDReaderLwRootView) {
                                    ((BDReaderLwRootView) childViewByIndex).clearResourceView();
                                }
                            }
                        }
                        // The host is notified while the reference still exists; it is dropped
                        // right after, so later callbacks find it null and do nothing.
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onActivityDestroy(activity);
                        }
                        // From here on every reference and registration set up by openBook is
                        // released, so opening another book needs a new openBook call.
                        BookReaderManager.this.readerCallback = null;
                        PageViewManager.getInstance().finishActivity();
                        LayoutFacade.getInstance().clearUiListeners();
                        BookReaderManager.this.notationListener = null;
                        BookReaderManager.this.operationInterceptListener = null;
                        BookReaderManager.lwViewListener = null;
                        // The root view is finished before the static reference is cleared.
                        if (BookReaderManager.rootView != null) {
                            BookReaderManager.rootView.finish();
                        }
                        // Undoes the registry entry added in registerBookCallback.
                        ListenerRegistry.getInstance().unregister();
                        ReaderThemeManager.getInstance().release();
                        ReaderFlags.isPaginationDone = false;
                        BookReaderManager.rootView = null;
                        // The JSON cache is cleared only when one exists.
                        if (ReaderController2.jsonCache != null) {
                            ReaderController2.clearCache();
                        }
                        // The image loader is cleared for the activity that is going away.
                        ImageLoader2.getInstance().clear(activity);
                    }
                }

                @Override
                public WKBookmark getBookmark() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    // Looks up the bookmark by the uri of the book stored by openBook; with no
                    // host listener it returns null.
                    return (interceptable2 == null || (invokeV = interceptable2.invokeV(1048578, this)) == null) ? BookReaderManager.this.readerCallback != null ? BookReaderManager.this.readerCallback.findBookmark(ReaderController2.mWkBook.mUri) : null : (WKBookmark) invokeV.objValue;
                }

                @Override
                public boolean onActivityKeyDown(Activity activity) {
                    InterceptResult invokeL;
                    Interceptable interceptable2 = $ic;
                    // Returns false when no host listener exists, so the activity falls back to
                    // its default key handling; the same holds for the back-press method below.
                    return (interceptable2 == null || (invokeL = interceptable2.invokeL(1048582, this, activity)) == null) ? BookReaderManager.this.readerCallback != null && BookReaderManager.this.readerCallback.handleBackPressed(activity) : invokeL.booleanValue;
                }

                @Override
                public boolean onActivityBackPressed(Activity activity) {
                    InterceptResult invokeL;
                    Interceptable interceptable2 = $ic;
                    return (interceptable2 == null || (invokeL = interceptable2.invokeL(1048581, this, activity)) == null) ? BookReaderManager.this.readerCallback != null && BookReaderManager.this.readerCallback.handleKeyBack(activity) : invokeL.booleanValue;
                }

                @Override
                public void onActivityCreate(Activity activity) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048580, this, activity) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            BookReaderManager.this.readerCallback.onActivityPause2(activity);
                        }
                    }
                }
            });
            LayoutFacade.getInstance().setUiListener(new OnListScrollOrientationChangeListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{BookReaderManager.this};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void onScrollOrientationHorizontal() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048578, this) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            // Orientation changes are not forwarded while a note is showing; with
                            // no notation listener they always are.
                            if (BookReaderManager.this.notationListener == null || !BookReaderManager.this.notationListener.isShowingNote()) {
                                BookReaderManager.this.readerCallback.onScrollOrientationHorizontal();
                            }
                        }
                    }
                }

                @Override
                public void onScrollOrientationVertical() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048577, this) == null) {
                        if (BookReaderManager.this.readerCallback != null) {
                            if (BookReaderManager.this.notationListener == null || !BookReaderManager.this.notationListener.isShowingNote()) {
                                BookReaderManager.this.readerCallback.onScrollOrientationVertical();
                            }
                        }
                    }
                }

                @Override
                public boolean onScrollTouchEvent(MotionEvent motionEvent) {
                    InterceptResult invokeL;
                    Interceptable interceptable2 = $ic;
                    // Without a host listener the touch event is reported as not handled.
                    return (interceptable2 == null || (invokeL = interceptable2.invokeL(1048576, this, motionEvent)) == null) ? BookReaderManager.this.readerCallback != null && BookReaderManager.this.readerCallback.onScrollTouchEvent(motionEvent) : invokeL.booleanValue;
                }
            });
            // A new handler replaces any earlier one and is installed as the last UI listener.
            lwViewListener = new ReaderTouchHandler();
            LayoutFacade.getInstance().setUiListener(lwViewListener);
        }
    }

    /**
     * Builds the layout style from the current theme, the screen size in dip and the reader
     * paddings; returns null when the theme manager has no style.
     */
    private WKLayoutStyle createLayoutStyle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65548, this)) != null) {
            return (WKLayoutStyle) invokeV.objValue;
        }
        // Screen sizes and the file count are computed before the null check below, so they are
        // wasted work when no style exists.
        ReadTheme style = ReaderThemeManager.getInstance().getStyle(true);
        int screenWidthDip = ScreenUtils2.getScreenWidthDip(ReaderGlobals.mApplicationContext);
        int screenHeightDip = ScreenUtils2.getScreenHeightDip(ReaderGlobals.mApplicationContext);
        // Number of files in the book, or -1 when unknown
        int i = -1;
        if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mFiles != null) {
            i = ReaderController2.mWkBook.mFiles.length;
        }
        if (style == null) {
            return null;
        }
        // The theme's text colour is also recorded as the background index.
        ReaderThemeResources.setBackgroundIndex(style.getTextColor());
        ReaderViewListener readerViewListener = this.readerCallback;
        if (readerViewListener != null) {
            // The host is told the font size and family before the style object is built.
            readerViewListener.applyFontScale(style.mFontSize, style.mFontFamily);
        }
        // VERTICAL maps to "vertical", STACK and NORMAL to "horizontal", and any other transition
        // also to "vertical"; since openBook sets VERTICAL, a newly opened book lays out as
        // "vertical".
        String str = ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL ? "vertical" : (ReaderController2.bookStatus.mPageTransState == TransformerEffect.STACK || ReaderController2.bookStatus.mPageTransState == TransformerEffect.NORMAL) ? "horizontal" : "vertical";
        // Content size is the screen size minus the paddings: a 360 by 640 dip screen with left
        // and right padding 20 and top and bottom padding 30 gives a 320 by 580 content area.
        return new WKLayoutStyle(screenWidthDip, screenHeightDip, style.getLineSpacing(), style.getParagraphSpacing(), style.getLetterSpacing(), style.getFontFamily(), style.getFontSize(), style.getTextColor(), i, false, str, true, ReaderController2.bookStatus.mFileType, (screenWidthDip - ReaderConsts.getPaddingLeft()) - ReaderConsts.getPaddingRight(), (screenHeightDip - ReaderConsts.getPaddingTop(ReaderGlobals.mApplicationContext)) - ReaderConsts.getPaddingBottom(), ReaderConsts.getPaddingLeft(), ReaderConsts.getPaddingTop(ReaderGlobals.mApplicationContext), ScreenUtils2.getDensity(ReaderGlobals.mApplicationContext), 0, 0, 0, 0, "");
    }

    /**
     * Refreshes the whole reader: it hides the loading indicator, refreshes the header background,
     * tells the host the activity resumed, then refreshes the pager's pages according to the pager
     * type and z.
     */
    public void refreshViews(boolean z, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048583, this, z, activity) == null) {
            BookLoadingListener bookLoadingListener = LayoutFacade.getInstance().getUiListeners().bookLoadingListener;
            int i = 0;
            // The loading indicator is hidden even when there is nothing to refresh afterwards.
            if (bookLoadingListener != null) {
                LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(false);
            }
            // The static root view is read into a local once, so the null check and the call use
            // the same reference.
            FixRootView fixRootView = rootView;
            if (fixRootView != null) {
                fixRootView.refreshHeaderViewBackground();
            }
            ReaderViewListener readerViewListener = this.readerCallback;
            if (readerViewListener != null) {
                readerViewListener.onActivityResume2(activity);
            }
            // Without a UI controller no page refresh happens, though the host has already been
            // told the activity resumed.
            if (LayoutFacade.getInstance().getUiStore().uiController == null) {
                return;
            }
            ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
            if (viewPagerListener != null) {
                // For BookViewPage each page refreshes its body with z and then its background.
                if (viewPagerListener instanceof BookViewPage) {
                    while (i < viewPagerListener.getAllChildCount()) {
                        View childViewByIndex = viewPagerListener.getChildViewByIndex(i);
                        if (childViewByIndex instanceof BDReaderLwRootView) {
                            BDReaderLwRootView bDReaderLwRootView = (BDReaderLwRootView) childViewByIndex;
                            bDReaderLwRootView.refreshBody(z);
                            bDReaderLwRootView.refreshBackground();
                        }
                        i++;
                    }
                } else if (z) {
                    // For other pagers z requests a full data-set notification instead of a
                    // per-page refresh.
                    viewPagerListener.toNotifyDataSetChanged();
                } else {
                    // Without z each BDReaderLwRootView child refreshes its body with false and
                    // then its background.
                    for (int i2 = 0; i2 < viewPagerListener.getAllChildCount(); i2++) {
                        View childViewByIndex2 = viewPagerListener.getChildViewByIndex(i2);
                        if (childViewByIndex2 instanceof BDReaderLwRootView) {
                            BDReaderLwRootView bDReaderLwRootView2 = (BDReaderLwRootView) childViewByIndex2;
                            bDReaderLwRootView2.refreshBody(false);
                            bDReaderLwRootView2.refreshBackground();
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when a host listener exists and reports its menu as showing.
     */
    public boolean hasReaderContent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        ReaderViewListener readerViewListener = this.readerCallback;
        return readerViewListener != null && readerViewListener.isMenuShowing();
    }

    /**
     * Hands the coordinates and result callback to the host's scrollToPosition; with no host
     * listener resultCallback is never invoked.
     */
    public void dispatchTouch(float f, float f2, ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{Float.valueOf(f), Float.valueOf(f2), resultCallback}) == null) {
            ReaderViewListener readerViewListener = this.readerCallback;
            if (readerViewListener != null) {
                readerViewListener.scrollToPosition(f, f2, resultCallback);
            }
        }
    }

    /**
     * Hides the host's menu; does nothing without a host listener.
     */
    public void notifyPageChanged() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            ReaderViewListener readerViewListener = this.readerCallback;
            if (readerViewListener != null) {
                readerViewListener.hideMenu();
            }
        }
    }

    /**
     * Returns the host's toolbar view, or null when no host listener is set.
     */
    public View createReaderView(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048585, this, context)) != null) {
            return (View) invokeL.objValue;
        }
        ReaderViewListener readerViewListener = this.readerCallback;
        if (readerViewListener != null) {
            return readerViewListener.createToolbarView(context);
        }
        return null;
    }

    /**
     * With a host listener the view is passed to its removeView; without one the view's height
     * becomes MATCH_PARENT, which requires the view to already have layout params. Either way the
     * pager's previous screen index is refreshed.
     */
    public void bindReaderView(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, view) == null) {
            ReaderViewListener readerViewListener = this.readerCallback;
            if (readerViewListener != null) {
                readerViewListener.removeView(view);
            } else {
                // A view without layout params would make this read return null and the next
                // assignment throw.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = -1;
                view.setLayoutParams(layoutParams);
            }
            // Skipped while no UI listener or pager listener is set.
            if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().refreshPreScreenIndex();
            }
        }
    }

    /**
     * Asks the pager itself, which is separate from the pageFolded field set by setPageFolded;
     * false when no pager exists.
     */
    public boolean isReaderPageFolded() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048586, this)) == null) ? LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().isReaderPageFolded() : invokeV.booleanValue;
    }

    /**
     * Returns the notation listener, which stays null unless it is assigned from outside this
     * class.
     */
    public IBDReaderNotationListener getNotationListener() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) ? this.notationListener : (IBDReaderNotationListener) invokeV.objValue;
    }

    /**
     * Stores the fold state that isLayoutEnabled reads.
     */
    public void setPageFolded(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048584, this, z) == null) {
            this.pageFolded = z;
        }
    }
}
