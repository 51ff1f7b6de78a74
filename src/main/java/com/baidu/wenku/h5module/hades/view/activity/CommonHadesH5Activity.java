/*
 * Hosts an H5 page in a HadesWebview wrapped by AgentWebView and ties it to the native header, a
 * reader font footer, touch handling and the pay, login, import and share callbacks. getExtraData
 * first copies intent extras into fields and rewrites cashier URLs. initViews then builds the web
 * view, picks a chrome client by whether the launch URL is a cashier page, injects the SoFire
 * bridge and hands off to setupWebAndLoad, which installs the WebViewClient, loads the mapped URL
 * and lays out the header. Page commands such as showNativeRightBtn and showRightShareIcon store
 * callback ids, jumpUrl and share fields that later header clicks and onJsCallback read back. Back
 * handling runs through dispatchKeyEvent, onBackPressed and finish, which look at the web view's
 * current URL to choose between stepping back in history and closePage.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.VipReCallDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.bridge.SoFireWrapper;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.DeepLinkWebViewClient;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.config.PopupWebViewClient;
import com.baidu.wenku.h5module.H5PayController;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;
import com.baidu.wenku.h5module.model.request.NaviMutexRequest;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.SubjectTipDialog;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewClient;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.utils.ActivityAttachHelper;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.Map;

import kotlin.Pair;

import service.web.system.AgentWebView;

/**
 * Serves as the SearchAnswerView target for page bridge calls, as PaymentDispatcher and
 * VoucherSelectListener for pay results, as the import callback and as a login listener. The login
 * listener is added in initViews and the type-150 event handler in onCreate, and onDestroy removes
 * both. The split-out header, menu and seek bar listeners reach private members only through the
 * static accessors at the end of the class.
 */
