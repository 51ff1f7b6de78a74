/*
 * Runs the book reader screen. It reads the book and layout options from the launch intent,
 * creates a BookLayoutManager in a background task, and binds it to a paging view pager whose
 * adapter draws each laid-out screen. Layout progress returns as numbered events through
 * eventHandler. These events update the shared screen index in ReaderController2, the adapter's
 * page count and the loading overlay. Much of the state is static and shared with other classes:
 * listeners set from outside, file and book type, screen counts and key flags, so release clears
 * most of it when the activity finishes. The reading position is saved through the history
 * listener on pause and before each reopen, and each reopen lays out the book again with the
 * current theme and font settings.
 */
package com.baidu.bdreader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.Stopwatch;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.bdreader.ad.AdMaskView;
import com.baidu.bdreader.ad.BottomAdManager;
import com.baidu.bdreader.ad.PageTurnCounter;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.bdreader.charge.ChapterHelper;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.constants.ReaderStyleConstants;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.helper.BookEntityHelper;
import com.baidu.bdreader.layout.BookLayoutManager;
import com.baidu.bdreader.layout.LayoutBitmapFactory;
import com.baidu.bdreader.recbook.RecBookRepository;
import com.baidu.bdreader.ui.listener.ILayoutEventlistener;
import com.baidu.bdreader.ui.listener.IReaderEventListener;
import com.baidu.bdreader.ui.listener.IReaderGoToBuyPageListener;
import com.baidu.bdreader.ui.listener.IReaderGoToEnginePageListener;
import com.baidu.bdreader.ui.listener.IReaderGoToRecommandPageListener;
import com.baidu.bdreader.ui.listener.IReaderHistroyEventListener;
import com.baidu.bdreader.ui.listener.IReaderMenuEventListener;
import com.baidu.bdreader.ui.listener.IResourceListener;
import com.baidu.bdreader.ui.listener.IShareEventListener;
import com.baidu.bdreader.ui.widget.BookView;
import com.baidu.bdreader.ui.widget.PageGuideView;
import com.baidu.bdreader.ui.widget.PullToRefreshBDReaderViewPager;
import com.baidu.bdreader.ui.widget.eyeprotect.BDReaderEyeProtectView;
import com.baidu.bdreader.ui.widget.eyeprotect.EyeProtectManager;
import com.baidu.bdreader.ui.widget.readerviewpager.BDReaderViewPagerHelper;
import com.baidu.bdreader.ui.widget.readerviewpager.ReaderPageAdapter;
import com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager;
import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.AnnotationCardView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.manager.PhoneStateManager;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

import com.baidu.wenku.readermodule.R;

/**
 * Acts as its own catalog and layout-event callback. Most members depend on onCreate's posted
 * initViews and initCreateData having run, because fields such as mViewPager and progressBarLayout
 * stay null until then and become null again in release and onDestroy.
 */
