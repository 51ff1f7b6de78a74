/*
 * Singleton that connects the host's reader callback to the layout library. openBook fills a
 * BookStatusEntity and the static ReaderController2 fields, chooses the layout type and page
 * transition, registers listener objects on LayoutFacade (each holding this manager), and starts
 * BDBookActivity. Those listeners then reach the callback, notation listener, handler and header
 * height through package-private accessors, while the public methods let the host refresh pages,
 * jump to a page, build views and save a bookmark with progress. openBook must run before any call
 * that reads ReaderController2.bookStatus or mWkBook, and BookActivityListener clears the statics
 * sRootView and sViewListener on teardown.
 */
package com.baidu.wenku.bdreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.bdlayout.api.ui.listener.OnBDBookActivityListener;
import com.baidu.bdlayout.api.ui.listener.OnListScrollOrientationChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnUIBookLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRefreshViewListener;
import com.baidu.bdlayout.api.ui.listener.OnUIRootViewLayoutListener;
import com.baidu.bdlayout.api.ui.listener.OnUIViewPagerListener;
import com.baidu.bdlayout.api.ui.listener.OnWindowConfigChangeListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.chapter.parser.ChapterManager;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.ui.FixRootView;
import com.baidu.wenku.bdreader.callback.BDReaderCallback;
import com.baidu.wenku.bdreader.callback.BDReaderViewListener;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.theme.ReadTheme;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.ReaderGestureHandler;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.bumptech.glide.load.model.GlideUrl;

import java.util.ArrayList;

/**
 * 功能：阅读器外部回调UI封装
 */

public class BookReaderManager {

    /**
     * Created lazily by getInstance without locking.
     */
    private static BookReaderManager sInstance = null;

    /**
     * Main-looper handler, which RefreshViewListener uses to post its delayed long-click reset.
     */
    private Handler mHandler;

    /**
     * Host callback set by openBook; most methods do nothing or return a fallback while it is
     * null, and BookActivityListener nulls it on teardown.
     */
    private BDReaderViewListener mReaderCallback;

    private IBDReaderNotationListener mNotationListener;

    private OperationInterceptListener mOperationInterceptListener;

    /**
     * Public flag, false after construction and set to true by openBook.
     */
    public boolean smoothScroll;

    /**
     * Created and added by RootViewLayoutListener when the root view is built; finished and nulled
     * by BookActivityListener.
     */
    public static FixRootView sRootView;

    /**
     * Gesture handler that registerListeners creates anew on every openBook.
     */
    public static ReaderGestureHandler sViewListener;

    /**
     * Height of the header view recorded by HeaderHeightTask; stays 0 until that task has run.
     */
    private int mHeaderHeight;

    /**
     * While true, BookLayoutListener.isLayoutEnabled returns false.
     */
    private boolean mInteractionLocked;

    private BookReaderManager() {
        mHandler = new Handler(Looper.getMainLooper());
        smoothScroll = false;
        mInteractionLocked = false;
    }
    /**
     * 获取OperationInterceptListener
     */

    public OperationInterceptListener getOperationInterceptListener() {
        return mOperationInterceptListener;
    }
    /**
     * 获取BookReaderManager对象
     */

