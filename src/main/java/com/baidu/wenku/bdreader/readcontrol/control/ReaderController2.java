/*
 * Adapts the book layout engine's callbacks to the Wenku reader's menu, footer and recommendation
 * pages, preferences, statistics, payment and network requests. onResume2 registers the event
 * handlers, login listener and reading tracker, and onActivityDestroy removes them.
 * onActivityResume and onActivityPause start and stop the reading timers and the finish tracker in
 * between. The menu view is a single BusinessRootView kept statically in ReaderMenuManager, and
 * nearly every callback checks it for null first. Asynchronous renewal and ad requests cache their
 * results in fields, so a footer created later still gets them; a footer that already exists is
 * updated on the UI thread.
 */
package com.baidu.wenku.bdreader.readcontrol.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.adscomponent.manager.AdViewHelper;
import com.baidu.wenku.adscomponent.model.action.TabAdAction;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.base.params.ReaderRenewParams;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.ReadFinishTracker;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.callback.BDReaderCallback;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.menu.ContentSearchView;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.ui.BusinessRootView;
import com.baidu.wenku.bdreader.ui.activity.ReaderTableActivity;
import com.baidu.wenku.bdreader.ui.widget.BDReaderSelectFlowBar;
import com.baidu.wenku.bdreader.ui.widget.LastPageRecommendLayout;
import com.baidu.wenku.bdreader.ui.widget.ReaderFooterView;
import com.baidu.wenku.bdreader.ui.widget.ReaderHeaderView;
import com.baidu.wenku.bdreader.ui.widget.ReaderRecommendView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.payment.PayCallback;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.ErrorMessages;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * Abstract base controller that the reader layout calls back into. It also receives selection flow
 * bar actions, dispatched events and login results, which only arrive between onResume2 and
 * onActivityDestroy.
 */
public abstract class ReaderController2 extends BaseReaderController implements BDReaderSelectFlowBar.SelectFlowBarListener, EventHandler, ILoginListener {
    /**
     * Held weakly so the controller does not keep the reader activity alive. It is set on resume
     * only when empty or cleared, and nulled on destroy; onLoginSuccess checks it before doing
     * activity-bound work.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Replaced by each createPageView call. The renewal and ad callbacks push data into it only
     * when it already exists; otherwise createPageView applies the cached data.
     */
    public ReaderFooterView footerView;
    public WenkuBook mBook;
    public HistoryModel history;
    /**
     * Latest renewal response that has data, set by loadRenewInfo and applied to every footer
     * createPageView builds afterwards.
     */
    public RederRenewInfo renewInfo;
    /**
     * Stays null until an ad request returns a non-empty list; once set, loadTabAd stops issuing
     * requests.
     */
    public List<TabADEntity> tabAdList;
    /**
     * Set together with readProgress and progressText when onProgressChanged runs before the menu
     * view exists.
     */
    public boolean progressPending = false;
    /**
     * Decided in findBookmark and returned by isCatalogShowing.
     */
    public boolean foldEnabled = true;
    /**
     * Set back to true by layoutPages, which also clears the menu manager's data-error flag.
     */
    public boolean dataReady = true;
    /**
     * Given by setBook. It gates whether getPageBounds reserves recommendation pages and whether
     * event 51 may top up the list.
     */
    public boolean extraDataEnabled = false;
    public float readProgress = 0.0f;
    public String progressText = "";
    /**
     * Passed as the first bindViewData argument to both footer and header items. Only the footer
     * branch clears it, after its first bind.
     */
    public boolean headerNeedsBind = true;
    /**
     * Cleared after the first recommendation item whose index falls inside recommendList.
     */
    public boolean recommendNeedsBind = true;
    /**
     * Set by getPageBounds. Event 51 only fills an empty list after the layout has asked for the
     * page bounds.
     */
    public boolean extraDataRequested = false;
    /**
     * Recommended documents shown after the footer. Its size sets the count of trailing
     * recommendation pages and drives the index mapping in createItemView.
     */
    public List<KnowledgeRecommendEntity.DataBean.DocListBean> recommendList = new ArrayList();
    /**
     * Returned unchanged by getNightBackgroundColor.
     */
    public int textColor = Color.parseColor("#191d23");
    /**
     * Five parsed colors. getThemeColors returns this same array, so any caller writing into it
     * changes what later callers see.
     */
    public int[] themeColors = {Color.parseColor("#777777"), Color.parseColor("#8f8272"), Color.parseColor("#b99195"), Color.parseColor("#89957f"), Color.parseColor("#545454")};

    @Override
    public void layoutPages() {
        // Layout finished, so the menu manager's data-error state is reset here.
        this.dataReady = true;
        BDReaderMenuManager.getInstance().setDataError(false);
    }

    /**
     * Clears the previous book's recommendations before switching books. headerNeedsBind,
     * recommendNeedsBind and extraDataRequested are not reset here.
     */
    public void setBook(WenkuBook wenkuBook, boolean extraDataEnabled) {
        this.recommendList.clear();
        this.mBook = wenkuBook;
        this.extraDataEnabled = extraDataEnabled;
    }