public class BDReaderActivity extends Activity
        implements BDReaderMenuInterface.IBookMarkCatalogListener, ILayoutEventlistener {

    /**
     * Boolean intent extra. When it is true, InitAsyncTask removes the layout manager's cached
     * data for the book URI before opening the book.
     */
    public static final String TAG_CLEAR_CACHE = "clear_cache";
    public static final String BUNDLE_LAYOUT_TYPE = "layoutType";
    /**
     * Key under which openBook stores the serializable WKBook. loadBookArguments reads it back
     * with getSerializable.
     */
    public static final String BUNDLE_WKBOOK_DATA = "wkbook_data";
    public static final String BUNDLE_FILE_TYPE = "fileType";
    public static final String BUNDLE_LAYOUT_STATE = "layoutState";
    public static final String BUNDLE_BOOK_TYPE = "bookType";
    public static final String BUNDLE_AD_ADD_TYPE = "adAddType";
    /**
     * Key for an optional starting WKBookmark. It is passed through
     * BookEntityHelper.adjustBookmark with the book's canReadWhole value before use, and it
     * becomes null if reading the arguments throws.
     */
    public static final String BUNDLE_GOTOPAGE = "gotoPage";

    /**
     * These two request codes are forwarded to readerEventListener in onActivityResult instead of
     * to the share listener.
     */
    public static final int REQ_CODE_PAY_PROCESS_RECHARGE = 0x13;
    public static final int RESULT_EDIT_NOTE_SAVE = 1012;

    /**
     * Values of the static bookType. rewriteTitleStyles chooses the book or novel title style from
     * them and uses style1 for any other value, including the -1 default.
     */
    public static final int BOOKTYPE_BOOK = 1;
    public static final int BOOKTYPE_NOVEL = 2;

    /**
     * Set from outside through setIsHoleScreenPhone. When it is true, onCreate measures the status
     * bar into barHeight, and buildLayoutStyle takes the top banner inset from holeSize instead of
     * adding 18 dip to the top padding.
     */
    public static boolean isHoleScreen;
    public static int barHeight = 0;
    /**
     * buildLayoutStyle reads this only when it has exactly two entries, and it uses entry 1 as a
     * pixel height that it converts to dip.
     */
    public static int[] holeSize;

    /**
     * Counts key downs that have no matching key up yet. onKeyUp consumes an up that arrives with
     * the count at 0, so an up whose down this window never saw is swallowed.
     */
    public int keyPressCount = 0;
    /**
     * Reloaded from the volumn_for_page preference on every resume. When it is false, both key
     * handlers pass every key except Back to the superclass.
     */
    public boolean volumePageEnabled = true;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * These listeners are static, so they are shared by every instance until cleared. release and
     * releaseStaticListeners null most of them when the activity finishes.
     */
    public static IReaderGoToBuyPageListener buyPageListener;
    public static IReaderGoToRecommandPageListener recommandPageListener;
    public static IReaderGoToEnginePageListener enginePageListener;
    public static IReaderHistroyEventListener historyEventListener;
    public static IShareEventListener shareEventListener;
    public static IResourceListener resourceListener;
    public static OnEpubContentListener epubContentListener;
    public static IReaderMenuEventListener menuEventListener;

    public BDReaderMenuInterface.OnHeaderMenuClickListener headerMenuClickListener = new BackClickListener(this) {

        // Index 3 calls the menu listener's image callback and then its bookshelf callback, in
        // that order. Index 1 saves the position and lays the book out again. Any other index does
        // nothing.
        public void onHeaderMenuClick(int index) {
            if (index == 3) {
                if (menuEventListener != null) {
                    menuEventListener.onImageClick(BDReaderActivity.this);
                    menuEventListener.onBookShelfClick(BDReaderActivity.this);
                }
            } else if (index == 1) {
                toSaveHistoryAndReOpen();
            }
        }
    };

    // 加载层显示时拦截下层点击
    public View.OnClickListener progressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Completes each pull at once, so the pull header or footer is dismissed without loading
     * anything.
     */
    public PullToRefreshBase.OnRefreshListener<SlideFlipViewPager> refreshListener = new PullToRefreshBase.OnRefreshListener<SlideFlipViewPager>() {
        @Override
        public void onRefresh(PullToRefreshBase<SlideFlipViewPager> refreshView, boolean dir, boolean nextPage) {
            refreshView.onRefreshComplete();
        }
    };

    public BDReaderMenuInterface.OnMenuClickListener menuClickListener = new BDReaderActivity$16(this) {
        // Every menu click goes to showMenuDialog, which toggles the menu: a shown menu is hidden,
        // a hidden one is shown.
        public void onMenuClick(int type) {
            showMenuDialog();
        }
    };

    public BDReaderMenuInterface.OnSettingChangedListener settingChangedListener = new BDReaderActivity$17(this) {
        // Goes through setNight, which stores the mode in the reader service and in ReaderFlags
        // before it restyles the menu, pager, info bars and ad.
        public void onNightModeChanged(boolean isNight) {
            setNight(isNight);
        }

        public void onFontSizeChanged(int index) {
            // Indexes past the last font size are ignored (ReaderThemeManager holds one entry per size).
            if (index <= getMaxFontSizeIndex()) {
                toSaveHistoryAndReOpen();
            }
        }
    };

    public BDReaderMenuInterface.onBDReaderMenuListener menuListener = new BDReaderActivity$18(this) {
        // After the menu hides, its container is collapsed and each page root recomputes its
        // reminder visibility.
        public void onMenuHide() {
            if (menuContainer != null) {
                menuContainer.setVisibility(View.GONE);
            }
            setReaderReminderVisibility();
        }
    };

    /**
     * initCreateData registers this with ListenerRegistry, and release drops it through
     * unregister. A theme change repaints the backgrounds and then forces a full redraw of every
     * page root.
     */
    public BDReaderBookThemeConstantsListener themeListener = new BDReaderActivity$19(this) {
        @Override
        public void onThemeChanged() {
            refreshShadow();
            reFreshBody(true);
        }
    };

    public OnCoreInputListener coreInputListener = new BDReaderActivity$20(this) {
        // Resource data drawn by the layout core is handed to every page root child.
        public void onDrawResource(String resourceKey, Hashtable<Object, Object> data) {
            drawResource(resourceKey, data);
        }
    };

    /**
     * InitAsyncTask registers this for many event ids. Ids without a case here, such as 10100,
     * 10110 or 10190, reach the default branch and are ignored.
     */
    public EventHandler2 eventHandler = new EventHandler2() {
        @Override
        public void onEvent(int type, Object data) {
            logError("BDReaderActivity", data);
            // The layout manager's events, keyed by numeric field ids as LayoutEventListener reads them.
            Hashtable<Integer, Object> r = data instanceof Hashtable ? (Hashtable<Integer, Object>) data : new Hashtable<Integer, Object>();
            switch (type) {
                case 10080: // the cached full screen count, 0 while paging runs
                case 10010: // the full paging is done
                    // Field 10060 carries the count. A missing value becomes 0, which
                    // applyFullScreenCount treats as paging not finished.
                    applyFullScreenCount(toInt(r.get(10060)));
                    break;
                case 10020:
                    // Partial count updates reach the adapter only while no full count is known.
                    // Once applyFullScreenCount has set fullScreenMode, these updates are dropped
                    // and the full count stays in place.
                    if (viewPagerAdapter != null && !fullScreenMode) {
                        viewPagerAdapter.setCount(toInt(r.get(10060)));
                    }
                    break;
                case 10160: // the first pages are counted: their window is laid out
                    // Ignored after a full count is known. Before that, the screen index in field
                    // 10020 positions the manager and the pager.
                    if (!fullScreenMode) {
                        onPartialPagingSdfReady(toInt(r.get(10020)), toInt(r.get(10060)));
                    }
                    break;
                case 10030: // a page window is laid out
                case 10031:
                    // The shared screen index is updated before onResponseLayout, so the pager
                    // move and the three-screen distance check in reFreshBody both use the new
                    // screen.
                    ReaderController2.mScreenIndex = toInt(r.get(10020));
                    onResponseLayout(ReaderController2.mScreenIndex);
                    break;
                case 10070:
                    onLoading(LayoutEventType.TYPE_LAYOUTING);
                    break;
                case 10090:
                    onLoadCompleted(LayoutEventType.TYPE_LAYOUTCOMPLETE);
                    break;
                case 10130:
                    // The file index comes from field 10160 and the direction from field 10520.
                    // onLackOfFile stops layout instead of asking for the file when the index is
                    // past the book's files.
                    onLackOfFile(toInt(r.get(10160)), toInt(r.get(10520)));
                    break;
                case 10131:
                case 10122:
                    hideProgressBar();
                    break;
                case 10300:
                    // The left and right counts come from fields 10600 and 10700. They set the
                    // adapter's range and the static mLeftScreenCount and mRightScreenCount.
                    onRefreshViewScreenIndex(toInt(r.get(10600)), toInt(r.get(10700)));
                    break;
                case 10400:
                    onRefreshSwapRange(toInt(r.get(10600)), toInt(r.get(10700)));
                    break;
                default:
                    break;
            }
        }
    };

    public static void openBook(Context context, WKBook wkbook) {
        // Opens the book with no extra arguments.
        openBook(context, wkbook, null);
    }

    /**
     * The caller's extras are copied first and the book is put after them, so a key named
     * wkbook_data in the bundle is overwritten. A null context only logs a warning and returns.
     */
    public static void openBook(Context context, WKBook wkbook, Bundle bundle) {
        if (context == null) {
            LogUtils2.w(BDReaderActivity.class.getSimpleName(),
                    "openBook, context is null, return");
            return;
        }
        // Stores the application context, not the passed context, so this static field does not
        // hold on to the calling activity.
        ReaderGlobals.mApplicationContext = context.getApplicationContext();
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(BUNDLE_WKBOOK_DATA, wkbook);
        intent.setClass(context, BDReaderActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the layout fonts from the true_type_fonts folder under the app files directory, with
     * the app's normal and bold typefaces. It then starts the activity with blankView set, and
     * initCreateData answers that by showing only the progress bar.
     */
    public static void initBookActivity(Context context) {
        // 初始化字体
        String fontsPath = context.getFilesDir() + File.separator + "true_type_fonts";
        com.baidu.bdlayout.font.FontManager.getInstance().loadFonts(fontsPath,
                FontManager.getInstance().getNormalTypeface(),
                FontManager.getInstance().getBoldTypeface());
        Intent intent = new Intent(context, BDReaderActivity.class);
        intent.putExtra("blankView", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getFileType() {
        return mFileType;
    }

    public static boolean ismBannerAdRepeat() {
        return bannerAdRepeat;
    }

    public static void setmBannerAdRepeat(boolean repeat) {
        bannerAdRepeat = repeat;
    }

    /**
     * Parses the value's string form. An Integer 7 and the String "7" both give 7. null, "abc", or
     * a Long such as 3000000000 (outside the int range) give 0 instead of throwing.
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.valueOf("" + value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setReaderEventListener(IReaderEventListener listener) {
        // Static. release sets it back to null, so a new book needs the listener set again before
        // it opens.
        readerEventListener = listener;
    }

    public static IReaderGoToBuyPageListener getIReaderGoToBuyPageListener() {
        return buyPageListener;
    }

    public static void setReaderGoToBuyPageListener(IReaderGoToBuyPageListener listener) {
        buyPageListener = listener;
    }

    public static IReaderGoToRecommandPageListener getIReaderGoToRecommandPageListener() {
        return recommandPageListener;
    }

    public static void setReaderGoToRecommandPageListener(IReaderGoToRecommandPageListener listener) {
        recommandPageListener = listener;
    }

    public static OnReadContentListener getReadContentListener() {
        return readContentListener;
    }

    public static void setReadContentListener(OnReadContentListener listener) {
        readContentListener = listener;
    }

    public static void setBDReaderCommonViewInterface(PageCacheCallback callback) {
        commonViewInterface = callback;
    }

    public static IResourceListener getIResourceListener() {
        return resourceListener;
    }

    public static void setIResourceListener(IResourceListener listener) {
        resourceListener = listener;
    }

    public static BDReaderMenuInterface.IBookMarkCatalogListener getmIBookMarkCatalogListener() {
        return bookMarkCatalogListener;
    }

    public static void setIBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener listener) {
        bookMarkCatalogListener = listener;
    }

    public static void setIReaderMenuListener(IReaderMenuEventListener listener) {
        menuEventListener = listener;
    }

    public static IReaderEventListener getIReaderEventListener() {
        return readerEventListener;
    }

    public static IReaderHistroyEventListener getIReaderHistroyEventListener() {
        return historyEventListener;
    }

    public static void setIReaderHistroyEventListener(IReaderHistroyEventListener listener) {
        historyEventListener = listener;
    }

    public static IShareEventListener getIShareEventListener() {
        return shareEventListener;
    }

    public static void setIShareEventListener(IShareEventListener listener) {
        shareEventListener = listener;
    }

    public static IReaderGoToEnginePageListener getIReaderGoToEnginePageListener() {
        return enginePageListener;
    }

    public static void setReaderGoToEnginePageListener(IReaderGoToEnginePageListener listener) {
        enginePageListener = listener;
    }

    public static OnEpubContentListener getOnEpubContentListener() {
        return epubContentListener;
    }

    /**
     * Read by onCreate and buildLayoutStyle. It should be set before the activity is created so
     * the status bar height is measured.
     */
    public static void setIsHoleScreenPhone(boolean holeScreen) {
        isHoleScreen = holeScreen;
    }

    public static void setScreenHoleSize(int[] size) {
        holeSize = size;
    }

    /**
     * A null mark, empty content, or content that contains Ver_ counts as old. InitAsyncTask then
     * blanks the content, so the loading label is hidden instead of showing that text.
     */
    public static boolean isOldHistory(WKBookmark mark) {
        return mark == null || TextUtils.isEmpty(mark.getContent())
                || mark.getContent().contains("Ver_");
    }

    public WKBook getmWkBook() {
        return mWkBook;
    }

    public String getBookUri() {
        // Returns null before loadBookArguments has read the book, and again after release.
        if (mWkBook == null) {
            return null;
        }
        return mWkBook.mUri;
    }

    public BookLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // 阅读器翻页监听器
    public BDReaderViewPagerHelper.IViewPagerListener viewPagerListener = new BDReaderActivity$12(this) {

        // Auto reading hides the menu and its container; leaving auto reading shows them again.
        // Nothing happens while no menu has been set.
        public void onAutoRead(boolean autoRead) {
            if (bdReaderMenu != null) {
                if (autoRead) {
                    bdReaderMenu.hide();
                    menuContainer.setVisibility(View.GONE);
                } else {
                    bdReaderMenu.show(menuContainer);
                    menuContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        // Jumps the layout to the chosen bookmark, then covers the page with a loading overlay
        // titled with that bookmark's chapter.
        public void onCategoryClick(WKBookmark sender) {
            if (sender != null && layoutManager != null) {
                layoutManager.gotoBookmark(sender);
                LogUtils2.e("miaoping", "miaoping onCategoryClick");
                showLoadingForChapter(false, ChapterLocator.getInstance()
                        .getChapterInfoForBookmark(sender));
            }
        }

        public void onBuyClick(int indexOf) {
            // Only index 0 shows the loading overlay, titled from the chapter of currentBookmark.
            if (indexOf == 0) {
                LogUtils2.e("miaoping", "miaoping onBuyClick");
                showLoadingForChapter(false, ChapterLocator.getInstance()
                        .getChapterInfoForBookmark(currentBookmark));
            }
        }
    };
    /**
     * Created once in InitAsyncTask.onPostExecute and nulled by release. Callers check it for null
     * because other code can run outside that span.
     */
    public ReaderPageAdapter viewPagerAdapter; // ViewPager adapter
    public BDReaderViewPagerHelper viewPagerHelper;
    public PageGuideView readerOverlayView; // 引导图

    public static final int RESULT_DQ_PAR_RECHARGE = 1001;

    /**
     * The last minute tick and battery level are cached here, so an adapter that InitAsyncTask
     * creates later starts with current values.
     */
    public long mLastTime = System.currentTimeMillis();
    public float batteryLevel = 0;
    public PhoneStateManager phoneStateManager;
    public PhoneStateManager.OnPhoneStateChangedListener phoneStateListener = new BDReaderActivity$15(this) {
        // Each ACTION_TIME_TICK, sent once a minute, updates the footers of the page roots, the
        // adapter and the cached time.
        public void onTimeChanged(long time) {
            refreshReaderTimeView(time);
            if (viewPagerAdapter != null) {
                viewPagerAdapter.setReaderTime(time);
            }
            mLastTime = time;
        }

        // Battery changes follow the same path as time: page roots first, then the adapter, then
        // the cached level.
        public void onBatteryChanged(float level) {
            refreshReaderBatteryView(level);
            if (viewPagerAdapter != null) {
                viewPagerAdapter.setBatteryLevel(level);
            }
            batteryLevel = level;
        }
    };
    public BDReaderEyeProtectView eyeProtectView;

    /**
     * Set to true by initParams on each initCreateData. Other classes clear it through
     * setFirstLoad.
     */
    public boolean firstLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance is pushed onto ActivityStack before anything else, and onDestroy removes
        // it. The window flags and the no-title feature are set before setContentView, because
        // Android only accepts requestWindowFeature before content is added.
        ActivityStack.getInstance().push(BDReaderActivity.this);
        ServiceLocator.getInstance().getLifecycleService().onCreate(this);
        if (isHoleScreen) {
            barHeight = getStatusBarHeight(this);
        }
        LogUtils2.d(BDReaderActivity.class.getSimpleName(), "findbug onCreate");
        super.onCreate(savedInstanceState);
        enableUserGuide();
        // 设置界面切入动画
        overridePendingTransition(R.anim.bdreader_slide_in_right, R.anim.bdreader_none);
        // 设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 加载布局文件
        setContentView(R.layout.bdreader_activity);

        // Kept so that onResume can post its work the same way.
        decorView = getWindow().getDecorView();

        // The static cache-ready flag is reset for each new instance.
        ReaderFlags.isCacheReady = false;

        if (null != decorView) {
            // View setup and book loading are posted to the decor view. They run on the main
            // thread after onCreate returns and the view is attached. onResume queues
            // initOnResumeData the same way, so it runs after these.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    initViews();
                    initCreateData(false);
                }
            });
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change lays the book out again through reopen(true): the retry count
        // is reset and the layout opens with no anchor.
        super.onConfigurationChanged(newConfig);
        reopen(true);
    }

    /**
     * Looks up the platform dimension status_bar_height. Returns 0 when the resource id is not
     * found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * When isNewItent is false and the launch carries blankView, only the progress bar is shown
     * and the method returns. Otherwise the listeners are registered, the intent is read, and two
     * AsyncTasks start: the storage check and the book open. An exception while starting them
     * finishes the activity.
     */
    public void initCreateData(boolean isNewItent) {
        Bundle args = null;
        try {
            Intent intent = getIntent();
            args = intent.getExtras();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isNewItent && args != null && args.getBoolean("blankView", false)) {
            showProgressBar("");
            return;
        }

        // 注册Theme listener
        ListenerRegistry.getInstance().registerListener(themeListener);

        // 初始化OnCoreInputListener
        LayoutFacade.getInstance().setCoreListener(coreInputListener);
        LayoutFacade.getInstance().setCoreListener((OnCoreFileListener) coreInputListener::handleCommand);

        // Must run before the tasks start. It fills mWkBook, mFileType, bookType and gotoBookmark,
        // which InitAsyncTask and openBookmark read.
        loadBookArguments();
        LogUtils2.d(BDReaderActivity.class.getSimpleName(), "findbug onCreate:initViews");
        showInitialProgress(); // 进度条
        refreshShadow();

        // 设置全屏显示
        ScreenUtils2.setImmersiveWindow(getWindow());

        initParams();
        try {
            // 检查SD卡剩余空间是否可以让应用正常阅读运行
            CheckSdAsyncTask checkSdTask = new CheckSdAsyncTask();
            checkSdTask.execute();
            LogUtils2.d(BDReaderActivity.class.getSimpleName(),
                    "findbug onCreate:CheckSdAsyncTask");

            // 初始化加载书籍的异步task
            InitAsyncTask initTask = new InitAsyncTask();
            initTask.execute();
            LogUtils2.d(BDReaderActivity.class.getSimpleName(),
                    "findbug onCreate:InitAsyncTask");
        } catch (Exception e) {
            e.printStackTrace();
            BDReaderActivity.this.finish();
        }
    }

    public void initParams() {
        // Resets the static bannerAdRepeat to true for each load and marks the next load as the
        // first.
        bannerAdRepeat = true;
        firstLoad = true;

    }

    public void onPartialPagingSdfReady(int screenIndex, int count) {
        // Negative indexes are ignored. The manager jumps first and the pager follows without
        // animation, so the first partial window opens at the given screen.
        if (screenIndex >= 0) {
            ReaderController2.mScreenIndex = screenIndex;
            if (layoutManager != null) {
                layoutManager.jumpToScreen(ReaderController2.mScreenIndex);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(ReaderController2.mScreenIndex, false);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent replaces getIntent before reloading, so loadBookArguments reads the new
        // extras. initViews returns early when its views already exist, and passing true skips the
        // blankView check.
        super.onNewIntent(intent);
        setIntent(intent);

        initViews();
        initCreateData(true);
    }

    /**
     * Static, so it reflects the start and stop state of whichever instance changed it last.
     */
    public static boolean isActive;

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }

    /**
     * Set in onPause and cleared in onResume. While it is true, a Back key up is not handled.
     */
    public boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        ServiceLocator.getInstance().getLifecycleService().onResume(BDReaderActivity.this);
        if (decorView != null) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    initOnResumeData();
                }
            });
        }
    }

    private void updateEyeProtect() {
        // ReaderFlags.isChapterLoaded holds the eye-protect setting that initOnResumeData writes
        // just before calling this. When it is true the eye-protect views in the content frame are
        // shown; otherwise they are hidden.
        if (ReaderFlags.isChapterLoaded) {
            if (eyeProtectView != null) {
                final FrameLayout frameLayout = (FrameLayout) this.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                showEyeProtectViews(frameLayout);
            }
        } else {
            if (eyeProtectView != null) {
                final FrameLayout frameLayout = (FrameLayout) this.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                hideEyeProtectViews(frameLayout);
            }
        }
    }

    /**
     * Runs posted after each resume. The host is told reading started, and a bottom-ad interval of
     * 0 falls back to 5 page turns. A new PhoneStateManager listens for the minute tick and
     * battery changes until onPause stops it.
     */
    public void initOnResumeData() {

        if (readerEventListener != null) {
            readerEventListener.onReadStart(this);
        }

        // 记录翻页次数
        int adInterval = BottomAdManager.getInstance().getBottomAdInterval();
        if (adInterval == 0) {
            // 如果没有配上底部广告时间间隔参数，默认为5页
            adInterval = 5;
        }
        PageTurnCounter.getInstance().setThreshold(adInterval);
        phoneStateManager = new PhoneStateManager(this);
        if (phoneStateManager != null) {
            phoneStateManager.addAction(Intent.ACTION_TIME_TICK);
            phoneStateManager.addAction(Intent.ACTION_BATTERY_CHANGED);
            phoneStateManager.addListener(phoneStateListener);
        }
        if (phoneStateManager != null) {
            phoneStateManager.startListening();
        }
        loadVolumeKeySetting();

        // The shared flag is overwritten with the current eye-protect setting on every resume.
        ReaderFlags.isChapterLoaded = EyeProtectManager.getInstance().isEyeProtectOn(this);
        updateEyeProtect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before readerEventListener.onReadEnd, so the host is told reading
        // ended only after the history save.
        paused = true;
        // 保存当前阅读进度
        onSaveHistory();

        if (null != readerEventListener) {
            readerEventListener.onReadEnd(this);
        }

        if (phoneStateManager != null) {
            phoneStateManager.stopListening();
        }
    }

    @Override
    public void onStop() {
        isActive = false;
        super.onStop();
    }

    @Override
    public void finish() {
        // release runs before the superclass finish, so the position is saved and the listeners
        // and layout manager are dropped while the views still exist.
        release();

        super.finish();
    }

    @Override
    public void onDestroy() {
        // The pager is reset after the superclass call. An IllegalArgumentException from reset is
        // caught, so the ActivityStack cleanup still runs.
        super.onDestroy();
        try {
            if (mViewPager != null) {
                mViewPager.reset();
                mViewPager = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        ActivityStack.getInstance().finishActivity(BDReaderActivity.this);

    }

    public void release() {
        // Tears down everything the open created. The position is saved while layoutManager still
        // exists. The manager removes and cancels its work before the shared layout bitmaps are
        // released. The static counters, listeners and book are then cleared so the next instance
        // starts from zero.
        BusinessServiceHub.getInstance().getBookOperationService().refreshAll();
        // The core's input and event listeners are both cleared only when an input listener is
        // still set.
        if (LayoutFacade.getInstance().getCoreListeners() != null) {
            if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
                LayoutFacade.getInstance().getCoreListeners().inputListener = null;
                LayoutFacade.getInstance().getCoreListeners().eventListener = null;
            }
        }
        ListenerRegistry.getInstance().unregister();
        RecBookRepository.getInstance().release();
        // The menu is hidden while it still exists, before the field is dropped.
        if (bdReaderMenu != null && menuContainer != null && bdReaderMenu.isShow()) {
            bdReaderMenu.hide();
            menuContainer.setVisibility(View.GONE);
        }
        bdReaderMenu = null;

        releaseBottomAdView();
        overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_slide_out_right);

        if (readerEventListener != null) {
            readerEventListener.onReadDestroy(this);
        }
        if (layoutManager != null) {
            if (readerEventListener != null) {
                onSaveHistory();
                // An exception from onBookFinish is caught, so the teardown continues to remove
                // the layout.
                try {
                    readerEventListener.onBookFinish();
                } catch (Exception e) {
                    logError("BDReaderActivity", "onBookFinish error");
                }
            }
            layoutManager.removeAll();
            layoutManager.cancel();
            LayoutBitmapFactory.releaseBitmaps();

            layoutManager = null;
        }

        // The screen range and the shared screen index go back to 0 for the next book.
        mLeftScreenCount = 0;
        mRightScreenCount = 0;
        ReaderController2.mScreenIndex = 0;
        if (menuContainer != null) {
            menuContainer.removeAllViews();
        }
        ReaderController.getInstance().release();
        viewPagerAdapter = null;
        if (commonViewInterface != null) {
            commonViewInterface = null;
        }

        if (readerOverlayView != null) {
            readerOverlayView.release(readerContainer);
        }
        bookMarkCatalogListener = null;
        resourceListener = null;
        readContentListener = null;
        readerEventListener = null;
        viewPagerListener = null;
        eventHandler = null;
        layoutManager = null;
        ReaderFlags.isPaginationDone = false;

        releaseStaticListeners();

        mWkBook = null;
        preFileCount = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 10103 and 10104 go to ShareManager first, whatever the result. The
        // recharge codes then go to readerEventListener. Any other result with data and a non-zero
        // code goes to shareEventListener, so code 1 with data reaches both share paths.
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            // 分享回调
            ShareManager.getInstance().dispatchIntent(data, resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_DQ_PAR_RECHARGE) {
            if (readerEventListener != null) {
                readerEventListener.onActivityResultEvent(requestCode, resultCode, data);
            }
        } else if (requestCode == REQ_CODE_PAY_PROCESS_RECHARGE) {
            if (readerEventListener != null) {
                readerEventListener.onActivityResultEvent(requestCode, resultCode, data);
            }
        } else if (data == null) {
            return;
        } else if (requestCode != 0) {
            if (shareEventListener != null) {
                shareEventListener.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    private void initViews() {
        // Returns at once when mEmptyView is already set, so calls from onNewIntent do not bind
        // the views again. The night mode is read from the reader service before any colors are
        // chosen.
        if (mEmptyView != null) {
            return;
        }

        ReaderFlags.isNightMode = BusinessServiceHub.getInstance().getReaderBookService()
                .getNightMode();
        mEmptyView = findViewById(R.id.empty_view);
        annotationCard = (AnnotationCardView) findViewById(R.id.bdreader_reader_notice_card);
        readerContainer = (RelativeLayout) findViewById(R.id.bdreader_reader);
        progressBarLayout = (RelativeLayout) findViewById(R.id.bdreader_progressbar);
        progressText = (WKTextView) findViewById(R.id.bdreader_progressbar_text);
        loadingView = (BookView) findViewById(R.id.bdreader_bv_loading);
        // The loading view gets a dark color at night and white by day. The three loading-overlay
        // methods repeat the same choice each time they show it.
        if (ReaderFlags.isNightMode) {
            loadingView.setBgColor(Color.parseColor("#1a1d24"));
        } else {
            loadingView.setBgColor(Color.WHITE);
        }
        progressBarLayout.setOnClickListener(progressClickListener);
        refreshViewPager = (PullToRefreshBDReaderViewPager) findViewById(R.id.bdreader_pager); // 加载控件
        refreshViewPager.setHeaderText(getString(R.string.bdreader_pull_header));
        refreshViewPager.setFooterText(getString(R.string.bdreader_pull_footer));
        // 设置PullToRefresh事件监听器
        refreshViewPager.setOnRefreshListener(refreshListener);
        // 处理试读结束翻页的情况
        if (mWkBook != null && mWkBook.canReadWhole == 1) {
            refreshViewPager.setNeedEndPull(true);
        }
        // The pager is the scrollable child of the pull container. Both it and the reader
        // container take the theme's page background.
        mViewPager = refreshViewPager.getRefreshableView(); // 页面数据视图
        readerContainer.setBackgroundColor(getResources().getColor(
                ReaderThemeResources.getThemePageBackground())); // 背景颜色
        mViewPager.setBackgroundColor(getResources().getColor(
                ReaderThemeResources.getThemePageBackground()));
        menuContainer = (RelativeLayout) findViewById(R.id.bdreader_menu_container); // 菜单
        refreshViewPager.setNightModel(ReaderFlags.isNightMode);
        // 底部广告
        initBottomADView();
    }

    /**
     * Repaints the pager and the reader container with the current theme page background. Does
     * nothing before initViews.
     */
    public void refreshShadow() {
        if (mViewPager != null && readerContainer != null) {
            mViewPager.setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));
            readerContainer.setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));
        }
    }

    private boolean reopen(boolean layout) {
        // Lays the book out again with no anchor.
        return reopen(layout, null);
    }

    public boolean reopen(boolean layout, WKBookmark anchor) {
        // With layout true, the manager's retry count is reset first. The overlay is titled from
        // the anchor's chapter, then openBookmark starts a new layout. Returns false when no
        // manager exists or its engine is not ready.
        if (layout) {
            if (layoutManager != null) {
                layoutManager.resetRetryCount();
            }
        }
        LogUtils2.e("miaoping", "miaoping reopen");
        showLoadingForChapter(false, ChapterLocator.getInstance().getChapterInfoForBookmark(anchor));
        boolean reopen = openBookmark(anchor);
        return reopen;
    }

    public void resetLayoutManager() {
        // Gives the book's current file array back to the layout manager, with the remaining
        // arguments 0, 0 and null.
        if (layoutManager != null) {
            layoutManager.refreshBookFiles(mWkBook, mWkBook.mFiles, 0, 0, null);
        }
    }

    private void loadBookArguments() {
        // Reads the launch extras into fields and into the shared ReaderController2 state. If
        // reading throws, gotoBookmark becomes null, so applyFullScreenCount later falls back to
        // the saved history. File and layout types keep whatever was read before the failure.
        Bundle args = null;
        try {
            Intent intent = getIntent();
            args = intent.getExtras();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (args != null) {
            try {
                // The chapter helper comes from the catalog model of the book entity held by
                // ReaderController, not from the intent.
                BookEntity bookEntity = ReaderController.getInstance().getBookEntity();
                if (bookEntity != null) {
                    mChapterHelper = ((CatalogModel) bookEntity.pmCatalogModel).mChapterHelper;
                }
                mWkBook = (WKBook) args.getSerializable(BUNDLE_WKBOOK_DATA);
                mFileType = args.getInt(BUNDLE_FILE_TYPE, 0);
                bookType = args.getInt(BUNDLE_BOOK_TYPE);
                mLayoutType = args.getInt(BUNDLE_LAYOUT_TYPE, 0);
                mLayoutState = args.getInt(BUNDLE_LAYOUT_STATE, 0);
                // preFileCount is set only for file types 0 and 3, from
                // BookEntityHelper.getFirstPageIndex.
                if (mWkBook != null && (mFileType == 0 || mFileType == 3)) {
                    preFileCount = BookEntityHelper.getFirstPageIndex();
                }
                gotoBookmark = (WKBookmark) args.getSerializable(BUNDLE_GOTOPAGE);
                gotoBookmark = BookEntityHelper.adjustBookmark(mWkBook.canReadWhole, gotoBookmark,
                        false);
            } catch (Exception e) {
                gotoBookmark = null;
                e.printStackTrace();
            }
        }

        // Layout status for the core: layout state, dictionary file info, file and layout types,
        // and the stack page-turn effect.
        BookStatusEntity bookStatus = new BookStatusEntity();
        bookStatus.mLayoutState = mLayoutState;
        bookStatus.mDictFileInfos = getDictFileInfo();
        bookStatus.mFileType = mFileType;
        bookStatus.mLayoutType = mLayoutType;
        bookStatus.mPageTransState = TransformerEffect.STACK;// 翻页效果

        ReaderConsts.APP_WORK_PATH = "WenkuSt";
        ReaderConsts.mPreUri = "bdjson://wenku.baidu.com/";
        ReaderConsts.APP_NAME = "WenkuSt";

        // These ReaderController2 fields are static and shared with the layout code. Each load
        // replaces the book and status and resets the animating, search and vertical flags.
        ReaderController2.bookStatus = bookStatus;
        ReaderController2.mWkBook = mWkBook;
        ReaderController2.isAnimating = false;
        ReaderController2.mOnlyFlow = true;
        ReaderController2.isSearchMode = false;
        ReaderController2.isVerticalMode = false;
    }

    private boolean openBookmark(WKBookmark anchor) {
        // The anchor becomes currentBookmark before any check, so applyFullScreenCount later jumps
        // to it even if this open returns false. Ads and preloading are switched off on the
        // adapter until onScreenCountChange turns ads back on.
        currentBookmark = anchor;
        if (viewPagerAdapter != null) {
            viewPagerAdapter.setBottomAdEnabled(false);
            // 初始化preLoaded
            viewPagerAdapter.setPreLoaded(false);
        }

        // A new stopwatch starts for each open. onLoadCompleted or a positive full page count ends
        // it.
        loadTimer = new Stopwatch("bingo");
        loadTimer.start();
        if (layoutManager == null) {
            logError("BDReaderActivity", "mLayoutManager is null.");
            return false;
        }
        if (!layoutManager.isEngineReady()) {
            return false;
        }

        // File type 0 is passed as the buy flag to the level-1 chapter lookup.
        boolean isBuyEpub = mFileType == 0;
        // The custom style JSON is resolved before openBook is called, and its result is passed to
        // it as mDefineStyle.
        mDefineStyle = resolveDefineStyle();

        // Returns true only after openBook has been called and the book-detail task has been
        // reported.
        layoutManager.openBook(mWkBook, mWkBook.mUri, buildLayoutStyle(),
                ReaderThemeManager.getInstance().getBackgroundPath(),
                ReaderThemeManager.getInstance().getDecorPath(), mWkBook.mFiles,
                mWkBook.mFiles.length,
                ChapterLocator.getInstance().getChapterLevel1Info(mWkBook.mAllFileCount, isBuyEpub),
                mDefineStyle, layoutFlag, ReaderThemeManager.getInstance().getTypefacePath(),
                mWkBook.mProbation, mWkBook.mEndFileIndex, mWkBook.mEndParaIndex);
        loadBookDetail();

        return true;
    }

    /**
     * 是否在版权页，封面，目录，推荐页
     *
     * @return
     */
    public boolean isCopyRightCoverTitleRecommandPage() {
        // Tests the shared screen index against the four special screen kinds. Returns false
        // without a layout manager.
        if (layoutManager != null) {
            return layoutManager.isCopyrightScreen(ReaderController2.mScreenIndex)
                    || layoutManager.isTitleScreen(ReaderController2.mScreenIndex)
                    || layoutManager.isCoverScreen(ReaderController2.mScreenIndex)
                    || layoutManager.isRecommendScreen(ReaderController2.mScreenIndex);
        }
        return false;
    }

    /**
     * 是否在版权页，封面，目录
     *
     * @return
     */
    public boolean isCopyRightCoverTitlePage() {
        if (layoutManager != null) {
            // Same test without the recommend screen. onSaveHistory uses it to choose between the
            // fixed-position save and the current-page save.
            return layoutManager.isCopyrightScreen(ReaderController2.mScreenIndex)
                    || layoutManager.isTitleScreen(ReaderController2.mScreenIndex)
                    || layoutManager.isCoverScreen(ReaderController2.mScreenIndex);
        }
        return false;
    }

    public boolean isAdditionJson() {
        if (layoutManager != null) {
            // True when the current screen is a pay screen. buildLayoutStyle passes this to
            // BottomAdManager when deciding on the bottom ad.
            return layoutManager.isPayScreen(ReaderController2.mScreenIndex);
        }
        return false;
    }

    /**
     * 保存阅读进度，百分比最大为100
     */
    public void onSaveHistory() {
        // A special page saves a fixed position: a bookmark under the book's id URI built from
        // file 1, paragraph 1, offset 0, together with the progress of the current screen.
        if (isCopyRightCoverTitlePage()) {
            if (mWkBook != null) {
                float percent = ChapterLocator.getInstance()
                        .getReadProgress(ReaderController2.mScreenIndex);
                // Clamps the progress, so a computed 103.5 is stored as 100.
                if (percent > 100) {
                    percent = 100;
                }
                String[] bookSymbol = new String[]{"1", "1", "1"};
                WKBookmark bookMark = new WKBookmark(WKBook.mPreUri + mWkBook.getmBookId(),
                        Integer.valueOf(bookSymbol[1]),
                        Integer.valueOf(bookSymbol[2]), 0);
                if (historyEventListener != null) {
                    historyEventListener.onSaveViewHistory(this, bookMark, percent);
                }
            }
        } else if (layoutManager != null) {

            // Other pages save the bookmark of the pager's current item. This branch needs both
            // readerEventListener and historyEventListener to be set.
            boolean isRecommendPage = layoutManager.isRecommendScreen(ReaderController2.mScreenIndex);

            if (readerEventListener != null) {
                if (layoutManager != null && mViewPager != null) {
                    int index = mViewPager.getCurrentItem();
                    // On a recommend screen the index steps back by one, so item 120 saves the
                    // bookmark and progress of screen 119.
                    if (isRecommendPage) {
                        index--;
                    }
                    WKBookmark mark = layoutManager.getBookmarkForScreen(index, false);
                    // The bookmark passes through BookEntityHelper.nextBookmark before it is
                    // saved.
                    mark = BookEntityHelper.nextBookmark(mark);
                    float percent = ChapterLocator.getInstance().getReadProgress(index);
                    if (percent > 100) {
                        percent = 100;
                    }
                    LogUtils2.d(BDReaderActivity.class.getSimpleName(), "percent:" + percent);
                    if (historyEventListener != null) {
                        historyEventListener.onSaveViewHistory(this, mark, percent);
                    }
                }
            }
        }
    }

    /**
     * Set by event 10400 through onRefreshSwapRange.
     */
    public static int mSwapLeftScreenIndex;
    public static int mSwapRightScreenIndex;

    private void applyFullScreenCount(int count) {
        // Handles events 10080 and 10010. The layout jumps to currentBookmark, or to the history
        // listener's saved mark when currentBookmark is null. A count of 0 leaves fullScreenMode
        // false, so partial events keep driving the adapter.
        WKBookmark currentMark = currentBookmark;
        if (currentMark == null) {
            if (historyEventListener != null) {
                currentMark = historyEventListener.onLoadViewHistory(
                        BDReaderActivity.this, mWkBook.mUri);
            }
        }
        int index = layoutManager.gotoBookmark(currentMark);
        fullScreenMode = false;
        screenCountReady = false;
        // A positive count such as 120 sets the adapter to 120 screens, mRightScreenCount to 119
        // and mFullScreenCount to 120, then positions the pager at the jump result.
        if (count > 0) {
            fullScreenMode = true;
            if (viewPagerAdapter != null) {
                viewPagerAdapter.setCount(count);
            }
            // Every screen is loaded, so the footer's page range ends at the last screen.
            mRightScreenCount = count - 1;

            onScreenCountChange(index, count, false);
            loadTimer.end();
            mFullScreenCount = count;
        }
    }

    public void setReadingProgressCurrent(int index, boolean navigate) {
        // With navigate false this only logs, and onScreenCountChange calls it that way. With
        // navigate true the manager moves to index, and a locked engine blocks touch through
        // hanging.
        LogUtils2.e("miaoping", "miaoping setReadingProgressCurrent");
        if (layoutManager != null && navigate) {
            boolean targetAvaliable = layoutManager.setCurrentScreenAndNavigate(index,
                    fullScreenMode);
            if (layoutManager.isEngineLocked()) {
                hanging();
            }
            boolean shouldPreLoad = layoutManager.shouldPreloadNext(index);
            // If the target screen is not laid out yet, the chapter overlay appears. Otherwise the
            // pages redraw. Unless the manager wants a preload, the adjacent page's file decides
            // between the empty view and the plain loading overlay.
            if (!targetAvaliable) {
                showLoadingForChapter(false, ChapterLocator.getInstance()
                        .getChapterInfoModel(index));
            } else {
                // the pages the turn bound beside it are drawn from the laid out window
                reFreshBody(false);
                if (!shouldPreLoad) {
                    boolean isUp = layoutManager.isNextScreen(index);
                    int pageIndex = layoutManager.getAdjacentPage(isUp);
                    if (!layoutManager.isFileAccessible(pageIndex)) {
                        LogUtils2.e("miaoping", "miaoping showEmptyView ");
                        showEmptyView(pageIndex, isUp);
                    } else {
                        showLoadingForBookmark(false, null);
                    }
                }
            }
        }
    }

    public void onPageChanged(int index, View view) {
        // Forwards each page change to the host listener, if one is set.
        if (readerEventListener != null) {
            readerEventListener.onPageChanged(index, view);
        }
    }

    public ChapterHelper mChapterHelper; // 交互core使用的目录，统一管理目录
    public WKBook mWkBook; // 书籍
    public BDReaderMenuInterface.ReaderMenu bdReaderMenu; // 菜单
    public WKBookmark currentBookmark; // 当前阅读位置
    public WKBookmark gotoBookmark; // 要去阅读位置

    public RelativeLayout readerContainer; // 阅读区域RelativeLayout
    public RelativeLayout menuContainer; // 菜单区域RelativeLayout

    public BookView loadingView; // loading视图
    public WKTextView progressText; // 进度条文字
    public RelativeLayout progressBarLayout; // 进度条视图 用于控制显示与隐藏
    public AnnotationCardView annotationCard; // 原文，注文
    public View mEmptyView; // 文件不存在时显示的视图
    public Stopwatch loadTimer;

    public SlideFlipViewPager mViewPager; // pager управління сторінками
    public PullToRefreshBDReaderViewPager refreshViewPager; // Контейнер
    public static boolean bannerAdRepeat = true; // 是否为循环模式
    public BookLayoutManager layoutManager;

    public static IReaderEventListener readerEventListener; // 事件监听器

    /**
     * Passed unchanged to layoutManager.openBook; nothing in this class sets it to anything other
     * than 0.
     */
    public int layoutFlag = 0;

    public static PageCacheCallback commonViewInterface; // 公共接口
    public static OnReadContentListener readContentListener; // 数据监听器
    public static BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener; // 目录监听器
    /**
     * Static, so getFileType can be read without an instance. Types 0 and 3 get a preFileCount in
     * loadBookArguments.
     */
    public static int mFileType;
    /**
     * -1 until an instance reads the intent. Bundle.getInt then yields 0 when the key is absent.
     */
    public static int bookType = -1;
    public int mLayoutType = 0;
    public int mLayoutState = 0;
    /**
     * Set from outside through initDictFileInfo and passed to the layout in BookStatusEntity.
     * getNowChapterId compares file indexes against its size.
     */
    public static ArrayList<ChapterEntry> mDictFileInfos;

    public static ArrayList<ChapterEntry> getDictFileInfo() {
        return mDictFileInfos;
    }

    public static void initDictFileInfo(ArrayList<ChapterEntry> datas) {
        mDictFileInfos = datas;
    }

    public String mDefineStyle = "";

    /**
     * Becomes true only when a positive full screen count arrives. While it is false, events 10020
     * and 10160 still update the adapter and pager, and refreshReaderFooters receives its
     * negation.
     */
    public boolean fullScreenMode = false;
    public boolean screenCountReady = false;

    /**
     * Static screen counts shared with other reader classes. release resets the left and right
     * counts and preFileCount to 0.
     */
    public static int mFullScreenCount;
    public static int mRightScreenCount;
    public static int mLeftScreenCount;
    public static int preFileCount;
    /**
     * Read and written through getShowDialogStatus and setShowDialogStatus. When it is true, Back
     * with the menu shown asks the host to close its dialog instead of hiding the menu.
     */
    public static boolean showDialogStatus;
    /**
     * Cleared when a volume key turns a page and set again 50 ms after that key is released, so
     * holding the key turns only one page per press.
     */
    public static boolean nextPageKeyEnabled = true;
    public static boolean prePageKeyEnabled = true;

    private void showInitialProgress() {
        setProgressPercent(100);
    }

    private void setProgressPercent(int progress) {
    }

    public void hideProgressBar() {
        // Reads the visibility before hiding, so the user guide is scheduled only when an overlay
        // was actually dismissed. Every call re-enables touch on the pager through dontHanging.
        LogUtils2.e("miaoping", "miaoping hideProgressBar");
        boolean isShow = progressBarLayout != null
                && progressBarLayout.getVisibility() == View.VISIBLE;

        if (progressBarLayout != null) {
            loadingView.stop();
            progressBarLayout.setVisibility(View.GONE);
            readerContainer.setOnClickListener(null);
        }

        dontHanging();
        showNewUserGuide(isShow);
    }

    public void showNewUserGuide(boolean isShow) {
        // Skipped when commonViewInterface is unset or already reports the guide key cached.
        // Otherwise, a dismissed overlay schedules GuideRunnable 800 ms later on the reader
        // container.
        if (commonViewInterface != null) {// 判断是否已经显示过新手指引页
            if (commonViewInterface.isPageCached("bdreader_key_guide_show")) {
                return;
            }
            if (isShow) {
                userGuidePending = true;
                readerContainer.postDelayed(new GuideRunnable(this), 800);
            }
        }
    }

    public void showProgressBar(String info) {
        // Shows the loading overlay with the given text; null text hides the label. The overlay is
        // raised first, and the menu container is raised above it.
        LogUtils2.e("miaoping", "miaoping showProgressBar3");
        if (progressBarLayout != null) {
            progressBarLayout.bringToFront();
            if (menuContainer != null) {
                menuContainer.bringToFront();
            }
            progressBarLayout.setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));
            progressBarLayout.setVisibility(View.VISIBLE);
            if (ReaderFlags.isNightMode) {
                loadingView.setBgColor(Color.parseColor("#1a1d24"));
            } else {
                loadingView.setBgColor(Color.WHITE);
            }
            loadingView.start();

            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
                if (info != null) {
                    progressText.setText(info);
                } else {
                    progressText.setText("");
                    progressText.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showLoadingForBookmark(boolean increase, WKBookmark bookmark) {
        // Same overlay, titled with the bookmark's content. A null bookmark or empty content hides
        // the label. The menu container is raised only when a menu exists.
        LogUtils2.e("miaoping", "miaoping showProgressBar2");
        if (progressBarLayout != null) {
            progressBarLayout.bringToFront();
            if (bdReaderMenu != null) {
                menuContainer.bringToFront();
            }

            if (ReaderFlags.isNightMode) {
                loadingView.setBgColor(Color.parseColor("#1a1d24"));
            } else {
                loadingView.setBgColor(Color.WHITE);
            }
            progressBarLayout.setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));
            progressBarLayout.setVisibility(View.VISIBLE);
            loadingView.start();
            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
                if (bookmark != null && !TextUtils.isEmpty(bookmark.getContent())) {
                    progressText.setText(bookmark.getContent());
                } else {
                    progressText.setText("");
                    progressText.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showEmptyView(final int targetIndex, final boolean isUp) {
        // Tapping the empty view hides it and asks for the missing file again, with direction 1
        // when isUp is true and 0 otherwise.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.bringToFront();
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmptyView();
                    onLackOfFile(targetIndex, isUp ? 1 : 0);
                }
            });
        }
    }

    private void hideEmptyView() {
        if (mEmptyView != null) {
            LogUtils2.e("miaoping", "miaoping hideEmptyView");
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void showLoadingForChapter(boolean isFinishRotate, ChapterInfoModel model) {
        // Overlay titled with the chapter model's title. A null model or empty title hides the
        // label. The reopen, catalog, bookmark and page-turn paths all use this version.
        LogUtils2.e("miaoping", "miaoping showProgressBar1");
        if (progressBarLayout != null) {
            progressBarLayout.bringToFront();
            if (bdReaderMenu != null) {
                menuContainer.bringToFront();
            }
            if (ReaderFlags.isNightMode) {
                loadingView.setBgColor(Color.parseColor("#1a1d24"));
            } else {
                loadingView.setBgColor(Color.WHITE);
            }
            loadingView.start();
            progressBarLayout.setBackgroundColor(getResources().getColor(
                    ReaderThemeResources.getThemePageBackground()));
            progressBarLayout.setVisibility(View.VISIBLE);

            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
                if (model != null && !TextUtils.isEmpty(model.title)) {
                    progressText.setText(model.title);
                } else {
                    progressText.setText("");
                    progressText.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every down is counted first, even when the pager is missing. A volume key turns a page
        // only when its flag is set, no annotation card is showing and the pager has stopped
        // scrolling; otherwise a showing card is hidden. While volume paging is on, both volume
        // keys are consumed, so the system volume stays unchanged.
        this.keyPressCount++;
        if (mViewPager == null) {
            return false;
        }
        if (!volumePageEnabled && keyCode != KeyEvent.KEYCODE_BACK) {
            // 仅响应返回键
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenuDialog();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (nextPageKeyEnabled && (annotationCard == null || !annotationCard.isShown())) {
                if (mViewPager.isScrollFinish()) {
                    nextPageKeyEnabled = false;
                    mViewPager.gotoNextPage();
                    return true;
                }
            }
            if (annotationCard != null && annotationCard.isShown()) {
                annotationCard.hide();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (prePageKeyEnabled && (annotationCard == null || !annotationCard.isShown())) {
                if (mViewPager.isScrollFinish()) {
                    prePageKeyEnabled = false;
                    mViewPager.gotoPrePage();
                    return true;
                }
            }
            if (annotationCard != null && annotationCard.isShown()) {
                annotationCard.hide();
            }
            return true;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // An up with no counted down is consumed at once. A volume up re-enables its key after 50
        // ms on the pager.
        if (this.keyPressCount <= 0) {
            return true;
        }
        this.keyPressCount--;
        if (mViewPager == null) {
            return false;
        }
        if (!volumePageEnabled && keyCode != KeyEvent.KEYCODE_BACK) {
            // 仅响应返回键
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mViewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    nextPageKeyEnabled = true;
                }
            }, 50);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prePageKeyEnabled = true;
                }
            }, 50);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is ignored while paused. Otherwise it first closes the host's dialog or the
            // menu, then a shown annotation card, and only then leaves through
            // readerEventListener.onBackPressed, or finish when no listener is set.
            if (paused) {
                return false;
            }
            if (bdReaderMenu != null && bdReaderMenu.isShow()) {
                if (getShowDialogStatus()) {
                    if (readerEventListener != null) {
                        readerEventListener.onCloseCurrentDialog();
                    }
                } else {
                    bdReaderMenu.hide();
                    menuContainer.setVisibility(View.GONE);
                }
                setShowDialogStatus(false);
            } else if (annotationCard.isShown()) {
                annotationCard.hide();
            } else {
                hideProgressBar(); // 隐藏loading
                if (readerEventListener != null) {
                    readerEventListener.onBackPressed();
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    public boolean getShowDialogStatus() {
        return showDialogStatus;
    }

    public void setShowDialogStatus(boolean isShow) {
        showDialogStatus = isShow;
    }

    @Override
    public void onScreenCountChange(int index, int count, boolean smooth) {
        // Re-enables the bottom ads that openBookmark turned off. A non-negative index moves the
        // pager, animated only when smooth is true, and a smooth change also redraws every page.
        // Footers, reminders and info bars then refresh, and the host is told the book is
        // composed.
        if (viewPagerAdapter != null) {
            viewPagerAdapter.setBottomAdEnabled(true);
        }

        if (index >= 0) {
            setReadingProgressCurrent(index, false);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index, smooth);
            }
        }
        if (smooth) {
            reFreshBody(smooth);
        }
        refreshReaderFooters(!fullScreenMode);

        setReaderReminderVisibility();
        refreshDocInfo();
        if (readerEventListener != null) {
            readerEventListener.onComposed(this, mWkBook.mUri);
        }
    }

    @Override
    public void onLoadCompleted(LayoutEventType state) {
        // The stopwatch ends before the adapter check, so timing stops even when no adapter
        // exists.
        loadTimer.end();
        if (viewPagerAdapter == null) {
            return;
        }

        refreshReaderFooters(!fullScreenMode);
        refreshDocInfo();
    }

    @Override
    public void onLoading(LayoutEventType state) {
        if (viewPagerAdapter == null) {
            return;
        }
        LogUtils2.e("miaoping", "miaoping onLoading");
        // While layout runs, the overlay shows the chapter of the current screen.
        showLoadingForChapter(true, ChapterLocator.getInstance().getChapterInfoModel(
                ReaderController2.mScreenIndex));
        refreshReaderFooters(!fullScreenMode);
    }

    /**
     * 清除所有缓存
     */
    public void cleanBodyCache() {
        // Walks the children from last to first; children whose class is not exactly
        // BDReaderRootView are skipped.
        int count = mViewPager.getChildCount() - 1;
        for (int i = count; i >= 0; i--) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.cleanBodyCache();
            }
        }
    }

    /**
     * 刷新所有View
     */
    public boolean reFreshBody(boolean viewPagerRefresh) {
        // Returns false when the root showing the current screen could not refresh its body. A
        // root more than 3 screens from the current index, for example root 14 with current 10,
        // ends the pass at once: the overlay is hidden and true is returned without visiting the
        // other roots.
        refreshShadow();
        if (mViewPager == null) {
            return true;
        }
        boolean isAllViewsRefreshed = true;
        for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null && Math.abs(ReaderController2.mScreenIndex - rootView
                    .getScreenIndex()) > 3) {

                LogUtils2
                        .d(BDReaderActivity.class.getSimpleName(), "requestLayout error index");
                hideProgressBar();
                return true;
            }
            if (rootView != null) {
                // A successful body refresh hides the overlay and updates that root's info bar.
                // Every root's background is refreshed either way.
                if (rootView.refreshBody(viewPagerRefresh)) {
                    hideProgressBar();
                    rootView.refreshDocInfo();
                } else if (rootView.getScreenIndex() == ReaderController2.mScreenIndex) {
                    LogUtils2.d(BDReaderActivity.class.getSimpleName(),
                            "requestLayout error too fast");
                    isAllViewsRefreshed = false;
                }
                rootView.refreshBackground();
            }
        }
        return isAllViewsRefreshed;
    }

    /**
     * 刷新指定屏的View
     */
    public void reFreshBodyForSpecialView(int index) {
        // Redraws only the roots showing index, then hides the overlay even when no root matched.
        if (mViewPager == null) {
            return;
        }
        for (int i = mViewPager.getChildCount() - 1; i >= 0; i--) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null && rootView.getScreenIndex() == index) {
                if (rootView.refreshBody(true)) {
                    rootView.refreshDocInfo();
                }
                rootView.refreshBackground();
            }
        }
        hideProgressBar();
    }

    public void onViewBgChanged(int index, boolean isGotoFirst) {
        // The first argument is applied directly as the container's background color.
        // buildLayoutStyle passes the theme page color with isGotoFirst false, so no redraw
        // follows from that call.
        if (readerContainer != null) {
            readerContainer.setBackgroundColor(index);
            if (isGotoFirst) {
                reFreshBody(true);
                resetDocInfo();
            }
        }
    }

    @Override
    public void onResponseLayout(int index) {
        // Moves the pager with animation to the laid-out screen, then redraws every root.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, true);
        }
        reFreshBody(true);
    }

    @Override
    public void onRefreshSpecialView(int index) {
        // The pager refreshes index itself, and the roots of the following screen, index + 1, are
        // redrawn.
        mViewPager.refreshLastView(index);
        reFreshBodyForSpecialView(index + 1);
    }

    private WKLayoutStyle buildLayoutStyle() {
        // Builds the layout size in dip. It first repaints the container with the theme page
        // color. The height comes from the reader container once it has been measured, or from the
        // screen before that. A null theme gives a null style.
        onViewBgChanged(getResources().getColor(ReaderThemeResources.getThemePageBackground()),
                false);
        ReadTheme theme = ReaderThemeManager.getInstance().getStyle(true);
        int width = ScreenUtils2.getScreenWidthDip(this);
        int height = ScreenUtils2.getScreenHeightDip(this);

        if (readerContainer != null && readerContainer.getHeight() > 0) {
            height = ScreenUtils2.px2dipForInt(this, readerContainer.getHeight());
        }
        // The number of files, or -1 when the book or its file array is missing.
        int hasPayRange = -1;
        if (mWkBook != null && mWkBook.mFiles != null) {
            hasPayRange = mWkBook.mFiles.length;
        }

        if (theme != null) {
            int paddingTop = ReaderConsts.getPaddingTop(ServiceLocator.getInstance()
                    .getAppService().getAppContext());
            int paddingBottom = ReaderConsts.getPaddingBottom();

            int paddingLeft = ReaderConsts.getPaddingLeft();
            int paddingRight = ReaderConsts.getPaddingRight();
            int paddingTopForBanner = 0;
            boolean isShowBottomAD = BottomAdManager.getInstance().isShowBottomAD(
                    ReaderController2.mScreenIndex, isAdditionJson());
            // When the bottom ad shows on the current screen, the ad height, converted from pixels
            // to dip, replaces the default bottom padding.
            if (isShowBottomAD) {
                int h = (int) getResources().getDimension(R.dimen.bdreader_bottom_ad_height);
                h = (int) ScreenUtils2.pxToDip(
                        ServiceLocator.getInstance().getAppService().getAppContext(), h);
                paddingBottom = h;
            }
            // With a screen hole, the hole height goes to paddingTopForBanner and paddingTop stays
            // as it is. Otherwise 18 dip are added to paddingTop.
            if (isHoleScreen && holeSize != null && holeSize.length == 2) {
                paddingTopForBanner = (int) ScreenUtils2
                        .pxToDip(this.getApplicationContext(), holeSize[1]);
            } else {
                paddingTop += 18;
            }
            // For example, a 640 dip container with top padding 20 plus 18 and a 50 dip bottom ad
            // gives a body height of 640 - 38 - 50 = 552.
            int bodyHeight = height - paddingTop - paddingBottom;
            int bodyWidth = width - paddingLeft - paddingRight;

            WKLayoutStyle style = new WKLayoutStyle(width, height, theme.getLineSpacing(),
                    theme.getParagraphSpacing(), theme.getLetterSpacing(), theme.getFontFamily(),
                    theme.getFontSize(), theme.getTextColor(), hasPayRange, isShowBottomAD,
                    "horizontal", true, 0,
                    bodyWidth, bodyHeight, paddingLeft, paddingTop, ScreenUtils2
                    .getDensity(ServiceLocator.getInstance().getAppService()
                            .getAppContext()),
                    paddingTopForBanner, 0, 0, 0, this.mDefineStyle);
            return style;
        }
        return null;
    }

    private void drawResource(String resourceKey, Hashtable<Object, Object> data) {
        // Passes the same data to each page root child, whatever the resource key.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.drawResource(data);
            }
        }
    }

    /*------------------------------     领域      ---------------------------*/
    public WKBookmark getBookMark() {
        return getBookMark(true);
    }

    public WKBookmark getBookMark(boolean extract) {
        // Bookmark of the shared current screen, with extract passed on. Returns null when the
        // manager or the pager is missing.
        if (layoutManager != null && mViewPager != null) {
            return layoutManager.getBookmarkForScreen(ReaderController2.mScreenIndex, extract);
        } else {
            return null;
        }
    }

    public WKBookmark getEndBookMark() {
        // End bookmark of the current screen, or null without a manager.
        if (layoutManager != null) {
            return layoutManager.getScreenEndBookmark(ReaderController2.mScreenIndex);
        }
        return null;
    }

    @Override
    public List<ContentChapter> updateCatalog() {

        // The catalog comes from the host listener. Returns null without a book or listener.
        if (mWkBook == null) {
            return null;
        }
        if (readerEventListener != null) {
            return readerEventListener.onLoadCatalog(this, mWkBook.mUri);
        }
        return null;
    }

    @Override
    public void onCatalogPositionSelected(ContentChapter chapterEntry) {
        // The jump target is adjusted for canReadWhole first. The overlay title and the host
        // callback use the chapter entry's own, unadjusted bookmark.
        if (chapterEntry != null) {
            if (mWkBook != null) {
                WKBookmark bookmark = BookEntityHelper.adjustBookmark(mWkBook.canReadWhole,
                        chapterEntry.getBookmark(), true); // Целевой bookmark для перехода
                if (layoutManager != null) {
                    layoutManager.gotoBookmark(bookmark);
                    LogUtils2.e("miaoping", "miaoping onCatalogPositionSelected");
                    showLoadingForChapter(false,
                            ChapterLocator.getInstance().getChapterInfoForBookmark(chapterEntry.getBookmark()));
                }
                if (readerEventListener != null) {
                    readerEventListener.onCategoryClick(this, chapterEntry.getBookmark());
                }
            }
        }

    }

    public int getBookmarkScreen(WKBookmark bookmark) {
        // Returns 0 without a manager, which is also the index of the first screen.
        if (layoutManager != null) {
            return layoutManager.findScreenForBookmark(bookmark);
        }
        return 0;
    }

    @Override
    public void onLackOfFile(int targetIndex, int direction) {
        // A missing book, an empty URI, or an index at or past the file count stops the layout
        // thread instead of asking for the file. With 12 files, for example, index 12 stops layout
        // and index 11 asks the host for file 11 in the given direction.
        if (mWkBook == null) {
            if (layoutManager != null) {
                layoutManager.stopLayoutThread();
            }
            return;
        }
        if (TextUtils.isEmpty(mWkBook.mUri)) {
            if (layoutManager != null) {
                layoutManager.stopLayoutThread();
            }
            return;
        }
        if (targetIndex >= mWkBook.mFiles.length) {
            if (layoutManager != null) {
                layoutManager.stopLayoutThread();
            }
            return;
        }
        LogUtils2.e("miaoping", "miaoping onLackOfFile fileIndex = " + targetIndex);
        if (readerEventListener != null) {
            readerEventListener.onLackOfFile(this, mWkBook.mUri, targetIndex, mWkBook.mFiles,
                    direction);
        }
    }

    @Override
    public void onCancelLackOfFile(int targetIndex, int direction) {
        // Forwards the cancel to the host with the book's URI and file array.
        if (readerEventListener != null) {
            readerEventListener.onCancelLackOfFile(this, mWkBook.mUri, targetIndex, mWkBook.mFiles,
                    direction);
        }
    }

    @Override
    public void onErrorFile() {
        if (readerEventListener != null) {
            String pre = mWkBook.mFilePreUri;
            if (!pre.startsWith("file://")) {
                return;
            }
            readerEventListener.onErrorFile(this, pre.substring(7)); // substring 去掉file://
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.bdreader_layout_retry);
            finish();
            if (layoutManager != null) {
                layoutManager.cancel();
            }
        }
    }

    public void filePrepared(String uri, String charset, int fileType, int fileIndex) {
        // File-preparation callbacks forwarded to the manager. They do nothing before
        // InitAsyncTask creates it or after release.
        if (layoutManager != null) {
            layoutManager.filePrepared(uri, charset, fileType, fileIndex);
        }
    }

    public void filePreparedFail(String uri, String charset, int fileType, int fileIndex) {
        if (layoutManager != null) {
            layoutManager.filePreparedFail(uri, charset, fileType, fileIndex);
        }
    }

    public void fileAllReady(String uri) {
        if (layoutManager != null) {
            layoutManager.fileAllReady(uri);
        }
    }

    /**
     * 显示菜单
     */
    public void showMenuDialog() {
        // A shown menu is hidden at once; a hidden one is shown through a UI-thread task. The menu
        // is copied into a local so the task shows the instance current at this call.
        if (bdReaderMenu == null || menuContainer == null) {
            return;
        }
        if (bdReaderMenu.isShow()) {
            bdReaderMenu.hide();
            menuContainer.setVisibility(View.GONE);
        } else {
            final BDReaderMenuInterface.ReaderMenu menu = bdReaderMenu;
            TaskExecutor2.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    menuContainer.setVisibility(View.VISIBLE);
                    menuContainer.bringToFront();
                    menu.show(menuContainer);
                }
            });
        }
    }

    /**
     * 子View不是BDReaderRootView时返回null
     *
     * @param index
     * @return
     */
    private BDReaderRootView getRootView(int index) {
        // Matches the exact class, so subclasses and other views give null. An index with no child
        // throws inside the try, and that also gives null.
        try {
            if (mViewPager.getChildAt(index).getClass().equals(BDReaderRootView.class)) {
                return (BDReaderRootView) mViewPager.getChildAt(index);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新页码信息
     */
    private void refreshReaderFooters(boolean pageLoadFinished) {
        // The pageLoadFinished value is written to the shared ReaderFlags.isPageLoaded before the
        // roots are asked to refresh their footers.
        if (mViewPager == null) {
            return;
        }
        ReaderFlags.isPageLoaded = pageLoadFinished;

        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.refreshReaderFooterView();
            }
        }
        refreshLayoutState();

    }

    /**
     * Pushes the time to each page root's time view. Does nothing before the pager exists.
     */
    private void refreshReaderTimeView(long time) {
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.refreshReaderTimeView(time);
            }
        }

    }

    /**
     * Pushes the battery level to each page root's battery view.
     */
    private void refreshReaderBatteryView(float level) {
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.refreshReaderBatteryView(level);
            }
        }

    }

    /**
     * Asks each page root to recompute its reminder visibility.
     */
    private void setReaderReminderVisibility() {
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.setReaderReminderVisibility();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An exception thrown while dispatching is printed, and the event is reported as handled
        // by returning true.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public BDReaderMenuInterface.ReaderMenu getBDReaderMenu() {
        return bdReaderMenu;
    }

    public void setBDReaderMenu(BDReaderMenuInterface.ReaderMenu bdReaderMenu) {
        // The new menu gets barHeight as its hole-screen padding and the current night mode
        // through setNight.
        BDReaderActivity.this.bdReaderMenu = bdReaderMenu;
        BDReaderActivity.this.bdReaderMenu.setHoleScreenBarHightPadding(barHeight);
        // 夜间渲染模式
        setNight(ReaderFlags.isNightMode);
    }

    public void toSaveHistoryAndReOpen() {
        // 保存当前阅读进度
        setReaderReminderVisibility();
        onSaveHistory();
        reopen(true);
    }

    /**
     * 设置夜间模式
     *
     * @param isNight true:夜间模式 false:日间模式
     */
    private void setNight(boolean isNight) {
        // The mode is stored in the reader service first, then in the shared flag. The style is
        // then read, and its text color sets the theme background index used by later color
        // lookups.
        BusinessServiceHub.getInstance().getReaderBookService().setNightMode(isNight);

        ReaderFlags.isNightMode = isNight;
        ReadTheme readTheme = ReaderThemeManager.getInstance().getStyle(true);
        if (readTheme != null) {
            ReaderThemeResources.setBackgroundIndex(readTheme.getTextColor());
        }
        if (bdReaderMenu != null) {
            bdReaderMenu.setNight(isNight); // 菜单夜间模式
        }
        refreshViewPager.setNightModel(isNight);
        resetDocInfo(); // 刷新信息栏目
        BottomAdManager.getInstance().setAdNightMode(ReaderFlags.isNightMode);
        AdMaskView.getInstance().updateVisibility(isNight, bottomAdContainer);
    }

    private int getMaxFontSizeIndex() {
        // With a count of 5, for example, the highest accepted index is 4.
        return ReaderThemeManager.colorCount() - 1;
    }

    /**
     * 获取当前书的阅读位置
     *
     * @return 当前阅读位置
     */
    public WKBookmark getCurrentBookmark() {
        // Current bookmark as tracked by the manager, or null without one.
        if (layoutManager != null) {
            return layoutManager.getCurrentBookmark();
        } else {
            return null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive mode is reapplied on every focus change, before the superclass handling.
        ScreenUtils2.setImmersiveWindow(getWindow());
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 获取书的阅读进度
     *
     * @return 阅读进度
     */
    public int getReadingProgress(String bookPath) {
        // Returns progress in hundred-thousandths only for the open book's own path, after full
        // paging, and for an index inside the count. Index 4 of 10 screens gives 100000 * 5 / 10 =
        // 50000. Every other case gives 0.
        if (TextUtils.isEmpty(mWkBook.mUri) || TextUtils.isEmpty(bookPath)
                || !bookPath.equals(mWkBook.mUri)) {
            return 0;
        }
        if (!fullScreenMode) {
            return 0;
        }
        if (mFullScreenCount == 0 || ReaderController2.mScreenIndex >= mFullScreenCount) {
            return 0;
        }
        return (100000 * (ReaderController2.mScreenIndex + 1)) / mFullScreenCount;
    }

    public boolean getChapterBeginPageState(int screenIndex) {
        // Returns false without a manager.
        if (layoutManager != null) {
            return layoutManager.getChapterBeginPageState(screenIndex);
        } else {
            return false;
        }
    }

    public int getNowChapterId() {
        // Defaults to 1 and stays 1 when the pager, anchor, chapter model or dictionary list is
        // missing. An anchor inside the dictionary list returns its file index; past its end, the
        // chapter model's id is used. File 7 with 5 entries, for example, returns the model id.
        int chapterId = 1;
        if (mViewPager != null) {
            WKBookmark anchor = layoutManager.getBookmarkForScreen(mViewPager.getCurrentItem(),
                    false);
            ChapterInfoModel model = ChapterLocator.getInstance()
                    .getChapterInfoForBookmark(anchor);
            if (anchor == null || model == null) {
                return chapterId;
            }
            if (mDictFileInfos == null) {
                return chapterId;
            }
            if (mDictFileInfos == null || anchor.mFileIndex >= mDictFileInfos.size()) {
                chapterId = model.id;
            } else {
                chapterId = anchor.mFileIndex;
            }
        }
        return chapterId;
    }

    public void hanging() {
        // Blocks touch and stops any drag. dontHanging, called from every hideProgressBar, lifts
        // the block.
        if (mViewPager != null) {
            mViewPager.setForbitTouch(true);
            mViewPager.quitMove(true);
        }
    }

    public void dontHanging() {
        if (mViewPager != null) {
            mViewPager.setForbitTouch(false);
        }
    }

    /**
     * 读取音量键翻页设置
     */
    private void loadVolumeKeySetting() {
        // A missing preference means volume paging is on.
        volumePageEnabled = SharedPreferenceCache.getInstance(this).getBoolean("volumn_for_page",
                true);
    }

    /**
     * 解析自定义排版数据，给交互core赋值
     */
    private String resolveDefineStyle() {
        String defineStyleFilePath = getDefineStylePath();
        String defineStylesInfo;
        if (defineStyleFilePath.indexOf("assets://") == 0) {
            defineStylesInfo = FileUtils2.readAssetString(getApplicationContext(),
                    defineStyleFilePath.substring(9));
        } else if (defineStyleFilePath.indexOf("file://") == 0) {
            defineStylesInfo = FileUtils2.readTextFile(defineStyleFilePath.substring(7));
        } else {
            defineStylesInfo = FileUtils2.readTextFile(defineStyleFilePath);
        }
        return rewriteTitleStyles(defineStylesInfo);
    }

    // 根据书籍类型选出标题样式
    private String rewriteTitleStyles(String defineStyles) {
        // Returns an empty string for null or empty input and for any parse or type error in the
        // JSON, because ret is only replaced after the whole object has been built.
        String ret = "";
        if (defineStyles == null || defineStyles == "") {
            return ret;
        }
        try {
            JSONObject defineStylesJson = new JSONObject(defineStyles);
            JSONObject retJson = new JSONObject();
            int titleStyleIndex = 1;
            int bookStyleIndex = 1;
            JSONObject titlePriorityStyleJson;
            // When the priority block exists, both of its strings must be present; otherwise
            // getString throws and the result is empty.
            if (defineStylesJson.has("titlePrioritystyles")
                    && (titlePriorityStyleJson = defineStylesJson.getJSONObject("titlePrioritystyles")) != null) {
                String bookTitleStyle = titlePriorityStyleJson.getString("book_title_style");
                bookStyleIndex = parseTitleStyleIndex(bookTitleStyle);
                String novelTitleStyle = titlePriorityStyleJson.getString("novel_title_style");
                titleStyleIndex = parseTitleStyleIndex(novelTitleStyle);
            }

            if (defineStylesJson.has("titlestyles")) {
                JSONObject titleStylesJson = defineStylesJson.getJSONObject("titlestyles");
                String titleStyle = "";
                // For example, book_title_style "2,4" makes a book use style2, a novel uses the
                // novel index, and any other bookType uses style1.
                if (bookType == BDReaderActivity.BOOKTYPE_BOOK) {
                    titleStyle = "style" + String.valueOf(bookStyleIndex);
                } else if (bookType == BDReaderActivity.BOOKTYPE_NOVEL) {
                    titleStyle = "style" + String.valueOf(titleStyleIndex);
                } else {
                    titleStyle = "style" + String.valueOf(1);
                }
                if (titleStylesJson.has(titleStyle)) {
                    JSONObject titleStyleJson = titleStylesJson.getJSONObject(titleStyle);
                    if (titleStyleJson != null) {
                        //preimage
                        if (titleStyleJson.has("preimage")) {
                            JSONObject preImgJson = titleStyleJson.getJSONObject("preimage");
                            if (preImgJson != null) {
                                String url = preImgJson.getString("url");
                                url = "file://" + ReaderStyleConstants.dataDirPath + File.separator
                                        + titleStyle + File.separator + url;
                                preImgJson.put("url", url);
                            }
                        }

                        //singlepage
                        if (titleStyleJson.has("singlepage")) {
                            JSONObject singlePageJson = titleStyleJson.getJSONObject("singlepage");
                            if (singlePageJson != null) {
                                String url = singlePageJson.getString("url");
                                url = "file://" + ReaderStyleConstants.dataDirPath + File.separator
                                        + titleStyle + File.separator + url;
                                singlePageJson.put("url", url);
                            }
                        }

                        if (titleStyleJson.has("text")) {
                            JSONObject textJson = titleStyleJson.getJSONObject("text");
                            // When breaktitle is true, the split characters defined beside the
                            // styles are copied into the chosen style. A text block without
                            // breaktitle throws, and the result is empty.
                            boolean needBreak = textJson.getBoolean("breaktitle");
                            if (needBreak && titleStylesJson.has("titlesplitchar")) {
                                JSONObject titleSplitCharsJson = titleStylesJson
                                        .getJSONObject("titlesplitchar");
                                if (titleSplitCharsJson.has("beginchar")) {
                                    titleStyleJson.put("beginchar",
                                            titleSplitCharsJson.getString("beginchar"));
                                }
                                if (titleSplitCharsJson.has("arabicnum")) {
                                    titleStyleJson.put("arabicnum",
                                            titleSplitCharsJson.getString("arabicnum"));
                                }
                                if (titleSplitCharsJson.has("chinesenum")) {
                                    titleStyleJson.put("chinesenum",
                                            titleSplitCharsJson.getString("chinesenum"));
                                }
                                if (titleSplitCharsJson.has("romannum")) {
                                    titleStyleJson.put("romannum",
                                            titleSplitCharsJson.getString("romannum"));
                                }
                                if (titleSplitCharsJson.has("piece")) {
                                    titleStyleJson.put("piece",
                                            titleSplitCharsJson.getString("piece"));
                                }
                                if (titleSplitCharsJson.has("split")) {
                                    titleStyleJson.put("split",
                                            titleSplitCharsJson.getString("split"));
                                }
                            }
                        }
                    }
                    // Only a style found in titlestyles is emitted, under the single key
                    // titlesytle. Otherwise the result is an empty JSON object.
                    retJson.put("titlesytle", titleStyleJson);
                }
            }
            ret = retJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private int parseTitleStyleIndex(String indexStr) {

        // Takes the number before the first comma: "3" gives 3, "3,5" gives 3, ",2" gives 1, and
        // "0", "-2", null or empty give 1. Non-numeric text throws NumberFormatException to the
        // caller.
        if (indexStr == null || indexStr.isEmpty()) {
            return 1;
        }
        int styleIndex = 0;
        int photosInd = indexStr.indexOf(",");
        if (photosInd == -1) {
            styleIndex = Integer.parseInt(indexStr);
        } else if (photosInd == 0) {
            styleIndex = 1;
        } else {
            styleIndex = Integer.parseInt(indexStr.substring(0, photosInd));
        }
        return styleIndex > 0 ? styleIndex : 1;
    }

    /*-----------------------广告相关-------------------*/

    public RelativeLayout bottomAdContainer;
    /**
     * Cleared when preloading starts and set from outside through setBottomAdPending.
     */
    public boolean bottomAdPending;

    /**
     * 初始化底部广告布局
     */
    public void initBottomADView() {
        // Looks up the container. release sets it to null, and after that every ad method returns
        // early or false.
        bottomAdContainer = (RelativeLayout) findViewById(R.id.ll_bottom_ad_container);
    }

    /**
     * 显示底部广告，已预加载时显示，否则不显示
     */
    public boolean showBottomAD() {
        // Makes the container visible, then keeps it only if the manager showed a preloaded ad and
        // added a view; in that case the mask is attached and true is returned. Any other outcome
        // hides the container again and returns false.
        if (bottomAdContainer != null) {
            bottomAdContainer.setVisibility(View.VISIBLE);
            if (BottomAdManager.getInstance().showBottomADPreloaded(this, bottomAdContainer)) {
                if (bottomAdContainer.getChildCount() > 0) {
                    AdMaskView.getInstance().attachTo(bottomAdContainer);
                    return true;
                }
            }
            bottomAdContainer.setVisibility(View.GONE);
        }
        return false;
    }

    public boolean isBottomADShow() {
        // True only when the container exists, is visible and holds at least one view.
        return bottomAdContainer != null && bottomAdContainer.getVisibility() == View.VISIBLE && bottomAdContainer.getChildCount() > 0;
    }

    /**
     * 开始预加载广告
     */
    public void preLoadBottomAD() {
        // Preloads for the book id and the entity's publish type, which is empty when no entity is
        // loaded. Nothing happens without a book.
        this.bottomAdPending = false;
        if (mWkBook != null) {
            String bookId = mWkBook.getmBookId();
            BookEntity bookEntity = ReaderController.getInstance().getBookEntity();
            String publishType = bookEntity == null ? "" : bookEntity.pmBookPublishType;
            BottomAdManager.getInstance().preloadingBottomAD(this, bookId, publishType,
                    new BDReaderActivity$11(this));
        }
    }

    public void releaseBottomAdView() {
        // Releases the ad held in the container, then drops the container and the mask view.
        // showBottomAD and hideBottomAd do nothing afterwards.
        if (bottomAdContainer != null) {
            BottomAdManager.getInstance().releaseAd(bottomAdContainer, 2);
        }
        bottomAdContainer = null;
        AdMaskView.getInstance().releaseView();
    }

    public void hideBottomAd() {
        // Hides only a container that holds an ad view.
        if (bottomAdContainer != null && bottomAdContainer.getChildCount() > 0) {
            bottomAdContainer.setVisibility(View.GONE);
        }
    }

    public void releaseStaticListeners() {
        // Clears five of the static listeners; release calls it near its end.
        historyEventListener = null;
        buyPageListener = null;
        recommandPageListener = null;
        enginePageListener = null;
        shareEventListener = null;
    }

    /*----------------------Eye Protect---------------*/
    @Override
    public void onAttachedToWindow() {
        // Creates the eye-protect overlay when the window attaches; updateEyeProtect later sets
        // its visibility.
        super.onAttachedToWindow();
        setupEyeProtectView();
    }

    private void setupEyeProtectView() {
        // The overlay is created once and added to the content frame in a posted task, and only
        // while it has no parent, so repeated attaches do not add it twice.
        if (null == eyeProtectView) {
            eyeProtectView = new BDReaderEyeProtectView(this);
        }
        final View decorView = getWindow().getDecorView();
        if (null != decorView) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout content = (FrameLayout) decorView.findViewById(android.R.id.content);
                    if (content != null && eyeProtectView != null && eyeProtectView.getParent() == null) {
                        content.addView(eyeProtectView);
                    }
                }
            });
        }
    }

    private void showEyeProtectViews(FrameLayout frameLayout) {
        // Matches by type, so every eye-protect view in the frame changes, not only the one this
        // activity created.
        int count = frameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = frameLayout.getChildAt(i);
            if (view instanceof BDReaderEyeProtectView) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideEyeProtectViews(FrameLayout frameLayout) {
        int count = frameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = frameLayout.getChildAt(i);
            if (view instanceof BDReaderEyeProtectView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by enableUserGuide in onCreate, and again when showNewUserGuide schedules the guide.
     */
    public boolean userGuidePending;
    public View decorView;

    private void enableUserGuide() {
        userGuidePending = true;

    }

    public void onRefreshViewScreenIndex(int index, int index2) {
        // For event 10300, the left count becomes the adapter's left count and the right count its
        // total count; both are also stored statically.
        if (viewPagerAdapter != null) {
            viewPagerAdapter.setLeftCount(index);
            viewPagerAdapter.setCount(index2);
        }
        mLeftScreenCount = index;
        mRightScreenCount = index2;
    }

    public int getViewGroupScreenIndexFromRealScreen(int index) {
        // Without a manager the index is returned unchanged.
        if (layoutManager != null) {
            return layoutManager.getViewGroupScreenIndexFromRealScreen(index);
        } else {
            return index;
        }
    }

    public void finishPageChange() {
        if (layoutManager != null) {
            layoutManager.finishPageChange();
        }
    }

    public void resetLastScreen(int i) {
    }

    public boolean isShowProgressBar() {
        // True while the loading overlay is visible.
        if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void onRefreshSwapRange(final int left, final int right) {
        // Only stores the range statically for other classes; nothing is redrawn here.
        mSwapLeftScreenIndex = left;
        mSwapRightScreenIndex = right;

    }

    private String getDefineStylePath() {
        // The custom style file at defineStyleDirPath wins when it exists. Otherwise the bundled
        // asset path is returned, and resolveDefineStyle reads it from assets.
        File file = new File(ReaderStyleConstants.defineStyleDirPath);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return "assets://style/defineStyle.json";
        }
    }

    /**
     * 完善书籍详情: reports the read-book task (type "1") for this book; BDReaderActivity$14 shows
     * the progress the service answers.
     */
    private void loadBookDetail() {
        if (mWkBook == null) {
            return;
        }
        BusinessServiceHub.getInstance().getTaskService().reportTask("1", mWkBook.getmBookId(), new BDReaderActivity$14(this));
    }

    public static void logError(String tag, Object message) {
    }

    private void refreshLayoutState() {

    }

    /**
     * Opens the book in three steps: the overlay on the main thread before the work, the host's
     * background open, then manager and adapter setup and the open itself back on the main thread.
     * Any exception in the last step finishes the activity.
     */
    private class InitAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            WKBookmark bookmark;
            // The overlay text comes from currentBookmark, or from the saved history when it is
            // null. Old-format marks have their content cleared, so the label is hidden.
            if (currentBookmark == null) {
                bookmark = historyEventListener == null ? null : historyEventListener
                        .onLoadViewHistory(BDReaderActivity.this, mWkBook.mUri);
            } else {
                bookmark = currentBookmark;
            }
            if (bookmark != null && isOldHistory(bookmark)) {
                bookmark.mContent = "";
            }
            showLoadingForBookmark(true, bookmark);

        }

        @Override
        public Void doInBackground(Void... params) {
            // Only this host call runs off the main thread.
            if (readerEventListener != null) {
                readerEventListener.onOpenBookDoInBackground();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // The manager is created once per activity and kept across onNewIntent. Each
                // listed id is routed to eventHandler.
                if (layoutManager == null) {

                    layoutManager = new BookLayoutManager(BDReaderActivity.this
                            .getApplicationContext(), readContentListener,
                            mFileType, mLayoutType, mLayoutState, bookType);
                    layoutManager.addEventHandler(10020, eventHandler);
                    layoutManager.addEventHandler(10010, eventHandler);
                    layoutManager.addEventHandler(10100, eventHandler);
                    layoutManager.addEventHandler(10110, eventHandler);
                    layoutManager.addEventHandler(10030, eventHandler);
                    layoutManager.addEventHandler(10031, eventHandler);
                    layoutManager.addEventHandler(10070, eventHandler);
                    layoutManager.addEventHandler(10090, eventHandler);
                    layoutManager.addEventHandler(10130, eventHandler);
                    layoutManager.addEventHandler(10121, eventHandler);
                    layoutManager.addEventHandler(10122, eventHandler);
                    layoutManager.addEventHandler(10080, eventHandler);
                    layoutManager.addEventHandler(10160, eventHandler);
                    layoutManager.addEventHandler(10180, eventHandler);
                    layoutManager.addEventHandler(10190, eventHandler);
                    layoutManager.addEventHandler(10132, eventHandler);
                    layoutManager.addEventHandler(10300, eventHandler);
                    layoutManager.addEventHandler(10400, eventHandler);
                }

                boolean clearCache = false;
                try {
                    clearCache = getIntent().getBooleanExtra(TAG_CLEAR_CACHE, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes the cached data for this URI before the open below.
                if (clearCache) {
                    layoutManager.remove(mWkBook.mUri);
                }
                // The adapter and the pager helper are built once, and the cached time and battery
                // level seed the adapter.
                if (viewPagerAdapter == null) {
                    viewPagerAdapter = new ReaderPageAdapter(BDReaderActivity.this,
                            layoutManager, mViewPager, annotationCard);
                    viewPagerAdapter.setReaderTime(mLastTime);
                    viewPagerAdapter.setBatteryLevel(batteryLevel);
                    mViewPager.setAdapter(viewPagerAdapter);

                    viewPagerHelper = new BDReaderViewPagerHelper(BDReaderActivity.this,
                            mViewPager, viewPagerAdapter, viewPagerListener,
                            readerEventListener);
                }

                // The locator must be attached before openBookmark, because openBookmark asks it
                // for the level-1 chapter list.
                ChapterLocator.getInstance().attach(mChapterHelper, layoutManager);
                // The menu listeners are bound only when the host listener exists. A failed open
                // finishes the activity.
                if (openBookmark(gotoBookmark)) {
                    if (readerEventListener != null) {
                        readerEventListener.onOpenBook(BDReaderActivity.this, mWkBook.mUri);
                        bindMenuListeners();
                    }
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        private void bindMenuListeners() {
            // Puts the menu in its container, wires the header, click, setting, side and
            // visibility listeners with this activity as the side listener, and starts with the
            // menu hidden.
            if (bdReaderMenu != null) {
                bdReaderMenu.addMenuToContainer(menuContainer);
                bdReaderMenu.setOnHeaderMenuListener(headerMenuClickListener);
                bdReaderMenu.setOnMenuClickListener(menuClickListener);
                bdReaderMenu.setOnSettingMenuListener(settingChangedListener);
                bdReaderMenu.setOnSidelMenuListener(BDReaderActivity.this);
                bdReaderMenu.setReaderMenuListener(menuListener);
                bdReaderMenu.hide();
            }
        }

    }

    /**
     * 检查SD卡剩余空间
     */
    private class CheckSdAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            // Requires 10485760 bytes, which is 10 MiB, of free external storage.
            return ScreenUtils2.hasEnoughExternalStorage(10485760L);
        }

        @Override
        public void onPostExecute(Boolean result) {

            // Too little space shows a toast and finishes the activity, whether or not
            // InitAsyncTask has already opened the book.
            if (!result.booleanValue()) {
                WenkuToast
                        .showShort(
                                ServiceLocator.getInstance().getAppService()
                                        .getAppContext(), R.string.bdreader_error_sdfull
                        );
                BDReaderActivity.this.finish();
            }
        }
    }

    private void refreshDocInfo() {
        // Asks each page root to refresh its info bar.
        if (mViewPager == null) {
            return;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.refreshDocInfo();
            }
        }
    }

    private void resetDocInfo() {
        // Asks each page root to reset its info bar; setNight and onViewBgChanged use this after a
        // style change.
        if (mViewPager == null) {
            return;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            BDReaderRootView rootView = getRootView(i);
            if (rootView != null) {
                rootView.resetDocInfo();
            }
        }
    }



    public interface OnEpubContentListener {

    }


    /**
     * Content source that InitAsyncTask hands to BookLayoutManager. It is set statically by
     * setReadContentListener and cleared by release.
     */
    public interface OnReadContentListener {
        /**
         * 加载内容
         */
        String loadContent(int fileIndex, String[] uri, boolean isList) throws Exception;

        /**
         * 查询内容
         */
        boolean hasContent(int fileIndex, String path);
    }


    // 供拆出的内部类使用的访问方法

    public static Handler getHandler(BDReaderActivity activity) {
        // These static accessors let other reader classes reach the instance state and private
        // helpers of a given activity.
        return activity.mMainHandler;
    }

    public static RelativeLayout getMenuContainer(BDReaderActivity activity) {
        return activity.menuContainer;
    }

    public static RelativeLayout getProgressBarLayout(BDReaderActivity activity) {
        return activity.progressBarLayout;
    }

    public static PullToRefreshBDReaderViewPager getRefreshViewPager(BDReaderActivity activity) {
        return activity.refreshViewPager;
    }

    public static ReaderPageAdapter getViewPagerAdapter(BDReaderActivity activity) {
        return activity.viewPagerAdapter;
    }

    public static BDReaderEyeProtectView getEyeProtectView(BDReaderActivity activity) {
        return activity.eyeProtectView;
    }

    public static PageGuideView getGuideView(BDReaderActivity activity) {
        return activity.readerOverlayView;
    }

    public static void setGuideView(BDReaderActivity activity, PageGuideView guideView) {
        activity.readerOverlayView = guideView;
    }

    public static RelativeLayout getGuideContainer(BDReaderActivity activity) {
        return activity.readerContainer;
    }

    // 阅读器的本地配置
    public static SharedPreferenceCache getSettings() {
        // Shared preference cache obtained without a context argument.
        return SharedPreferenceCache.getInstance();
    }

    public static long getLastTime(BDReaderActivity activity) {
        return activity.mLastTime;
    }

    public static void setLastTime(BDReaderActivity activity, long time) {
        activity.mLastTime = time;
    }

    public static float getBatteryLevel(BDReaderActivity activity) {
        return activity.batteryLevel;
    }

    public static void setBatteryLevel(BDReaderActivity activity, float level) {
        activity.batteryLevel = level;
    }

    public static void setFirstLoad(BDReaderActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
    }

    public static void setBottomAdPending(BDReaderActivity activity, boolean pending) {
        activity.bottomAdPending = pending;
    }

    public static void applyNightMode(BDReaderActivity activity, boolean isNight) {
        activity.setNight(isNight);
    }

    public static int queryMaxFontSizeIndex(BDReaderActivity activity) {
        return activity.getMaxFontSizeIndex();
    }

    public static void updateReminderVisibility(BDReaderActivity activity) {
        activity.setReaderReminderVisibility();
    }

    public static boolean reopenBook(BDReaderActivity activity, boolean layout) {
        return activity.reopen(layout);
    }

    public static void refreshTimeView(BDReaderActivity activity, long time) {
        activity.refreshReaderTimeView(time);
    }

    public static void refreshBatteryView(BDReaderActivity activity, float level) {
        activity.refreshReaderBatteryView(level);
    }

    // 菜单弹出时通知排版监听方
    public static void notifyLayoutChanged(BDReaderActivity activity) {
        // Notifies the layout UI listener when one is registered; otherwise nothing happens.
        if (LayoutFacade.getInstance().uiListeners != null
                && LayoutFacade.getInstance().uiListeners.bookLayoutListener != null) {
            LayoutFacade.getInstance().uiListeners.bookLayoutListener.onLayoutChanged();
        }
    }
}
