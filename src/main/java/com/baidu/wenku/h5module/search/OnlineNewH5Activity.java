/*
 * Activity hosting the online search web page. initViews builds the views, a SearchHelper and an
 * AgentWebView whose client carries a title listener that answers SSL errors. loadWebUrl then
 * loads the helper's current URL, or shows the empty view when offline. Page-load, JavaScript,
 * payment and login callbacks arrive through the implemented interfaces and mostly route back into
 * the web view. Events 54 and 55 update the page icon through changeWebIcon. The helper classes
 * OnlineNewH5Activity$1 to $5 reach this activity's state through the static xxxOf accessors. Most
 * methods first offer the call to the static $ic interceptor, and a non-null result replaces the
 * body.
 */
package com.baidu.wenku.h5module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.LoadingDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.view.protocol.SlidTabDataListener;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.h5module.view.widget.OpSkinView;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.SubjectTipDialog;
import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListenerDefaults;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

import service.web.system.AgentWebView;

public class OnlineNewH5Activity extends HadesBaseActivity implements EventHandler, SearchHelper.SearchTabProvider,
        SlidTabDataListener, PaymentDispatcher, ILoginListener {
    public static Interceptable $ic;
    /**
     * Intent extra keys. getExtraData reads from_page, keyword and dialogData as literals, so
     * renaming a constant would not change what is read.
     */
    public static final String FROM_PAGE = "from_page";
    public static final String KEYDIALOG = "dialogData";
    public static final String KEYWORD = "keyword";
    public static final String STATISTICS_TYPE = "statisticsType";
    public transient FieldHolder $fh;
    /**
     * Source page from the intent, passed to SearchHelper in initViews.
     */
    public String fromPage;
    /**
     * dismissLoadingDialog closes this and clears it, but only while it is showing.
     */
    public LoadingDialog loadingPopupWindow;
    public RelativeLayout rootLayout;
    /**
     * True when jumpUrl contains the tiku paper list path. It turns on the back-press subject tip
     * and the dialog dismissal in onDestroy.
     */
    public boolean isSubjectPage;
    /**
     * Seeded in getExtraData and cleared once the tip has been shown.
     */
    public boolean showSubjectTip;
    public MenuMoreDialog menuMoreDialog;
    /**
     * When non-null, a back press removes it from rootLayout instead of leaving the page.
     */
    public RenewalView renewalView;
    public SearchHelper searchHelper;
    public CommonDialogEntity.DataEntity dialogData;
    public OpSkinView opSkinView;
    /**
     * Foreground time in milliseconds, summed in onPause from mStartTime and reset to 0 in
     * getExtraData.
     */
    public long totalDuration;
    /**
     * Set in loadWebUrl and handed to ConfigState under the key search on both resume and pause.
     */
    public String searchQuery;
    public View emptyView;
    public long endTime;
    public String jumpUrl;
    public RelativeLayout loadingLayout;
    public AgentWebView mAgentWeb;
    public String mKeyWord;
    /**
     * Start of the current foreground span, set in getExtraData and again in each onResume.
     */
    public long mStartTime;
    /**
     * Start of the current page load. A non-zero value tells onLoadFinish a load is in progress,
     * and onLoadFinish sets it back to 0.
     */
    public long startTime;
    public HadesWebview webView;
    public int pendingFlag = 0;
    /**
     * Built with the field initialisers, so the listener exists before initViews attaches it to
     * emptyView.
     */
    public View.OnClickListener mOnClickListener = new OnlineNewH5Activity$3(this);

    public OnlineNewH5Activity() {
        super();
        // Titan hotfix hook
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    /**
     * Static accessors for the helper classes. Each reads or writes one field, or calls one
     * private method, without checks, so a null field comes back as null.
     */
    public static long setStartTimeOf(OnlineNewH5Activity activity, long startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static void dismissLoadingOf(OnlineNewH5Activity activity) {
        activity.dismissLoadingDialog();
    }

    public static void clearPendingOf(OnlineNewH5Activity activity) {
        activity.clearPendingState();
    }

    public static SearchHelper searchHelperOf(OnlineNewH5Activity activity) {
        return activity.searchHelper;
    }

    public static AgentWebView agentWebOf(OnlineNewH5Activity activity) {
        return activity.mAgentWeb;
    }

    public static int headerTypeOf(OnlineNewH5Activity activity) {
        return activity.mHeaderType;
    }

    public static View emptyViewOf(OnlineNewH5Activity activity) {
        return activity.emptyView;
    }

    public static RelativeLayout loadingLayoutOf(OnlineNewH5Activity activity) {
        return activity.loadingLayout;
    }

    public static HadesWebview webViewOf(OnlineNewH5Activity activity) {
        return activity.webView;
    }

    /**
     * 获取页面布局
     */
    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048585, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return R.layout.activity_online_h5_search;
    }

    /**
     * 获取Intent传递的数据
     */
    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, intent) == null) {
            this.mStartTime = System.currentTimeMillis();
            this.totalDuration = 0L;
            // mHeaderType is what every later startLoadPage call on HtmlRequestStateManager
            // reports.
            this.mHeaderType = 102;
            super.getExtraData(intent);
            // The url extra wins, and openurl is read only when url is missing or empty.
            this.jumpUrl = intent.getStringExtra("url");
            if (TextUtils.isEmpty(this.jumpUrl)) {
                this.jumpUrl = intent.getStringExtra("openurl");
            }
            this.fromPage = intent.getStringExtra("from_page");
            this.mKeyWord = intent.getStringExtra("keyword");
            // A missing extra yields null here, which initViews checks before using the dialog
            // data.
            this.dialogData = (CommonDialogEntity.DataEntity) intent.getSerializableExtra("dialogData");
            if (!TextUtils.isEmpty(this.jumpUrl)) {
                this.isSubjectPage = this.jumpUrl.contains(ApiUrls.Urls.tikuPaperListPath);
                if (this.isSubjectPage) {
                    // The tip is wanted only while the stored flag is still false, and false is
                    // also the default when nothing is stored yet.
                    this.showSubjectTip = !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                            .getBoolean("subject_tip_window_show", false);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048602, this, intent) == null) {
            super.onNewIntent(intent);
            // searchHelper is created in initViews, so this call expects initViews to have run.
            this.searchHelper.onNewIntent();
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            super.initViews();
            this.rootLayout = (RelativeLayout) findViewById(R.id.online_h5_root);
            this.emptyView = findViewById(R.id.activity_online_h5_empty_view);
            this.loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
            // The empty view doubles as the retry button that OnlineNewH5Activity$3 handles.
            this.emptyView.setOnClickListener(this.mOnClickListener);
            // The window flag is set for every Build.MODEL except that one value, compared
            // ignoring case.
            if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
                // hardware acceleration
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            this.webView = (HadesWebview) findViewById(R.id.online_search_webview);
            // The helper is built before the source and keyword are set on it; applySearchType
            // runs last, after the web view is fully wired.
            this.searchHelper = new SearchHelper(this, this.webView, this);
            this.searchHelper.setFromPage(this.fromPage);
            this.searchHelper.setKeyWord(this.mKeyWord);
            this.webView.setVerticalScrollBarEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Any touch on the page closes the loading dialog, through OnlineNewH5Activity$1.
            this.webView.setOnTouchListener(new OnlineNewH5Activity$1(this));
            H5WebViewClient h5WebViewClient = new H5WebViewClient();
            // The client gets its SSL-answering title listener before it is handed to
            // AgentWebView.
            setTitleListener(h5WebViewClient);
            this.mAgentWeb = new AgentWebView(this.webView, h5WebViewClient, new FileChooserChromeClient());
            this.mAgentWeb.setWebFlow(this);
            this.mAgentWeb.setBridge2View(this);
            WKHWebChromeClient.setInnerProgress(95);
            // Registered here and removed in onDestroy, the same pairing as the event handlers for
            // 54 and 55 just below.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            // Permission handling runs only for dialog data marked isShowNewGift.
            if (this.dialogData != null && this.dialogData.isShowNewGift) {
                BusinessServiceHub.getInstance().getPermissionChecker().handleResult(this, this.dialogData);
            }
            EventDispatcher.getInstance().addEventHandler(54, this);
            EventDispatcher.getInstance().addEventHandler(55, this);
            this.opSkinView = (OpSkinView) findViewById(R.id.op_skin_view);
            this.opSkinView.setFromPage("OnlineNewH5Activity");
            this.searchHelper.applySearchType();
        }
    }

    @Override
    public void loadWebUrl() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048591, this) == null) {
            // searchQuery is built even when offline. Concatenation turns a null keyword into
            // query=null.
            this.searchQuery = "query=" + this.searchHelper.getKeyWord();
            if (NetworkUtils2.isNetworkAvailable(this)) {
                String url = this.searchHelper.getCurrentUrl();
                // An empty current URL loads nothing and shows no empty view, leaving the page as
                // it was.
                if (!TextUtils.isEmpty(url)) {
                    this.startTime = System.currentTimeMillis();
                    this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
                    sendSearchStat(this.searchHelper.getKeyWord());
                    HtmlRequestStateManager.getInstance().startLoadPage(this.mHeaderType);
                }
            } else {
                H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyView);
            }
        }
    }

    private void setTitleListener(H5WebViewClient h5WebViewClient) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65553, this, h5WebViewClient) == null) {
            h5WebViewClient.setWebViewTitleListener(new OnlineNewH5Activity$2(this));
        }
    }

    /**
     * Builds a new list holding only event type 133 on every call.
     */
    public ArrayList<Integer> getNewEventArray() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048586, this);
            if (result != null) {
                return (ArrayList<Integer>) result.objValue;
            }
        }
        ArrayList<Integer> eventList = new ArrayList<>();
        eventList.add(Integer.valueOf(133));
        return eventList;
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048605, this) == null) {
            super.onResume();
            // A new foreground span starts here, and onPause adds its length to totalDuration.
            // Example: resumed at 1000 and paused at 4000 adds 3000 ms.
            this.mStartTime = System.currentTimeMillis();
            this.opSkinView.updateView();
            ConfigState.saveBackup();
            ConfigState.stateFlag++;
            ConfigState.onEvent("6315搜索页new");
            ConfigState.setState("search", this.searchQuery);
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048603, this) == null) {
            super.onPause();
            // A zero mStartTime means no span was started, so nothing is added.
            if (this.mStartTime != 0L) {
                this.totalDuration += (System.currentTimeMillis() - this.mStartTime);
                ConfigState.setState("search", this.searchQuery);
            }
        }
    }

    @Override
    public void onStop() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048606, this) == null) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048593, this) == null) {
            super.onDestroy();
            // Removing both handlers and the login listener stops the dispatchers from calling
            // back into a destroyed activity.
            EventDispatcher.getInstance().removeEventHandler(54, this);
            EventDispatcher.getInstance().removeEventHandler(55, this);
            if (this.mAgentWeb != null) {
                this.mAgentWeb.destroy();
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
            // Only the subject page closes the loading dialog when it is destroyed.
            if (this.isSubjectPage) {
                dismissLoadingDialog();
            }
            // The menu dialog is dismissed and the reference dropped, so the destroyed activity
            // holds no open dialog.
            if (this.menuMoreDialog != null) {
                this.menuMoreDialog.dismiss();
                this.menuMoreDialog = null;
            }
            ShareManager.getInstance().clearExecutor();
            resetTiming();
        }
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            ShareManager.getInstance().clearExecutor();
            // searchHelper is used without a null check, so finish expects initViews to have run.
            this.searchHelper.finish();
            this.dialogData = null;
            super.finish();
            // Called after super.finish, so the fade_out_short exit animation replaces the default
            // one for this close.
            overridePendingTransition(R.anim.none, R.anim.fade_out_short);
        }
    }

    private void resetTiming() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            if (this.mStartTime == 0L) {
            }
        }
    }

    /**
     * Shows the subject tip at most once, and only when three things hold: showSubjectTip is set,
     * no last tiku question title or URL is stored, and the stored flag is still false. Showing
     * the tip commits the flag and clears showSubjectTip, and the true result makes
     * dispatchKeyEvent consume that back press.
     */
    private boolean showSubjectTipIfNeeded() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65540, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (this.showSubjectTip) {
            String lastTitle = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getString("tikuLastQuestionTitle", null);
            String lastUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getString("tikuLastQuestionUrl", null);
            if (lastTitle == null && lastUrl == null && !SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
                new SubjectTipDialog(this, R.style.TransparentDialog).show();
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commitBoolean("subject_tip_window_show", true);
                this.showSubjectTip = false;
                return true;
            }
        }
        return false;
    }

    private void dismissLoadingDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // A dialog that exists but is not showing is left in place. Nulling after a dismissal
            // makes a second call a no-op.
            if (this.loadingPopupWindow != null && this.loadingPopupWindow.isShowing()) {
                this.loadingPopupWindow.dismiss();
                this.loadingPopupWindow = null;
            }
        }
    }

    /**
     * Routes the page after a payment result. In the branches that check it, result == 1 reloads
     * jumpUrl or opens vipCashierUrl, and any other value opens vipCashierAltUrl. paySuccess
     * passes -1.
     */
    private void handlePayResult(int result) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65549, this, result) != null) {
            return;
        }
        // titleRightPageType 1 is used up and reset to 0 before branching, so the next result goes
        // through the other branches. Example: with paySuccess's -1, the else branch opens
        // vipCashierAltUrl and the activity finishes.
        if (this.titleRightPageType == 1) {
            this.titleRightPageType = 0;
            if (result == 1) {
                this.startTime = System.currentTimeMillis();
                this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(this.jumpUrl));
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
                finish();
            }
        } else if (getFromType() == 1) {
            try {
                // From type 1 broadcasts event 43 with data 1. A send failure is only logged, so
                // finish still runs.
                EventDispatcher.getInstance().sendEvent(new Event(43, Integer.valueOf(1)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (getFromType() == 2) {
            // From type 2 returns RESULT_OK to the caller instead of opening a cashier page.
            setResult(RESULT_OK);
            finish();
        } else {
            // Only result 1 adds vipPaySource=0 to vipCashierUrl; every other value, including
            // paySuccess's -1, opens vipCashierAltUrl.
            if (result == 1) {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            }
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048581, this, keyEvent);
            if (result != null) {
                return result.booleanValue;
            }
        }
        int keyCode = keyEvent.getKeyCode();
        int action = keyEvent.getAction();
        // Every key event, down or up and of any key, closes the loading dialog first.
        dismissLoadingDialog();
        // A back press is consumed by the first step that applies: closing the voice search view,
        // showing the subject tip, or removing renewalView. Otherwise it goes to the base class,
        // and the key-up is always passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (this.searchHelper.closeSpeakSearchView()) {
                    return true;
                }
                if (this.isSubjectPage && showSubjectTipIfNeeded()) {
                    return true;
                }
                if (this.renewalView != null) {
                    this.rootLayout.removeView(this.renewalView);
                    this.renewalView = null;
                    return true;
                }
            }
            return super.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void showErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048612, this) == null) {
            H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyView);
        }
    }

    @Override
    public WebView getWebView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048587, this);
            if (result != null) {
                return (WebView) result.objValue;
            }
        }
        return this.webView;
    }

    @Override
    public void paySuccess(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048610, this, payRequest) == null) {
            handlePayResult(-1);
        }
    }

    @Override
    public void payCancel(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048608, this, payRequest) == null) {
            // Clearing the payment manager's listener detaches this activity from the finished
            // payment; payFailed does the same.
            PaymentManager.getInstance().setListener(null);
        }
    }

    @Override
    public void payFailed(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048609, this, payRequest) == null) {
            PaymentManager.getInstance().setListener(null);
            // A toast appears only when the request carries a non-empty error message.
            if (payRequest != null && !TextUtils.isEmpty(payRequest.getErrorMessage())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), payRequest.getErrorMessage());
            }
        }
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, payRequest) == null) {
            // The page callback is sent only when there is a web view, a non-empty jumpUrl and a
            // non-empty trade id. It then runs through OnlineNewH5Activity$4 after a 10 ms delay
            // on the UI thread.
            if (this.webView != null && !TextUtils.isEmpty(this.jumpUrl) && payRequest != null) {
                String tradeId = payRequest.getTradeId();
                if (!TextUtils.isEmpty(tradeId)) {
                    TaskExecutor2.scheduleTaskOnUiThread(new OnlineNewH5Activity$4(this, tradeId), 10L);
                }
            }
        }
    }

    @Override
    public void reOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048611, this, payRequest) == null) {
            // Only DocPayRequestInfo requests are shared to WeChat, using the goods id and type;
            // other requests do nothing.
            if (payRequest != null && payRequest instanceof DocPayRequestInfo) {
                BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(this, payRequest.getGoodsId(), payRequest.getGoodsType());
            }
        }
    }

    @Override
    public void onLoginSuccess(int loginResultCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048600, this, loginResultCode) == null) {
            // The page is told about the login for every result code. Codes 18, 9 and 28 each add
            // one more step, and 28 refreshes the cookie for the loaded URL only once mAgentWeb
            // exists.
            bridgeEvent.payHelper.notifyLoginSuccess(getWebView());
            if (loginResultCode == 18) {
                bridgeEvent.checkVipAfterDelay(this);
            } else if (loginResultCode == 9) {
                bridgeEvent.payHelper.notifyLoginStatus(getWebView(), "1");
            } else if (loginResultCode == 28 && this.mAgentWeb != null) {
                AgentWebView.refreshCookie(getLoadUrl());
            }
        }
    }

    @Override
    public void onLoadStart(String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048598, this, url) == null) {
            // Shows the loading view over the web view at the start of each page load.
            H5Tools.getInstance().showLoading(this, this.loadingLayout, this.emptyView, this.webView);
        }
    }

    @Override
    public void onLoadFinish(boolean conformFailed, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048597, this, conformFailed, url) == null) {
            if (this.mAgentWeb != null) {
                // The timeout handler is removed for every finished load. The timing fields are
                // set back to 0, so the next load starts with no start time recorded.
                this.mAgentWeb.removeTimeoutHandler();
                if (this.startTime != 0L) {
                    this.endTime = System.currentTimeMillis();
                    this.startTime = 0L;
                    this.endTime = 0L;
                }
            }
        }
    }

    @Override
    public void stopLoading() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048614, this) == null) {
            super.stopLoading();
            // After the base class stops the load, the loading view and empty view are settled
            // through H5Tools.
            H5Tools.getInstance().dismissLoading(this.loadingLayout, this.emptyView);
        }
    }

    @Override
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, event) == null) {
            switch (event.getType()) {
                case 54:
                    // Event 54 needs String data, and any other data is ignored.
                    if (event.getData() == null || !(event.getData() instanceof String)) {
                        break;
                    }

                    changeWebIcon((String) event.getData());
                    break;
                case 55:

                    // The data is cast to a list, and only a list of exactly one item changes the
                    // icon, using that item's toString. Example: [7] sends icon 7, while an empty
                    // list or [7, 8] does nothing.
                    List<?> iconIdList = (List<?>) event.getData();
                    if (iconIdList != null && iconIdList.size() > 0 && iconIdList.size() == 1) {
                        changeWebIcon(iconIdList.get(0).toString());
                    }
                    break;
            }
        }
    }

    private void sendSearchStat(String keyword) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65551, this, keyword) == null) {
            StatisticsApi.onEventByResId("search_start", R.string.stat_search_start);
        }
    }

    @Override
    public void onJsCallback(String callbackId, String callbackFunction, String response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048596, this, callbackId, callbackFunction, response) == null) {
            // The bridge reply is moved to the UI thread through OnlineNewH5Activity$5 before it
            // touches the web view.
            runOnUiThread(new OnlineNewH5Activity$5(this, callbackId, callbackFunction, response));
        }
    }

    @Override
    public void openBook(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048607, this, h5RequestCommand) == null) {
            // A fast repeated tap is dropped. Otherwise any reader activity on top of the stack is
            // finished before the base class opens the book.
            if (!ViewClickUtils.isFastDoubleClick()) {
                this.searchHelper.getOdIndex();
                this.searchHelper.isVipFilter();
                ActivityStack.getInstance().finishTopIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
                super.openBook(h5RequestCommand);
            }
        }
    }

    @Override
    public void goToCourseDetail(String courseId, String wkBehavior) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048588, this, courseId, wkBehavior) == null) {
            super.goToCourseDetail(courseId, wkBehavior);
        }
    }

    @Override
    public void goToIndex(String labelId, String labelType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048589, this, labelId, labelType) == null) {
            // Leaving the page is the whole response; neither argument is read.
            finish();
        }
    }

    @Override
    public void answerUpdate(String answerId, String addStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, answerId, addStatus) == null) {
            super.answerUpdate(answerId, addStatus);
            // When addStatus is "1", event 54 is sent with answerId. This activity also handles 54, so its
            // own page icon is updated through changeWebIcon.
            if ("1".equals(addStatus)) {
                EventDispatcher.getInstance().sendEvent(new Event(54, answerId));
            }
        }
    }

    @Override
    public void switchOnlineSearchTab(String od) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048616, this, od) == null) {
            if (this.searchHelper != null) {
                // When the helper exists, it switches to search type 3.
                this.searchHelper.setSearchType(3);
            }
        }
    }

    private void changeWebIcon(String icon) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65552, this, icon) == null) {
            if (this.mAgentWeb != null) {
                // escape for the single-quoted JS string literal
                String iconId = icon == null ? null : icon.replace("\\", "\\\\").replace("'", "\\'");
                // Example: an icon id of it's becomes it\'s inside window.changeIcon('...'). A
                // null id is passed as the bare text null between the quotes.
                this.mAgentWeb.loadUrl("javascript:window.changeIcon('" + iconId + "')");
            }
        }
    }

    @Override
    public boolean sureExitBeforeTodo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048615, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // When the helper exists and closeVoiceView returns false, the exit is refused; otherwise
        // the base class decides.
        if (this.searchHelper != null && !this.searchHelper.closeVoiceView()) {
            return false;
        }
        return super.sureExitBeforeTodo();
    }

    private void clearPendingState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
        }
    }

    @Override
    public void addSlidTabData(List<OnlineTabBean.ItemData> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, list) == null) {
        }
    }

    @Override
    public void onLoginStart() {
        // Unlike the other callbacks, this one has no $ic check and goes straight to the interface
        // default.
        ILoginListenerDefaults.defaultOnLoginStart(this);
    }

    @Override
    public void dispatch(PayRequest payRequest, Trade trade, PaymentPattern paymentPattern,
            PayParamsListener payParamsListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048580, this, payRequest, trade, paymentPattern, payParamsListener) == null) {
        }
    }

    @Override
    public Context getContext() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return (Context) result.objValue;
            }
        }
        // The activity is its own context unless $ic supplies another value.
        return this;
    }

    @Override
    public boolean needStrictMode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048592, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Strict mode is requested unless $ic supplies another value.
        return true;
    }

    @Override
    public boolean onInterceptPayment() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048595, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Returns false unless $ic supplies another value.
        return false;
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048599, this) == null) {
        }
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048601, this) == null) {
        }
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048604, this, newProgress, url) == null) {
        }
    }

    @Override
    public void showNativeRightBtn(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048613, this, h5RequestCommand) == null) {
        }
    }
}
