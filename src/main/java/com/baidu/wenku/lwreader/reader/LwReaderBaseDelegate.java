/*
 * Connects the reader layout engine to the app's services, settings storage and menu overlay for a
 * single open document. The engine calls the view factories and then addItem to create and fill
 * footer, header, summary, catalog and recommendation pages. It also reads theme, font and spacing
 * values from SharedPreferenceCache and restores the saved reading position through findBookmark.
 * Lifecycle callbacks forward to the activity stack, statistics and read-finish tracking. Shared
 * state is the static ReaderListenerHolder.rootView, created in createMenuView and cleared in
 * onActivityDestroy, plus the event and login registrations made in onActivityResume2 and removed
 * on destroy.
 */
package com.baidu.wenku.lwreader.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.book.ReadFinishTracker;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.menu.ContentSearchView;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.ui.activity.ReaderTableActivity;
import com.baidu.wenku.bdreader.ui.widget.BDReaderSelectFlowBar;
import com.baidu.wenku.bdreader.ui.widget.LastPageRecommendLayout;
import com.baidu.wenku.bdreader.ui.widget.ReaderFooterView;
import com.baidu.wenku.bdreader.ui.widget.ReaderRecommendView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.lwreader.ReaderListenerHolder;
import com.baidu.wenku.lwreader.callback.PageCallback;
import com.baidu.wenku.lwreader.callback.ResultCallback;
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.lwreader.ui.BusinessLwRootView;
import com.baidu.wenku.lwreader.ui.widget.LwReaderCatalogView;
import com.baidu.wenku.lwreader.ui.widget.LwReaderHeaderView;
import com.baidu.wenku.lwreader.ui.widget.LwReaderSummaryView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.LwBDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页基类
 */
public abstract class LwReaderBaseDelegate extends PageCallback implements BDReaderSelectFlowBar.SelectFlowBarListener, EventHandler, ILoginListener {

    public transient FieldHolder $fh;
    public WenkuBook mBook;
    public boolean isLoading = false;
    /**
     * Set by findBookmark from the saved progress: true when the stored file index is at most 1
     * and the paragraph index is 0.
     */
    public boolean isAtFirstPage = false;//是否显示第一页
    /**
     * Reset to true by refreshLayout, which also clears the data-error flag held by
     * ReaderMenuActions.
     */
    public boolean isDataReady = true;//数据是否加载完
    /**
     * Assigned in setBook. getPageBounds reads it to decide whether recommendation pages are
     * counted as extra pages.
     */
    public boolean isTrialMode = false;//试读模式
    public float scrollPosition = 0;
    public String searchText = "";
    /**
     * Passed to the footer, header, summary and catalog binds. Only the footer branch of addItem
     * clears it, so binds that run after the first footer bind receive false.
     */
    public boolean isFirstBind = true;
    /**
     * Cleared after the first recommendation page is bound, so only that bind receives true.
     */
    public boolean needBindRecommend = true;//是否需要填充推荐数据
    /**
     * Set whenever the engine asks getPageBounds. Event 51 only acts when this is set and trial
     * mode is on.
     */
    public boolean isPageCountRequested = false;
    /**
     * Emptied in setBook. Its size sets the number of extra pages in trial mode and the index
     * mapping for recommendation items in addItem.
     */
    public List<KnowledgeRecommendEntity.DataBean.DocListBean> recommendList = new ArrayList<>();
    /**
     * Weak, so the delegate does not keep the activity alive. It is filled on resume only when
     * empty or already collected, and nulled on destroy.
     */
    public WeakReference<Activity> activityRef;

    /**
     * 背景色
     */
    public int textColor = Color.parseColor("#191d23");
    /**
     * 主题色
     */
    public int[] themeColors = new int[]{Color.parseColor("#777777"),
            Color.parseColor("#8f8272"), Color.parseColor("#b99195"),
            Color.parseColor("#89957f"), Color.parseColor("#545454")};


    /**
     * Marks the data as ready again and clears the menu's error state, so the reader leaves any
     * data-error display.
     */
    @Override
    public void refreshLayout() {
        isDataReady = true;
        ReaderMenuActions.getInstance().setDataError(false);
    }