public class CommonHadesH5Activity extends HadesBaseActivity implements SearchAnswerView, PaymentDispatcher, VoucherSelectListener, ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Intent extra keys read in getExtraData; callers must use the string values, which in some
     * cases differ in spelling from the constant names.
     */
    public static final String BOLD_TITLE = "boldTitle";
    public static final String CATEGORY_ID = "categoryId";
    /**
     * Request code whose result onActivityResult turns into a Uri array for fileChooser; any other
     * code skips that delivery.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 100001;
    /**
     * Read with default true, so isExecuteDispatch can enable the touch tracking unless a caller
     * passes false.
     */
    public static final String FORBID_GESTURE = "forbidGusture";
    public static final String HEADER_TYPE = "headerType";
    public static final String IS_CAN_BACK = "isback";
    /**
     * Int extra; value 1 makes setupWebAndLoad use a transparent, scroll-driven header with zero
     * top margin, and any other value reserves title-bar height above the page. The key string is
     * also passed to the header as its navi type.
     */
    public static final String IS_NAIV_CLEAR_KEY = "naviClear";
    public static final String IS_NAIV_HIDDEN_KEY = "naviHidden";
    public static final String IS_NAIV_SHOWRIGHT_WHITETXT = "showWhiteTxt";
    public static final String IS_TITLE_BAR_DARK = "is_title_bar_dark";
    public static final String KEY_THIRD_FR = "key_third_fr";
    public static final String PID = "pid";
    public static final String SPECIAL_HEADER = "specialHeader";
    /**
     * Values of titleRightClickType matched in handleTitleRightClick; showNativeRightBtn copies
     * the type from the page command, so any other value makes the right title click do nothing.
     */
    public static final int TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE = 3;
    public static final int TITLE_RIGHT_TYPE_JUMPURL = 1;
    public static final int TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP = 2;
    public RelativeLayout activityOnlineH5Layout;
    public PopupHelper popupHelper;
    /**
     * Set on ACTION_DOWN by the touch listener and cleared on a non-tap ACTION_UP or when the soft
     * keyboard hides; while it is true, isExecuteDispatch returns false.
     */
    public boolean dispatchDisabled = false;
    public long endTime;
    public FileChooserChromeClient fileChooser;
    public View footerView;
    public boolean forbidGesture;
    /**
     * Reader font level, loaded from preferences with default 3; the minus and plus buttons keep
     * it within 1 to 5.
     */
    public int fontSize;
    public SeekBar fontSizeSeekBar;
    public String jumpUrl;
    public ActivityAttachHelper layoutHelper;
    public MenuMoreDialog moreMenuDialog;
    /**
     * Set only when getExtraData rewrites a cashier URL; showVipRecallDialog clears it, so the
     * recall dialog shows at most once per activity.
     */
    public boolean needShowVipRecall;
    public int naviClear;
    public boolean naviHidden;
    public RelativeLayout rootLayout;
    public RenewalView renewalView;
    /**
     * True for subject pages until the tip has been stored as shown; showSubjectTipIfNeeded clears
     * it when it shows the dialog.
     */
    public boolean showSubjectTip;
    public View seekBarFooter;
    public boolean titleBarDark = false;
    public String title;
    public boolean isBackable = false;
    public boolean isBoldTitle;
    public boolean isNightMode;
    public boolean isPayPage;
    public boolean isPaySuccess = false;
    public boolean isReadPage;
    public boolean isSanPage;
    public boolean isSubjectPage;
    public WenkuBook wenkuBook;
    public boolean isFirstLoad = true;
    /**
     * runPendingJs runs closeScript on back only when this flag is true and the script is
     * non-empty.
     */
    public boolean hasCloseScript = false;
    public boolean hasPayCallback = false;
    public String closeScript = "";
    public String rightClickScript = "";
    /**
     * -1 means no right icon; showRightShareIcon resets it to -1 when a command lacks the share
     * flag, and onEvent and read mode replace it with their own drawables.
     */
    public int rightBtnResId = -1;
    public boolean hasRightClickScript = false;
    public String rightBtnCallbackId;
    public String rightBtnCallbackFun;
    public void setHeaderBackground(String color) {
        onlineH5TitleRoot.seHeaderBackground(color);
    }
    /**
     * Runs the base behaviour first, then the login check and request in requestVipExchange.
     */
    @Override
    public void doVipExchange() {
        super.doVipExchange();
        requestVipExchange();
    }
    /**
     * Without a login, opens login with request code 18; onLoginSuccess with type 18 then has
     * bridgeEvent check vip status after a delay. With a login, sends NaviMutexRequest and shows
     * ExchangeVipDialog on success.
     */
    private void requestVipExchange() {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 18);
        } else {
            NaviMutexRequest request = new NaviMutexRequest();
            HttpRequestManager.getInstance().getAsync(
                    request.buildRequestUrl(),
                    request.buildFullParamsMap(),
                    new CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String result) {
                            // Runs from the network callback; showExchangeVipDialog checks
                            // isFinishing itself because the user may have left by then.
                            showExchangeVipDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg) {
                            // No toast once the activity is finishing; the application context
                            // keeps the toast independent of this activity.
                            if (!isFinishing()) {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "网络异常，请稍后重试");
                            }
                        }
                    }
            );
            // Runs right after the asynchronous request is queued, before either callback fires.
            onVipExchangeDone();
        }
    }
    private void onVipExchangeDone() {
    }
    /**
     * Returns early while mAgentWeb is null, so it must run after initViews builds mAgentWeb.
     * JavaScript is switched on when off, because objects added with addJavascriptInterface are
     * reachable only from script.
     */
    private void injectSoFireBridge() {
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            WebView webView = mAgentWeb.getWebView();
            if (webView != null) {
                SoFireWrapper wrapper = new SoFireWrapper(getContext().getApplicationContext(), webView);
                WebSettings settings = webView.getSettings();
                if (settings != null && !settings.getJavaScriptEnabled()) {
                    settings.setJavaScriptEnabled(true);
                }
                // Page scripts reach the wrapper as the global object named Xsw, so the page and
                // this string must agree.
                webView.addJavascriptInterface(wrapper, "Xsw");
            }
        }
    }
    public CommonHadesH5HeaderView onlineH5TitleRoot;
    public H5RequestCommand voucherCommand;
    /**
     * Read only for pay pages, where setupWebAndLoad passes it as the referer argument of loadUrl.
     */
    public String payReferer;
    public int statusBarHeight = 0;
    /**
     * Passed unchanged to the header's setShowRightWhiteTxt when naviClear is 1.
     */
    public int showWhiteTitleFlag = 0;
    /**
     * Set through opShareNotify; onResume uses it to report the share-image result back to the
     * page.
     */
    public boolean opShared;
    public String shareImageCallbackId;
    public String shareImageCallbackFun;
    /**
     * These three listeners are built at field initialisation with this activity and read its
     * private state through the static accessors below.
     */
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new FontSizeSeekListener(this);

    public OnMoreMenuClickListener moreMenuClickListener = new MoreMenuClickHandler(this);

    public CommonHadesH5HeaderView.HeaderBtnListener headerBtnListener = new HeaderBtnHandler(this);

    /**
     * Adds a RenewalView overlay to rootLayout for one of three types; dispatchKeyEvent removes it
     * on back. Only the service type's cancel removes the overlay and keeps the page; the vip and
     * mobile types finish on both cancel and close. Any other type adds nothing.
     */
    private void showRenewalView(RenewalView.RenewalType renewalType) {
        if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_SERVICE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onSureButtonClicked() {
                    // The overlay stays in place while the cashier page opens; only cancel removes
                    // it.
                    H5Navigator.openCommonHadesWithDark(CommonHadesH5Activity.this, "购买服务", false, ApiUrls.Urls.vipCashierAltUrl, true);
                }

                @Override
                public void onCancelButtonClicked() {
                    rootLayout.removeView(renewalView);
                    renewalView = null;
                }

                @Override
                public void onCloseButtonClicked() {
                    finish();
                }
            });
        } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_VIP) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_VIP);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onSureButtonClicked() {
                    // Vip and mobile confirm buttons open the same cashier URL with vipPaySource=0
                    // appended.
                    H5Navigator.openCommonHadesWithDark(CommonHadesH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
                }

                @Override
                public void onCancelButtonClicked() {
                    finish();
                }

                @Override
                public void onCloseButtonClicked() {
                    finish();
                }
            });
        } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_MOBILE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
            rootLayout.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onSureButtonClicked() {
                    H5Navigator.openCommonHadesWithDark(CommonHadesH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
                }

                @Override
                public void onCancelButtonClicked() {
                    finish();
                }

                @Override
                public void onCloseButtonClicked() {
                    finish();
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, which startActivity needs outside
     * an activity task. No extras are set, so getExtraData sees only defaults and a null url.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommonHadesH5Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Empty: the activity receives payment results through the PaymentDispatcher callbacks below
     * but starts no payment here.
     */
    @Override
    public void dispatch(PayRequest payRequest, Trade trade, PaymentPattern pattern, PayParamsListener callback) {
    }

    @Override
    public void enableRefresh() {
    }

    /**
     * Returns the activity itself; injectSoFireBridge uses it to get the application context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getElementPosition(int x, int y, String id) {
    }

    @Override
    public boolean needStrictMode() {
        return true;
    }

    /**
     * Returns false, so payment is never reported as intercepted by this page.
     */
    @Override
    public boolean onInterceptPayment() {
        return false;
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onProgressChanged(int progress, String url) {
    }

    private void showExchangeVipDialog() {
        if (isFinishing()) {
            return;
        }
        // Any result code from the dialog reloads the page.
        ExchangeVipDialog dialog = new ExchangeVipDialog(this);
        dialog.setListener(new ExchangeVipDialog.ExchangeResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (mAgentWeb != null) {
                    mAgentWeb.reload();
                }
            }
        });
        dialog.show();
    }

    /**
     * Type 1 opens jumpUrl in a new page titled with the right-title text and does nothing when
     * jumpUrl is empty. Type 2 starts the vip exchange. Type 3 runs rightClickScript when enabled,
     * then calls the page callback stored by the last showNativeRightBtn or showRightShareIcon
     * with empty data.
     */
    private void handleTitleRightClick() {
        switch (titleRightClickType) {
            case TITLE_RIGHT_TYPE_JUMPURL:
                if (TextUtils.isEmpty(jumpUrl)) {
                    break;
                }
                // jumpUrl may already have been replaced by a command's jumpUrl in
                // showNativeRightBtn, so this can differ from the launch URL.
                String url = jumpUrl;
                // This local shadows the title field: the new page gets the right button text, not
                // this page's title.
                String title = onlineH5TitleRoot.getRightTitleText();
                H5Navigator.openCommonHades(this, title, url);
                trackRightBtnClick(title, url);
                break;
            case TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP:
                requestVipExchange();
                break;
            case TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE:
                if (hasRightClickScript && !TextUtils.isEmpty(rightClickScript)) {
                    // A javascript: URL runs the script in the current page instead of navigating.
                    String js = "javascript:" + rightClickScript + ";";
                    if (mAgentWeb != null) {
                        mAgentWeb.loadUrl(js);
                    }
                }
                if (!TextUtils.isEmpty(rightBtnCallbackFun)) {
                    onJsCallback(rightBtnCallbackId, rightBtnCallbackFun, "");
                }
                break;
        }
    }

    /**
     * Branch order matters: titleRightPageType 1 wins over every fromType and is reset to 0, so a
     * second call falls through. fromType 1 and 6 post events 43 and 82 with data 1 and finish;
     * fromType 2 returns RESULT_OK; all others open a cashier page and finish. paySuccess passes
     * -1, which picks vipCashierAltUrl in both result checks.
     */
    private void handleCloseAction(int result) {
        Integer eventData = 1;
        if (titleRightPageType == 1) {
            titleRightPageType = 0;
            if (result == 1) {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
                finish();
            }
        } else if (getFromType() == 1) {
            // The event post is wrapped so a throwing handler still lets the page finish.
            try {
                EventDispatcher.getInstance().sendEvent(new Event(43, eventData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (getFromType() == 6) {
            try {
                EventDispatcher.getInstance().sendEvent(new Event(82, eventData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (getFromType() == 2) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            if (result == 1) {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            }
            finish();
        }
    }

    /**
     * Makes the footer visible and fades its alpha from 0 to 1 over 200 ms; a null footer is
     * ignored.
     */
    private void showMenu() {
        if (footerView == null) {
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(footerView, "alpha", new float[]{0.0F, 1.0F});
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Skips when already GONE, so a repeated tap does not restart the fade. GONE is set only in
     * onAnimationEnd, so the footer stays on screen for the 200 ms fade.
     */
    private void hideMenu() {
        if (footerView != null && footerView.getVisibility() != View.GONE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(footerView, "alpha", new float[]{1.0F, 0.0F});
            animator.setDuration(200L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    footerView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * Reads the saved font level, default 3, and night flag, colours the seek-bar footer, switches
     * header night mode and moves the seek bar to the level. It needs the views found in initViews
     * and is called from setupWebAndLoad only for read pages.
     */
    private void applyReadMode() {
        fontSize = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("h5_reader_font_size", 3);
        isNightMode = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("h5_reader_is_night_mode", false);
        if (isNightMode) {
            seekBarFooter.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
        } else {
            seekBarFooter.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
        }
        onlineH5TitleRoot.setNightMode(isNightMode);
        // The listener was attached in initViews before this runs, so a changed progress notifies
        // mOnSeekBarChangeListener.
        fontSizeSeekBar.setProgress(fontSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutHelper = new ActivityAttachHelper();
        layoutHelper.attachActivity(rootLayout);
        // Registers for event type 150, handled in onEvent; onDestroy removes the same
        // registration.
        EventDispatcher.getInstance().addEventHandler(150, this);
    }

    /**
     * Always false, so ACTION_DOWN always arms dispatchDisabled and ACTION_MOVE never returns
     * early.
     */
    private boolean shouldInterceptTouchInst(float rawY) {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_common_hades_h5;
    }

    /**
     * Copies extras into fields before views are built. A url whose path contains
     * /vip-cashier/vip/cashier but not /cashierpannel gets pay_channel, third_fr and isback
     * appended, starts the 6211 timer and arms the recall dialog. An isback=true query parameter
     * in the final URL overrides the extra.
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        hasPayCallback = false;
        // Default header type 112; setupWebAndLoad passes it to HtmlRequestStateManager when
        // loading starts.
        mHeaderType = intent.getIntExtra(HEADER_TYPE, 112);
        title = intent.getStringExtra("title");
        jumpUrl = intent.getStringExtra("url");
        isPayPage = intent.getBooleanExtra("is_pay_page", false);

        if (isPayPage) {
            payReferer = intent.getStringExtra("pay_referer");
        }
        // handle vip cashier page
        if (jumpUrl != null && jumpUrl.contains("/vip-cashier/vip/cashier") && !jumpUrl.contains("/cashierpannel")) {
            EventTracker.INSTANCE.startTimer("6211");
            StringBuilder sb = new StringBuilder();
            sb.append(jumpUrl);
            // Separator choice, traced: ".../cashier?a=1" gets "&"; ".../cashier" gets "?"; a URL
            // already ending in "?" or "&" gets nothing before pay_channel.
            if (jumpUrl.contains("?") && !jumpUrl.endsWith("?") && !jumpUrl.endsWith("&")) {
                sb.append("&");
            } else if (!jumpUrl.contains("?")) {
                sb.append("?");
            }
            sb.append("pay_channel=");
            sb.append(WKConfig.payChannel);
            // Only a third_fr preceded by "&" counts as present; otherwise a value picked from
            // from_type is appended.
            if (!jumpUrl.contains("&third_fr=")) {
                sb.append("&third_fr=");
                // from_type defaults to 3, which falls to the last branch; values 1 and 2 choose
                // the other two labels.
                int fromType = intent.getIntExtra("from_type", 3);
                if (fromType == 1) {
                    sb.append("Appwendang");
                } else if (fromType == 2) {
                    sb.append("Appxianzhisouti");
                } else {
                    sb.append("Appgerenzhongxin");
                }
            }
            // Because isback=true is appended here, the query check further down sets isBackable
            // for every rewritten cashier URL, whatever the extra said.
            if (!jumpUrl.contains("&isback=")) {
                sb.append("&isback=true");
            }
            jumpUrl = sb.toString();
            needShowVipRecall = true;
        }
        // San pages keep the loading overlay after onLoadFinish; only stopLoading dismisses it.
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("isSanPage=1")) {
            isSanPage = true;
        }
        isBackable = intent.getBooleanExtra(IS_CAN_BACK, false);
        isBoldTitle = intent.getBooleanExtra(BOLD_TITLE, false);
        titleBarDark = intent.getBooleanExtra(IS_TITLE_BAR_DARK, false);
        naviHidden = intent.getBooleanExtra(IS_NAIV_HIDDEN_KEY, false);
        forbidGesture = intent.getBooleanExtra(FORBID_GESTURE, true);
        naviClear = intent.getIntExtra(IS_NAIV_CLEAR_KEY, 0);
        showWhiteTitleFlag = intent.getIntExtra(IS_NAIV_SHOWRIGHT_WHITETXT, 0);

        // The cashier rewrite has already run, so a cashier link given only as openurl loads
        // without the appended parameters, while isVipPage still matches it.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = intent.getStringExtra("openurl");
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            isSubjectPage = jumpUrl.contains(ApiUrls.Urls.tikuPaperListPath);
            if (isSubjectPage) {
                // The tip stays pending until the subject_tip_window_show preference is true.
                showSubjectTip = !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false);
            }
            Uri uri = Uri.parse(jumpUrl);
            if (uri != null) {
                // getQueryParameter throws for non-hierarchical URIs; the catch keeps isBackable
                // as the extra set it.
                try {
                    String isBack = uri.getQueryParameter("isback");
                    if ("true".equals(isBack)) {
                        isBackable = true;
                    }
                } catch (Throwable e) {
                }
            }
        }
        isReadPage = intent.getBooleanExtra("is_read_page", false);
        rightBtnResId = intent.getIntExtra("h5_right_resource_id", -1);
        // A URL from getLoadUrl starting with readHomeUrl forces read mode even without the
        // is_read_page extra.
        if (getLoadUrl().startsWith(ApiUrls.Urls.readHomeUrl)) {
            isReadPage = true;
        }
    }

    /**
     * Order matters: the views are found first, then the web view is created and added, its
     * clients are chosen by isVipPage, which needs jumpUrl from getExtraData, the bridge is
     * injected and the login listener registered. setupWebAndLoad runs last, once the seek bar
     * listener is attached.
     */
    @Override
    public void initViews() {
        super.initViews();
        rootLayout = (RelativeLayout) findViewById(R.id.online_h5_root);
        activityOnlineH5Layout = (RelativeLayout) findViewById(R.id.activity_online_h5_layout);
        onlineH5TitleRoot = (CommonHadesH5HeaderView) findViewById(R.id.online_h5_title_root);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        footerView = findViewById(R.id.h5_reader_footer);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.font_size_progress);
        seekBarFooter = findViewById(R.id.h5_reader_footer_seek_bar);
        WKImageView fontMinus = (WKImageView) findViewById(R.id.h5_reader_font_minus);
        WKImageView fontPlus = (WKImageView) findViewById(R.id.h5_reader_font_plus);

        emptyView.setOnClickListener(mOnClickListener);
        footerView.setOnClickListener(mOnClickListener);
        fontMinus.setOnClickListener(mOnClickListener);
        fontPlus.setOnClickListener(mOnClickListener);

        // The window is hardware-accelerated unless Build.MODEL equals one excluded model string,
        // compared ignoring case.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(android.os.Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The web view is built in code and fills activityOnlineH5Layout; setupWebAndLoad later
        // sets that layout's top margin.
        webView = new HadesWebview(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(paramsContent);
        activityOnlineH5Layout.addView(webView);

        setupTouchListener();
        H5WebViewClient webViewClient = new H5WebViewClient();
        setTitleListener(webViewClient);
        // Cashier pages allow multiple windows and script-opened windows, which PopupWebViewClient
        // receives. Other pages get a FileChooserChromeClient, so on cashier pages fileChooser
        // stays null and file results are not delivered.
        if (isVipPage()) {
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mAgentWeb = new AgentWebView(webView, webViewClient, new PopupWebViewClient(this, jumpUrl));
        } else {
            fileChooser = new FileChooserChromeClient(this);
            mAgentWeb = new AgentWebView(webView, webViewClient, fileChooser);
        }
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        injectSoFireBridge();

        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        fontSizeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        setupWebAndLoad();
    }

    /**
     * Every finish call, including from handleCloseAction and the renewal buttons, first checks
     * the current URL. On a cashier, pay-result or intercepted page, a 10 ms UI post steps back in
     * web history if possible and otherwise calls closePage; elsewhere closePage runs at once.
     */
    @Override
    public void finish() {
        if (!isCurrentVipPage() && !isCurrentPayResultPage() && !canBackKeyIntercept()) {
            closePage();
        } else {
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                public void run() {
                    if (mAgentWeb != null && mAgentWeb.getWebView() != null && mAgentWeb.getWebView().canGoBack()) {
                        mAgentWeb.getWebView().goBack();
                    } else {
                        closePage();
                    }
                }
            }, 10L);
        }
    }

    @Override
    public void closePage() {
        // Sets a paySuccess=false result only for fromType 3, 4 or 2222 without a successful
        // payment; after a success no result is set here. A fade transition follows super.finish
        // when fromYuedu is set.
        ShareManager.getInstance().clearExecutor();
        if (!isPaySuccess && (getFromType() == 3 || getFromType() == 4 || getFromType() == 2222)) {
            Intent intent = new Intent();
            intent.putExtra("paySuccess", isPaySuccess);
            setResultData(intent);
        }
        // super.finish here bypasses the history check in the finish override above.
        super.finish();
        if (fromYuedu) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        switch (event.getType()) {
            case 150:
                // Only WenkuBook data is taken: the book is stored and the share icon is shown;
                // other data leaves state unchanged.
                if (event.getData() instanceof WenkuBook) {
                    wenkuBook = (WenkuBook) event.getData();
                    rightBtnResId = R.drawable.icon_share_common;
                    onlineH5TitleRoot.setRightBtnRes(rightBtnResId);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so a finished activity gets no more type-150
        // events.
        EventDispatcher.getInstance().removeEventHandler(150, this);
        if (fileChooser != null) {
            fileChooser = null;
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        // Only subject pages dismiss the loading popup here.
        if (isSubjectPage) {
            dismissLoadingDialog();
        }

        if (onlineH5TitleRoot != null) {
            // Clears the header's button listener so header clicks no longer reach this activity's
            // handler.
            onlineH5TitleRoot.setBtnListener(null, isBoldTitle);
        }

        if (moreMenuDialog != null) {
            moreMenuDialog.dismiss();
            moreMenuDialog = null;
        }

        ShareManager.getInstance().clearExecutor();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();
        // Runs after mAgentWeb.destroy above; both act on the same web view and its container.
        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);
        if (layoutHelper != null) {
            layoutHelper.detachActivity(rootLayout);
        }
        layoutHelper = null;
    }

    /**
     * Returns true only when it shows the dialog, which consumes the back press. If a last
     * question title or url is saved, or the shown flag is stored, nothing is shown and
     * showSubjectTip stays true, so each later back press repeats these preference reads.
     */
    private boolean showSubjectTipIfNeeded() {
        if (showSubjectTip) {
            String lastTitle = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
            String lastUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
            if ((lastTitle != null || lastUrl != null) || SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
                return false;
            }

            SubjectTipDialog tipDialog = new SubjectTipDialog(this, R.style.TransparentDialog);
            tipDialog.show();
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("subject_tip_window_show", true);
            showSubjectTip = false;
            return true;
        }
        return false;
    }

    /**
     * Runs on every key event; the reference is cleared only when the popup was showing.
     */
    private void dismissLoadingDialog() {
        if (popupHelper != null && popupHelper.isShowing()) {
            popupHelper.dismiss();
            popupHelper = null;
        }
    }

    /**
     * Computes t1 = loadH5 - start and t2 = end - loadH5 from the timer marks; for example, start
     * 1000, loadH5 1300 and end 2100 give t1 300 and t2 800. Pairs are added only when both are
     * positive, but the timer finishes either way. A missing key fails on unboxing, the catch
     * takes it, and finishTimer is skipped.
     */
    private void reportCashierTimingInst(Map<String, Long> timings) {
        if (timings != null) {
            try {
                EventTracker.INSTANCE.addTimerDetails("6211",
                        null, "cashier", null);
                long l1 = timings.get("loadH5") - timings.get("start");
                long l2 = timings.get("end") - timings.get("loadH5");
                if (l1 > 0 && l2 > 0) {
                    EventTracker.INSTANCE.addTimePairs("6211",
                            new Pair<>("t1", l1), new Pair<>("t2", l2));
                }
                EventTracker.INSTANCE.finishTimer("6211");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Nonzero marks a timed cashier load; onLoadFinish reports once and zeroes it, so later loads
     * in the same page are not reported.
     */
    public long startTime;

    /**
     * Starts cashier timing, picks the WebViewClient, loads the URL, then arranges the header and
     * the page's top margin.
     */
    private void setupWebAndLoad() {
        if (isVipPage()) {
            startTime = System.currentTimeMillis();
            EventTracker.INSTANCE.setTimerValue("6211", "loadH5");
        }
        if (isPayPage) {
            // A WebView keeps one client, so this call decides which client handles the loads
            // below: DeepLinkWebViewClient for pay pages, WKHWebViewClient otherwise.
            webView.setWebViewClient(new DeepLinkWebViewClient(this, webView, null, loadingLayout, emptyView));
        } else {
            webView.setWebViewClient(
                    new WKHWebViewClient(this, null, loadingLayout, emptyView)
            );
        }
        // Downloads are refused with a long toast; no file is fetched.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "系统暂不支持下载功能");
            }
        });
        // When offline, the empty view is shown and nothing loads; tapping it later reloads
        // through mOnClickListener.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            if (isPayPage) {
                // Pay pages send payReferer along with the mapped URL; other pages load only the
                // mapped URL.
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl), payReferer);
            } else {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            }
            HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
        }

        // Stays 0 when the header is hidden or transparent, so the page starts at the top of the
        // screen; otherwise it is the title height plus the status bar, e.g. 144 px and 72 px give
        // 216 px.
        int margin = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        }

        if (naviHidden) {
            onlineH5TitleRoot.setVisibility(View.GONE);
        } else {
            if (naviClear == 1) {
                onlineH5TitleRoot.setNaviType(IS_NAIV_CLEAR_KEY);
                onlineH5TitleRoot.setHeadAlpha0();
                onlineH5TitleRoot.setShowRightWhiteTxt(showWhiteTitleFlag);
                webView.setVerticalScrollBarEnabled(false);
                // The header receives the web view's scroll changes after its alpha was set to 0.
                webView.setOnScrollChangedCallback(onlineH5TitleRoot);
            } else {
                margin = (int) (getResources().getDimension(R.dimen.common_title_height) + statusBarHeight);
            }
            onlineH5TitleRoot.setBtnListener(headerBtnListener, isBoldTitle);
            // Title priority: getPageTitle first, then the intent title; with neither set, the
            // header keeps its current text.
            if (!TextUtils.isEmpty(getPageTitle())) {
                onlineH5TitleRoot.setTitleText(getPageTitle());
            } else if (!TextUtils.isEmpty(title)) {
                onlineH5TitleRoot.setTitleText(title);
            }
            // On cashier pages, the cached is_vip flag replaces the is_title_bar_dark extra.
            if (isVipPage()) {
                if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false)) {
                    titleBarDark = true;
                } else {
                    titleBarDark = false;
                }
            }
            // Read pages take the read-mode header and ignore titleBarDark.
            if (isReadPage) {
                rightBtnResId = R.drawable.h5_reader_more;
                onlineH5TitleRoot.setReadMode(rightBtnResId);
                applyReadMode();
            } else {
                onlineH5TitleRoot.setTitleBarModel(titleBarDark);
            }
        }

        // The margin is applied only on KitKat and later; earlier versions keep the layout's own
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activityOnlineH5Layout.getLayoutParams();
            params.setMargins(0, margin, 0, 0);
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            // keyboard=1 in the URL turns on keyboard assistance; when the keyboard hides,
            // dispatchDisabled is cleared so touch tracking can re-arm.
            if (jumpUrl.contains("keyboard=1")) {
                SoftHideKeyBoardUtil.assistActivityWithListener(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
                    @Override
                    public void onKeyBoardStateChange(boolean visible) {
                        if (!visible) {
                            dispatchDisabled = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the launch URL held in jumpUrl, while the isCurrent methods check the web view's live
     * URL; this pattern has no leading slash, unlike the one in getExtraData.
     */
    public boolean isVipPage() {
        return !TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("vip-cashier/vip/cashier") && !jumpUrl.contains("/cashierpannel");
    }

    public boolean isCurrentVipPage() {
        // Uses the live URL after in-page navigation; finish uses it to decide whether to step
        // back in history first.
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            String url = mAgentWeb.getWebView().getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("vip-cashier/vip/cashier") && !url.contains("/cashierpannel")) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentPayResultPage() {
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            String url = mAgentWeb.getWebView().getUrl();
            // A pay-result URL makes back presses and finish go through the delayed history step.
            if (!TextUtils.isEmpty(url) && url.contains("vip-cashier/pay/result")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本地定义需要点击拦截的网页地址
     */
    public boolean canBackKeyIntercept() {
        // Matched by substring on the live URL, so any page whose URL contains this path gets the
        // same back handling as the pay-result page.
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            String url = mAgentWeb.getWebView().getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("st-san-home/my_zhentiku")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only after loading closeScript; dispatchKeyEvent then returns without calling
     * super, leaving the page script to handle back.
     */
    private boolean runPendingJs() {
        if (hasCloseScript && !TextUtils.isEmpty(closeScript)) {
            String closeJs = "javascript:" + closeScript + ";";
            if (webView != null) {
                mAgentWeb.loadUrl(closeJs);
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Runs for every key, not only back, so any key press closes a showing loading popup.
        dismissLoadingDialog();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Each consumed ACTION_DOWN keeps the key from super, so it is not tracked and the
                // ACTION_UP that reaches super below does not trigger onBackPressed. Checks run in
                // order: subject tip, renewal overlay, pending script, backability, web history.
                if (action == KeyEvent.ACTION_DOWN) {
                    if (isSubjectPage && showSubjectTipIfNeeded()) {
                        return true;
                    }
                    if (renewalView != null) {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                        return true;
                    }

                    try {
                        if (runPendingJs()) {
                            return false;
                        }
                        if (!isBackable) {
                            // Non-backable pages pass the key to super, which leads to
                            // onBackPressed and the recall dialog check.
                            return super.dispatchKeyEvent(event);
                        }
                        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                            // Pay-result and intercepted pages do not go back directly; finish
                            // runs after 10 ms and makes its own history-or-close choice.
                            if (!isCurrentPayResultPage() && !canBackKeyIntercept()) {
                                webView.goBack();
                            } else {
                                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 10L);
                            }
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    } catch (Throwable throwable) {
                        return false;
                    }
                }
        }

        // Other keys, and back ACTION_UP, reach the normal dispatch here.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 展示vip挽留弹窗，每天最多展示一次
     */
    private boolean showVipRecallDialog() {
        // Shows only when needShowVipRecall is set, the stored show time is not the same date as
        // now, and the remote config type is 1 or 2. The time is saved and the flag cleared before
        // showing; a true result makes onBackPressed return.
        int vipRecallType = WKConfig.getInstance().getVipCashierRecall();
        Context appContext = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        long vipRecallShowTime = SharedPreferenceCache.getInstance(appContext).getLong("key_vip_recall", 0);
        long currentTime = System.currentTimeMillis();
        boolean isSameDate = DateUtils.isSameDate(currentTime, vipRecallShowTime);
        if (needShowVipRecall && !isSameDate && (vipRecallType == 1 || vipRecallType == 2)) {
            SharedPreferenceCache.getInstance(appContext).putLong("key_vip_recall", currentTime);
            needShowVipRecall = false;
            VipReCallDialog dialog = new VipReCallDialog(this, 1);
            dialog.setTitleText(getResources().getString(R.string.vip_recall_title_vip, "2亿+"));
            String subTitle = getResources().getString(R.string.vip_recall_sub_title_vip_cc);
            dialog.setSubTitleText(getResources().getString(R.string.vip_recall_sub_title_vip, subTitle));
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // The error view is also shown through H5Tools, so the shared empty view appears after the
        // base error handling.
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public void paySuccess(PayRequest request) {
        // Set first, so closePage sends no failure result for this page.
        isPaySuccess = true;
        if (request != null) {
            // Goods types 38 and 56 post event 83. Every type except 56 runs
            // handleCloseAction(-1). fromType 113 also posts the reader refresh event and calls
            // super.finish, skipping the history check. A null request counts as a non-56 success.
            if ("38".equals(request.getGoodsType()) || "56".equals(request.getGoodsType())) {
                EventDispatcher.getInstance().sendEvent(new Event(83, 1));
            }
            if (!"56".equals(request.getGoodsType())) {
                handleCloseAction(-1);
            }
            if (getFromType() == 113) {
                EventDispatcher.getInstance().sendEvent(new Event(86, "refresh_bdreader"));
                super.finish();
            }
        } else {
            handleCloseAction(-1);
        }
    }

    @Override
    public void payCancel(PayRequest request) {
        // Both cancel and failure detach the PaymentManager listener; failure leaves isPaySuccess
        // as it was.
        isPaySuccess = false;
        PaymentManager.getInstance().setListener(null);
    }

    @Override
    public void payFailed(PayRequest request) {
        PaymentManager.getInstance().setListener(null);

        if (request != null && !TextUtils.isEmpty(request.getErrorMessage())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), request.getErrorMessage());
        }
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        // Nothing happens without a web view or a launch URL.
        if (webView == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        if (payRequest != null) {
            String orderId = payRequest.getOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    public void run() {
                        // The order id is written as-is into the page's cancelOrder call text,
                        // which runs on the UI thread after 10 ms: evaluateJavascript on KitKat
                        // and later, a javascript: URL before.
                        String js = "WKH5View.cancelOrder(" + orderId + ");";
                        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(js, null);
                        } else if (webView != null) {
                            webView.loadUrl("javascript:" + js);
                        }
                    }
                }, 10L);
            }
        }
    }

    @Override
    public void reOrder(PayRequest payRequest) {
        if (payRequest == null) {
            return;
        }
        // Only DocPayRequestInfo requests trigger the share; any other request is ignored.
        if (payRequest instanceof DocPayRequestInfo) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(this, payRequest.getGoodsId(), payRequest.getGoodsType());
        }
    }

    @Override
    public void goImportPage() {
        if (!isFinishing()) {
            // Binds the folder actions to this activity and the second activity on the stack.
            Activity activity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, activity);
        }
    }

    @Override
    public void linkImportFailed(int failedCode) {
        // Codes -1 and -2 get their own toasts; any other code is silent.
        if (failedCode == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");

        } else if (failedCode == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }

    @Override
    public void toLinkImport(String url) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Login request code 5 has no branch in onLoginSuccess, so after login only the common
            // notification runs.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, url);
        }
    }

    @Override
    public void onLoginSuccess(int loginType) {
        // The page is always told of a login first; then type 18 rechecks vip, type 9 sends status
        // "1", type 28 refreshes the launch URL's cookie and type 52 refreshes the web cookie.
        bridgeEvent.payHelper.notifyLoginSuccess(getWebView());
        if (loginType == 18) {
            bridgeEvent.checkVipAfterDelay(this);
        } else if (loginType == 9) {
            bridgeEvent.payHelper.notifyLoginStatus(getWebView(), "1");
        } else if (loginType == 28) {
            if (mAgentWeb != null) {
                AgentWebView.refreshCookie(getLoadUrl());
            }
        } else if (loginType == 52) {
            bridgeEvent.payHelper.refreshWebCookie(this, getWebView());
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (webView != null) {
            // A logout reloads the page so it loads again without the login.
            webView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3001 with OK closes the page only for fromYuedu, using a fade-out transition.
        if (resultCode == Activity.RESULT_OK && 3001 == requestCode) {
            if (fromYuedu) {
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE && fileChooser != null) {
            Uri[] results = null;
            // Multiple ClipData items win over the single data string; a cancel or empty result
            // leaves results null, and null is delivered too, so each chooser request gets an
            // answer.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (!TextUtils.isEmpty(dataString)) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileChooser.deliverFiles(results);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        if (code == 111) {
            // A denied storage permission in the first slot shows a tip; otherwise the base class
            // handles the result. Either way, fileChooser then receives null.
            if (results.length > 0 && !PermissionsChecker.getInstance().isAllGranted(results) && TextUtils.equals(permissions[0], "android.permission.READ_EXTERNAL_STORAGE")) {
                PermissionsChecker.getInstance().showPermissionTip(this, getString(R.string.permission_tips_storage_content_permission_denied));
            } else {
                super.onRequestPermissionsResult(code, permissions, results);
            }
            if (fileChooser != null) {
                fileChooser.deliverFiles((Uri[]) null);
            }
        }
    }

    private void shareByClientAction() {
        // Uses the share fields last set by showRightShareIcon, or whatever values they already
        // held.
        H5PageShare.share(this, shareTitle, shareDes, shareClickUrl, sharePicUrl);
    }

    @Override
    public void onLoadStart(String url) {
        LogUtils2.d("commonH5", "------onLoadStart-------:isSanPage:" + isSanPage);
        H5Tools.getInstance().showLoading(CommonHadesH5Activity.this, loadingLayout, emptyView, webView);
    }

    @Override
    public void onLoadFinish(boolean isNeterror, String url) {
        LogUtils2.d("commonH5", "------onLoadFinish-------isSanPage:" + isSanPage);
        // Reports timing only for the first finished cashier load after setupWebAndLoad set
        // startTime.
        if (isVipPage() && startTime != 0) {
            endTime = System.currentTimeMillis();
            reportCashierTimingInst(EventTracker.INSTANCE.getTimings("6211"));
            startTime = 0;
            endTime = 0;
        }

        // San pages keep the loading overlay; the page or stopLoading removes it.
        if (!isSanPage) {
            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        }
    }

    @Override
    public void stopLoading() {
        LogUtils2.d("commonH5", "------stopLoading-------:isSanPage:" + isSanPage);
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    private void setTitleListener(H5WebViewClient client) {
        client.setWebViewTitleListener(new WebViewTitleListener() {
            @Override
            public void setTitle(String webTitle) {
                // The intent title always wins over the document title from the web view.
                if (!TextUtils.isEmpty(title)) {
                    onlineH5TitleRoot.setTitleText(title);
                } else if (!TextUtils.isEmpty(webTitle)) {
                    onlineH5TitleRoot.setTitleText(webTitle);
                }
            }

            @Override
            public void setSSLError(SslErrorHandler handler, SslError error) {
            }

            @Override
            public void uploadWebError(int errorCode, String msg) {
            }

            public void onSetTitleBarDark(boolean isDark) {
                // Records the page's dark choice so setTitleBarModel can skip repeat calls with
                // the same value.
                titleBarDark = isDark;
                onlineH5TitleRoot.setTitleBarModel(isDark);
            }
        });
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onJsCallback(final String callbackActionId, final String updateFunction, final String updateJson) {
        // WebView calls must run on the UI thread, so the call is posted there. updateJson is
        // placed as a raw expression, e.g. onSelectVoucher's {"voucher_id":"v1"} gives
        // WKH5View.callback('id', {"voucher_id":"v1"}).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String jsStr = "WKH5View.callback('" + callbackActionId + "', " + updateJson + ")";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsStr, null);
                } else {
                    webView.loadUrl("javascript:WKH5View.callback(" + callbackActionId + "," + updateJson + ")");
                }
            }
        });
    }

    @Override
    public WKTextView getFortuneTextView() {
        return onlineH5TitleRoot.getFortuneTextView();
    }

    @Override
    public void showRightShareIcon(final H5RequestCommand action) {
        // The callback id and function are stored whenever a command is given, even without the
        // share flag, and handleTitleRightClick type 3 later uses them.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            public void run() {
                if (onlineH5TitleRoot != null) {
                    if (action != null) {
                        rightBtnCallbackId = action.callbackActionId;
                        rightBtnCallbackFun = action.callbackFun;
                    }
                    // The share icon takes the command's share fields; without the flag the
                    // right button is cleared.
                    if (action != null && action.showTitleRightShareIcon) {
                        rightBtnResId = R.drawable.icon_share_common;
                        if (!TextUtils.isEmpty(action.shareTitle)) {
                            shareTitle = action.shareTitle;
                        }
                        if (!TextUtils.isEmpty(action.shareDes)) {
                            shareDes = action.shareDes;
                        }
                        // Unlike the other share fields, the picture URL is reset to empty when
                        // the command has none.
                        sharePicUrl = TextUtils.isEmpty(action.sharePicUrl) ? "" : action.sharePicUrl;
                        if (!TextUtils.isEmpty(action.shareClickUrl)) {
                            shareClickUrl = action.shareClickUrl;
                        }
                    } else {
                        rightBtnResId = -1;
                    }
                    onlineH5TitleRoot.setRightBtnRes(rightBtnResId);
                }
            }
        });
    }

    @Override
    public void setTitle(String s) {
        // Sets every header title view and skips null entries; the title field that the web-title
        // listener prefers is left unchanged.
        TextView[] textViews = onlineH5TitleRoot.getTitleTextView();
        if (textViews != null) {
            for (TextView tv : textViews) {
                if (null == tv) {
                    continue;
                }
                tv.setText(s);
            }
        }
    }

    @Override
    public void showNativeRightBtn(final H5RequestCommand action) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            public void run() {
                if (onlineH5TitleRoot != null) {
                    if (action != null) {
                        rightBtnCallbackId = action.callbackActionId;
                        rightBtnCallbackFun = action.callbackFun;
                    }
                    // An empty rightStr leaves text, type and jumpUrl unchanged, though the
                    // callback was still replaced. jumpUrl is shared with isVipPage and
                    // isExecuteDispatch, so a cashier-like command URL changes their results from
                    // then on.
                    if (action != null && !TextUtils.isEmpty(action.rightStr)) {
                        onlineH5TitleRoot.setRightTitleText(action.rightStr);
                        titleRightClickType = action.type;
                        if (!TextUtils.isEmpty(action.jumpUrl)) {
                            jumpUrl = action.jumpUrl;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clickRightBtn(H5RequestCommand action) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            public void run() {
                if (onlineH5TitleRoot != null) {
                    // A null action runs the title-right action first; the header's right-button
                    // handler runs in both cases.
                    if (action == null) {
                        handleTitleRightClick();
                    }
                    headerBtnListener.onRightBtnClick();
                }
            }
        });
    }

    @Override
    public boolean isExecuteDispatch() {
        // Truth table: cashier launch URL gives false; forbidGesture false gives false; otherwise
        // it is true until dispatchDisabled is set.
        if (isVipPage()) {
            return false;
        }
        if (forbidGesture) {
            return !dispatchDisabled;
        }
        return false;
    }

    private void setupTouchListener() {
        // The listener always returns false, so the WebView still gets every touch; it only tracks
        // positions and taps.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tracking happens only while isExecuteDispatch is true.
                if (!isExecuteDispatch()) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        boolean interceptMove = shouldInterceptTouchInst(event.getRawY());
                        if (interceptMove) {
                            mDownX = event.getRawX();
                            mDownY = event.getRawY();
                            return false;
                        }
                        // Arms dispatchDisabled and records the raw screen position for the
                        // distance check on ACTION_UP.
                        dispatchDisabled = true;
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dispatchDisabled) {
                            float intervalX = event.getRawX() - mDownX;
                            float intervalY = event.getRawY() - mDownY;
                            // A tap is movement under the touch slop on both axes, e.g. slop 8
                            // with moves of 3 and 5; a tap asks the page to dismiss its answer
                            // bottom view and leaves dispatchDisabled set.
                            if (Math.abs(intervalX) < ViewConfiguration.getTouchSlop() && Math.abs(intervalY) < ViewConfiguration.getTouchSlop()) {
                                if (webView != null) {
                                    String js = "WKH5View.dismissAnswerBottomView();";
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        webView.evaluateJavascript(js, null);
                                    } else {
                                        webView.loadUrl("javascript:" + js);
                                    }
                                }
                                return false;
                            }
                            // Only a move beyond the slop clears the flag here.
                            dispatchDisabled = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        boolean hasIntercept = shouldInterceptTouchInst(mDownY);
                        if (hasIntercept) {
                            return false;
                        }
                        break;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN.
     */
    public float mDownY;
    public float mDownX;

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The empty view reloads the page and the footer hides the menu. Font buttons stay
            // within 1 to 5, so at 5 plus does nothing; only fontSize and the page change, not the
            // seek bar.
            if (view == emptyView) {
                H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
                mAgentWeb.reload();
            } else if (view == footerView) {
                hideMenu();
            } else if (view.getId() == R.id.h5_reader_font_minus) {
                if (fontSize > 1) {
                    fontSize--;
                    bridgeEvent.payHelper.changeFontSize(getWebView(), fontSize);
                }
            } else if (view.getId() == R.id.h5_reader_font_plus) {
                if (fontSize < 5) {
                    fontSize++;
                    bridgeEvent.payHelper.changeFontSize(getWebView(), fontSize);
                }
            }
        }
    };

    @Override
    public void setTitleBarModel(boolean isDark) {
        // The base class always sees the call, but the header changes only when isDark differs
        // from titleBarDark and the page is not in read mode; titleBarDark itself is not updated
        // here.
        super.setTitleBarModel(isDark);

        if (isDark == titleBarDark) {
            return;
        }

        if (onlineH5TitleRoot != null && !isReadPage) {
            onlineH5TitleRoot.setTitleBarModel(isDark);
        }
    }

    @Override
    public void shareByClient() {
        shareByClientAction();
    }

    @Override
    public void showCommonPopup(String actionHeader, String actionData) {
        if ("sendVoucher".equals(actionHeader)) {
            // The voucher job is the pay service's fetchVoucher, registered under shareWithCallback.
            BusinessServiceHub.getInstance().getShareDialogRouter().shareWithCallback(this, new ResultCallback() {
                @Override
                public void onSuccess(int msgCode, Object response) {
                    // An empty actionData or "false" skips the call; otherwise actionData runs as
                    // a window expression in the page.
                    if (!TextUtils.isEmpty(actionData) && !"false".equals(actionData) && webView != null) {
                        webView.loadUrl("javascript:window." + actionData + ";");
                    }
                }

                @Override
                public void onError(int msgCode, Object err) {
                }
            });
        }
    }

    @Override
    public void showVoucherList(H5RequestCommand command) {
        // Stored before super, so onSelectVoucher can answer the command that opened the list.
        voucherCommand = command;
        super.showVoucherList(command);
    }

    @Override
    public void onSelectVoucher(String voucherId) {
        // The fastjson object yields text like {"voucher_id":"v1"}; with no stored command the
        // selection is dropped.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucher_id", voucherId);
        String data = jsonObject.toString();
        if (voucherCommand != null) {
            onJsCallback(voucherCommand.callbackActionId, voucherCommand.callbackFun, data);
        }
    }

    @Override
    public void payResult(boolean isSuccess) {
        // Only a success posts a refresh: event 86 for fromType 113, event 43 with data 1
        // otherwise.
        if (isSuccess) {
            sendPayRefresh();
        }
    }

    private void sendPayRefresh() {
        try {
            if (getFromType() == 113) {
                EventDispatcher.getInstance().sendEvent(new Event(86, "refresh_bdreader"));
            } else {
                EventDispatcher.getInstance().sendEvent(new Event(43, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        LogUtils2.d("分享", "-------------shareImageAction------onResume-onResume---isOpShared:" + opShared);
        super.onResume();
        // opShared is not cleared here, so each resume calls the page callback again until
        // opShareNotify(false).
        if (opShared && !TextUtils.isEmpty(shareImageCallbackId) && !TextUtils.isEmpty(shareImageCallbackFun)) {
            onJsCallback(shareImageCallbackId, shareImageCallbackFun, "");
        }
    }

    @Override
    public void shareImageAction(String shareImageUrl, String callbackActionId, String callbackFun) {
        // The ids are stored before the share starts, so onResume can report back when the user
        // returns from sharing.
        shareImageCallbackId = callbackActionId;
        shareImageCallbackFun = callbackFun;
        LogUtils2.d("分享", "------shareImageAction回调");
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            public void run() {
                // The posted share is dropped if the activity is finishing or the web view is gone
                // by the time it runs.
                if (isFinishing() || webView == null) {
                    return;
                }
                H5PageShare.sharePicture(CommonHadesH5Activity.this, shareImageUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first eligible back press shows the recall dialog and goes no further.
        if (showVipRecallDialog()) {
            return;
        }
        super.onBackPressed();
    }

    public void opShareNotify(boolean isOpShared) {
        LogUtils2.d("分享", "-------------shareImageAction-------opShareNotify---isOpShared:" + isOpShared);
        opShared = isOpShared;
    }

    public void setJumpUrl(String jumpUrl) {
        // Only the field changes; the page is not reloaded, but isVipPage and the title-right
        // actions see the new value.
        this.jumpUrl = jumpUrl;
    }

    private void trackTitleRightClick() {
    }

    private void trackRightBtnClick(String btnName, String url) {
    }

    private void shareClickStatis(int socialType, String title) {
    }

    // Accessors for the split-out header, more-menu and font size listeners.
    public static boolean isSubjectPage(CommonHadesH5Activity a) { return a.isSubjectPage; }
    /**
     * Has showSubjectTipIfNeeded's effects: it may show the dialog and store the shown flag.
     */
    public static boolean runSubjectTip(CommonHadesH5Activity a) { return a.showSubjectTipIfNeeded(); }
    /**
     * Runs runPendingJs, so calling it loads closeScript into the page when set.
     */
    public static boolean hasPendingJs(CommonHadesH5Activity a) { return a.runPendingJs(); }
    public static boolean isBackable(CommonHadesH5Activity a) { return a.isBackable; }
    /**
     * All of these return the same webView field.
     */
    public static HadesWebview readWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview peekWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview fetchWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview loadWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview getAnswerWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview viewWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview cachedWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview primaryWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview mainWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview clientWebView(CommonHadesH5Activity a) { return a.webView; }
    public static HadesWebview sharedWebView(CommonHadesH5Activity a) { return a.webView; }
    /**
     * Both return the same mAgentWeb, which is null before initViews.
     */
    public static AgentWebView peekAgentWeb(CommonHadesH5Activity a) { return a.mAgentWeb; }
    public static AgentWebView fetchAgentWeb(CommonHadesH5Activity a) { return a.mAgentWeb; }
    /**
     * Runs showVipRecallDialog, so a true result means the dialog was shown and the time stored.
     */
    public static boolean hasVipRecall(CommonHadesH5Activity a) { return a.showVipRecallDialog(); }
    public static WenkuBook getWenkuBook(CommonHadesH5Activity a) { return a.wenkuBook; }
    public static String getShareClickUrl(CommonHadesH5Activity a) { return a.shareClickUrl; }
    public static String getShareTitle(CommonHadesH5Activity a) { return a.shareTitle; }
    public static String getShareDes(CommonHadesH5Activity a) { return a.shareDes; }
    public static String getSharePicUrl(CommonHadesH5Activity a) { return a.sharePicUrl; }
    public static void shareClickStatis2(CommonHadesH5Activity a, int type, String url) { a.shareClickStatis(type, url); }
    public static void dismissMenu(CommonHadesH5Activity a) {
        // Unlike onDestroy, this keeps the dialog reference so it can be shown again.
        if (a.moreMenuDialog != null && a.moreMenuDialog.isShowing()) {
            a.moreMenuDialog.dismiss();
        }
    }
    public static MenuMoreDialog getMoreMenuDialog(CommonHadesH5Activity a) { return a.moreMenuDialog; }
    public static void setMoreMenuDialog(CommonHadesH5Activity a, MenuMoreDialog dialog) { a.moreMenuDialog = dialog; }
    public static OnMoreMenuClickListener getMoreMenuClickListener(CommonHadesH5Activity a) { return a.moreMenuClickListener; }
    public static boolean isNightMode(CommonHadesH5Activity a) { return a.isNightMode; }
    public static void assignNightMode(CommonHadesH5Activity a, boolean nightMode) { a.isNightMode = nightMode; }
    /**
     * Runs the tracking hook, then the same action handler as clickRightBtn.
     */
    public static void triggerTitleRightClick(CommonHadesH5Activity a) {
        a.trackTitleRightClick();
        a.handleTitleRightClick();
    }
    public static View getSeekBarFooter(CommonHadesH5Activity a) { return a.seekBarFooter; }
    /**
     * All four return the same bridgeEvent.
     */
    public static H5PayController fetchBridgeEventTwo(CommonHadesH5Activity a) { return a.bridgeEvent; }
    public static H5PayController peekBridgeEventTwo(CommonHadesH5Activity a) { return a.bridgeEvent; }
    public static H5PayController peekBridgeEventAlt(CommonHadesH5Activity a) { return a.bridgeEvent; }
    public static H5PayController fetchBridgeEventAlt(CommonHadesH5Activity a) { return a.bridgeEvent; }
    public static RelativeLayout getOnlineH5Layout(CommonHadesH5Activity a) { return a.activityOnlineH5Layout; }
    public static void showMenuStatic(CommonHadesH5Activity a) { a.showMenu(); }
    public static View getFooterView(CommonHadesH5Activity a) { return a.footerView; }
    public static SeekBar getFontSizeSeekBar(CommonHadesH5Activity a) { return a.fontSizeSeekBar; }
    public static int getFontSize(CommonHadesH5Activity a) { return a.fontSize; }
    /**
     * Stores the value as given; only the minus and plus buttons apply the 1 to 5 limit, and
     * nothing here updates the page.
     */
    public static void setFontSize(CommonHadesH5Activity a, int size) { a.fontSize = size; }
}
