/*
 * Shows a payment dialog: a document summary header built from the intent's pay bundle, above a
 * web view that loads a cashier page. initViews runs initPayData first, then builds the web view,
 * wraps it in an AgentWebView, registers a login listener and loads the page; onDestroy undoes
 * each of these. Payment callbacks record isPaySuccess, and a success goes through
 * finishWithResult, which chooses an event, a result or a follow-up page from getFromType. Leaving
 * through the back key or the transparent top area first tries a once-a-day recall dialog, then,
 * until payment succeeds, a share dialog. Web bridge requests such as voucher selection are
 * answered by evaluating JavaScript in the page.
 */
package com.baidu.wenku.h5module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.VipReCallDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.DeepLinkWebViewClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.config.PopupWebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ActivityAttachHelper;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.DateUtils;
import component.toolkit.utils.toast.WenkuToast;

import service.web.system.AgentWebView;

import java.util.Locale;

public class PayDialogH5Activity extends HadesBaseActivity implements View.OnClickListener, PaymentDispatcher,
        VoucherSelectListener, ImportContracts.ImportCallbacks, ILoginListener {
    private View emptyView;
    private RelativeLayout activityOnlineH5Layout;
    private RelativeLayout onlineH5Root;
    private ActivityAttachHelper pageController;
    /**
     * Read by evaluatePendingJs; the script runs only while this is true and pendingJs is
     * non-empty.
     */
    private boolean hasPendingJs = false;
    private String pendingJs = "";
    private AgentWebView mAgentWeb;
    private HadesWebview webView;
    private String jumpUrl;
    private View originalBuyView;
    private WKTextView discountDescView;
    private String mDiscountType;
    private String favourablePrice;
    private View topTransparentView;

    public static final String HEADER_TYPE = "headerType";
    public static final String BUNDLE_PAY_DATA = "bundle_pay_data";

    private Bundle mBundle;
    private H5RequestCommand voucherCommand;
    private String vipPaySource;
    private String btnClickSource;
    private String mDocId;

    private String mType;
    /**
     * While false, confirmExitPayment intercepts every exit attempt; the pay callbacks set it.
     */
    private boolean isPaySuccess = false;//支付是否成功
    private RelativeLayout loadingLayout;// 转图标并且加载loading
    /**
     * Retry handler for the empty view: online it reloads the mapped jumpUrl, offline it plays a
     * short loading animation and then shows the empty view again.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_online_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(PayDialogH5Activity.this)) {
                    prepareRetry();
                    mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                } else {
                    emptyView.setVisibility(View.GONE);
                    H5LoadingView h5LoadingView = new H5LoadingView(PayDialogH5Activity.this);
                    loadingLayout.removeAllViews();
                    loadingLayout.addView(h5LoadingView);
                    loadingLayout.setVisibility(View.VISIBLE);
                    h5LoadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            // The animation callback runs later, so both views are checked before
                            // they are touched.
                            if (loadingLayout != null && emptyView != null) {
                                loadingLayout.removeAllViews();
                                loadingLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * No BUNDLE_PAY_DATA extra is attached here, so initPayData finds no bundle, skips the
     * document header setup and leaves jumpUrl null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PayDialogH5Activity.class);
        // a non-activity context needs a new task to start an activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is attached to the root container and detached in onDestroy; nulling it there
        // makes the detach run at most once.
        pageController = new ActivityAttachHelper();
        pageController.attachActivity(onlineH5Root);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dialog_pay_h5;
    }

    /**
     * initPayData must run before the web view is built, because PopupWebViewClient receives
     * jumpUrl and loadWebPage loads it.
     */
    @Override
    public void initViews() {
        super.initViews();
        initPayData();
        onlineH5Root = (RelativeLayout) findViewById(R.id.online_h5_root);
        activityOnlineH5Layout = (RelativeLayout) findViewById(R.id.activity_online_h5_layout);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        emptyView.setOnClickListener(mOnClickListener);

        // Hardware acceleration is turned on for the window on every device except the one model
        // named in the check.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        webView = new HadesWebview(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        activityOnlineH5Layout.addView(webView);

        final H5WebViewClient webViewClient = new H5WebViewClient();
        setTitleListener(webViewClient);
        // Multiple windows and script-opened windows are enabled so that popups reach the
        // PopupWebViewClient given to AgentWebView.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mAgentWeb = new AgentWebView(webView, webViewClient, new
                PopupWebViewClient(this, jumpUrl));
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // Removed again in onDestroy; login results arrive in onLoginSuccess.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        loadWebPage();
    }

    /**
     * Reads the pay bundle into fields and fills the document header. The current ConfigState type
     * and value are copied to the saved slots even when no bundle is present.
     */
    private void initPayData() {
        mBundle = getIntent().getBundleExtra(BUNDLE_PAY_DATA);

        ConfigState.savedType = ConfigState.currentType;
        ConfigState.savedValue = ConfigState.currentValue;
        if (mBundle != null) {
            // Header type defaults to 112 when the bundle has no value for it; loadNetWorkData
            // passes it to HtmlRequestStateManager.
            mHeaderType = mBundle.getInt(HEADER_TYPE, 112);
            jumpUrl = mBundle.getString("payUrl");
            // Cashier panel URLs get a pay_channel parameter and, if absent, a third_fr one. For
            // example "…/cashierpannel?a=1" gains "&pay_channel=X&third_fr=Appwendang", and
            // "…/cashierpannel" gains "?pay_channel=X&third_fr=Appwendang". A URL that already
            // ends in "?" or "&" gets no extra separator.
            if (jumpUrl != null && jumpUrl.contains("vip-cashier/vip/cashierpannel")) {
                StringBuilder sbJumpUrl = new StringBuilder(jumpUrl);
                if ((jumpUrl.contains("?") && !jumpUrl.endsWith("?"))
                        && (!jumpUrl.endsWith("&"))) {
                    sbJumpUrl.append("&");
                } else if (!jumpUrl.contains("?")) {
                    sbJumpUrl.append("?");
                }
                sbJumpUrl.append("pay_channel=").append(WKConfig.payChannel);
                if (!jumpUrl.contains("&third_fr=")) {
                    sbJumpUrl.append("&third_fr=Appwendang");
                }

                jumpUrl = sbJumpUrl.toString();
            }

            mDocId = mBundle.getString("docId");
            vipPaySource = mBundle.getString("vipPaySource");
            btnClickSource = mBundle.getString("btnClickSource");
            mType = mBundle.getString("typeStat");
            mDiscountType = mBundle.getString("discount_type");
            favourablePrice = mBundle.getString("favourablePriceKey");
            boolean vipFree = mBundle.getBoolean("vipFree");
            String docImg = mBundle.getString("docImg");
            String docTitle = mBundle.getString("docTitle");
            String docSize = mBundle.getString("docSize");
            boolean isProDoc = mBundle.getBoolean("isProDoc");
            String copywriter = mBundle.getString("copywriter1");
            CharSequence obj = mBundle.getCharSequence("spannableString");

            topTransparentView = findViewById(R.id.topTransparentView);

            // Tapping the transparent area above the dialog follows the same exit sequence as
            // onBackPressed.
            topTransparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showVipRecallDialog()) {
                        return;
                    }

                    if (confirmExitPayment()) {
                        return;
                    }
                    finish();
                }
            });

            WKImageView docImageView = (WKImageView) findViewById(R.id.source_doc_download_cover);
            WKTextView docTitleTextView = (WKTextView) findViewById(R.id.source_doc_download_title_text);
            WKTextView docSizeTextView = (WKTextView) findViewById(R.id.source_doc_download_size_text);
            WKTextView costOriginal = (WKTextView) findViewById(R.id.source_doc_download_price_text);
            WKTextView vipFreeTextView = (WKTextView) findViewById(R.id.tv_vip_free);
            // Runs before the price text is set; the discount color it applies is later replaced
            // by the VIP tag color when isProDoc is true.
            setupDiscountView(costOriginal);

            docImageView.setImageDrawable(FileTypeUtils.getFileTypeDrawable(docImg, this));
            docTitleTextView.setText(docTitle);
            docSizeTextView.setText(getResources().getString(R.string.pay_dialog_doc_sizes, docSize));

            // A pro document shows a fixed VIP tag with its own padding, color and size, and the
            // vipFree and copywriter values are not used.
            if (isProDoc) {
                costOriginal.setText("VIP文档");
                costOriginal.setBackgroundResource(R.drawable.bg_exchange_vip_free_shape);
                int leftRight = getResources().getDimensionPixelOffset(R.dimen.pay_dialog_padding_left_right);

                int topButtom = getResources().getDimensionPixelOffset(R.dimen.pay_dialog_padding_top_bottom);

                costOriginal.setPadding(leftRight, topButtom, leftRight, topButtom);
                costOriginal.setTextColor(getResources().getColor(R.color.color_e4c484));
                costOriginal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen
                        .pay_dialog_tag_text_size));
            } else {
                if (vipFree) {
                    vipFreeTextView.setVisibility(View.VISIBLE);
                } else {
                    vipFreeTextView.setVisibility(View.GONE);

                }

                // An empty copywriter hides the price line; otherwise the spannable text from the
                // bundle takes precedence over the plain copywriter.
                if (TextUtils.isEmpty(copywriter)) {
                    costOriginal.setVisibility(View.GONE);
                } else {
                    if (obj == null) {
                        costOriginal.setText(copywriter);
                    } else {
                        costOriginal.setText(obj);
                    }
                }
            }

            // When neither the VIP-free label nor the price line is visible, the size text loses
            // its padding so that no empty gap remains.
            if (vipFreeTextView.getVisibility() == View.GONE
                    && costOriginal.getVisibility() == View.GONE) {
                docSizeTextView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Discount types "1" and "2" show a description and the original-price buy button and turn the
     * price red; type "2" formats favourablePrice into its text. Any other value, including null,
     * hides both views.
     */
    private void setupDiscountView(TextView costOriginal) {
        originalBuyView = findViewById(R.id.original_buy_tv);
        originalBuyView.setOnClickListener(this);
        discountDescView = (WKTextView) findViewById(R.id.tv_discount_desc);
        if ("1".equals(mDiscountType)) {
            discountDescView.setText(Html.fromHtml(getResources().getString(R.string.discount_type1_desc)));
            discountDescView.setVisibility(View.VISIBLE);
            originalBuyView.setVisibility(View.VISIBLE);
            costOriginal.setTextColor(getResources().getColor(R.color.color_E54743));
        } else if ("2".equals(mDiscountType)) {
            discountDescView.setText(Html.fromHtml(getResources().getString(R.string.discount_type2_nvip_desc,
                    favourablePrice)));
            discountDescView.setVisibility(View.VISIBLE);
            originalBuyView.setVisibility(View.VISIBLE);
            costOriginal.setTextColor(getResources().getColor(R.color.color_E54743));
        } else {
            originalBuyView.setVisibility(View.GONE);
            discountDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Before the base resume, the shared ConfigState counter is incremented, a statistics event is
     * sent and the cashier state key is set.
     */
    @Override
    public void onResume() {
        ConfigState.stateFlag++;
        ConfigState.onEvent("6326阅读页收银台");
        ConfigState.setState("vip_caisher", "");
        super.onResume();
    }

    /**
     * Exit order: the recall dialog is tried first, then the share prompt for unpaid sessions;
     * only when neither is shown does the base class handle back.
     */
    @Override
    public void onBackPressed() {
        if (showVipRecallDialog()) {
            return;
        }
        if (confirmExitPayment()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the recall dialog at most once per activity instance (vipRecallPending) and at most
     * once per calendar day (stored timestamp), and only for recall types 1 or 2. With no stored
     * timestamp the default 0 falls on a different day from now, so the first eligible exit shows
     * it. The timestamp and flag are updated before showing, and returning true cancels this exit,
     * so the next exit attempt moves on to confirmExitPayment.
     */
    private boolean showVipRecallDialog() {
        int recallType = WKConfig.getInstance().getVipCashierRecall();
        Context context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        long recallDialogTime = SharedPreferenceCache.getInstance(context).getLong("key_vip_recall_dialog", 0L);
        long curTime = System.currentTimeMillis();
        boolean isSameDay = DateUtils.isSameDate(curTime, recallDialogTime);
        if (vipRecallPending && !isSameDay && (recallType == 1 || recallType == 2)) {
            SharedPreferenceCache.getInstance(context).putLong("key_vip_recall_dialog", curTime);
            vipRecallPending = false;

            VipReCallDialog vipRecallDialog = new VipReCallDialog(this, 4);
            vipRecallDialog.setTitleText(getResources().getString(R.string.vip_recall_title_vip, "2亿+"));
            String text = getResources().getString(R.string.vip_recall_sub_title_vip_cc);
            vipRecallDialog.setSubTitleText(getResources().getString(R.string.vip_recall_sub_title_vip, text));

            vipRecallDialog.show();

            return true;

        }

        return false;
    }

    /**
     * Cleared after the recall dialog is shown once, so later exits skip it.
     */
    private boolean vipRecallPending = true;

    /**
     * Until payment succeeds, every exit opens the share dialog and returns true, so the caller
     * does not finish. Only error code -2 from the dialog finishes the activity; success reloads
     * the page; other errors leave the dialog screen open.
     */
    private boolean confirmExitPayment() {
        if (!isPaySuccess) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareWithCallback(this, new ResultCallback() {
                @Override
                public void onError(int errorCode, Object result) {
                    if (errorCode == -2) {

                        finish();
                    }
                }

                @Override
                public void onSuccess(int successCode, Object result) {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The share executor is cleared before finishing, and the exit animation, a fade with a slide
     * to the bottom, is set after super.finish().
     */
    @Override
    public void finish() {
        ShareManager.getInstance().clearExecutor();
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.pull_to_refresh_slide_out_to_bottom);
    }

    /**
     * Tears down in turn the agent wrapper, login listener, share executor and share state, the
     * web view with its container, and the attach helper set up in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        ShareManager.getInstance().clearExecutor();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();
        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);
        if (pageController != null) {
            pageController.detachActivity(onlineH5Root);
        }
        pageController = null;

    }

    /**
     * The deep-link client is installed on the web view after the AgentWebView wrapper has been
     * built, and it receives the loading and empty views.
     */
    private void loadWebPage() {
        webView.setWebViewClient(new DeepLinkWebViewClient(this, webView, null, loadingLayout, emptyView));
        // Downloads from hosts accepted by isBaiduHost go to WebUpdateActivity, directly on Wi-Fi
        // or after a confirm dialog on other networks. Any other URL is handed to the system VIEW
        // intent and this activity finishes. When fromYuedu is set the dialog uses different title
        // and message texts and a width of 300, and WebUpdateActivity receives the negated flag.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
                    contentLength) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        if (isBaiduHost(url)) { //百度支持的
                            if (NetworkUtils2.isWifiConnected(PayDialogH5Activity.this)) {
                                WebUpdateActivity.start(PayDialogH5Activity.this, url, !fromYuedu);
                            } else {
                                String title = "继续下载";
                                String content = "当前您处于4G网络，\n是否继续下载？";
                                if (fromYuedu) {
                                    if (BusinessServiceHub.getInstance().getWenkuBusinessManager().hasFreeBookCoupon()) {
                                        title = "下载并领取100元券";
                                        content = "当前您处于4G网络，是否继续下载百度阅读并免费领取100元购书券？";
                                    } else {
                                        content = "当前您处于4G网络，是否继续下载百度阅读并领取100元代金券？";
                                    }
                                }
                                MessageDialog messageDialog = new MessageDialog(PayDialogH5Activity.this);
                                messageDialog.setMessageText(content, "取消", title);
                                if (fromYuedu) {
                                    messageDialog.setWidth(300);
                                }

                                messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        WebUpdateActivity.start(PayDialogH5Activity.this, url, !fromYuedu);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }
                                });
                                messageDialog.show();
                            }
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e(e.getMessage());
                }
            }
        });

        // When offline, the empty view is shown at once and no load is attempted; tapping it runs
        // the retry handler.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            loadNetWorkData();
        }
    }

    /**
     * Matches the exact domain or any subdomain after lowercasing with Locale.ROOT, so a host that
     * only ends in the domain text without a dot before it does not match. A URL without a
     * parsable host returns false.
     */
    private static boolean isBaiduHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("baidu.com") || host.endsWith(".baidu.com");
    }

    /**
     * Loads the mapped URL and reports the start to HtmlRequestStateManager with the header type.
     * If this throws, the same two calls are repeated once, and a second exception propagates.
     */
    private void loadNetWorkData() {
        if (mAgentWeb != null) {
            try {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
            } catch (Exception e1) {
                e1.printStackTrace();
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
            }
        }

    }

    /**
     * Wraps the pending script as a javascript: URL, for example "foo()" becomes
     * "javascript:foo();". Returns true only when it was loaded, which dispatchKeyEvent uses to
     * swallow the back press.
     */
    private boolean evaluatePendingJs() {
        if (hasPendingJs && !TextUtils.isEmpty(pendingJs)) {
            String url = "javascript:" + pendingJs + ";";
            if (webView == null) {
                return false;
            }
            mAgentWeb.loadUrl(url);
            return true;
        }
        return false;
    }

    private void prepareRetry() {
    }

    /**
     * Chooses the exit path by getFromType: 1 sends event 72 with the pay bundle, 2 returns
     * RESULT_OK to the caller, 7 sends event 86, and any other value opens a cashier page before
     * finishing. Both callers here pass RESULT_OK, which is -1 on Android, so that last branch
     * opens vipCashierAltUrl.
     */
    private void finishWithResult(int resultCode) {
        if (getFromType() == 1) {
            try {
                EventDispatcher.getInstance().sendEvent(new Event(72, mBundle));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (getFromType() == 2) {
            setResult(RESULT_OK);
            finish();
        } else if (getFromType() == 7) {
            EventDispatcher.getInstance().sendEvent(new Event(86, ""));
            finish();
        } else {
            if (resultCode == 1) {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false,
                        ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false,
                        ApiUrls.Urls.vipCashierAltUrl, true);
            }
            finish();
        }
    }

    /**
     * Back key down first runs any pending JavaScript and, if it ran, returns false without
     * passing the event on. Otherwise it steps back in web history when possible, and only at the
     * first page does the event reach super, which leads to onBackPressed. Back key up and all
     * other keys go to super. Any throwable makes the method return false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!evaluatePendingJs()) {

                        // 阻止物理返回键关闭当前界面
                        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    } else {
                        return false;
                    }
                } else {
                    return super.dispatchKeyEvent(event);
                }
            } else {
                return super.dispatchKeyEvent(event);
            }
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * The empty view is shown in addition to the base error handling, so a tap on it can retry the
     * load.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener) {
    }

    /**
     * Marks the payment as done, so confirmExitPayment no longer intercepts exits, then leaves by
     * the getFromType path.
     */
    @Override
    public void paySuccess(PayRequest request) {
        isPaySuccess = true;
        finishWithResult(RESULT_OK);
    }

    /**
     * Cancelling only clears the PaymentManager listener; the dialog stays open and exits are
     * still intercepted.
     */
    @Override
    public void payCancel(PayRequest request) {
        isPaySuccess = false;
        PaymentManager.getInstance().setListener(null);
    }

    /**
     * The listener is cleared, and a toast shows the request's error message when one exists;
     * nothing else changes.
     */
    @Override
    public void payFailed(PayRequest request) {
        PaymentManager.getInstance().setListener(null);
        if (request != null && !TextUtils.isEmpty(request.getErrorMessage())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), request.getErrorMessage());
        }
    }

    /**
     * Only a true result ends the screen; false keeps it open with exits intercepted.
     */
    @Override
    public void payResult(boolean result) {
        if (result) {
            isPaySuccess = true;
            finishWithResult(RESULT_OK);
        } else {
            isPaySuccess = false;
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public boolean needStrictMode() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onInterceptPayment() {
        return false;
    }

    /**
     * Only document pay requests are resent, through the share dialog router with the goods id and
     * type.
     */
    @Override
    public void reOrder(PayRequest request) {
        if (request != null && request instanceof DocPayRequestInfo) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(this, request.getGoodsId(), request.getGoodsType());
        }
    }

    /**
     * Needs a web view, a non-empty jumpUrl, a request and a trade id. The page callback runs on
     * the UI thread after 10 ms; for trade id T1 the script is
     * javascript:window.cancelOrderCallback("T1").
     */
    @Override
    public void cancelOrder(PayRequest request) {
        if (webView != null && !TextUtils.isEmpty(jumpUrl) && request != null) {

            final String tradeId = request.getTradeId();
            if (!TextUtils.isEmpty(tradeId)) {
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.loadUrl("javascript:window.cancelOrderCallback" + "(\"" + tradeId + "\")");
                    }
                }, 10L);
            }

        }
    }

    /**
     * Skipped while finishing; otherwise binds the book folder actions to this activity and the
     * second activity on the stack.
     */
    @Override
    public void goImportPage() {
        if (!isFinishing()) {
            Activity activity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, activity);
        }
    }

    /**
     * Only codes -1 and -2 show a toast; any other code is ignored.
     */
    @Override
    public void linkImportFailed(int failCode) {
        if (failCode == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");
        } else if (failCode == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }

    /**
     * A logged-out user is sent to login with request code 5; a logged-in user has the URL bound
     * to a folder item.
     */
    @Override
    public void toLinkImport(String url) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, url);
        }
    }

    /**
     * Every login refreshes the page's login state. Type 18 also schedules a VIP check, type 9
     * tells the pay helper that the status is "1", and type 28 refreshes cookies for the loaded
     * URL when the wrapper exists.
     */
    @Override
    public void onLoginSuccess(int loginFromType) {
        bridgeEvent.refreshLoginState(this, this.getWebView());
        if (loginFromType == 18) {
            bridgeEvent.checkVipAfterDelay(this);
        } else if (loginFromType == 9) {
            bridgeEvent.payHelper.notifyLoginStatus(this.getWebView(), "1");
        } else if (loginFromType == 28) {
            if (mAgentWeb != null) {
                AgentWebView.refreshCookie(getLoadUrl());
            }
        }
    }


    @Override
    public void onLoginFailed() {
    }


    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onProgressChanged(int progress, String p) {

    }

    /**
     * Loading starts and ends are forwarded to H5Tools, which switches between the loading layout,
     * the empty view and the web view.
     */
    @Override
    public void onLoadStart(String p) {
        H5Tools.getInstance().showLoading(this, loadingLayout, emptyView, webView);
    }

    @Override
    public void onLoadFinish(boolean b, String s) {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void stopLoading() {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    /**
     * The anonymous listener keeps the SSL dialog, its pending handler and sslState for the life
     * of this client, so the choice applies to later errors as well.
     */
    private void setTitleListener(H5WebViewClient webViewClient) {
        webViewClient.setWebViewTitleListener(new WebViewTitleListener() {
            private MessageDialog sslDialog;
            private SslErrorHandler sslDialogHandler;
            // 0: ask the user (also after the user chose to continue), 1: continue without asking, 2: user cancelled
            private int sslState = 0;

            @Override
            public void setTitle(String title) {

            }

            // State 1 reports the error and proceeds without asking, and state 2 cancels without
            // asking. In state 0 a dialog is shown; a dialog already on screen is dismissed and
            // its handler cancelled first, so only the newest error waits for an answer.
            @Override
            public void setSSLError(final SslErrorHandler handler, final SslError error) {
                try {
                    if (sslState == 1) {
                        if (error != null) {
                            ServiceLocator.getInstance().getAppService().onWebSslError(error.getPrimaryError(), error.getCertificate()
                                    .toString(), error.getUrl());
                        }

                        if (handler != null) {
                            handler.proceed();
                        }
                        return;
                    } else if (sslState == 2) {
                        if (handler != null) {
                            handler.cancel();
                        }
                        return;
                    }


                    if (sslDialog != null && sslDialog.isShowing()) {
                        if (sslDialogHandler != null) {
                            sslDialogHandler.cancel();
                        }
                        sslDialog.dismiss();
                    }

                    sslDialogHandler = handler;

                    sslDialog = new MessageDialog(PayDialogH5Activity.this);
                    sslDialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                    sslDialog.setListener(new MessageDialog.NegativeClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Continuing reports the error and proceeds, but keeps state 0, so the
                            // next SSL error asks again.
                            sslState = 0;
                            if (error != null) {
                                ServiceLocator.getInstance().getAppService().onWebSslError(error.getPrimaryError(), error
                                        .getCertificate().toString(), error.getUrl());
                            }
                            if (handler != null) {
                                handler.proceed();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            // Cancelling moves to state 2, so later SSL errors are cancelled
                            // without a dialog.
                            sslState = 2;
                            if (handler != null) {
                                handler.cancel();
                            }
                        }
                    });

                    sslDialog.show();
                } catch (Throwable e) {
                    if (handler != null) {
                        handler.cancel();
                    }
                }
            }

            // Every error code is logged, but only -12 and -2 reveal the empty view.
            @Override
            public void uploadWebError(int errorCode, String s) {
                LogUtils2.d("pageLoadingError:" + errorCode);
                if (emptyView == null) {
                    return;
                }

                if (errorCode == -12 || errorCode == -2) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds {"data":{...}} with the pay source, document id, reader source, fr "3" and app
     * version; btnClickSource is added only when non-empty. Fastjson's default serialization
     * leaves out null values, so a missing docId does not appear.
     */
    @Override
    public String getJsonNaData() {
        String fromType = ReaderController2.getCacheValue("from_type");
        String appVersionName = DeviceInfoUtils.getAppVersionName(App.getInstance().app.getApplicationContext());
        JSONObject params = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("vipPaySource", vipPaySource);
        data.put("docID", mDocId);
        if (!TextUtils.isEmpty(btnClickSource)) {
            data.put("btnClickSource", btnClickSource);
        }
        data.put("readerFrom", fromType);
        data.put("fr", "3");
        data.put("app_ver", appVersionName);
        params.put("data", data);
        return params.toJSONString();
    }

    /**
     * Sends event 71 with payload 1, then closes the dialog.
     */
    @Override
    public void invite() {
        try {
            EventDispatcher.getInstance().sendEvent(new Event(71, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Posts to the UI thread through runOnUiThread before evaluating, so callers on any thread can
     * use it; it is skipped when the wrapper is null.
     */
    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                }
            }
        });
    }

    /**
     * Keeps the command so that onSelectVoucher can answer it later; a newer request replaces the
     * older one.
     */
    @Override
    public void showVoucherList(H5RequestCommand command) {
        this.voucherCommand = command;
        super.showVoucherList(command);
    }

    /**
     * For voucher id v1, the data sent is {"voucher_id":"v1"}. Nothing is sent if showVoucherList
     * was never called.
     */
    @Override
    public void onSelectVoucher(String usefulItemId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucher_id", usefulItemId);
        String data = jsonObject.toString();
        if (voucherCommand != null) {
            onJsCallback(voucherCommand.callbackActionId, voucherCommand.callbackFun, data);
        }
    }

    /**
     * Logs the request, hands it to the base handling, then to handleVipCommand.
     */
    @Override
    public void openVipService(H5RequestCommand command) {
        LogUtils2.d("----bdCore--------------------openVipService-----h5开通vip----------");
        super.openVipService(command);
        handleVipCommand(command);
    }

    @Override
    public void continueVipService(H5RequestCommand command) {
        LogUtils2.d("----bdCore---------- ----continueVipService------会员续费vip-------------");
        super.continueVipService(command);
        handleVipCommand(command);
    }

    private void handleVipCommand(H5RequestCommand command) {
    }

    /**
     * The original-price buy button sends event 86, the same event as the from-type 7 exit, and
     * closes the dialog without the recall or share prompts.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.original_buy_tv) {
            {
                try {
                    EventDispatcher.getInstance().sendEvent(new Event(86, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }

    }
}