    /**
     * 设置book信息
     *
     * @param book  书籍
     * @param isTry 是否是试读页
     */
    public void setBook(WenkuBook book, boolean isTry) {
        // The list is cleared before the new book is stored, so recommendations fetched for a
        // previous book are not bound to pages of this one.
        recommendList.clear();
        mBook = book;
        isTrialMode = isTry;
    }

    /**
     * Returns the business manager's verdict for the given activity unchanged.
     */
    public boolean checkBookState(Activity activity) {
        return BusinessServiceHub.getInstance().getWenkuBusinessManager().handleManageAction(activity);
    }

    /**
     * Returns false for both a null list and an empty list.
     */
    public boolean hasExtraData() {
        return recommendList != null && !recommendList.isEmpty();
    }

    @Override
    public void onPageScrollToBottom() {
        // Informs the menu actions first, then shows the menu overlay if it exists.
        ReaderMenuActions.getInstance().onPageScrollToBottom();
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.showMenu();
        }
    }

    @Override
    public void release() {
        // Resets the footer menu's progress label to the paging text taken from app resources.
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.setFooterMenuProgressText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.bdreader_footer_menu_paging_text));
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        LogUtils2.d("-------------------阅读页--onFinish------------");
        ActivityStack.getInstance().remove(activity);
        // Any running in-document search is stopped and cancelled before the search view is
        // released further down.
        ContentSearchManager.getInstance().stopSearch();
        ContentSearchManager.getInstance().cancelSearch();

        // Removes the three handlers added in onActivityResume2. Without this, the dispatcher
        // would keep delivering events to a delegate whose activity is gone.
        EventDispatcher.getInstance().removeEventHandler(51, this);
        EventDispatcher.getInstance().removeEventHandler(107, this);
        EventDispatcher.getInstance().removeEventHandler(108, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        BusinessServiceHub.getInstance().getReaderBookService().setBookOpened(false);
        activityRef = null;
        if (ReaderListenerHolder.rootView != null) {
            // The root view is finished before the static reference is nulled. Every other method
            // null-checks rootView, so callbacks that arrive later do nothing.
            ReaderListenerHolder.rootView.finish();
        }
        ReaderListenerHolder.rootView = null;
        ReadFinishTracker.cancelTask();
        ReaderListenerHolder.getInstance().setMenuListener((LwBDReaderMenuInterface.MenuCommonListener) null);
        // Ends the statistics page begun in onActivityResume2, using the activity's simple class
        // name as the page key on both sides.
        StatisticsApi.onPageEnd(activity, activity.getClass().getSimpleName());
        ReaderGlobals.release();
        ContentSearchView.release();
    }

    @Override
    public View createMenuView(Context context) {
        // Stored in the static holder because all other menu interaction in this class goes
        // through ReaderListenerHolder.rootView.
        ReaderListenerHolder.rootView = new BusinessLwRootView(context);
        return ReaderListenerHolder.rootView;
    }

    @Override
    public void onActivityPause(Activity activity) {
        LogUtils2.d("-------------------阅读页--onPause-----------------");
        ServiceLocator.getInstance().getLifecycleService().onPause(activity);
        // Read-finish tracking pauses with the activity and restarts in onActivityResume.
        ReadFinishTracker.cancelTask();
    }

    @Override
    public void onActivityResume(Activity activity) {
        LogUtils2.d("--------------------阅读页-onResume----------------");
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.onActivityResume();
        }
        // An existing live reference is kept. It is replaced only when absent or when its activity
        // has been collected.
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(activity);
        }
        ServiceLocator.getInstance().getLifecycleService().onResume(activity);
        // Tracking starts only when the controller holds a book, and it uses that book's document
        // id.
        if (ReaderController2.mWkBook != null) {
            ReadFinishTracker.start(activity, ReaderController2.mWkBook.mDocID);
        }
    }

    @Override
    public boolean handleKeyBack(Activity activity) {
        // The menu actions decide whether the key press is consumed.
        return ReaderMenuActions.getInstance().handleBackClick();
    }

    @Override
    public boolean handleBackPressed(Activity activity) {
        return super.handleBackPressed(activity);
    }

    @Override
    public void onScaleChanged(String id, float scale, int imageWidth, String cookie, int sessionId) {
        // Only the id is used. It is wrapped in a one-element list and removed through the book
        // list actions with the application context, and the scale, width, cookie and session
        // values are ignored.
        List<String> urls = new ArrayList<>();
        urls.add(id);
        BusinessServiceHub.getInstance().getBookListActions().removeBooks(ServiceLocator.getInstance().getAppService().getAppContext(), urls);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only results for request codes 1, 10103 and 10104 go to the share manager, together with
        // the result code. All other results are ignored.
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(data, resultCode);
        }
    }

    @Override
    public void onResourceRequest(Context context, String id) {
        // The id is passed to the router as a topic to open.
        BusinessServiceHub.getInstance().getWenkuRouter().openTopic(context, id);
    }

    @Override
    public void onLinkAction(Context context, String url, String code, String otherUseful, int readerId1, int readerId2) {
        // All six link arguments are passed unchanged to the table activity launcher.
        ReaderTableActivity.startReaderTableActivity(context, url, code, otherUseful, readerId1, readerId2);
    }

    @Override
    public void onActivityResume2(Activity activity) {
        // This setup is paired with onActivityDestroy. The activity is pushed here and removed
        // there, and the login listener and handlers for events 51, 107 and 108 are likewise
        // removed there.
        ActivityStack.getInstance().push(activity);
        ServiceLocator.getInstance().getLifecycleService().onCreate(activity);
        StatisticsApi.onPageStart(activity, activity.getClass().getSimpleName());

        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(51, this);
        EventDispatcher.getInstance().addEventHandler(107, this);
        EventDispatcher.getInstance().addEventHandler(108, this);
        // Broadcasts event 80 with payload true after the handlers are registered.
        EventDispatcher.getInstance().sendEvent(new Event(80, true));
        LogUtils2.d("---------clclcl---------oncreate--1-");
    }

    @Override
    public void applyFontScale(float progress, String fontName) {
        // Only records statistics. The progress is truncated to an int before formatting, so 2.7
        // is reported as 2.
        StatisticsApi.onEventRawString("font_size",
                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.font_size, (int) progress));

        StatisticsApi.onEventRawString("theme",
                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.theme_used, fontName));
    }

    @Override
    public int getBackgroundColor() {
        // Returns the textColor field, which holds the dark colour set at construction.
        return textColor;
    }

    @Override
    public String getExtraInfo() {

        // Returns the hyphenation rule file path from ReaderSettings.
        return ReaderSettings.hyphenRuleFile;
    }

    @Override
    public int[] getThemeColors() {
        return themeColors;
    }

    @Override
    public String getPageTag() {
        // This and the next two getters return fixed sub-paths under ReaderSettings.updateDir.
        return ReaderSettings.updateDir + "/layoutTheme";
    }

    @Override
    public String getPageLabel() {
        return ReaderSettings.updateDir + "/commonStyle";
    }

    @Override
    public String getChapterTitle() {
        return ReaderSettings.updateDir + "/generalStyle";
    }

    @Override
    public String getExtraJson() {
        // Reads the "theme_pool" string, with "{}" as the default. setCurrentChapter writes the
        // same key, so whatever it stores is what this returns.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("theme_pool", "{}");
    }

    @Override
    public void setCurrentChapter(String currentChapter) {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("theme_pool", currentChapter);
    }

    @Override
    public int getFontSize() {
        // Falls back to FontSizes.getFontSize(1) when no font size has been saved.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("font_size", FontSizes.getFontSize(1));
    }

    @Override
    public int getStartIndex() {
        // Both index getters default to 0. They read the "spacing_index" and "page_background"
        // keys respectively.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("spacing_index", 0);
    }

    @Override
    public int getEndIndex() {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
    }

    @Override
    public String getProductCode() {
        // Falls back to a fixed font code when no font family has been saved.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("font_family", "HYQIH18030F50");
    }

    @Override
    public String getFontName() {
        return ReaderSettings.fontsDir;
    }

    @Override
    public int getPullHeight() {
        // The "night_mod" preference selects the dark colour when true and the light colour
        // otherwise. getRefreshHeight returns the same value.
        return Color.parseColor(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("night_mod", false) ? "#252527" : "#e4dfda");
    }

    @Override
    public int getRefreshHeight() {
        return Color.parseColor(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("night_mod", false) ? "#252527" : "#e4dfda");
    }

    @Override
    public void onTextCopied(String content) {


        // The copied content itself is not used. Only the chapter cache is loaded and a copy
        // statistic is sent.
        ReaderControl.loadChapterCache();

        StatisticsApi.onEventByResId("copy_sucess_view_click", R.string.stat_copy_sucess_view_click);
    }

    @Override
    public View createFooterView(Context context) {
        // Each factory creates the concrete view that the matching branch of addItem checks with
        // instanceof.
        return new LastPageRecommendLayout(context);
    }

    @Override
    public BDReaderNormalViewBase createPageView(Context context) {
        return new ReaderFooterView(context);
    }

    @Override
    public BDReaderNormalViewBase createBookView(Context context) {
        return new LwReaderHeaderView(context);
    }

    @Override
    public BDReaderNormalViewBase createCatalogView(Context context) {
        return new LwReaderSummaryView(context);
    }

    @Override
    public BDReaderNormalViewBase createNoteView(Context context) {
        return new LwReaderCatalogView(context);
    }

    @Override
    public BDReaderNormalViewBase createCoverView(Context context) {
        return new ReaderRecommendView(context);
    }

    @Override
    public void hideMenu() {
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.showMenuDialog();
        }
    }

    @Override
    public void addItem(ItemType itemType, int index, int totalCount, Context context, boolean isVertical, BDReaderNormalViewBase view) {
        // Each branch binds only when the view has the expected concrete class. Any other
        // combination of type and view leaves the view untouched.
        if (itemType == ItemType.Reader_Footer_Item) {
            if (view instanceof ReaderFooterView) {
                ((ReaderFooterView) view).foldList(isVertical);
                ((ReaderFooterView) view).bindViewData(isFirstBind, false, mBook, recommendList.size(), null);
                isFirstBind = false;
            }
        } else if (itemType == ItemType.Reader_Recommend_Item) {
            if (view instanceof ReaderRecommendView) {
                // The index is mapped to a list position: position = totalCount + list size −
                // index. For example, with totalCount 5 and 3 recommendations, index 6 gives
                // already 2 and position 2, and index 8 gives already 4 and position 0.
                int already = index - 1 - recommendList.size();
                int position = totalCount - already - 1;
                // Positions outside the list bind nothing, so the get below cannot go out of
                // range.
                if (position >= 0 && position < recommendList.size()) {
                    KnowledgeRecommendEntity.DataBean.DocListBean bean = recommendList.get(position);
                    ((ReaderRecommendView) view).bindViewData(needBindRecommend, isVertical, position, false, bean);
                    needBindRecommend = false;
                }
            }
        } else if (itemType == ItemType.Reader_Header_Item) {
            if (view instanceof LwReaderHeaderView) {
                ((LwReaderHeaderView) view).bindViewData(isFirstBind, mBook);
            }
        } else if (itemType == ItemType.Reader_Summary_Item) {
            if (view instanceof LwReaderSummaryView) {
                ((LwReaderSummaryView) view).bindViewData(isFirstBind, mBook);
            }
        } else if (itemType == ItemType.Reader_Catalog_Item) {
            if (view instanceof LwReaderCatalogView) {
                ((LwReaderCatalogView) view).bindViewData(isFirstBind, mBook);
            }
        }
    }

    @Override
    public void bindItem(BDReaderNormalViewBase view, ItemType itemType) {
        // Only footer views are released here. Other item types need no cleanup.
        if (itemType == ItemType.Reader_Footer_Item) {
            if (view instanceof ReaderFooterView) {
                ((ReaderFooterView) view).releaseView();
            }
        }
    }

    @Override
    public boolean isLayoutDirty() {
        // Reads the "turnpage_type" preference, false by default.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("turnpage_type", false);
    }

    @Override
    public WKBookmark findBookmark(String bookUri) {
        // Saved progress is restored only for documents the user may read in full. A pro document
        // counts if it is paid or a ticket has been used, and any other document must be paid.
        // Otherwise null is returned and no saved position is applied. mBook must already be set.
        if (mBook.isProDoc()) {
            if (!mBook.mHasPaid && !mBook.isProDocUsedTicket()) {
                return null;
            }
        } else {
            if (!mBook.mHasPaid) {
                return null;
            }
        }
        // Progress is looked up by the book's wenku id and local path. A missing record yields
        // null.
        ProgressInfo info = ProgressStore.getInstance().queryProgress(mBook.mWkId, mBook.mPath);
        if (info != null) {
            WKBookmark bookmark = buildBookmark(info, mBook.mWkId, bookUri);
            if (bookmark != null) {
                // For example, file index 1 with paragraph 0 marks the first page, while file
                // index 2, or paragraph 3 in file 1, does not.
                if (bookmark.mFileIndex <= 1 && bookmark.mParagraphIndex == 0) {
                    isAtFirstPage = true;
                } else {
                    isAtFirstPage = false;
                }
            }
            return adjustBookmark(bookmark, book, pages);
        } else {
            return null;
        }

    }

    @Override
    public boolean canTurnPage() {
        // Logs the controller's screen index and never allows a page turn from the base delegate.
        LogUtils2.d("折叠", "------------base-------------------mScreenIndex:" + ReaderController2.mScreenIndex);
        return false;
    }

    @Override
    public void onScrollOrientationVertical() {
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.menuListScrollUp();
        }
        onMenuScrolled();
    }

    @Override
    public void onScrollOrientationHorizontal() {
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.menuListScrollDown();
        }
        onMenuScrolled();
    }

    @Override
    public boolean onScrollTouchEvent(MotionEvent event) {
        if (ReaderListenerHolder.rootView != null) {
            // Reports whether the menu consumed the touch. It is false when no menu view exists.
            return ReaderListenerHolder.rootView.menuIsOnTouch(event);
        } else {
            return false;
        }
    }

    public WKBookmark buildBookmark(ProgressInfo info, String id, String uri) {
        // Copies the page, file, paragraph and word positions and the date from the stored
        // progress, and tags the bookmark with the given id and uri.
        WKBookmark bookmark = new WKBookmark();
        bookmark.mBookId = id;
        bookmark.mScreenNum = info.getPagePosition();
        bookmark.mFileIndex = info.getFilePosition();
        bookmark.mParagraphIndex = info.getParaPosition();
        bookmark.mWordIndex = info.getWordPosition();
        bookmark.mDate = info.mDate;
        bookmark.mBookUri = uri;
        return bookmark;
    }

    @Override
    public void onLoginSuccess(int code) {
        // Each handled login code triggers one menu action: 81 downloads, 83 opens, 82 adds to the
        // user's library, 27 requests a free download. Other codes, or a missing menu view, do
        // nothing.
        if (code == 81) {
            if (ReaderListenerHolder.rootView != null) {
                ReaderListenerHolder.rootView.loginSuccessDownloadSource();
            }

        } else if (code == 83) {
            if (ReaderListenerHolder.rootView != null) {
                ReaderListenerHolder.rootView.loginSuccessOpenSource();
            }
        } else if (code == 82) {
            if (ReaderListenerHolder.rootView != null) {
                ReaderListenerHolder.rootView.loginSuccessAddToMyWenku();
            }
        } else if (code == 27) {
            if (ReaderListenerHolder.rootView != null) {
                ReaderListenerHolder.rootView.requestFreeDownload(null, 1);
            }
        }
    }

    @Override
    public int[] getPageBounds() {
        // The flag is set before any return so event 51 can tell the engine has queried bounds.
        isPageCountRequested = true;
        if (!isTrialMode) {
            // Outside trial mode there are never extra pages. In trial mode the second value is
            // the recommendation count, so 4 recommendations give {1, 4}.
            return new int[]{1, 0};
        }
        recommendList.size();
        mBook.getTrialPageCount();
        int realPageNum = mBook.mRealPageNum;
        hasExtraData();
        return new int[]{1, recommendList.size()};
    }

    @Override
    public int[] getPageMargins() {
        // A missing book or an empty or null catalog list gives {1, 0}. Otherwise the result is
        // {1, 1}.
        if (mBook == null || mBook.mCatalogs == null || mBook.mCatalogs.isEmpty()) {
            return new int[]{1, 0};
        }
        return new int[]{1, 1};
    }

    @Override
    public void scrollToPosition(float factor, float position, ResultCallback callback) {

    }

    @Override
    public void attachViews(Context context, View[] views, boolean isVertical) {
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onActivityDestroy2(Activity activity) {

    }

    @Override
    public void onPullRefreshStarted(Activity activity) {

    }

    @Override
    public void onPullRefreshFinished(Activity activity) {

    }

    @Override
    public String getPullDownText() {
        // Fixed texts shown by the pull-down and release prompts.
        return "这是第一页";
    }

    @Override
    public String getReleaseText() {
        return "这是最后一页";
    }


    @Override
    public boolean isMenuShowing() {
        // The base delegate always reports the menu as hidden and night mode as off.
        return false;
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    public File findBookFile() {
        // Searches the original download directory for the first entry whose name contains the
        // title joined to either the wenku id or the copy doc id. It returns null when the path is
        // not a directory, when the listing fails, or when nothing matches. With several matches,
        // the result depends on the order returned by listFiles.
        String path = ReaderSettings.originalDownloadDir + "/";
        File dataFileF = new File(path);
        if (dataFileF.isDirectory()) {
            File[] files = dataFileF.listFiles();
            if (files == null) {
                return null;
            }
            File file = null;
            for (File file1 : files) {
                String name = file1.getName();
                if (name.contains(mBook.mTitle + "-" + mBook.mWkId) || name.contains(mBook.mTitle + "-" + mBook.mCopyDocId)) {
                    file = file1;
                }
                // Returning inside the loop stops at the first match instead of scanning the
                // remaining entries.
                if (file != null) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 页面索引变化需要及时告知scrollbar
     *
     * @param nChapter
     */
    @Override
    public void onPageIndexChanged(int nChapter) {
        if (ReaderListenerHolder.rootView != null) {
            // The chapter index is forwarded as the menu's top scroll position only while the menu
            // view exists.
            ReaderListenerHolder.rootView.setTopScrollPosition(nChapter);
        }
    }

    /**
     * 滑动调整菜单位置时回调
     */
    public void onMenuScrolled() {
    }

    public static Interceptable $ic;

    @Override
    public void onEvent(Event event) {
        // Event 51 acts only on an Integer payload. Events 107 and 108 share one path that
        // requires a Bundle payload whose "method" string selects the action.
        switch (event.getType()) {
            default:
                break;
            case 51:
                if (event.getData() instanceof Integer) {
                    // Auto-unboxing is safe here because of the instanceof check above.
                    int extraPage = (int) event.getData();
                    if (extraPage == 1 && isTrialMode && isPageCountRequested) {
                        hasExtraData();
                    }
                }
                break;
            case 107:
            case 108:
                Bundle bundle = (Bundle) (event.getData());
                String action = bundle.getString("method");
                // Starting a search passes the "arrayS" strings to setFonts. Stopping a search
                // maps to onPageLoaded and cancelling to onPageRefresh. Unknown methods are
                // ignored.
                if ("startContentSearch".equals(action)) {
                    setFonts(bundle.getStringArray("arrayS"));
                } else if ("stopContentSearch".equals(action)) {
                    onPageLoaded();
                } else if ("cancelContentSearch".equals(action)) {
                    onPageRefresh();
                } else if ("gotoReadPage".equals(action)) {
                    // "gotoReadPage" requires an "arrayI" array of at least six ints. They go in
                    // order to onLayoutChanged, followed by the "drawAll" flag.
                    int[] args = bundle.getIntArray("arrayI");
                    boolean applyTheme = bundle.getBoolean("drawAll");
                    onLayoutChanged(args[0], args[1], args[2], args[3], args[4], args[5], applyTheme);
                }
                break;
        }
    }
}