    /**
     * Fetches sale data for the book id, fills a fresh WenkuBook with it and copies the three
     * price fields onto the passed book. If the trial covers every page, the book is reopened
     * through the opener's controller. Otherwise the pages are reset and refreshed, and for login
     * type 14 a payment order is launched. Event 90 is then sent whether or not payment was
     * launched.
     */
    private void loadBookAndPay(final Activity activity, final WenkuBook book, final int loginType) {
        // The server data goes into this separate object, and paySuccess downloads this
        // server-filled copy rather than the passed book.
        final WenkuBook wenkuBook = new WenkuBook();
        final PayCallback payCallback = new PayCallback() {
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void paySuccess(PayRequest payRequest) {
                // After payment, the full page count becomes the readable count before the
                // download starts.
                wenkuBook.mPageNum = wenkuBook.mRealPageNum;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(getActivity(), wenkuBook, null);
            }

            @Override
            public void payCancel(PayRequest payRequest) {
                // Drops the listener registered before launching the order, so PaymentManager no
                // longer calls back into this payment.
                PaymentManager.getInstance().setListener(null);
            }

            @Override
            public void payFailed(PayRequest payRequest) {
                PaymentManager.getInstance().setListener(null);
                if (payRequest != null && !TextUtils.isEmpty(payRequest.getErrorMessage())) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), payRequest.getErrorMessage());
                }
            }
        };
        DocExtSaleRequest docExtSaleRequest = new DocExtSaleRequest(book.mWkId);
        // Runs asynchronously. Non-200 responses are ignored without feedback, and parse or field
        // errors are only printed.
        HttpRequestManager.getInstance().getAsync(docExtSaleRequest.buildRequestUrl(), docExtSaleRequest.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject response = JSON.parseObject(result);
                        JSONObject status = response.getJSONObject("status");
                        // Only status code 0 proceeds; any other code, or a missing status object,
                        // ends the callback with no change.
                        if (status != null && status.getIntValue("code") == 0) {
                            JSONObject data = response.getJSONObject("data");
                            WenkuBookManager.fillBookFromJson(wenkuBook, data);
                            book.mOriginPrice = wenkuBook.mOriginPrice;
                            book.mConfirmPrice = wenkuBook.mConfirmPrice;
                            book.mConfirmPriceWord = wenkuBook.mConfirmPriceWord;
                            // Example: trial 10 of 10 pages leads to openBook and a return. Trial
                            // 5 of 10 pages leads on to the page reset and the payment path.
                            if (wenkuBook.getTrialPageCount() >= wenkuBook.mPageNum) {
                                com.baidu.wenku.bdreader.readcontrol.opener.ReaderController2.getInstance().openBook(activity, wenkuBook);
                                return;
                            }
                            // Clears laid-out pages and refreshes the reader views so they pick up
                            // the new price and page data.
                            PageViewManager.getInstance().resetPages();
                            BookReaderManager.getInstance().refreshReaderViews(true, activity);
                            if (loginType == 14) {
                                PaymentManager.getInstance().setListener(payCallback);
                                // The order source code depends on com.baidu.bdlayout.ui.reader.ReaderController2.isAnimating, the
                                // same flag that picks 8 or 9 for reading tracking.
                                PayOrder payOrder = new PayOrder(book.mWkId, com.baidu.bdlayout.ui.reader.ReaderController2.isAnimating ? "304" : "303");
                                payOrder.setContext(activity);
                                payOrder.setReferSource(WKConfig.getInstance().referSource);
                                PayLauncher.launch(payOrder, payCallback, 0);
                            }
                            EventDispatcher.getInstance().sendEvent(new Event(90, ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean checkAccess(Activity activity) {
        // Delegates entirely to the business manager's handleManageAction and returns its result.
        return BusinessServiceHub.getInstance().getWenkuBusinessManager().handleManageAction(activity);
    }

    public boolean hasExtraData() {
        // True only when the recommendation list is non-null and has at least one entry.
        List<KnowledgeRecommendEntity.DataBean.DocListBean> list = this.recommendList;
        return list != null && !list.isEmpty();
    }

    @Override
    public void onPageScrollToBottom() {
        // Reaching the bottom notifies the menu manager and then shows the menu, if the menu view
        // exists.
        BDReaderMenuManager.getInstance().onPageScrollToBottom();
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            businessRootView.showMenu();
        }
    }

    @Override
    public void onResourceRequest(Context context, String text) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openSearch(context, text);
    }

    @Override
    public void showCatalog() {
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        // The menu is hidden only when the root view exists and the "turnpage_type" preference
        // read by isLayoutReady is true.
        if (businessRootView != null && isLayoutReady()) {
            ReaderMenuManager.businessRootView.hideMenu(true);
        }
    }

    @Override
    public void onReaderReady() {
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            // Once the reader is ready, the footer progress text is set to the paging string from
            // resources.
            businessRootView.setFooterMenuProgressText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.bdreader_footer_menu_paging_text));
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Undoes what onResume2 set up, then releases reader-wide state.
        LogUtils2.d("-------------------阅读页--onFinish------------");
        ActivityStack.getInstance().remove(activity);
        // Stops and then cancels any running in-document search before handlers are removed.
        ContentSearchManager.getInstance().stopSearch();
        ContentSearchManager.getInstance().cancelSearch();
        // These are the same three event types added in onResume2. If one is left out, this
        // destroyed controller would keep receiving that event.
        EventDispatcher.getInstance().removeEventHandler(51, this);
        EventDispatcher.getInstance().removeEventHandler(107, this);
        EventDispatcher.getInstance().removeEventHandler(108, this);
        // Records the book from the layout engine as a learn card of file type 1, using its
        // document id and title.
        if (com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook != null) {
            HomeLearnCardEntity homeLearnCardEntity = new HomeLearnCardEntity();
            homeLearnCardEntity.mId = com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook.mDocID;
            homeLearnCardEntity.mFileType = 1;
            homeLearnCardEntity.mTitle = com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook.mTitle;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(1, homeLearnCardEntity);
        }
        ServiceLocator.getInstance().getLifecycleService().onDestroy(activity);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        BusinessServiceHub.getInstance().getReaderBookService().setBookOpened(false);
        // Clearing the reference makes onLoginSuccess skip the paths that need a live activity.
        this.activityRef = null;
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            // The view finishes first; the static field is then cleared so the next createMenuView
            // builds a new root.
            businessRootView.finish();
        }
        ReaderMenuManager.businessRootView = null;
        // The bookmark is updated for any layout book except one whose mFromType is 8.
        if (!(com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook == null || com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook.mFromType == 8)) {
            BookReaderManager.getInstance().updateBookmark();
        }
        ReadFinishTracker.cancelTask();
        // Uses the same flag test as initReading in onResume2, so the reading session is closed
        // with the type it was opened with. mBook must still be set here.
        if (com.baidu.bdlayout.ui.reader.ReaderController2.isAnimating) {
            WenkuBookManager.getInstance().endReading(8, this.mBook.mWkId, this.mBook.mTitle);
        } else {
            WenkuBookManager.getInstance().endReading(9, this.mBook.mWkId, this.mBook.mTitle);
        }
        ReaderMenuManager.getInstance().setBookMarkCatalogListener((BDReaderMenuInterface.IBookMarkCatalogListener) null);
        ReaderMenuManager.getInstance().setMenuCommonListener((BDReaderMenuInterface.MenuCommonListener) null);
        // Ends the page statistics started in onResume2 under the same activity simple name.
        StatisticsApi.onPageEnd(activity, activity.getClass().getSimpleName());
        // Global reader state is released last, after every step above that reads the layout ReaderController2 or
        // the menu.
        ReaderGlobals.release();
        ContentSearchView.release();
    }

    @Override
    public void onProgressChanged(float readProgress, String progressText) {
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            // Pushes progress into the menu and sets the bookmark icon from the menu's own
            // checkBookmark result.
            businessRootView.setFooterMenuProgressText(progressText);
            businessRootView.setReadProgress(readProgress);
            if (businessRootView.checkBookmark()) {
                businessRootView.setBookmark(true);
            } else {
                businessRootView.setBookmark(false);
            }
        } else {
            // The menu is not created yet; keep the progress until it is.
            this.progressPending = true;
            this.readProgress = readProgress;
            this.progressText = progressText;
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        LogUtils2.d("-------------------阅读页--onPause-----------------");
        // Reading time is calculated before the lifecycle service sees the pause. The finish
        // tracker is cancelled here and restarted in onActivityResume.
        WenkuBookManager.getInstance().calculateReading();
        ServiceLocator.getInstance().getLifecycleService().onPause(activity);
        ReadFinishTracker.cancelTask();
    }

    @Override
    public void onActivityResume(final Activity activity) {
        LogUtils2.d("--------------------阅读页-onResume----------------");
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            // Lets an existing menu view react first; on a first resume it is still null and is
            // created below.
            businessRootView.onActivityResume();
        }
        // Requests renewal data again on every resume. The result is stored and pushed to the
        // footer asynchronously.
        loadRenewInfo();
        // Returns the shared root view and creates it if destroy cleared it. Ads are only loaded
        // when that view is a RelativeLayout.
        View createMenuView = createMenuView(activity);
        if (createMenuView instanceof RelativeLayout) {
            loadTabAd(activity, (RelativeLayout) createMenuView);
        }
        WenkuBookManager.getInstance().startReading();
        // The reference is only replaced when there is none or the activity it pointed to has been
        // collected.
        if (this.activityRef == null || this.activityRef.get() == null) {
            this.activityRef = new WeakReference<>(activity);
        }
        ServiceLocator.getInstance().getLifecycleService().onResume(activity);
        if (com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook != null) {
            // The finish tracker restarts only when the layout engine has a book, keyed by its
            // document id.
            ReadFinishTracker.start(activity, com.baidu.bdlayout.ui.reader.ReaderController2.mWkBook.mDocID);
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Back handling is left entirely to the menu manager, which decides whether the activity
        // should finish.
        return BDReaderMenuManager.getInstance().toFinishActivity(activity);
    }

    @Override
    public boolean isFullScreen(Activity activity) {
        // Answers with the menu manager's slide-exit check for this activity.
        return BDReaderMenuManager.getInstance().canSlideExit(activity);
    }

    @Override
    public void onScaleChanged(String url, float ratio, int index, String tag, int flag) {
        // Only the url is used: it is wrapped in a one-element list and removed from the book
        // list. ratio, index, tag and flag are ignored.
        ArrayList arrayList = new ArrayList();
        arrayList.add(url);
        BusinessServiceHub.getInstance().getBookListActions().removeBooks(ServiceLocator.getInstance().getAppService().getAppContext(), arrayList);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Only these three request codes are forwarded to ShareManager with the boxed result code;
        // any other result is ignored.
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(intent, Integer.valueOf(resultCode));
        }
    }

    @Override
    public void onLinkAction(Context context, String bookId, String bookTitle, String bookPath, int type, int index) {
        // Passes all link parameters straight to the table activity.
        ReaderTableActivity.startReaderTableActivity(context, bookId, bookTitle, bookPath, type, index);
    }

    @Override
    public void showChapter(String chapter, boolean pageUp, boolean lastPage) {
        // Page-up records a single event and returns. Page-down records its own event, plus the
        // end-page display event when lastPage is true.
        if (pageUp) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_pageup);
            return;
        }
        StatisticsApi.onEventByResId("xreader", R.string.stat_pagedown);
        if (lastPage) {
            StatisticsApi.onEventByResId("reade_end_page_display", R.string.stat_reade_end_page_display);
        }
    }

    @Override
    public void onResume2(final Activity activity) {
        // Registers the activity, lifecycle, statistics and listeners. mBook must already be set,
        // because it is dereferenced below.
        ActivityStack.getInstance().push(activity);
        ServiceLocator.getInstance().getLifecycleService().onCreate(activity);
        StatisticsApi.onPageStart(activity, activity.getClass().getSimpleName());
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(51, this);
        EventDispatcher.getInstance().addEventHandler(107, this);
        EventDispatcher.getInstance().addEventHandler(108, this);
        // Picks tracking type 8 or 9 by the layout engine's flag. onActivityDestroy repeats this
        // choice for endReading.
        if (com.baidu.bdlayout.ui.reader.ReaderController2.isAnimating) {
            WenkuBookManager.getInstance().initReading(8, this.mBook.mWkId, this.mBook.mTitle);
        } else {
            WenkuBookManager.getInstance().initReading(9, this.mBook.mWkId, this.mBook.mTitle);
        }
        // Announces event 80 with data true after reading tracking is initialised.
        EventDispatcher.getInstance().sendEvent(new Event(80, true));
        // Resets the read interception state to false for the newly opened document.
        DocReadInterceptManager.getInstance().updateIntercept(false);
        LogUtils2.d("---------clclcl---------oncreate--1-");
    }

    @Override
    public void onProgressFinished(float fontSize, String theme) {
        // The font size is truncated to an int for the statistics string, so 14.7 is reported as
        // 14.
        StatisticsApi.onEventRawString("font_size", ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.font_size, Integer.valueOf((int) fontSize)));
        StatisticsApi.onEventRawString("theme", ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.theme_used, theme));
    }

    @Override
    public int getNightBackgroundColor() {
        return this.textColor;
    }

    @Override
    public String getSkinName() {
        // Skin, font and style locations all come from ReaderSettings directories. The three
        // methods below append a fixed subfolder to updateDir.
        return ReaderSettings.wenkuStDir;
    }

    @Override
    public int[] getThemeColors() {
        return this.themeColors;
    }

    @Override
    public String getFontFilePath() {
        return ReaderSettings.updateDir + "/layoutTheme";
    }

    @Override
    public String getTextureName() {
        return ReaderSettings.updateDir + "/commonStyle";
    }

    @Override
    public String getIconPrefix() {
        return ReaderSettings.updateDir + "/generalStyle";
    }

    /**
     * Returns the stored "theme_pool" JSON, or "{}" when nothing is stored. setThemePool writes
     * this value.
     */
    @Override
    public String getThemePool() {
        // Uses the application context, so the value does not depend on which activity is open.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("theme_pool", "{}");
    }

    @Override
    public void setThemePool(String themePool) {
        // Stores the string as given; getThemePool returns it on the next read.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("theme_pool", themePool);
    }

    @Override
    public int getFontSize() {
        // Falls back to FontSizes.getFontSize(1) when no size has been stored.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("font_size", FontSizes.getFontSize(1));
    }

    @Override
    public int getSpacingIndex() {
        // Spacing index, page background and font family below share the same cache and each has
        // its own default.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("spacing_index", 0);
    }

    @Override
    public int getPageBackground() {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
    }

    @Override
    public String getFontFamily() {
        // The font family defaults to the "HYQIH18030F50" name when nothing is stored.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("font_family", "HYQIH18030F50");
    }

    @Override
    public String getFontName() {
        return ReaderSettings.fontsDir;
    }

    @Override
    public int getPullHeight() {
        // Returns a parsed color, chosen by the "night_mod" preference: one value when it is true,
        // the other when it is false or unset. getRefreshHeight uses the same choice.
        return Color.parseColor(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("night_mod", false) ? "#252527" : "#e4dfda");
    }

    @Override
    public String getPullDownText() {
        // Fixed hint saying this is the first page, shown when pulling down. getReleaseText gives
        // the matching last-page hint.
        return "这是第一页";
    }

    @Override
    public int getRefreshHeight() {
        return Color.parseColor(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("night_mod", false) ? "#252527" : "#e4dfda");
    }

    @Override
    public String getReleaseText() {
        return "这是最后一页";
    }

    @Override
    public void onTextCopied(String text) {
        // Reloads the chapter cache through ReaderControl, then records the copy event.
        ReaderControl.loadChapterCache();
        StatisticsApi.onEventByResId("copy_sucess_view_click", R.string.stat_copy_sucess_view_click);
    }

    @Override
    public View createMenuView(Context context) {
        // Created lazily with the first caller's context. Later calls return the existing view
        // whatever context they pass, until onActivityDestroy clears it.
        if (ReaderMenuManager.businessRootView == null) {
            ReaderMenuManager.businessRootView = new BusinessRootView(context);
        }
        return ReaderMenuManager.businessRootView;
    }

    @Override
    public void hideMenu() {
        if (ReaderMenuManager.businessRootView != null) {
            // Calls showMenuDialog on the root view when it exists.
            ReaderMenuManager.businessRootView.showMenuDialog();
        }
    }

    @Override
    public void addViews(Context context, View[] views, boolean visible) {
    }

    @Override
    public View createHighlightView(Context context, int[] location, String text) {
        // Each highlight view reports selection actions back to this controller and carries the
        // current book.
        BDReaderSelectFlowBar bDReaderSelectFlowBar = new BDReaderSelectFlowBar(context, location, text);
        bDReaderSelectFlowBar.setFlowBarListener(this);
        bDReaderSelectFlowBar.setBook(this.mBook);
        return bDReaderSelectFlowBar;
    }

    @Override
    public BDReaderNormalViewBase createPageView(Context context) {
        // A new footer replaces the field on each call. Renewal data and ads that arrived before
        // any footer existed are applied here, and later arrivals go through updateVipCard and
        // showFooterAds.
        this.footerView = new ReaderFooterView(context);
        if (!(this.renewInfo == null || this.renewInfo.mData == null)) {
            this.footerView.setVipCardData(this.renewInfo.mData);
        }
        List<TabADEntity> list = this.tabAdList;
        // Uses the cached list only when it is non-empty; the ads are posted to the UI thread even
        // when already on it.
        if (list != null && list.size() > 0) {
            showFooterAds(this.tabAdList);
        }
        return this.footerView;
    }

    @Override
    public View createFooterView(Context context) {
        return new LastPageRecommendLayout(context);
    }

    @Override
    public BDReaderNormalViewBase createCoverView(Context context) {
        return new ReaderHeaderView(context);
    }

    @Override
    public BDReaderNormalViewBase createBlankView(Context context) {
        return new ReaderRecommendView(context);
    }

    @Override
    public void createItemView(ItemType itemType, int count, int position, final Context context, boolean fold, BDReaderNormalViewBase itemView) {
        if (itemType == ItemType.Reader_Footer_Item) {
            if (itemView instanceof ReaderFooterView) {
                boolean payable = true;
                ReaderPayView.ReaderPayListener readerPayListener = null;
                // Not payable when there is no book, or when the trial already covers the real
                // page count and the document is not for sale. Example: trial 3 of 20 pages is
                // payable; trial 20 of 20 that is not a sale doc gets a null listener.
                if (this.mBook == null || (this.mBook.getTrialPageCount() >= this.mBook.mRealPageNum && !this.mBook.isSaleDoc())) {
                    payable = false;
                }
                if (payable) {
                    readerPayListener = new ReaderPayView.ReaderPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ReaderController2 readerController2 = ReaderController2.this;
                            // After payment all real pages become readable, and the current book
                            // is downloaded again.
                            readerController2.mBook.mPageNum = readerController2.mBook.mRealPageNum;
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(context, readerController2.mBook, null);
                        }

                        @Override
                        public void onLoginRequired(Activity activity, int type) {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, type);
                        }
                    };
                }
                ReaderFooterView readerFooterView = (ReaderFooterView) itemView;
                readerFooterView.foldList(fold);
                // The recommendation count is passed so the footer can size itself.
                // headerNeedsBind is cleared once the first footer has bound.
                readerFooterView.bindViewData(this.headerNeedsBind, false, this.mBook, this.recommendList.size(), readerPayListener);
                this.headerNeedsBind = false;
            }
        } else if (itemType == ItemType.Reader_Recommend_Item) {
            if (itemView instanceof ReaderRecommendView) {
                // Recommendation items fill the last positions. Example: count 12 with 3
                // recommendations gives an offset of 12 - 1 - 3 = 8. Position 9 maps to index 0
                // and position 11 to index 2, while position 8 gives -1 and is skipped.
                int index = position - ((count - 1) - this.recommendList.size()) - 1;
                if (index >= 0 && index < this.recommendList.size()) {
                    ((ReaderRecommendView) itemView).bindViewData(this.recommendNeedsBind, fold, index, false, this.recommendList.get(index));
                    this.recommendNeedsBind = false;
                }
            }
        } else if (itemType == ItemType.Reader_Header_Item && (itemView instanceof ReaderHeaderView)) {
            // The header binds with the current flag, which this branch leaves unchanged.
            boolean needsBind = this.headerNeedsBind;
            ((ReaderHeaderView) itemView).bindViewData(needsBind, false, this.mBook);
        }
    }

    @Override
    public void bindItemView(BDReaderNormalViewBase itemView, ItemType itemType) {
        // Only footer items are released; other item types are left untouched.
        if (itemType == ItemType.Reader_Footer_Item && (itemView instanceof ReaderFooterView)) {
            ((ReaderFooterView) itemView).releaseView();
        }
    }

    @Override
    public boolean isNightMode() {
        // Night mode comes from the brightness manager, using the application context.
        return BDReaderBrightnessManager.getInstance().isNightMode(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    @Override
    public boolean isMenuShowing() {
        // Always answers false.
        return false;
    }

    @Override
    public boolean isLayoutReady() {
        // Reads the "turnpage_type" preference and defaults to false.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("turnpage_type", false);
    }

    /**
     * Returns null, so no saved position is restored, unless the document is paid. A pro document
     * also passes when a ticket has been used. The saved progress is then converted and may be
     * clamped.
     */
    @Override
    public WKBookmark findBookmark(String bookUri) {
        if (this.mBook.isProDoc()) {
            if (!this.mBook.mHasPaid && !this.mBook.isProDocUsedTicket()) {
                return null;
            }
        } else if (!this.mBook.mHasPaid) {
            return null;
        }
        ProgressInfo queryProgress = ProgressStore.getInstance().queryProgress(this.mBook.mWkId, this.mBook.mPath);
        if (queryProgress == null) {
            return null;
        }
        WKBookmark bookmark = toBookmark(queryProgress, this.mBook.mWkId, bookUri);
        if (bookmark != null) {
            // For restricted reads, a saved position past the first file is moved to paragraph 0
            // of file 0. foldEnabled changes only in that case.
            if (DocReadInterceptManager.getInstance().isReadRestricted(this.mBook)) {
                if (bookmark.mFileIndex > 0) {
                    bookmark.mFileIndex = 0;
                    bookmark.mParagraphIndex = 0;
                    foldEnabled = true;
                }
            } else if (bookmark.mFileIndex > 2 || bookmark.mParagraphIndex != 0) {
                foldEnabled = false;
            } else {
                foldEnabled = true;
            }
        }
        // The bookmark is restored against the inherited book and pages fields.
        return restoreBookmark(bookmark, this.book, this.pages);
    }

    @Override
    public boolean isCatalogShowing() {
        // Logs the layout engine's screen index before answering.
        LogUtils2.d("折叠", "------------base-------------------mScreenIndex:" + com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex);
        return foldEnabled;
    }

    /**
     * Empty hook that both scroll-orientation callbacks run after updating the menu.
     */
    public void refreshMenuState() {
    }

    @Override
    public void onScrollOrientationVertical() {
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            // Vertical scrolling moves the menu list up, and horizontal scrolling below moves it
            // down.
            businessRootView.menuListScrollUp();
        }
        refreshMenuState();
    }

    @Override
    public void onScrollOrientationHorizontal() {
        BusinessRootView businessRootView = ReaderMenuManager.businessRootView;
        if (businessRootView != null) {
            businessRootView.menuListScrollDown();
        }
        refreshMenuState();
    }

    @Override
    public boolean onScrollTouchEvent(MotionEvent motionEvent) {
        if (ReaderMenuManager.businessRootView != null) {
            // Touch events are consumed only when the menu view exists and reports them as
            // handled.
            return ReaderMenuManager.businessRootView.menuIsOnTouch(motionEvent);
        }
        return false;
    }

    @Override
    public GlideUrl getCoverUrl(String url) {
        // The BDUSS cookie is attached only to URLs on the configured server and only while logged
        // in. Every other URL is loaded without extra headers.
        if (url.startsWith(ApiUrls.Urls.SERVER) && ServiceLocator.getInstance().getAccountService().isLogin()) {
            // okhttp's Cookie.toString produces the header value from the httpOnly cookie built
            // here.
            return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie", new Cookie.Builder().name("BDUSS").value(ServiceLocator.getInstance().getAccountService().getBduss()).domain("docs.example").httpOnly().build().toString()).build());
        }
        return new GlideUrl(url);
    }

    @Override
    public void onLongPressGesture(float x, float y, BDReaderCallback bDReaderCallback) {
        // A null callback means nothing is done.
        if (bDReaderCallback != null) {
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.onLongPressGesture(x, y, bDReaderCallback);
            } else {
                // Without a menu view, the callback is answered at once with zeros so the caller
                // still gets a result.
                bDReaderCallback.onSuccess(0, 0);
            }
        }
    }

    /**
     * Both marks must be non-null and share the same non-empty book URI. PDF-type books always
     * answer false. The check is whether any stored bookmark lies in the half-open range from
     * startMark to endMark, or equals both marks when the range is empty.
     */
    public boolean isBookmarkInRange(WenkuBook wenkuBook, WKBookmark startMark, WKBookmark endMark) {
        List<BookMark> list;
        if (startMark == null || endMark == null || wenkuBook == null || TextUtils.isEmpty(startMark.getBookUri()) || !startMark.getBookUri().equals(endMark.getBookUri())) {
            return false;
        }
        // Read type 0 books look up bookmarks stored under read type 1; other non-PDF books use
        // read type 0.
        if (wenkuBook.mReadType == 0) {
            list = BookMarkDao.getInstance().getBookMarksByReadType(wenkuBook.mWkId, wenkuBook.mPath, 1);
        } else if (wenkuBook.getExtension().equalsIgnoreCase("pdf") || (!TextUtils.isEmpty(wenkuBook.mPath) && wenkuBook.mPath.endsWith("pdf.enc")) || (wenkuBook != null && !TextUtils.isEmpty(wenkuBook.mExtName) && wenkuBook.mExtName.equals("pdf"))) {
            return false;
        } else {
            list = BookMarkDao.getInstance().getBookMarksByReadType(wenkuBook.mWkId, wenkuBook.mPath, 0);
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        for (BookMark mark : list) {
            WKBookmark candidate = new WKBookmark();
            // Each stored position gets the start mark's URI, so it is compared within the same
            // book as the range.
            candidate.mBookUri = startMark.mBookUri;
            candidate.mFileIndex = mark.getFilePosition();
            candidate.mParagraphIndex = mark.getParaPosition();
            candidate.mWordIndex = mark.getWordPosition();
            if (candidate.compareTo(startMark) >= 0 && candidate.compareTo(endMark) < 0) {
                return true;
            }
            // Handles an empty range. Example: start and end both at file 2, paragraph 5, word 0;
            // a bookmark at that spot fails the half-open test but matches here.
            if (startMark.compareTo(endMark) == 0 && candidate.compareTo(endMark) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Packs a bookmark into a ProgressInfo. The position string is screen:file:paragraph:word, for
     * example "12:3:4:0", and the percentage is stored as text, so 0.25f becomes "0.25".
     */
    public ProgressInfo buildProgressInfo(int type, String wkId, WKBookmark wKBookmark, float percentage, String path, int bookType) {
        ProgressInfo progressInfo = new ProgressInfo();
        progressInfo.mType = type;
        progressInfo.mPercentage = Float.toString(percentage);
        progressInfo.mPosition = wKBookmark.mScreenNum + ":" + wKBookmark.mFileIndex + ":" + wKBookmark.mParagraphIndex + ":" + wKBookmark.mWordIndex;
        progressInfo.mWKId = wkId;
        // The title comes from the inherited book field, not from wkId.
        progressInfo.mTitle = this.book.mTitle;
        progressInfo.mPath = path;
        progressInfo.mDate = wKBookmark.mDate;
        progressInfo.mBookType = bookType;
        return progressInfo;
    }

    /**
     * Builds a bookmark from stored progress using the ProgressInfo position getters. The book id
     * and URI come from the caller, not from the progress record.
     */
    public WKBookmark toBookmark(ProgressInfo progressInfo, String bookId, String bookUri) {
        WKBookmark wKBookmark = new WKBookmark();
        wKBookmark.mBookId = bookId;
        wKBookmark.mScreenNum = progressInfo.getPagePosition();
        wKBookmark.mFileIndex = progressInfo.getFilePosition();
        wKBookmark.mParagraphIndex = progressInfo.getParaPosition();
        wKBookmark.mWordIndex = progressInfo.getWordPosition();
        wKBookmark.mDate = progressInfo.mDate;
        wKBookmark.mBookUri = bookUri;
        return wKBookmark;
    }

    public void reportCollectFailed(int errorCode) {
        // errorCode is not used; only the fixed failure event is recorded.
        StatisticsApi.onEventByResId("collect_failed", R.string.stat_collect_failed);
    }

    public void showShareResult(Activity activity, int errorCode, int loginType) {
        // For codes 2 and 200001 the login screen is opened, and the toast below is still shown.
        if (errorCode == 2 || errorCode == 200001) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, loginType);
        }
        String message = ErrorMessages.errorMessages.get(errorCode);
        // Falls back to the generic share-failure string when the code has no entry or maps to an
        // empty message.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.share_file_fail);
        }
        WenkuToast.showShort(activity, message);
    }

    @Override
    public void onLoginSuccess(final int type) {
        final WeakReference<Activity> weakReference;
        // When the trial is shorter than the real page count, this branch wins for every login
        // type. Example: trial 5 of 30 with type 25 goes here, not to the add-to-library call.
        if (this.mBook.getTrialPageCount() < this.mBook.mRealPageNum) {
            // Needs a live activity reference and a menu view. The callback reads the activity
            // again when it runs and passes the login type through to loadBookAndPay.
            if (!(this.activityRef == null || this.activityRef.get() == null || ReaderMenuManager.businessRootView == null)) {
                ReaderMenuManager.businessRootView.requestFreeDownload(new ActionCallBack() {
                    @Override
                    public void call() {
                        ReaderController2.this.loadBookAndPay(activityRef.get(), ReaderController2.this.mBook, type);
                    }
                }, 3);
            }
        } else if (type == 26) {
            // An account flagged as abnormal (value 1) gets a dialog instead of the download, but
            // only when the activity is still alive.
            if (!(WKConfig.getInstance().abnormalAccountInfo == null || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1 || (weakReference = this.activityRef) == null)) {
                Activity activity = weakReference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    new AbnormalAccountDialog(activity, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
                    return;
                }
            }
            // The callback checks the menu view again, because it may have been cleared by the
            // time the download request answers.
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.requestFreeDownload(new ActionCallBack() {
                    @Override
                    public void call() {
                        if (ReaderMenuManager.businessRootView != null) {
                            ReaderMenuManager.businessRootView.loginSuccessDownloadSource();
                        }
                    }
                }, 0);
            }
        } else if (type == 25) {
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.loginSuccessAddToMyWenku();
            }
        } else if (type == 27) {
            LogUtils2.d("分享原文档");
            if (ReaderMenuManager.businessRootView != null) {
                // Requests the download with action 1 and no callback.
                ReaderMenuManager.businessRootView.requestFreeDownload((ActionCallBack) null, 1);
            }
        } else if (type == 50 && ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.loginSuccessTransSaveSource();
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public int[] getPageMargins() {
        // Returns an empty array, meaning no margins are supplied.
        return new int[0];
    }

    /**
     * Returns {1, count of recommendation pages}, and {1, 0} when extra data is disabled. Example:
     * enabled with 4 knowledge docs gives {1, 4}. It marks the bounds as requested before
     * answering.
     */
    @Override
    public int[] getPageBounds() {
        this.extraDataRequested = true;
        if (!this.extraDataEnabled) {
            return new int[]{1, 0};
        }
        // The list is filled only when empty, so repeated calls do not add duplicates.
        if (this.recommendList.size() == 0) {
            this.recommendList.addAll(WenkuBookManager.getInstance().getKnowledgeDocs());
        }
        this.mBook.getTrialPageCount();
        int realPageNum = this.mBook.mRealPageNum;
        hasExtraData();
        return new int[]{1, this.recommendList.size()};
    }

    /**
     * Returns the first file in the source-document download directory (where a document's
     * download is saved) whose name contains "title-wkId" or "title-copyDocId". Returns null when
     * the directory is missing, cannot be listed, or has no match.
     */
    public File findLocalBookFile() {
        File directory = new File(ReaderSettings.originalDownloadDir + "/");
        File found = null;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    // Either name pattern matches as a substring. The first match in listFiles
                    // order is returned, and File.listFiles does not define that order.
                    if (name.contains(this.mBook.mTitle + "-" + this.mBook.mWkId) || name.contains(this.mBook.mTitle + "-" + this.mBook.mCopyDocId)) {
                        found = file;
                    }
                    if (found != null) {
                        return found;
                    }
                }
                return found;
            }
        }
        return found;
    }

    /**
     * Does nothing without a book. A successful response replaces renewInfo even when it has no
     * card info; the footer is only updated when card info is present.
     */
    private void loadRenewInfo() {
        if (this.mBook != null) {
            ReaderRenewParams readerRenewParams = new ReaderRenewParams(this.mBook.mWkId, this.mBook.mTitle);
            HttpRequestManager.getInstance().getAsync(readerRenewParams.buildRequestUrl(), readerRenewParams.buildFullParamsMap(), new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            RederRenewInfo info = JSON.parseObject(result, RederRenewInfo.class);
                            if (info != null && info.mData != null) {
                                renewInfo = info;
                                if (info.mData.cardInfo != null) {
                                    // The limit view is hidden whenever reading is not being
                                    // intercepted at the time the response arrives.
                                    info.mData.cardInfo.isHideLimitView = !DocReadInterceptManager.getInstance().isIntercepting();
                                    updateVipCard(info.mData, info.mData.hasDiscount);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void updateVipCard(final RederRenewInfo.DataEntity dataEntity, final int hasDiscount) {
        ReaderFooterView readerFooterView = this.footerView;
        if (readerFooterView != null) {
            // Posted to the UI thread. The runnable reads the footerView field when it runs, so it
            // updates whichever footer exists at that moment.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    footerView.setVipCardData(dataEntity);
                }
            });
        }
    }

    private void loadTabAd(final Context context, final RelativeLayout relativeLayout) {
        // Loads only while no ad list is stored. An empty or failed response leaves tabAdList
        // null, so the next resume tries again.
        if (context != null && relativeLayout != null && this.tabAdList == null) {
            TabAdAction tabAdAction = new TabAdAction("view", "", this.mBook == null ? "" : this.mBook.mWkId);
            HttpRequestManager.getInstance().getAsync(tabAdAction.buildUrl(), tabAdAction.buildMap(), new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    try {
                        // Only status code 0 is used. Parse errors and missing fields are caught
                        // and printed.
                        if (JSON.parseObject(result, BasicErrorModel.class).mStatus.mCode == 0) {
                            List<TabADEntity> parseArray = JSON.parseArray(JSON.parseObject(result).getString("data"), TabADEntity.class);
                            if (parseArray != null && parseArray.size() > 0) {
                                // Each ad is tagged with the "view" position, an empty query and
                                // the current book id, or an empty string without a book.
                                for (TabADEntity tabADEntity : parseArray) {
                                    tabADEntity.logPosition = "view";
                                    tabADEntity.logQuery = "";
                                    tabADEntity.logDocId = mBook == null ? "" : mBook.mWkId;
                                }
                                tabAdList = parseArray;
                                // The float ad goes on the menu layout, and the footer cards go
                                // through the UI-thread helper below.
                                AdViewHelper.addFloatAd(context, relativeLayout, parseArray);
                                showFooterAds(parseArray);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showFooterAds(final List<TabADEntity> list) {
        ReaderFooterView readerFooterView = this.footerView;
        if (readerFooterView != null) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Like updateVipCard, the runnable reads footerView when it executes.
                    footerView.setFooterAdCardData(list);
                }
            });
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 51:
                // Event 51 with data 1 fills the recommendations only when extra data is enabled,
                // the layout has already asked for page bounds and the list is still empty. The
                // reader manager is then told that extra data has arrived.
                if ((event.getData() instanceof Integer) && ((Integer) event.getData()).intValue() == 1 && this.extraDataEnabled && this.extraDataRequested && !hasExtraData()) {
                    this.recommendList.addAll(WenkuBookManager.getInstance().getKnowledgeDocs());
                    BookReaderManager.getInstance().onExtraDataReturn();
                    return;
                }
                return;
            case 107:
            case 108:
                // Types 107 and 108 are handled alike. Their data must be a Bundle whose "method"
                // string selects the action.
                Bundle bundle = (Bundle) event.getData();
                String method = bundle.getString("method");
                if ("startContentSearch".equals(method)) {
                    // startContentSearch hands the "arrayS" strings to setFonts; stop and cancel
                    // map to onPageLoaded and onPageRefresh.
                    setFonts(bundle.getStringArray("arrayS"));
                    return;
                } else if ("stopContentSearch".equals(method)) {
                    onPageLoaded();
                    return;
                } else if ("cancelContentSearch".equals(method)) {
                    onPageRefresh();
                    return;
                } else if ("gotoReadPage".equals(method)) {
                    int[] intArray = bundle.getIntArray("arrayI");
                    boolean drawAll = bundle.getBoolean("drawAll");
                    // gotoReadPage needs at least six ints in "arrayI", which are passed in order
                    // with drawAll to onLayoutChanged.
                    onLayoutChanged(intArray[0], intArray[1], intArray[2], intArray[3], intArray[4], intArray[5], drawAll);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The start, stop, restart and save-state callbacks below are empty, and the shown code gives
     * them no work.
     */
    public void onActivityStart(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivitySaveState(Activity activity) {
    }
}
