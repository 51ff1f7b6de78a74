/*
 * Hosts a web page in a fragment and links it to the native title bar, the reader font controls,
 * login, payment, sharing, vouchers and link import. getExtraData copies the launch bundle into
 * fields such as jumpUrl, canBack and the navigation flags. initViews then builds the
 * HadesWebview, wraps it in an AgentWebView, registers this fragment as a login listener and calls
 * initPage, which loads the mapped URL (or shows the empty view when offline) and lays out the
 * title area. Calls from the page arrive through the overridden bridge methods, and replies go
 * back through onJsCallback as javascript: URLs run on the UI thread. Most methods first ask the
 * static $ic interceptor and, when it returns non-null, return its result without running their
 * own body.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.hades.view.HadesBaseFragment;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.H5PayController;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.request.NaviMutexRequest;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.SubjectTipDialog;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.model.bean.NaviMutexInfo;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.AccountNetCallback;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.utils.ActivityAttachHelper;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import kotlin.Pair;

import service.web.panel.BasisView;
import service.web.system.AgentWebView;

public class CommonHadesH5Fragment extends HadesBaseFragment implements PaymentDispatcher,
        VoucherSelectListener, ImportContracts.ImportCallbacks, ILoginListener {
    // Titan hotfix hook: a non-null interceptor may take over any of the methods below
    public static Interceptable $ic;
    /**
     * Title-right action types. onTitleRightClick switches titleRightClickType over these values,
     * and handleVipPayResult compares titleRightPageType with the first one.
     */
    public static final int TITLE_RIGHT_TYPE_JUMPURL = 0x1;
    public static final int TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP = 0x2;
    public static final int TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE = 0x3;
    /**
     * Bundle keys read in getExtraData. IS_CAN_BACK is also looked up as a query parameter of the
     * page URL, where only the value true has an effect.
     */
    public static final String HEADER_TYPE = "headerType";
    public static final String IS_CAN_BACK = "isback";
    public static final String BOLD_TITLE = "boldTitle";
    public static final String IS_TITLE_BAR_DARK = "is_title_bar_dark";
    public static final String IS_NAIV_HIDDEN_KEY = "naviHidden";
    public static final String IS_NAIV_CLEAR_KEY = "naviClear";
    public static final String CAN_COPY_WITH_LONG_CLICK = "longClickCopy";
    public static final String IS_AI_GC_TAB = "isAiGcTab";
    public transient FieldHolder $fh;

    public RelativeLayout activityOnlineH5Layout;
    public RelativeLayout rootLayout;
    public CommonHadesH5HeaderView onlineH5TitleRoot;
    public String title;
    public String jumpUrl;
    /**
     * Set when the URL contains isSanPage=1. For such pages onLoadFinish leaves the loading view
     * up, and only stopLoading or an error hides it.
     */
    public boolean isSanPage;
    public boolean canBack;
    /**
     * Only the value 1 has an effect: initPage then makes the title bar transparent, lets the page
     * run under it with no top margin, and feeds scroll changes to the header.
     */
    public int naviClearType;
    /**
     * When false, initViews installs a long-click handler that consumes every long press on the
     * web view.
     */
    public boolean longClickCopy = true;
    public boolean isBoldTitle;
    public boolean isReadPage;
    /**
     * runPendingJs reads hasPendingJs and pendingJs together; the flag must be true and the script
     * non-empty before anything runs.
     */
    public boolean hasPendingJs;
    public int statusBarHeight;
    public String pendingJs = "";
    public ActivityAttachHelper activityDetacher;
    /**
     * Script run by the clear-current-page title action (type 3), but only while hasTitleRightJs
     * is true and this text is non-empty.
     */
    public boolean hasTitleRightJs;
    public String titleRightJs = "";
    /**
     * getExtraData resets this to false; in this class it is only read back, through
     * isInitializedOf.
     */
    public boolean isInitialized = false;
    /**
     * The seek bar, more-menu and header listeners are separate classes, each built with a
     * reference to this fragment.
     */
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new CommonHadesH5Fragment$3(this);
    public boolean isNaviHidden;
    /**
     * -1 means no right-button resource was supplied. On read pages initPage overwrites it with
     * the reader menu drawable.
     */
    public int rightBtnResId = -1;
    public OnMoreMenuClickListener moreMenuClickListener = new CommonHadesH5Fragment$4(this);
    public RenewalView renewalView;
    public String fromType;
    public MenuMoreDialog moreMenuDialog;
    public PopupHelper loadingDialog;
    /**
     * Starts from the bundle, but on the VIP cashier page initPage replaces it with the stored
     * is_vip flag. setTitleBarModel compares against it to skip a header change when nothing
     * differs.
     */
    public boolean isTitleBarDark = false;
    public boolean isFirstLoad = true;
    public CommonHadesH5HeaderView.HeaderBtnListener headerBtnListener = new CommonHadesH5Fragment$5(this);

    /**
     * Shared click handler for the two reader font buttons, the empty view and the footer view. A
     * tap on the footer matches none of the ids and does nothing.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.h5_reader_font_minus) {
                // The font level is kept within 1 to 5, so a tap at either end returns before the
                // seek bar, the preference or the page is touched.
                if (fontSize <= 1) {
                    return;
                }
                fontSize = fontSize - 1;
                fontSizeSeekBar.setProgress(fontSize);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commit("h5_reader_font_size", fontSize);
                // The new level is saved first and then mapped to a page font size of level*3+12.
                // For example, level 2 gives 18 and level 5 gives 27.
                bridgeEvent.payHelper.changeFontSize(getWebView(), (fontSize * 3) + 12);
            } else if (id == R.id.h5_reader_font_plus) {
                if (fontSize >= 5) {
                    return;
                }
                fontSize = fontSize + 1;
                fontSizeSeekBar.setProgress(fontSize);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .commit("h5_reader_font_size", fontSize);
                bridgeEvent.payHelper.changeFontSize(getWebView(), (fontSize * 3) + 12);
            } else if (id == R.id.activity_online_h5_empty_view) {
                // retry loading the page
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    // With no network the tap is ignored and the empty view stays. Otherwise the
                    // loading view replaces it and the mapped jumpUrl loads again, so a URL that
                    // showNativeRightBtn replaced is the one retried.
                    H5Tools.getInstance().showLoading(mContext, loadingLayout, emptyView, webView);
                    mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                }
            }
        }
    };
    public SeekBar fontSizeSeekBar;
    public boolean isNightMode;
    /**
     * Current reader font level, 1 to 5. It is loaded from preferences with a default of 3 and
     * kept in step with the seek bar by the buttons.
     */
    public int fontSize;
    public View footerSeekBar;
    public View footerView;
    /**
     * Callback pair set by showNativeRightBtn. The clear-page title action answers through it with
     * empty data when the function name is non-empty.
     */
    public String mCallbackActionId;
    public String mCallbackFun;
    /**
     * Kept by showVoucherList so that onSelectVoucher can answer the same page callback later.
     */
    public H5RequestCommand voucherCommand;

    /**
     * True only on question-list pages whose tip preference was still false when the bundle was
     * read; cleared once the tip is shown.
     */
    public boolean shouldShowSubjectTip;
    public boolean isSubjectPage;
    /**
     * Start of the current visible stretch of the AI tab, in milliseconds. 0 means no timing is
     * running.
     */
    public long aigcStartTime = 0;
    /**
     * Tracks whether the tab is selected, so that onResume restarts timing only for a visible tab.
     */
    public boolean isAiGcVisible = false;

    public boolean isAiGcTab = false;

    /**
     * Starts the hosting activity. A context that is not an Activity has no task to start into, so
     * Android requires FLAG_ACTIVITY_NEW_TASK there.
     */
    public static void start(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65660, null, context) != null) {
            return;
        }
        Intent intent = new Intent(context, CommonHadesH5Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the bundle through CommonFunctionUtils.parseUrl with the url key and then attaches
     * that same bundle as the fragment arguments.
     */
    public static CommonHadesH5Fragment newInstance(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65651, null, bundle);
            if (invokeL != null) {
                return (CommonHadesH5Fragment) invokeL.objValue;
            }
        }
        CommonHadesH5Fragment fragment = new CommonHadesH5Fragment();
        CommonFunctionUtils.parseUrl(bundle, "url");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048585, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return R.layout.activity_common_hades_h5;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048583, this, bundle) != null) {
            return;
        }
        super.getExtraData(bundle);
        isInitialized = false;
        // 112 is the header type used when the bundle has none. The value is later handed to
        // HtmlRequestStateManager.startLoadPage on the first online load.
        mHeaderType = bundle.getInt(HEADER_TYPE, 112);
        title = bundle.getString("title");
        jumpUrl = bundle.getString("url");
        fromType = bundle.getString("from_type");
        // This check runs before the openurl fallback below, so only a URL given under the url key
        // can set isSanPage.
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("isSanPage=1")) {
            isSanPage = true;
        }
        // canBack starts from the bundle flag. A query parameter isback=true in the URL can later
        // turn it on, but nothing here turns it off.
        canBack = bundle.getBoolean(IS_CAN_BACK, false);
        isBoldTitle = bundle.getBoolean(BOLD_TITLE, false);
        isTitleBarDark = bundle.getBoolean(IS_TITLE_BAR_DARK, false);
        isNaviHidden = bundle.getBoolean(IS_NAIV_HIDDEN_KEY, false);
        naviClearType = bundle.getInt(IS_NAIV_CLEAR_KEY, 0);
        longClickCopy = bundle.getBoolean(CAN_COPY_WITH_LONG_CLICK, true);
        isAiGcTab = bundle.getBoolean(IS_AI_GC_TAB, false);
        // openurl is the fallback key when url is missing or empty. Every check after this point
        // uses whichever of the two was found.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = bundle.getString("openurl");
        }

        if (!TextUtils.isEmpty(jumpUrl)) {
            // On question-list pages the one-time tip stays pending until the
            // subject_tip_window_show preference is true.
            isSubjectPage = jumpUrl.contains(ApiUrls.Urls.tikuPaperListPath);
            if (isSubjectPage) {
                shouldShowSubjectTip = !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false);
            }
            Uri uri = Uri.parse(jumpUrl);
            try {
                if (uri != null && "true".equals(uri.getQueryParameter(IS_CAN_BACK))) {
                    canBack = true;
                }
            } catch (Throwable t) {
                // malformed url: keep the bundle value
            }
        }

        // A page counts as a read page if the bundle flags it or its URL starts with the read home
        // URL. Either way initPage puts the header in reader mode.
        isReadPage = bundle.getBoolean("is_read_page", false);
        rightBtnResId = bundle.getInt("h5_right_resource_id", -1);
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.startsWith(ApiUrls.Urls.readHomeUrl)) {
            isReadPage = true;
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048589, this) != null) {
            return;
        }
        super.initViews();
        rootLayout = (RelativeLayout) mContainer.findViewById(R.id.online_h5_root);
        // Detached again in onDestroy.
        activityDetacher = new ActivityAttachHelper();
        activityDetacher.attachActivity(rootLayout);
        activityOnlineH5Layout = (RelativeLayout) mContainer.findViewById(R.id.activity_online_h5_layout);
        onlineH5TitleRoot = (CommonHadesH5HeaderView) mContainer.findViewById(R.id.online_h5_title_root);
        emptyView = (View) mContainer.findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.loadingLayout);

        footerView = (View) mContainer.findViewById(R.id.h5_reader_footer);
        fontSizeSeekBar = (SeekBar) mContainer.findViewById(R.id.font_size_progress);
        footerSeekBar = (View) mContainer.findViewById(R.id.h5_reader_footer_seek_bar);

        WKImageView fontMinus = (WKImageView) mContainer.findViewById(R.id.h5_reader_font_minus);
        WKImageView fontPlus = (WKImageView) mContainer.findViewById(R.id.h5_reader_font_plus);

        emptyView.setOnClickListener(mOnClickListener);
        footerView.setOnClickListener(mOnClickListener);
        fontMinus.setOnClickListener(mOnClickListener);
        fontPlus.setOnClickListener(mOnClickListener);

        // Hardware acceleration is requested on the window for every device except the one model
        // matched by this exact Build.MODEL string.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            mContext.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The web view is built in code and added to fill activityOnlineH5Layout; it does not come
        // from the layout file.
        webView = new HadesWebview(mContext);
        webView.setVerticalScrollBarEnabled(true);//控制滚动条是否存在
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        activityOnlineH5Layout.addView(webView);
        // The touch listener and the title listener are attached here, before initPage starts the
        // first load.
        setWebTouchListener();
        H5WebViewClient h5WebViewClient = new H5WebViewClient();
        setTitleListener(h5WebViewClient);
        mAgentWeb = new AgentWebView(webView, h5WebViewClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        // Registered here and removed in onDestroy. onLoginSuccess and onLogoutSuccess only arrive
        // while this registration is in place.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        fontSizeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        initPage();
        // The header's back button is hidden after initPage has finished setting up the header.
        onlineH5TitleRoot.hideBackBtn();
        SoftHideKeyBoardUtil.assistActivity(getActivity());
        // A long-click handler that returns true consumes the press, so the web view's default
        // long-press handling, such as text selection, does not start.
        if (!longClickCopy) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
    }

    /**
     * Touch-down position and intercept lock. They are read and written only through the static
     * accessors near the end of this class.
     */
    public float mDownX;
    public float mDownY;
    public boolean isTouchIntercepted = false;

    /**
     * Records whether the tab is selected and starts or stops the dwell timer. Stopping reports
     * the elapsed time.
     */
    public void onTabChange(boolean isChecked) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048607, this, isChecked) != null) {
            return;
        }
        isAiGcVisible = isChecked;
        if (isChecked) {
            startAiGcTimer();
        } else {
            stopAiGcTimer();
        }
    }

    /**
     * Reloads the current page through the wrapper. Before initViews has created the wrapper, the
     * call does nothing.
     */
    public void showAiGc() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048617, this) != null) {
            return;
        }
        if (mAgentWeb != null) {
            mAgentWeb.reload();
        }
    }

    /**
     * 启动 aigc 页面停留计时
     */
    private void startAiGcTimer() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65585, this) != null) {
            return;
        }
        // Timing runs only on the AI tab. Elsewhere aigcStartTime stays 0, so stopAiGcTimer
        // reports nothing.
        if (isAiGcTab) {
            aigcStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 停止 aigc 页面停留计时并统计
     */
    private void stopAiGcTimer() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65586, this) != null) {
            return;
        }
        // Only a running timer reports, and the start time is cleared afterwards, so a second stop
        // in a row sends no second event. For example, a start at 10000 ms and a stop at 16500 ms
        // send time 6500.
        if (aigcStartTime > 0) {
            long duration = System.currentTimeMillis() - aigcStartTime;
            // A duration of zero or less is not sent, but the timer is still cleared below.
            if (duration > 0) {
                EventTracker.INSTANCE.createEvent("aigcWr", "view", "page")
                        .addExtras(new Pair<>("time", duration))
                        .onEvent("6407");
            }
            aigcStartTime = 0;
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048605, this) != null) {
            return;
        }
        // Restarts timing only for the selected tab. This pairs with the stop in onPause, so time
        // spent paused is not counted.
        super.onResume();
        if (isAiGcVisible) {
            startAiGcTimer();
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048602, this) != null) {
            return;
        }
        // Every pause ends the current stretch and reports it, whether or not the tab is selected.
        super.onPause();
        stopAiGcTimer();
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048594, this) != null) {
            return;
        }
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        // The loading dialog is dismissed here only on question-list pages.
        if (isSubjectPage)
            dismissLoadingDialog();
        if (null != onlineH5TitleRoot) {
            onlineH5TitleRoot.setBtnListener(null, isBoldTitle);
        }

        if (null != moreMenuDialog) {
            moreMenuDialog.dismiss();
            moreMenuDialog = null;
        }

        ShareManager.getInstance().clearExecutor();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();
        // Removes webView from its container and destroys it, after the wrapper above has already
        // been destroyed.
        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);
        if (null != activityDetacher) {
            activityDetacher.detachActivity(rootLayout);
        }

        // Cleared so that a second onDestroy skips the detach step.
        activityDetacher = null;
    }

    /**
     * Shows the question tip at most once. It needs the pending flag, no saved last-question title
     * or URL, and the preference still false. When it shows the tip it stores the preference,
     * clears the flag and returns true; in every other case it returns false.
     */
    private boolean maybeShowSubjectTip() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65589, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        if (shouldShowSubjectTip) {
            String tikuLastQuestionTitle = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
            String tikuLastQuestionUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
            if (tikuLastQuestionTitle == null && tikuLastQuestionUrl == null &&
                    !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
                SubjectTipDialog dialog = new SubjectTipDialog(mContext, R.style.TransparentDialog);
                dialog.show();
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("subject_tip_window_show", true);
                shouldShowSubjectTip = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Only a dialog that is currently showing is dismissed and released. A hidden dialog is left
     * as it is, and the field still holds it.
     */
    private void dismissLoadingDialog() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65590, this) != null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sets up download handling, then either starts the first load or shows the empty view when
     * offline. After that it configures the title area and the top margin of the web container.
     */
    private void initPage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65591, this) != null) {
            return;
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // A download is handed to another app through a chooser built from its URL and
                // MIME type. If starting the chooser throws, the exception is only printed.
                try {
                    Intent intent = new Intent();
                    //设置intent的Action属性
                    intent.setAction((Intent.ACTION_VIEW));
                    //设置intent的data和Type属性。
                    intent.setDataAndType(Uri.parse(url), mimetype);
                    //跳转
                    startActivity(Intent.createChooser(intent, "请选择文件打开方式"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Offline, neither the load nor the load-state record happens; a tap on the empty view is
        // needed to retry.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            //设置一个页面单次启动过程
            HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
        }

        // The top margin of the web container is 0 when the title bar is hidden or transparent.
        // Otherwise it is the status bar height plus the title height; for example, 60 px plus 144
        // px gives 204.
        int margin = 0;
        // Below KitKat statusBarHeight stays 0, and the margin block at the end is skipped as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        }

        if (isNaviHidden) { //隐藏标题
            // With the title hidden, status bar padding goes on the web container unless the
            // fragment was opened from the main pull view.
            if (!isFromMainPull() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                StatusBarUtil.setTitleBar(getContext(), activityOnlineH5Layout);
            onlineH5TitleRoot.setVisibility(View.GONE);
            margin = 0;
        } else {
            if (naviClearType == 1) { //透明标题栏
                onlineH5TitleRoot.setNaviType("naviClear");
                onlineH5TitleRoot.setHeadAlphaNoBack();
                webView.setVerticalScrollBarEnabled(false);//控制滚动条是否存在
                // The header receives the web view's scroll changes while the transparent title is
                // in use.
                webView.setOnScrollChangedCallback(onlineH5TitleRoot);
                margin = 0;
            } else {
                // Integer truncation applies: for example, a 60 px status bar and a 144.6 px title
                // height give 204.
                margin = (int) (statusBarHeight + getResources().getDimension(R.dimen.common_title_height));
            }
            onlineH5TitleRoot.setBtnListener(headerBtnListener, isBoldTitle);

            // A page title from getPageTitle wins over the bundle title. With neither one, the
            // header text is left unset.
            if (!TextUtils.isEmpty(getPageTitle())) {
                onlineH5TitleRoot.setTitleText(getPageTitle());
            } else if (!TextUtils.isEmpty(title)) {
                onlineH5TitleRoot.setTitleText(title);
            }
            // On the VIP cashier page the stored is_vip flag alone decides whether the title bar
            // is dark, overriding the bundle value.
            if (isVipPage()) {
                boolean isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
                if (isVip) {
                    isTitleBarDark = true;
                } else {
                    isTitleBarDark = false;
                }
            }

            if (isReadPage) {
                // The assignment inside the call stores the reader menu drawable in rightBtnResId
                // and passes the same value to setReadMode. Read pages skip setTitleBarModel.
                onlineH5TitleRoot.setReadMode(rightBtnResId = R.drawable.h5_reader_more);
                initReaderSettings();
            } else {
                onlineH5TitleRoot.setTitleBarModel(isTitleBarDark);
            }
        }

        // The margin goes into the existing layout params, so it takes effect on the container's
        // next layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) activityOnlineH5Layout.getLayoutParams()).setMargins(0, margin, 0, 0);
        }

    }

    /**
     * Compares from_type exactly, so null or any other value gives false.
     */
    private boolean isFromMainPull() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65587, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return "MainPullView".equals(fromType);
    }

    /**
     * True when jumpUrl contains the cashier path. An empty or null URL gives false.
     */
    public boolean isVipPage() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048590, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return !TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("vip-cashier/vip/cashier");
    }

    /**
     * Wraps pendingJs as javascript:<script>; and loads it, returning true. It returns false when
     * nothing is pending or webView does not exist yet. For example, a pending foo() becomes
     * javascript:foo();.
     */
    private boolean runPendingJs() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65593, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        if (hasPendingJs && !TextUtils.isEmpty(pendingJs)) {
            final String newJs = "javascript:" + pendingJs + ";";
            if (webView == null) {
                return false;
            }
            mAgentWeb.loadUrl(newJs);
            return true;
        }
        return false;
    }

    /**
     * Runs the action that showNativeRightBtn last stored in titleRightClickType. Any value other
     * than the three constants does nothing.
     */
    private void onTitleRightClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65594, this) != null) {
            return;
        }
        switch (titleRightClickType) {
            case TITLE_RIGHT_TYPE_JUMPURL:
                // Type 1 opens jumpUrl in a new page titled with the header's right text. With no
                // URL the click is ignored.
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                String name = onlineH5TitleRoot.getRightTitleText();
                H5Navigator.openCommonHades(mContext, name, jumpUrl);
                onShareStatis(name, jumpUrl);
                break;
            case TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP:
                // Type 2 needs a logged-in user. Otherwise it opens login with request code 18,
                // which onLoginSuccess answers with a delayed VIP check.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mContext, 18);
                    return;
                }
                NaviMutexRequest naviMutexRequest = new NaviMutexRequest();
                // The exchange dialog appears only if the server reply parses and reports its open
                // flag. Failed requests are dropped without notice.
                HttpRequestManager.getInstance()
                        .getAsync(naviMutexRequest.buildRequestUrl(),
                                naviMutexRequest.buildFullParamsMap(), new CodedCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String result) {
                                        NaviMutexInfo info = JSON.parseObject(result, NaviMutexInfo.class);
                                        if (info != null && info.openFlag()) {
                                            showExchangeVipDialog();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String errorMsg) {
                                    }
                                });
                // onShareStarted runs right after the request is sent, without waiting for the
                // reply.
                onShareStarted();
                break;
            case TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE:
                // Type 3 first runs the stored title-right script if one is set, then tells the
                // page through the stored callback with empty data.
                if (hasTitleRightJs && !TextUtils.isEmpty(titleRightJs)) {
                    final String newJs = "javascript:" + titleRightJs + ";";
                    if (mAgentWeb != null) {
                        mAgentWeb.loadUrl(newJs);
                    }
                }

                if (!TextUtils.isEmpty(mCallbackFun)) {
                    onJsCallback(mCallbackActionId, mCallbackFun, "");
                }
                break;
        }
    }

    /**
     * Adds a renewal banner of the given type to rootLayout, and any text click on it removes it
     * again. Only the VIP type also opens the cashier, and only for click type 0. Any other
     * renewal type adds nothing.
     */
    private void addRenewalView(RenewalView.RenewalType renewalType) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65571, this, renewalType) != null) {
            return;
        }
        if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_SERVICE) {
            renewalView = new RenewalView(mContext);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalViewListener() {
                @Override
                public void onTextClickListener(int type) {
                    rootLayout.removeView(renewalView);
                }
            });
        } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_VIP) {
            renewalView = new RenewalView(mContext);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_VIP);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalViewListener() {
                @Override
                public void onTextClickListener(int type) {
                    if (type == 0) {
                        H5Navigator.openCommonHades(mContext, "", ApiUrls.Urls.vipCashierUrl);
                    }
                    rootLayout.removeView(renewalView);
                }
            });
        } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_MOBILE) {
            renewalView = new RenewalView(mContext);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalViewListener() {
                @Override
                public void onTextClickListener(int type) {
                    rootLayout.removeView(renewalView);
                }
            });
        }
    }

    private void showExchangeVipDialog() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65595, this) != null) {
            return;
        }
        ExchangeVipDialog dialog = new ExchangeVipDialog(mContext);
        dialog.setListener(new CommonHadesH5Fragment$22(this));
        dialog.show();
    }

    /**
     * Always tells the page that login succeeded, then acts on the request code: 18 (from the
     * title-right action) schedules a VIP check, 9 reports login status 1 to the page, 28
     * refreshes cookies for jumpUrl when the wrapper exists, and 52 refreshes VIP info. Other
     * codes, such as 5 from toLinkImport, get only the general notice.
     */
    @Override
    public void onLoginSuccess(int loginFrom) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048600, this, loginFrom) != null) {
            return;
        }
        bridgeEvent.payHelper.notifyLoginSuccess(getWebView());

        if (loginFrom == 18) {
            bridgeEvent.checkVipAfterDelay(mContext);
        } else if (loginFrom == 9) {
            bridgeEvent.payHelper.notifyLoginStatus(getWebView(), "1");
        } else if (loginFrom == 28) {
            if (mAgentWeb != null) {
                AgentWebView.refreshCookie(jumpUrl);
            }
        } else if (loginFrom == 52) {
            ServiceLocator.getInstance().getAppService().refreshVipInfo(mContext);
        }
    }

    /**
     * Shares using the title, description, link and picture fields held by the base class. This
     * path does not read the header's share command.
     */
    private void openShareByClient() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65597, this) != null) {
            return;
        }
        H5PageShare.share(mContext, shareTitle, shareDes, shareClickUrl, sharePicUrl);
    }

    /**
     * When titleRightPageType matches the jump-URL action, it is first reset to 0; then code 1
     * reloads the current page and any other code opens the alternate cashier. Otherwise code 1
     * opens the main cashier with vipPaySource=0 and any other code opens the alternate one.
     */
    private void handleVipPayResult(int loginType) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65641, this, loginType) != null) {
            return;
        }
        if (titleRightPageType == TITLE_RIGHT_TYPE_JUMPURL) {
            titleRightPageType = 0;
            if (loginType == 1) {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            } else {
                H5Navigator.openCommonHadesWithDark(mContext, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            }
        } else if (loginType == 1) {
            H5Navigator.openCommonHadesWithDark(mContext, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
        } else {
            H5Navigator.openCommonHadesWithDark(mContext, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
        }
    }

    /**
     * Reloads the page after logout. Before the web view exists, nothing happens.
     */
    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048601, this) != null) {
            return;
        }
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048599, this) != null) {
            return;
        }
    }

    /**
     * Every load start shows the loading view over the web view.
     */
    @Override
    public void onLoadStart(String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048598, this, url) != null) {
            return;
        }
        LogUtils2.d("commonH5", "------onLoadStart-------:isSanPage:" + isSanPage);
        H5Tools.getInstance().showLoading(mContext, loadingLayout, emptyView, webView);
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048603, this, newProgress, url) != null) {
            return;
        }
    }

    /**
     * A failed load hides the web container and shows the empty view. Otherwise the container is
     * made visible again, since showErrorView leaves it invisible, and the loading view is hidden
     * unless isSanPage is set.
     */
    @Override
    public void onLoadFinish(boolean conformFailed, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZL(1048597, this, conformFailed, url) != null) {
            return;
        }
        LogUtils2.d("commonH5", "------onLoadFinish-------isSanPage:" + isSanPage + " conformFailed = " + conformFailed);
        if (conformFailed) {
            showErrorView();
            return;
        }
        if (activityOnlineH5Layout != null && !activityOnlineH5Layout.isShown()) {
            activityOnlineH5Layout.setVisibility(View.VISIBLE);
        }
        if (!isSanPage) {
            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        }
    }

    @Override
    public void onRefreshFinish() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048604, this) != null) {
            return;
        }
    }

    /**
     * Hides the loading view for every page type. Pages flagged by isSanPage depend on this call,
     * since onLoadFinish leaves their loading view up.
     */
    @Override
    public void stopLoading() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048623, this) != null) {
            return;
        }
        LogUtils2.d("commonH5", "------stopLoading-------:isSanPage:" + isSanPage);
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    /**
     * INVISIBLE keeps the web container's space in the layout while the empty view shows.
     * onLoadFinish makes it visible again after a good load.
     */
    @Override
    public void showErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048619, this) != null) {
            return;
        }
        if (null != activityOnlineH5Layout) {
            activityOnlineH5Layout.setVisibility(View.INVISIBLE);
        }
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public void enableRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048580, this) != null) {
            return;
        }
    }

    /**
     * Title changes reported by the web client go to a separate listener class that holds this
     * fragment.
     */
    private void setTitleListener(H5WebViewClient h5WebViewClient) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65657, this, h5WebViewClient) != null) {
            return;
        }
        h5WebViewClient.setWebViewTitleListener(new CommonHadesH5Fragment$8(this));
    }

    /**
     * Returns the host activity kept in mContext instead of the fragment's own context lookup.
     */
    @Override
    public Context getContext() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (Context) invokeV.objValue;
            }
        }
        return mContext;
    }

    /**
     * Posts to the UI thread and calls funName(actionId,0,'data') in the page, with data escaped
     * for a single-quoted string. actionId is inserted as written, so it must already be valid
     * script: actionId 7, funName cb and data {"a":1} give javascript:cb(7,0,'{\"a\":1}'). A null
     * data turns into the text null inside the quotes.
     */
    @Override
    public void onJsCallback(final String actionId, final String funName, final String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048596, this, actionId, funName, data) != null) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    mAgentWeb.loadUrl("javascript:" + funName + "(" + actionId + "," + 0
                            + ",'" + escapeJsString(data) + "')");
                }
            }
        });
    }

    @Override
    public WKTextView getFortuneTextView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048584, this);
            if (invokeV != null) {
                return (WKTextView) invokeV.objValue;
            }
        }
        return onlineH5TitleRoot.getFortuneTextView();
    }

    @Override
    public WebView getWebView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return (WebView) invokeV.objValue;
            }
        }
        return webView;
    }

    /**
     * The header update is posted to the UI thread before the share icon is touched.
     */
    @Override
    public void showRightShareIcon(final H5RequestCommand requestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048621, this, requestCommand) != null) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                onlineH5TitleRoot.setRightShareIconShow(requestCommand, webView);
            }
        });
    }

    /**
     * Writes the same text into every non-null title view the header returns; a null array changes
     * nothing. Unlike most bridge methods here, it runs on the calling thread.
     */
    @Override
    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048614, this, title) != null) {
            return;
        }
        TextView[] textViews = onlineH5TitleRoot.getTitleTextView();
        if (textViews != null) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    textView.setText(title);
                }
            }
        }
    }

    /**
     * Ignored unless the command carries right-button text. Then it sets that text and the action
     * type, replaces jumpUrl when the command has one, and always replaces the callback pair, even
     * with null values. The new jumpUrl is also what the empty-view retry and the type-1 action
     * use from then on.
     */
    @Override
    public void showNativeRightBtn(final H5RequestCommand command) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048620, this, command) != null) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (command != null && !TextUtils.isEmpty(command.rightStr)) {
                    onlineH5TitleRoot.setRightTitleText(command.rightStr);
                    titleRightClickType = command.type;
                    if (!TextUtils.isEmpty(command.jumpUrl)) {
                        jumpUrl = command.jumpUrl;
                    }
                    mCallbackFun = command.callbackFun;
                    mCallbackActionId = command.callbackActionId;
                }
            }
        });

    }

    /**
     * Triggers the same handling as a tap on the header's right button, posted to the UI thread.
     */
    @Override
    public void clickRightBtn(final H5RequestCommand command) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048578, this, command) != null) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                headerBtnListener.onRightBtnClick();
            }
        });
    }

    private void setWebTouchListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65598, this) != null) {
            return;
        }

        webView.setOnTouchListener(new CommonHadesH5Fragment$13(this));
    }

    @Override
    public void getElementPosition(int pivotX, int pivotY, String targetId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIIL(1048582, this, pivotX, pivotY, targetId) != null) {
            return;
        }
    }

    /**
     * Goods type 56 is left alone. Any other type, or a null request, goes to handleVipPayResult
     * with -1, which leads only to the alternate cashier.
     */
    @Override
    public void paySuccess(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048610, this, payRequest) != null) {
            return;
        }
        if (payRequest != null) {
            if (!"56".equals(payRequest.getGoodsType())) {
                handleVipPayResult(-1);
            }
        } else {
            handleVipPayResult(-1);
        }
    }

    /**
     * A cancel only clears the payment manager's listener.
     */
    @Override
    public void payCancel(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048608, this, payRequest) != null) {
            return;
        }
        PaymentManager.getInstance().setListener(null);
    }

    /**
     * Clears the payment listener first, then shows the request's error message as a short toast
     * when there is one.
     */
    @Override
    public void payFailed(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048609, this, payRequest) != null) {
            return;
        }
        PaymentManager.getInstance().setListener(null);
        if (payRequest != null && !TextUtils.isEmpty(payRequest.getErrorMessage())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), payRequest.getErrorMessage());
        }
    }

    /**
     * Reloads the page after a scheduled delay of 10, but only when the web view, jumpUrl, the
     * request and its trade id are all present. webView is checked again inside the task because
     * the fragment can be destroyed during the delay.
     */
    @Override
    public void cancelOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, payRequest) != null) {
            return;
        }
        if (webView != null && !TextUtils.isEmpty(jumpUrl) && payRequest != null) {
            final String tradeId = payRequest.getTradeId();
            if (!TextUtils.isEmpty(tradeId)) {
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                }, 10);
            }
        }
    }

    /**
     * Only document pay requests are handled, by passing their goods id and type to the share
     * router's shareToWechat call.
     */
    @Override
    public void reOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048611, this, payRequest) != null) {
            return;
        }
        if (payRequest != null && payRequest instanceof DocPayRequestInfo) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(mContext, payRequest.getGoodsId(), payRequest.getGoodsType());
        }
    }


    @Override
    public boolean needStrictMode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048593, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptPayment() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048595, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    /**
     * The base class is always updated. The header changes only when the new value differs from
     * isTitleBarDark and the page is not a read page.
     */
    @Override
    public void setTitleBarModel(boolean isDark) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048615, this, isDark) != null) {
            return;
        }
        super.setTitleBarModel(isDark);

        // For example, with isTitleBarDark false a call with false stops here after the base
        // class, while a call with true goes on to the header.
        if (isDark == isTitleBarDark) return;

        if (onlineH5TitleRoot != null) {
            //兼容有titile的时候阅读器样式
            if (!isReadPage)
                onlineH5TitleRoot.setTitleBarModel(isDark);
        }
    }

    @Override
    public void shareByClient() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048616, this) != null) {
            return;
        }
        openShareByClient();
    }

    /**
     * Only the sendVoucher type is handled. resultData must be JSON holding actionId and
     * callbackFun. Success and error both reply with errno set to the code, msg empty and data
     * holding the result; if resultData parses to null, no reply is sent.
     */
    @Override
    public void showCommonPopup(String type, final String resultData) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048618, this, type, resultData) != null) {
            return;
        }
        if ("sendVoucher".equals(type)) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareWithCallback(mContext, new ResultCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    JSONObject model = new JSONObject();
                    model.put("errno", code);
                    model.put("msg", "");
                    model.put("data", result);

                    JSONObject command = JSONObject.parseObject(resultData);
                    if (command != null) {
                        onJsCallback(command.getString("actionId"), command.getString("callbackFun"), model.toString());
                    }
                }

                @Override
                public void onError(int code, Object extra) {
                    JSONObject model = new JSONObject();
                    model.put("errno", code);
                    model.put("msg", "");
                    model.put("data", extra);

                    JSONObject command = JSONObject.parseObject(resultData);
                    if (command != null) {
                        onJsCallback(command.getString("actionId"), command.getString("callbackFun"), model.toString());
                    }
                }
            });
        }
    }

    /**
     * The command is stored before the base class shows the list, so onSelectVoucher can answer
     * it.
     */
    @Override
    public void showVoucherList(H5RequestCommand command) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048622, this, command) != null) {
            return;
        }
        voucherCommand = command;
        super.showVoucherList(command);
    }

    private void shareClickStatis(int channelId, String jumpUrl) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(65658, this, channelId, jumpUrl) != null) {
            return;
        }
    }

    /**
     * Replies with a voucher_id object; for example, voucher v1 gives {"voucher_id":"v1"}. If no
     * command was stored by showVoucherList, the selection is dropped.
     */
    @Override
    public void onSelectVoucher(String voucher) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048606, this, voucher) != null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("voucher_id", voucher);
        String data = object.toString();
        if (null != voucherCommand) {
            onJsCallback(voucherCommand.callbackActionId, voucherCommand.callbackFun, data);
        }
    }

    /**
     * Skipped when the host activity is null or finishing. Otherwise it binds the host activity
     * with the second activity on the stack.
     */
    @Override
    public void goImportPage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048588, this) != null) {
            return;
        }
        if (mContext != null && !mContext.isFinishing()) {
            Activity secondActivity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(mContext, secondActivity);
        }
    }

    @Override
    public void linkImportFailed(int errorCode) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048591, this, errorCode) != null) {
            return;
        }
        if (errorCode == -1) {
            // Codes -1 and -2 each show their own short message. Any other code shows nothing.
            WenkuToast.showShort(mContext, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        } else if (errorCode == -2) {
            WenkuToast.showShort(mContext,
                    "\u4fdd\u5b58\u5931\u8d25\uff0c\u4e0d\u652f\u6301\u8be5\u94fe\u63a5\u7c7b\u578b");
        }
    }

    /**
     * Needs a logged-in user. Otherwise it opens login with request code 5 without keeping the
     * URL, and onLoginSuccess does not act on that code.
     */
    @Override
    public void toLinkImport(String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048624, this, url) != null) {
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mContext, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, url);
        }
    }

    public void scrollToTop() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048613, this) != null) {
            return;
        }
        // Scrolls to the top only when the web view exists.
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    /**
     * Parsing runs on a background task, and only the message id is logged, only when sendContent
     * is non-empty. Malformed JSON, or a null parse result that fails at getString, ends in the
     * catch.
     */
    @Override
    public void saveAiImMsg(final String msgInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048612, this, msgInfo) != null) {
            return;
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    //解析获取信息
                    JSONObject jsonObject = JSONObject.parseObject(msgInfo);
                    String sendContent = jsonObject.getString("sendContent");
                    String messageId = jsonObject.getString("messageId");
                    if (!TextUtils.isEmpty(sendContent)) {
                        LogUtils2.d("commonH5", "------saveAiImMsg-------messageId:" + messageId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the message on a background task and builds an object with msg_type 2 whose body
     * holds the current night mode, the message fields and the raw aiExtra string. It then reads
     * actionId and callbackFun from aiExtra and calls back on the UI thread. Any parse failure,
     * including aiExtra that is not JSON, is caught, and nothing reaches the page.
     */
    @Override
    public void loadAiImMsg(final BasisView AiView, final String aiMsgStr, final String aiExtra) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048592, this, AiView, aiMsgStr, aiExtra) != null) {
            return;
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    //解析获取信息
                    JSONObject jsonObject = JSONObject.parseObject(aiMsgStr);
                    String sendContent = jsonObject.getString("sendContent");
                    String messageId = jsonObject.getString("messageId");
                    String channel = jsonObject.getString("channel");
                    //构建Msg传递js
                    final JSONObject msgObj = new JSONObject();
                    JSONObject body = new JSONObject();
                    msgObj.put("msg_type", 2);
                    body.put("isDark", isNightMode);
                    body.put("sendContent", sendContent);
                    body.put("messageId", messageId);
                    body.put("channel", channel);
                    body.put("aiExtra", aiExtra);
                    msgObj.put("body", body);

                    JSONObject extra = JSONObject.parseObject(aiExtra);
                    final String actionId = extra.getString("actionId");
                    final String callbackFun = extra.getString("callbackFun");

                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.loadUrl("javascript:" + callbackFun
                                    + "(" + actionId + "," + 0 + ",'" + escapeJsString(msgObj.toString()) + "')");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Without an interceptor this always returns false, so isInScrollArea also reports false.
     */
    private boolean isSwipeIntercepted(float x) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeF = interceptable.invokeF(65581, this, x);
            if (invokeF != null) {
                return invokeF.booleanValue;
            }
        }
        return false;
    }

    public View getViewRoot() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048586, this);
            if (invokeV != null) {
                return (View) invokeV.objValue;
            }
        }
        return rootLayout;
    }

    /**
     * Loads the saved font level (default 3) and night mode (default off), colours the seek-bar
     * footer to match, and syncs the header and the seek bar. In this class it is called only from
     * initPage, for read pages.
     */
    private void initReaderSettings() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65596, this) != null) {
            return;
        }
        fontSize = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getInt("h5_reader_font_size", 3);
        isNightMode = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("h5_reader_is_night_mode", false);
        if (isNightMode) {
            footerSeekBar.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
        } else {
            footerSeekBar.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
        }
        onlineH5TitleRoot.setNightMode(isNightMode);
        fontSizeSeekBar.setProgress(fontSize);
    }

    /**
     * Makes the footer visible and fades it in over 200 ms. It does not check the current state,
     * so a second call restarts the fade from alpha 0.
     */
    private void showMenu() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65659, this) != null) {
            return;
        }
        if (null == footerView) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        ObjectAnimator animatorShow = ObjectAnimator.ofFloat(footerView, "alpha", 0f, 1f);
        animatorShow.setDuration(200);
        animatorShow.setInterpolator(new LinearInterpolator());
        animatorShow.start();
    }

    /**
     * Fades the footer out over 200 ms. A footer that is already GONE returns at once.
     */
    private void hideMenu() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65644, this) != null) {
            return;
        }
        if (null == footerView || footerView.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator animatorHide = ObjectAnimator.ofFloat(footerView, "alpha", 1f, 0f);
        animatorHide.setDuration(200);
        animatorHide.setInterpolator(new LinearInterpolator());
        animatorHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is set only after the fade ends, so the fade stays visible. Alpha is left
                // at 0 until showMenu animates it back up.
                footerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorHide.start();
    }

    private void sendHeaderClickLog() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65588, this) != null) {
            return;
        }
    }

    private void onShareStarted() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65592, this) != null) {
            return;
        }
    }

    private void onShareStatis(String name, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(65625, this, name, url) != null) {
            return;
        }
    }

    @Override
    public void dispatch(PayRequest payRequest, Trade trade, PaymentPattern pattern,
                         PayParamsListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLLL(1048579, this, payRequest, trade, pattern, listener) != null) {
            return;
        }
    }

    // Accessors for the split-out seek bar, more-menu and header listeners.
    public static View getFontSettingLayout(CommonHadesH5Fragment f) { return f.footerView; }
    public static SeekBar getFontSizeSeekBar(CommonHadesH5Fragment f) { return f.fontSizeSeekBar; }
    public static int getFontSizeProgress(CommonHadesH5Fragment f) { return f.fontSize; }
    /**
     * Changes only the stored level. The seek bar, the preference and the page font are not
     * touched here.
     */
    public static void setFontSizeProgress(CommonHadesH5Fragment f, int progress) { f.fontSize = progress; }
    /**
     * All four bridge getters return the same bridgeEvent object.
     */
    public static H5PayController getJsBridgeHolderForFontSize(CommonHadesH5Fragment f) { return f.bridgeEvent; }
    public static H5PayController getJsBridgeHolderForShare(CommonHadesH5Fragment f) { return f.bridgeEvent; }
    public static H5PayController getJsBridgeHolderForDayMode(CommonHadesH5Fragment f) { return f.bridgeEvent; }
    public static H5PayController getJsBridgeHolderForNightMode(CommonHadesH5Fragment f) { return f.bridgeEvent; }
    /**
     * Each of these web view getters returns the same webView field, which is null until initViews
     * runs.
     */
    public static HadesWebview getWebViewForFontSize(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForMenuShare(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForMenuShareStat(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForDayMode(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForNightMode(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForBackCheck(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForCanGoBack(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForGoBack(CommonHadesH5Fragment f) { return f.webView; }
    public static HadesWebview getWebViewForHeaderShareStat(CommonHadesH5Fragment f) { return f.webView; }
    /**
     * The activity and context getters all return mContext, the host activity.
     */
    public static Activity getActivityForMenuShare(CommonHadesH5Fragment f) { return f.mContext; }
    public static Activity getActivityForHeaderShare(CommonHadesH5Fragment f) { return f.mContext; }
    public static Activity getActivityForTicketPage(CommonHadesH5Fragment f) { return f.mContext; }
    public static Context getContextForMoreDialog(CommonHadesH5Fragment f) { return f.mContext; }
    public static Context getContextForDialogOffsetX(CommonHadesH5Fragment f) { return f.mContext; }
    public static Context getContextForDialogOffsetY(CommonHadesH5Fragment f) { return f.mContext; }
    public static MenuMoreDialog getMoreDialog(CommonHadesH5Fragment f) { return f.moreMenuDialog; }
    public static void setMoreDialog(CommonHadesH5Fragment f, MenuMoreDialog dialog) { f.moreMenuDialog = dialog; }
    /**
     * Dismisses a showing menu dialog but keeps the reference; onDestroy is where it is cleared.
     */
    public static void prepareMoreDialog(CommonHadesH5Fragment f) {
        if (f.moreMenuDialog != null && f.moreMenuDialog.isShowing()) {
            f.moreMenuDialog.dismiss();
        }
    }
    public static OnMoreMenuClickListener getMoreMenuClickListener(CommonHadesH5Fragment f) { return f.moreMenuClickListener; }
    public static void showFontSettingLayout(CommonHadesH5Fragment f) { f.showMenu(); }
    public static void statShareClick(CommonHadesH5Fragment f, int type, String url) { f.shareClickStatis(type, url); }
    public static boolean isNightMode(CommonHadesH5Fragment f) { return f.isNightMode; }
    public static void setNightMode(CommonHadesH5Fragment f, boolean nightMode) { f.isNightMode = nightMode; }
    public static View getReaderContainer(CommonHadesH5Fragment f) { return f.footerSeekBar; }
    public static CommonHadesH5HeaderView getHeaderView(CommonHadesH5Fragment f) { return f.onlineH5TitleRoot; }
    public static boolean isBackInterceptEnabled(CommonHadesH5Fragment f) { return f.isSubjectPage; }
    /**
     * Returns true only when this call has just shown the one-time question tip.
     */
    public static boolean interceptBackByH5(CommonHadesH5Fragment f) { return f.maybeShowSubjectTip(); }
    /**
     * Returns whether a pending script was run, through runPendingJs.
     */
    public static boolean isErrorPageShowing(CommonHadesH5Fragment f) { return f.runPendingJs(); }
    /**
     * Returns the inverse of canBack: true when neither the bundle nor the URL enabled back.
     */
    public static boolean isWebGoBackEnabled(CommonHadesH5Fragment f) { return !f.canBack; }
    /**
     * Each share getter prefers the header's shareCommand value and falls back to the fragment's
     * own field when that value is empty. The header's shareCommand must not be null here.
     */
    public static String getShareUrl(CommonHadesH5Fragment f) { return TextUtils.isEmpty(f.onlineH5TitleRoot.shareCommand.shareClickUrl) ? f.shareClickUrl : f.onlineH5TitleRoot.shareCommand.shareClickUrl; }
    public static String getShareTitle(CommonHadesH5Fragment f) { return TextUtils.isEmpty(f.onlineH5TitleRoot.shareCommand.shareTitle) ? f.shareTitle : f.onlineH5TitleRoot.shareCommand.shareTitle; }
    public static String getShareDescription(CommonHadesH5Fragment f) { return TextUtils.isEmpty(f.onlineH5TitleRoot.shareCommand.shareDes) ? f.shareDes : f.onlineH5TitleRoot.shareCommand.shareDes; }
    public static String getShareSmallPicUrl(CommonHadesH5Fragment f) { return TextUtils.isEmpty(f.onlineH5TitleRoot.shareCommand.sharePicUrl) ? f.sharePicUrl : f.onlineH5TitleRoot.shareCommand.sharePicUrl; }
    /**
     * Forwards any result code. Unlike paySuccess, callers here can pass 1 and reach the reload or
     * main-cashier branches.
     */
    public static void handleVipPayResult(CommonHadesH5Fragment f, int resultCode) { f.handleVipPayResult(resultCode); }
    public static String getCallbackFunTitle(CommonHadesH5Fragment f) { return f.mCallbackFun; }
    public static boolean isInitializedOf(CommonHadesH5Fragment f) { return f.isInitialized; }
    public static CommonHadesH5HeaderView fetchTitleRoot(CommonHadesH5Fragment f) { return f.onlineH5TitleRoot; }
    public static Context fetchContext9(CommonHadesH5Fragment f) { return f.mContext; }
    public static View fetchEmptyView5(CommonHadesH5Fragment f) { return f.emptyView; }
    public static View fetchEmptyView6(CommonHadesH5Fragment f) { return f.emptyView; }
    public static float getDownX(CommonHadesH5Fragment f) { return f.mDownX; }
    public static float getDownY(CommonHadesH5Fragment f) { return f.mDownY; }
    public static void setDownX(CommonHadesH5Fragment f, float x) { f.mDownX = x; }
    public static void setDownY(CommonHadesH5Fragment f, float y) { f.mDownY = y; }
    public static boolean isInterceptLocked(CommonHadesH5Fragment f) { return f.isTouchIntercepted; }
    public static void setInterceptLocked(CommonHadesH5Fragment f, boolean locked) { f.isTouchIntercepted = locked; }
    /**
     * Delegates to isSwipeIntercepted, so the result is false unless the interceptor answers.
     */
    public static boolean isInScrollArea(CommonHadesH5Fragment f, float y) { return f.isSwipeIntercepted(y); }
    /**
     * All four parent getters return the web view's current parent, which initViews makes
     * activityOnlineH5Layout. webView must not be null when they are called.
     */
    public static ViewParent getLockedParent(CommonHadesH5Fragment f) { return f.webView.getParent(); }
    public static ViewParent getVerticalParent(CommonHadesH5Fragment f) { return f.webView.getParent(); }
    public static ViewParent getOutsideParent(CommonHadesH5Fragment f) { return f.webView.getParent(); }
    public static ViewParent getLockingParent(CommonHadesH5Fragment f) { return f.webView.getParent(); }
    /**
     * Logs the header click first, then runs the stored title-right action.
     */
    public static void handleRightTextClick(CommonHadesH5Fragment f) {
        f.sendHeaderClickLog();
        f.onTitleRightClick();
    }
}