    public static BookReaderManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookReaderManager();
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    public void openBook(Context context, ArrayList<ChapterEntry> mDictFileInfos, WKBook mWkBook, int mFileType, int readMode, String mCatalogJson,
                         String mParaOfPageJson, boolean isAnimating, boolean mOnlyFlow, boolean isVerticalMode, boolean isNight, boolean isStackEnable, BDReaderViewListener callback) {
        // Each open builds a fresh status entity, and the read mode also seeds the initial layout
        // state.
        final BookStatusEntity bookEntity = new BookStatusEntity();
        bookEntity.readMode = readMode;
        bookEntity.mLayoutState = bookEntity.readMode;
        bookEntity.mDictFileInfos = mDictFileInfos;
        bookEntity.mFileType = mFileType;
        // These are static fields, so each openBook overwrites the previous book's catalog and
        // offset data.
        BookStatusEntity.mCatalogJson = mCatalogJson;//目录数据
        BookStatusEntity.mParaOfPageJson = mParaOfPageJson;//页内偏移数据
        mReaderCallback = callback;
        ReaderFlags.isNightMode = isNight;
        smoothScroll = true;
        // 根据书籍来源、文件类型和阅读模式选择排版类型
        if (mWkBook.mBookFromType == 1) {
            if (mFileType == 4) {
                bookEntity.mLayoutType = 3;
            } else {
                bookEntity.mLayoutType = 0;
            }
        } else {
            if (mFileType == 4) {
                bookEntity.mLayoutType = 3;
            } else if (readMode == 0) {
                if (mFileType == 3 || mFileType == 5 || mFileType == 0) {
                    // Example: read mode 0, file type 5 and 31 files gives type 0, while the same
                    // book with 30 files gives type 3.
                    if (mWkBook.mFiles.length > 30) {
                        bookEntity.mLayoutType = 0;
                    } else {
                        bookEntity.mLayoutType = 3;
                    }
                } else {
                    bookEntity.mLayoutType = 0;
                }
            } else {
                // In the other read modes, file types 3, 5 and 0 get type 4 and the rest get type
                // 2.
                if (mFileType == 3 || mFileType == 5 || mFileType == 0)
                    bookEntity.mLayoutType = 4;
                else {
                    bookEntity.mLayoutType = 2;
                }
            }
        }
        // Stack transition only when stacking is enabled and the reader is not animating;
        // otherwise vertical, which buildLayoutStyle turns into the "vertical" layout mode.
        if (isStackEnable && !isAnimating) {
            bookEntity.mPageTransState = TransformerEffect.STACK;
        } else {
            bookEntity.mPageTransState = TransformerEffect.VERTICAL;
        }

        ReaderConsts.APP_WORK_PATH = "WenkuSt";
        ReaderConsts.mPreUri = "bdjson://wenku.baidu.com/";
        ReaderConsts.APP_NAME = "WenkuSt";

        ReaderController2.bookStatus = bookEntity;
        ReaderController2.mWkBook = mWkBook;
        ReaderController2.isAnimating = isAnimating;
        // The controller's night flag is forced off here, while ReaderFlags.isNightMode above
        // keeps the caller's value.
        ReaderController2.isNightMode = false;
        ReaderController2.mOnlyFlow = mOnlyFlow;
        ReaderController2.isSearchMode = false;
        ReaderController2.isVerticalMode = isVerticalMode;

        // mReaderCallback must already be set, since the registry and registerListeners both take
        // it.
        initCallbacks();//初始化回调
        registerListeners();

        //设置callback回调
        LayoutFacade.getInstance().setCoreListener((CoreListener) mReaderCallback);
        // The file slot asks the read control's handleCommand whether a page's file is ready.
        LayoutFacade.getInstance().setCoreListener((OnCoreFileListener) mReaderCallback::handleCommand);
        // Selection mode is switched on and the replaced flag reset on every open.
        ReaderController2.isSelectionMode = true;
        ReaderController2.isReplaced = false;
        //打开阅读器界面
        Intent intent = new Intent(context, BDBookActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initCallbacks() {
        // BookActivityListener undoes this registration through ListenerRegistry.unregister on
        // teardown.
        ListenerRegistry.getInstance().registerListener(mReaderCallback);
    }

    private void registerListeners() {
        // Each listener below gets this manager and is registered under its own listener interface
        // on the facade.
        OnUIRefreshViewListener viewRefreshListener = new RefreshViewListener(this);
        LayoutFacade.getInstance().setUiListener(viewRefreshListener);

        OnWindowConfigChangeListener viewConfigChangeListener = new WindowConfigListener(this);
        LayoutFacade.getInstance().setUiListener(viewConfigChangeListener);

        OnUIViewPagerListener viewPagerListener = new ViewPagerListener(this);
        LayoutFacade.getInstance().setUiListener(viewPagerListener);

        OnUIRootViewLayoutListener viewRootViewLayoutListener = new RootViewLayoutListener(this);
        LayoutFacade.getInstance().setUiListener(viewRootViewLayoutListener);

        OnUIBookLayoutListener bookLayoutListener = new BookLayoutListener(this);
        LayoutFacade.getInstance().setUiListener(bookLayoutListener);

        // The callback must implement UiMarker, or this cast throws ClassCastException.
        UiMarker bdreaderNotationListener = (UiMarker) mReaderCallback;
        LayoutFacade.getInstance().setUiListener(bdreaderNotationListener);

        OnBDBookActivityListener onBookActivityListener = new BookActivityListener(this);
        LayoutFacade.getInstance().setUiListener(onBookActivityListener);

        OnListScrollOrientationChangeListener onListScrollOrientationChangeListener = new ScrollOrientationListener(this);
        LayoutFacade.getInstance().setUiListener(onListScrollOrientationChangeListener);
        //注册view事件回调
        sViewListener = new ReaderGestureHandler();
        LayoutFacade.getInstance().setUiListener(sViewListener);
    }

    private WKLayoutStyle buildLayoutStyle() {
        // Returns null when there is no theme; otherwise it also updates the background index and
        // reports font size and family to the callback each time a style is built.
        ReadTheme theme = ReaderThemeManager.getInstance().getStyle(true);
        int width = ScreenUtils2.getScreenWidthDip(ReaderGlobals.mApplicationContext);
        int height = ScreenUtils2.getScreenHeightDip(ReaderGlobals.mApplicationContext);
        // The file count is -1 when no book or file array is set.
        int count = ReaderController2.mWkBook != null && ReaderController2.mWkBook.mFiles != null ? ReaderController2.mWkBook.mFiles.length : -1;
        if (theme == null) {
            return null;
        }
        ReaderThemeResources.setBackgroundIndex(theme.getTextColor());
        if (mReaderCallback != null) {
            mReaderCallback.onProgressFinished(theme.mFontSize, theme.mFontFamily);
        }
        String layoutMod;
        // Transition to layout mode: VERTICAL gives "vertical", STACK or NORMAL gives
        // "horizontal", and any other value falls back to "vertical"; bookStatus must be non-null.
        if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            layoutMod = "vertical";
        } else if(ReaderController2.bookStatus.mPageTransState == TransformerEffect.STACK || ReaderController2.bookStatus.mPageTransState == TransformerEffect.NORMAL){
            layoutMod = "horizontal";
        } else {
            layoutMod = "vertical";
        }

        // Content area is the screen size in dip minus padding; for example a 360 dip wide screen
        // with 20 dip left and right padding gives a content width of 320.
        return new WKLayoutStyle(width, height,
                theme.getLineSpacing(),
                theme.getParagraphSpacing(),
                theme.getLetterSpacing(),
                theme.getFontFamily(), theme.getFontSize(),
                theme.getTextColor(),
                count,
                false,
                layoutMod, //排版方式
                true,
                ReaderController2.bookStatus.mFileType,
                width - ReaderConsts.getPaddingLeft() - ReaderConsts.getPaddingRight(),
                height - ReaderConsts.getPaddingTop(ReaderGlobals.mApplicationContext) - ReaderConsts.getPaddingBottom(),
                ReaderConsts.getPaddingLeft(),
                ReaderConsts.getPaddingTop(ReaderGlobals.mApplicationContext),
                ScreenUtils2.getDensity(ReaderGlobals.mApplicationContext), 0, 0, 0, 0, "");
    }

//---------------------------- ViewPage部分

    public void refreshReaderViews(final boolean isScroll, final Activity activity) {
        // Loading is hidden, the header background refreshed and the callback's onStart called
        // before any page is touched, so these happen even when no controller exists yet.
        BookLoadingListener loadingListener = LayoutFacade.getInstance().getUiListeners().bookLoadingListener;
        if (loadingListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(false);
        }
        if (sRootView != null) {
            sRootView.refreshHeaderViewBackground();
        }
        if (mReaderCallback != null) {
            mReaderCallback.onStart(activity);
        }
        if (LayoutFacade.getInstance().getUiStore().uiController == null) {
            return;
        }
        ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        if (viewPagerListener != null) {
            // BookViewPage children refresh body and background with the given isScroll flag.
            if (viewPagerListener instanceof BookViewPage) {
                for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                    View childView = viewPagerListener.getChildViewByIndex(i);
                    if (childView instanceof BDReaderRootView) {
                        ((BDReaderRootView) childView).refreshBody(isScroll);
                        ((BDReaderRootView) childView).refreshBackground();
                    }
                }
            } else {
                // For other pagers, a scroll refresh reloads the whole adapter, while a non-scroll
                // refresh updates each reader child with false.
                if (isScroll) {
                    viewPagerListener.toNotifyDataSetChanged();
                } else {
                    for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                        View childView = viewPagerListener.getChildViewByIndex(i);
                        if (childView instanceof BDReaderRootView) {
                            ((BDReaderRootView) childView).refreshBody( false);
                            ((BDReaderRootView) childView).refreshBackground();
                        }
                    }
                }
            }
        }
    }

    /**
     * extra数据回传后，通知阅读视图
     */
    public void onExtraDataReturn() {
        // hasListener is checked before uiController is dereferenced.
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            LayoutFacade.getInstance().getUiStore().uiController.onExtraDataReturn();
        }
    }

    /**
     * 是否有任务在执行
     * @return true,表示正在执行；false表示无任务执行
     */
    public boolean hasPendingTask() {
        // A showing menu is the only thing counted as a pending task.
        if (mReaderCallback != null && mReaderCallback.isMenuShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 清空渲染器的显示视图
     */
    public void clearRetrievalView() {
        if (LayoutFacade.getInstance().getUiStore().uiController == null) {
            return;
        }
        ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        if (viewPagerListener != null) {
            // Both pager kinds clear each reader child's retrieval view in the same way.
            if (viewPagerListener instanceof BookViewPage) {
                for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                    View childView = viewPagerListener.getChildViewByIndex(i);
                    if (childView instanceof BDReaderRootView) {
                        ((BDReaderRootView) childView).clearRetrievalView();
                    }
                }
            } else {
                for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                    View childView = viewPagerListener.getChildViewByIndex(i);
                    if (childView instanceof BDReaderRootView) {
                        ((BDReaderRootView) childView).clearRetrievalView();
                    }
                }
            }
        }
    }

    /**
     * 阅读器长按事件处理
     * @param x 长按点在X轴上的坐标
     * @param y 长按点在Y轴上的坐标
     * @param callback 长按事件回调
     */
    public void onLongPressGesture(float x, float y, BDReaderCallback callback) {
        if (mReaderCallback != null) {
            mReaderCallback.onLongPressGesture(x, y, callback);
        }

    }

    /**
     * 阅读器重新被进入的事件处理
     */
    public void onReaderResume() {
        if (mReaderCallback != null) {
            // Re-entering the reader hides the host's menu.
            mReaderCallback.hideMenu();
        }
    }

    /**
     * 创建阅读器头部视图入口
     * @param context 创建头部视图页面的上下文对象
     * @return 阅读器头部视图对象
     */
    public View createHeaderView(Context context) {
        if (mReaderCallback != null) {
            // The header view comes from the callback's createFooterView; null without a callback.
            return mReaderCallback.createFooterView(context);
        }
        return null;
    }

    /**
     * 创建视图入口
     * @param context 创建视图页面的上下文对象
     * @param annotationType 创建视图的具体类型
     * @param styleId 创建视图的具体风格
     * @return 创建的视图，无回调时为null
     */
    public View createViewFromLayout(Context context, int[] annotationType, String styleId) {
        if (mReaderCallback != null) {
            // Built by the callback's createHighlightView with the annotation type and style id;
            // null without a callback.
            return mReaderCallback.createHighlightView(context, annotationType, styleId);
        }
        return null;
    }

    /**
     * 清除笔记
     */
    public void clearNotation() {
        if (mNotationListener != null) {
            // Same as hideNotation, plus removal of the business view.
            mNotationListener.hideNoteView();
            mNotationListener.endSelect();
            mNotationListener.removeBusinessView();
        }
    }

    /**
     * 隐藏笔记
     */
    public void hideNotation() {
        if (mNotationListener != null) {
            mNotationListener.hideNoteView();
            mNotationListener.endSelect();
        }
    }

    /**
     * 获取封面图url
     * @param coverUri 封面图相对uri
     * @return 封面图url
     */
    public GlideUrl buildImageUrl(String coverUri) {
        if (mReaderCallback != null) {
            return mReaderCallback.getCoverUrl(coverUri);
        }
        // Without a callback the given uri is wrapped as a GlideUrl unchanged.
        return new GlideUrl(coverUri);
    }

    /**
     * 获取view的高度，使view的高度和父控件RecyclerViewPage一致
     */
    public void adjustViewHeight(View view) {
        // With a callback, the callback's removeView handles the view; without one the view is
        // made full height, which needs layout params already set on it.
        if (mReaderCallback != null) {
            mReaderCallback.removeView(view);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
        // In both cases the pager then refreshes its previous screen index.
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().refreshPreScreenIndex();
        }
    }

    public void setCurrentItem(int position) {
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPage(position);
        }
    }

    public void expandReaderPage(boolean isExpand){
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().expandReaderPage(isExpand);
        }
    }

    public boolean isReaderPageFolded(){
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
           return LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().isReaderPageFolded();
        }
        return false;
    }

    public int getFoldPosition(){
        // Defaults to 1, and a pager result of 0 is also treated as 1; for example 0 gives 1 and 5
        // gives 5.
        int foldPosition = 1;
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            final int position = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().foldPosition();
            if (position != 0) {
                foldPosition = position;
            }
        }
        return foldPosition;
    }

    /**
     * 获取笔记监听器
     * @return 笔记监听器
     */
    public IBDReaderNotationListener getNotationListener() {
        return mNotationListener;
    }

    /**
     * 设置笔记监听器
     * @param notationListener 笔记监听器
     */
    public void setNotationListener(IBDReaderNotationListener notationListener) {
        this.mNotationListener = notationListener;
    }

    /**
     * 更新阅读器书签信息
     */
    public void updateBookmark() {
        // No bookmark is saved until the layout is ready and the renderer returns one for the
        // current screen.
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return;
        }
        int currentPageIndex = ReaderController2.mScreenIndex;
        WKBookmark bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(currentPageIndex, false);
        if (bookmark == null) {
            return;
        }
        // 末页为推荐页时，书签的文件序号和当前页序号各回退一位
        if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mFiles != null && bookmark.mFileIndex > 0 && (ReaderController2.mWkBook.mFiles[ReaderController2.mWkBook.mPageNums - 1] != null && ReaderController2.mWkBook.mFiles[ReaderController2.mWkBook.mPageNums - 1].endsWith("recommendpage.json"))) {
            // Only a LayoutManager renderer can confirm the current page is the recommend page;
            // otherwise nothing is shifted.
            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager) {
                boolean isRecommendPageExist = ((LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer).isRecommendPage(currentPageIndex);
                if (isRecommendPageExist) {
                    bookmark.mFileIndex--;
                    currentPageIndex--;
                }
            }
        }

        float progress;
        // Three progress paths: chapter entries from the dictionary, chapter data from
        // ChapterManager, or page counts while auto-playing.
        if (!ReaderController2.isAutoPlaying) {
            int maxCount;
            ArrayList<ChapterEntry> dictFileInfos = ReaderController2.bookStatus.mDictFileInfos;
            if (dictFileInfos != null && dictFileInfos.size() > 0) {
                ChapterInfoModel chapterInfoModel;
                // Within the dictionary, the chapter comes from the entry's endIndex, with a
                // placeholder model when endIndex is negative; past its end, the chapter is looked
                // up by page.
                if (bookmark.mFileIndex < dictFileInfos.size()) {
                    int endIndex = dictFileInfos.get(bookmark.mFileIndex).endIndex;
                    if (endIndex >= 0) {
                        chapterInfoModel = ChapterManager.getInstance().getChapterInfo(endIndex);
                    } else {
                        chapterInfoModel = new ChapterInfoModel(0, 0);
                    }
                } else {
                    chapterInfoModel = ChapterManager.getInstance().getChapterInfoModel(currentPageIndex);
                }
                // The denominator is the dictionary size when the file index is inside it, else
                // the parsed chapter count, and never below 1.
                maxCount = (bookmark.mFileIndex < dictFileInfos.size()) ? dictFileInfos.size() : ChapterManager.getInstance().getChapterCount();
                if (maxCount < 1) {
                    maxCount = 1;
                }
                int chapterId = 1;
                if (chapterInfoModel != null) {
                    //表明当前页面解析成功
                    if (bookmark.mFileIndex < dictFileInfos.size()) {
                        chapterId = bookmark.mFileIndex; // 计算进度
                    } else {
                        chapterId = chapterInfoModel.id;
                    }
                    bookmark.mContent = chapterInfoModel.title;
                }
                // Integer arithmetic: file index 2 of 10 entries gives 100 * 3 / 10 = 30, and 100
                // * 3 / 7 gives 42, not 42.86; a missing chapter keeps chapterId at 1.
                progress = (100 * (chapterId + 1)) / maxCount;
            } else {
                ChapterInfoModel chapterInfo = ChapterManager.getInstance().getChapterByBookmark(bookmark);
                if (chapterInfo != null) {
                    bookmark.mContent = chapterInfo.title;
                }
                if (!ReaderController2.isAutoPlaying) {
                    ChapterInfoModel part = ChapterManager.getInstance().getChapterInfoModel(currentPageIndex);
                    int chapterId = 0;
                    if (part != null) {
                        chapterId = part.id;
                    }
                    maxCount = ChapterManager.getInstance().getChapterCount();
                    if (maxCount < 1) {
                        maxCount = 1;
                    }
                    // One decimal place through integer division: chapter 3 of 7 gives 3000 / 7 =
                    // 428, then 42.8.
                    int value = chapterId * 1000;
                    progress = value / maxCount;
                    progress /= 10;
                } else {
                    progress = ((1F * (currentPageIndex + 1)) * 100) / (1F * (ReaderController2.totalPageCount == 0 ? (currentPageIndex + 1) * 100 : ReaderController2.totalPageCount));
                }
            }
        } else {
            ChapterInfoModel chapterInfo = ChapterManager.getInstance().getChapterByBookmark(bookmark);
            if (chapterInfo != null) {
                bookmark.mContent = chapterInfo.title;
            }
            // Page based: index 4 of 50 total pages gives 5 * 100 / 50 = 10; with a total of 0 the
            // denominator becomes 500 and the result is 1.
            progress = ((1F * (currentPageIndex + 1)) * 100) / (1F * (ReaderController2.totalPageCount == 0 ? (currentPageIndex + 1) * 100 : ReaderController2.totalPageCount));
        }
        // Clamped so no path can report more than 100.
        if (progress > 100) {
            progress = 100;
        }
        // Uses the screen index after any recommend-page shift.
        bookmark.mScreenNum = currentPageIndex;

        if (mReaderCallback != null) {
            // Dereferences mWkBook, so a book must be open when a callback is set.
            mReaderCallback.addBookmark2(ReaderController2.mWkBook.mExtra, bookmark, progress);
        }
    }

    public void scheduleHeaderMeasure(View view) {
        postHeaderMeasure(view);
    }

    private void postHeaderMeasure(View view) {
        // The height is measured 3000 ms after posting, once the header has had time to lay out.
        view.postDelayed(new HeaderHeightTask(this, view), 3000);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public boolean isInteractionLocked() {
        return mInteractionLocked;
    }

    public void setInteractionLocked(boolean isInteractionLocked) {
        mInteractionLocked = isInteractionLocked;
    }

    // 供同包监听器访问的内部状态

    BDReaderViewListener getReaderCallback() {
        return mReaderCallback;
    }

    void setReaderCallback(BDReaderViewListener callback) {
        mReaderCallback = callback;
    }

    Handler getHandler() {
        return mHandler;
    }

    IBDReaderNotationListener getCurrentNotationListener() {
        return mNotationListener;
    }

    WKLayoutStyle getLayoutStyle() {
        // Not cached: every call builds a new style and triggers the callback's onProgressFinished
        // again.
        return buildLayoutStyle();
    }

    void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    void setOperationInterceptListener(OperationInterceptListener listener) {
        mOperationInterceptListener = listener;
    }

}
