/*
 * Hosts one web page, chosen by the launch intent, inside a WKHWebView, and connects it to native
 * header buttons, a read mode, subject tip popups, VIP renewal overlays, and payment and login
 * callbacks. getExtraData reads the intent extras and registers for dispatcher events 47 and 49.
 * initViews then builds the web view, touch handling and the JS bridge, and initWebContent loads
 * the mapped jumpUrl. While the page runs, its bridge commands reach needInterceptAction, which
 * stores share data, right-button behaviour, the back-key script and the banner bounds in fields,
 * mostly by posting the writes to the UI thread. Header clicks, the back key and payment results
 * later read those fields. onDestroy removes the listeners and registrations and destroys the web
 * view.
 */
package com.baidu.wenku.h5module.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.baidu.common.misc.ImmLeakFixer;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.bean.NaviMutexInfo;
import com.baidu.wenku.h5module.model.request.NaviMutexRequest;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.h5module.view.widget.CommonH5HeaderView;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.SubjectTipDialog;
import com.baidu.wenku.h5module.view.widget.SubjectTipView;
import com.baidu.wenku.h5servicecomponent.component.IWebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5BaseActivity;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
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
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ActivityAttachHelper;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * One instance acts as event handler, web view event sink, payment dispatcher, import callback and
 * login listener, so all of those components call back into the same object. The public fields are
 * the state shared between those callbacks.
 */
public class CommonH5Activity extends H5BaseActivity implements EventHandler, WKHWebViewEvent, PaymentDispatcher, ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Keys for intent extras read in getExtraData. IS_CAN_BACK is also read as a query parameter
     * of the page URL.
     */
    public static final String BOLD_TITLE = "boldTitle";
    public static final String CATEGORY_ID = "categoryId";
    public static final String HEADER_TYPE = "headerType";
    public static final String IS_CAN_BACK = "isback";
    public static final String PID = "pid";
    public static final String SPECIAL_HEADER = "specialHeader";
    /**
     * Values compared with the inherited titleRightClickType in onTitleRightClick; the page sets
     * that type through bridge event 109.
     */
    public static final int TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE = 3;
    public static final int TITLE_RIGHT_TYPE_JUMPURL = 1;
    public static final int TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP = 2;
    /**
     * 网页横幅底部位置
     */
    public float binnerToBottom;
    /**
     * 网页横幅顶部位置
     */
    public float binnerToTop;
    /**
     * Script name set by bridge event 109. For the clear-current-page right click it runs only
     * when no right callback from event 124 is set.
     */
    public String mCallBack;
    /**
     * 分类id
     */
    public String categoryId;
    public String title;
    public String pageId;
    /**
     * 是否是boldTitle显示样式
     */
    public boolean isBoldTitle;
    /**
     * 链接是否为题库页
     */
    public boolean isSubjectUrl;
    /**
     * Set by the is_read_page extra, or forced on when the load URL starts with the read home URL.
     * It turns on read mode in initWebContent.
     */
    public boolean isReadPage;
    /**
     * One listener serves the empty view, the read-mode footer and both font buttons, told apart
     * by view id.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the empty view. Without network the empty view stays up; otherwise the
            // original jumpUrl is reloaded through URL mapping.
            if (v.getId() == R.id.activity_online_h5_empty_view) {
                if (!NetworkUtils2.isNetworkAvailable(getMContext())) {
                    H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
                } else {
                    webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                }
            } else if (v.getId() == R.id.h5_reader_footer) {
                // 点击底部菜单栏，隐藏底部菜单显示
                hideMenu();
            } else if (v.getId() == R.id.h5_reader_font_minus) {
                // 减小字号
                fontSizeSeekBar.setProgress(fontSizeSeekBar.getProgress() - 1);
            } else if (v.getId() == R.id.h5_reader_font_plus) {
                // 增大字号
                fontSizeSeekBar.setProgress(fontSizeSeekBar.getProgress() + 1);
            }
        }
    };
    /**
     * 调整阅读模式字体。
     */
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Fires for user drags, button steps and the setProgress in applyReadMode alike. Each
        // change stores the size under h5_reader_font_size and then runs the page's loadFinish()
        // script.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            fontSize = progress;
            // 保存字号并通知网页
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitInt("h5_reader_font_size", fontSize);
            if (webView != null) {
                webView.loadUrl("javascript:loadFinish();");
            }
        }
    };
    public RelativeLayout onlineH5Root;
    /**
     * -1 means no right button. initWebContent sets it to the read-mode more icon for read pages,
     * and onRightBtnClick compares it with drawable ids.
     */
    public int rightBtnResId = -1;
    public CommonH5HeaderView headerView;
    public View emptyView;
    public RelativeLayout loadingLayout;
    public MenuMoreDialog moreMenuDialog;
    /**
     * 阅读模式底部菜单栏
     */
    public View menuFooterView;
    /**
     * 阅读模式字号调整
     */
    public SeekBar fontSizeSeekBar;
    public View fontSizeFooterLayout;
    /**
     * 阅读模式字体大小
     */
    public int fontSize;
    /**
     * 阅读模式是否开启夜间模式
     */
    public boolean isNightMode;
    /**
     * Callbacks of the more menu. In read mode the favorite slot toggles the font size bar and the
     * report slot toggles night mode.
     */
    public OnMoreMenuClickListener moreMenuListener = new OnMoreMenuClickListener() {
        @Override
        public void onFavoriteClick() {          // 阅读模式字体大小
            // Each press flips the font size bar between VISIBLE and GONE.
            if (fontSizeFooterLayout.getVisibility() != View.VISIBLE) {
                fontSizeFooterLayout.setVisibility(View.VISIBLE);
            } else {
                fontSizeFooterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShareClick() {             // 分享当前页
            H5PageShare.share(CommonH5Activity.this,
                    shareTitle, shareDes, shareClickUrl, sharePicUrl);
        }

        @Override
        public void onReportClick() {            // 阅读模式夜间模式
            // Night mode uses the dark color 1D1D1F and the light color F7F8F2 for the font bar
            // and updates the header to match. The stored h5_reader_is_night_mode flag is read
            // back by applyReadMode.
            if (isNightMode) {
                isNightMode = false;
                headerView.setNightMode(false);
                fontSizeFooterLayout.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
            } else {
                isNightMode = true;
                headerView.setNightMode(true);
                fontSizeFooterLayout.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
            }
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", isNightMode);
        }
    };
    /**
     * Header callbacks. The right text goes to onTitleRightClick and back goes through
     * onBackPressed, so the key handling in dispatchKeyEvent does not apply to the header back
     * button.
     */
    public CommonH5HeaderView.HeaderBtnListener headerBtnListener = new CommonH5HeaderView.HeaderBtnListener() {
        @Override
        public void onTitleClick() {
        }

        @Override
        public void onRightTextClick() {
            onTitleRightClick();
        }

        @Override
        public void onImageTextClick() {
        }

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onRightBtnClick() {
            // The header shows rightBtnResId: a share icon shares the page, the read-mode icon opens
            // the more menu.
            if (rightBtnResId == R.drawable.ic_right_share) {
                moreMenuListener.onShareClick();
            } else if (rightBtnResId == R.drawable.h5_reader_more) {
                // The dialog is built once, on first use. isNightMode is passed in only at that
                // moment; later toggles are not handed to an existing dialog.
                if (moreMenuDialog == null) {
                    moreMenuDialog = new MenuMoreDialog(CommonH5Activity.this, R.style.MoreDialog, isNightMode, moreMenuListener);
                }
                // The dialog is not shown while the activity is finishing.
                if (!isFinishing()) {
                    moreMenuDialog.show();
                }
            }
        }
    };
    /**
     * Card-style header. initViews hides the scroll bar and sends scroll changes to the header;
     * netOnPageFinished pads the page top to clear the taller header.
     */
    public boolean specialHeader = false;
    public WKHWebView webView;
    /**
     * Comes from the intent extra or from isback=true in the URL query. When set, back navigates
     * web history before leaving the activity.
     */
    public boolean canGoBackOnBack = false;
    /**
     * Touch-down point recorded by the touch listener in initWebSettings. mDownY is tested against
     * the banner bounds.
     */
    public float mDownX;
    public float mDownY;
    /**
     * Set together with jsCallbackScript by bridge event 112; it is true exactly when that script
     * is non-empty.
     */
    public boolean hasJsCallback = false;
    /**
     * Null while no subject tip popup exists. It is cleared by the popup's dismiss listener and by
     * dismissSubjectTip.
     */
    public PopupHelper subjectTipDialog;
    public RenewalView renewalView;
    /**
     * Set in getExtraData for subject pages while the subject_tip_window_show preference is not
     * yet true. Cleared once showSubjectTipIfNeeded has shown the dialog.
     */
    public boolean showSubjectTip;
    /**
     * Guard so that showSubjectTip builds one popup at a time. It is reset only when the popup is
     * dismissed.
     */
    public boolean firstSubjectTip = true;
    /**
     * Stays 0 below KitKat. Used for the content top margin and for the page padding under a
     * special header.
     */
    public int statusBarHeight = 0;
    public String jsCallbackScript = "";
    public String jumpUrl;
    /**
     * Set by bridge event 124, along with rightCallbackTitle. When set, that callback takes
     * priority over mCallBack.
     */
    public boolean useRightCallback = false;
    public String rightCallbackTitle = "";
    /**
     * Reset in getExtraData and set by bridge event 4.
     */
    public boolean isDataReady = false;
    /**
     * True while a touch-down falls inside the banner band, or after the page sends event 126 with
     * disable=1. isExecuteDispatch returns its negation.
     */
    public boolean disableDispatch = false;
    public RelativeLayout activityOnlineH5Layout;
    /**
     * Attached to the root layout in onCreate and detached in onDestroy.
     */
    public ActivityAttachHelper h5Helper;

    public CommonH5Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after the base class setup; onDestroy detaches it and drops the reference.
        h5Helper = new ActivityAttachHelper();
        h5Helper.attachActivity(onlineH5Root);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_common_h5;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        isDataReady = false;
        // When the extra is missing the header type defaults to 0x70. It is passed to
        // HtmlRequestStateManager at load start and load end.
        headerTYpe = intent.getIntExtra(HEADER_TYPE, 0x70);
        categoryId = intent.getStringExtra(CATEGORY_ID);
        pageId = intent.getStringExtra(PID);
        title = intent.getStringExtra("title");
        jumpUrl = intent.getStringExtra("url");
        specialHeader = intent.getBooleanExtra(SPECIAL_HEADER, false);
        canGoBackOnBack = intent.getBooleanExtra(IS_CAN_BACK, false);
        isBoldTitle = intent.getBooleanExtra(BOLD_TITLE, false);

        // Falls back to the openurl extra when url is missing or empty.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = intent.getStringExtra("openurl");
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            // A subject page is recognised by the paper-list path appearing anywhere in the URL.
            isSubjectUrl = jumpUrl.contains(ApiUrls.Urls.tikuPaperListPath);
            if (isSubjectUrl) {
                // The tip is armed only while the shown-once preference is still false.
                showSubjectTip = !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false);
            }

            Uri jumpUrlUri = Uri.parse(jumpUrl);
            if (jumpUrlUri != null) {
                // Only an exact isback=true switches back navigation on; a query value cannot turn
                // off a true intent extra. getQueryParameter throws for opaque URIs such as
                // mailto:x, and the catch drops that.
                try {
                    String isBackString = jumpUrlUri.getQueryParameter(IS_CAN_BACK);
                    if (!TextUtils.isEmpty(isBackString) && TextUtils.equals("true", isBackString))
                        canGoBackOnBack = true;
                } catch (Throwable tr) {
                }
            }
        }
        isReadPage = intent.getBooleanExtra("is_read_page", false);
        rightBtnResId = intent.getIntExtra("h5_right_resource_id", -1);

        // Uses the inherited load URL, not jumpUrl, to force read mode for the read home page.
        if (getLoadUrl().startsWith(ApiUrls.Urls.readHomeUrl)) {
            isReadPage = true;
        }

        // Events 47 and 49 arrive in the non-command branch of needInterceptAction. They are
        // removed again in onDestroy.
        EventDispatcher.getInstance().addEventHandler(47, this);
        EventDispatcher.getInstance().addEventHandler(49, this);
    }

    @Override
    public void initViews() {
        super.initViews();

        onlineH5Root = (RelativeLayout) findViewById(R.id.online_h5_root);
        activityOnlineH5Layout = (RelativeLayout) findViewById(R.id.activity_online_h5_layout);
        headerView = (CommonH5HeaderView) findViewById(R.id.online_h5_title_root);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        menuFooterView = findViewById(R.id.h5_reader_footer);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.font_size_progress);
        fontSizeFooterLayout = findViewById(R.id.h5_reader_footer_seek_bar);
        WKImageView fontMinusBtn = (WKImageView) findViewById(R.id.h5_reader_font_minus);
        WKImageView fontPlusBtn = (WKImageView) findViewById(R.id.h5_reader_font_plus);

        emptyView.setOnClickListener(mOnClickListener);
        menuFooterView.setOnClickListener(mOnClickListener);
        fontMinusBtn.setOnClickListener(mOnClickListener);
        fontPlusBtn.setOnClickListener(mOnClickListener);

        // The hardware acceleration flag is set for every device model except one exact model
        // string, compared case-insensitively.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // On KitKat and later the content layout is pushed below the status bar and title. For
        // example, a 63 px status bar plus a 132 px title gives a 195 px top margin; the float sum
        // is truncated to int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityOnlineH5Layout.getLayoutParams();
            layoutParams.setMargins(0, (int) (statusBarHeight + getResources().getDimension(R.dimen.common_title_height)), 0, 0);
        }

        // The web view is built in code and fills the content layout. It receives emptyView and
        // loadingLayout so it can switch them, and this activity as its event receiver.
        webView = new WKHWebView(this, emptyView, loadingLayout, false, this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        activityOnlineH5Layout.addView(webView);

        // Runs before initWebContent loads the URL. The touch listener and the naBanner interface
        // must exist first, because an added JavaScript interface only appears in pages loaded
        // after it.
        initWebSettings();

        // A title reported by the page fills the header only when no explicit page title exists,
        // the header is not special and the page is not a subject page.
        webView.setWebViewTitleListener(new IWebViewTitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                if (TextUtils.isEmpty(getPageTitle()) && !specialHeader && !isSubjectUrl && headerView != null) {
                    headerView.setTitleText(title);
                }
            }
        });

        // In card mode the header follows page scrolling and shows the fortune text from the wenku
        // service.
        if (specialHeader) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setOnScrollChangedCallback(headerView);
            headerView.setCardMode();
            headerView.setFortuneText(BusinessServiceHub.getInstance().getWenkuServiceApi().getPlusAnimateParam());
        }

        headerView.setBtnListener(headerBtnListener, isBoldTitle);

        // Registered here and removed in onDestroy; login results arrive in onLoginSuccess.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        fontSizeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        // Runs last because it needs the header, the web view and the seek bar listener to be in
        // place.
        initWebContent();
    }

    @Override
    public void finish() {
        // Any pending share work is dropped before the activity closes.
        ShareManager.getInstance().clearExecutor();
        if (fromYuedu) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
        // The fade transition must be set right after super.finish() for it to apply to this
        // close.
        if (fromYuedu) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the header listener is cleared so the header cannot call back, the
        // dialogs are dismissed and the dispatcher registrations are removed, and only then is the
        // web view destroyed with its parent layout.
        ImmLeakFixer.clearViewLeaks(this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);

        if (isSubjectUrl)
            dismissSubjectTip();
        if (null != headerView)
            headerView.setBtnListener(null, isBoldTitle);

        if (null != moreMenuDialog) {
            moreMenuDialog.dismiss();
            moreMenuDialog = null;
        }

        EventDispatcher.getInstance().removeEventHandler(47, this);
        EventDispatcher.getInstance().removeEventHandler(49, this);
        ShareManager.getInstance().clearExecutor();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearShareState();

        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);

        if (null != h5Helper) {
            h5Helper.detachActivity(onlineH5Root);
        }
        h5Helper = null;
    }

    private boolean showSubjectTipIfNeeded() {
        // Returns true only if the first-visit dialog was actually shown. That needs the armed
        // flag, no stored last question (title and url both null), and the preference still unset.
        // The preference is written at once, so the dialog appears once per preference store.
        if (showSubjectTip) {
            // 判断是否有浮层需要显示
            String lastQuestionTitle = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
            String lastQuestionUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
            if (lastQuestionTitle == null && lastQuestionUrl == null) {
                if (!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
                    new SubjectTipDialog(this, R.style.TransparentDialog).show();
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("subject_tip_window_show", true);
                    showSubjectTip = false;
                    return true;
                }
            }
        }
        return false;
    }

    private void showSubjectTip(String title, String url) {
        // Building a popup sets firstSubjectTip to false. If a popup is already showing, the
        // method returns and the dismiss listener of that popup resets the flag.
        if (firstSubjectTip) {
            firstSubjectTip = false;

            if (null != subjectTipDialog && subjectTipDialog.isShowing()) {
                return;
            }

            // A missing title or url falls back to the last question stored under
            // tikuLastQuestionTitle or tikuLastQuestionUrl.
            if (TextUtils.isEmpty(title)) {
                title = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
            }
            if (TextUtils.isEmpty(url)) {
                url = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
            }
            SubjectTipView contentView = new SubjectTipView(CommonH5Activity.this, title, url);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(layoutParams);

            // The popup is not focusable and ignores outside touches, so keys still reach
            // dispatchKeyEvent, which dismisses the popup on any key. It is anchored at the bottom
            // centre of the decor view.
            subjectTipDialog = new PopupHelper.PopupBuilder(CommonH5Activity.this)
                    .setContentView(contentView)
                    .setBackground(new ColorDrawable())
                    .setFocusable(false)
                    .setTouchable(true)
                    .setOutsideTouchable(false).
                            setAnimationStyle(R.style.Dialog_Animation_Fade)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            firstSubjectTip = true;
                            subjectTipDialog = null;
                        }
                    }).showDelayed(CommonH5Activity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 7000);
            // Success from the tip content closes the popup; errors are ignored.
            contentView.setListener(new ParamsBaseListener() {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    dismissSubjectTip();
                }

                @Override
                public void onError(int errorCode, Object result) {
                }
            });
        }
    }

    private void dismissSubjectTip() {
        // Null-safe, and does nothing when no popup is showing.
        if (null != subjectTipDialog && subjectTipDialog.isShowing()) {
            subjectTipDialog.dismiss();
            subjectTipDialog = null;
        }
    }

    private void initWebContent() {
        // Title priority: the inherited page title first, then the intent title. Otherwise the
        // page's own title is filled in later.
        if (!TextUtils.isEmpty(getPageTitle())) {
            headerView.setTitleText(getPageTitle());
        } else if (!TextUtils.isEmpty(title)) {
            headerView.setTitleText(title);
        }
        // Any download request from the page opens login with request code 28, and nothing is
        // downloaded. A login success of type 28 refreshes cookies.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(CommonH5Activity.this, 28);
            }
        });

        // Without network the URL is not loaded; the retry comes from the empty view click in
        // mOnClickListener.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            // Paired with endLoadPage when bridge event 20 reports the page loaded.
            HtmlRequestStateManager.getInstance().startLoadPage(headerTYpe);
        }

        // Read mode replaces the right button with the more icon and restores the stored font size
        // and night mode.
        if (isReadPage) {
            rightBtnResId = R.drawable.h5_reader_more;
            headerView.setReadMode(rightBtnResId);
            applyReadMode();
        }
    }

    private boolean execJsCallback() {
        // Returns true only when a non-empty script is set and the web view exists. For example,
        // script goBack() becomes javascript:goBack(); and stays set for later back presses.
        if (hasJsCallback && !TextUtils.isEmpty(jsCallbackScript)) {
            final String url = "javascript:" + jsCallbackScript + ";";
            if (null == webView) {
                return false;
            }
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    /*标题右侧事件点击回调*/
    private void onTitleRightClick() {
        // Chooses the action from the inherited titleRightClickType set by event 109. Any other
        // value does nothing.
        switch (titleRightClickType) {
            // Opens a new common H5 page with this activity's jumpUrl and the header's right text
            // as its title.
            case TITLE_RIGHT_TYPE_JUMPURL:
                if (TextUtils.isEmpty(this.jumpUrl)) {
                    return;
                }
                String title = headerView.getRightTitleText();
                H5Navigator.openCommonH5(this, title, this.jumpUrl);
                reportRightTitleClick(title, this.jumpUrl);
                break;
            case TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP:
                //兑换会员
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(CommonH5Activity.this, 18);
                    return;
                }
                NaviMutexRequest b = new NaviMutexRequest();
                // The async check picks the follow-up. A parsed openFlag of true shows the
                // exchange dialog, false or a request failure shows the service renewal overlay,
                // and an unparsable null response shows nothing.
                HttpRequestManager.getInstance().getAsync(b.buildRequestUrl(), b.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        NaviMutexInfo response = JSON.parseObject(result, NaviMutexInfo.class);
                        if (response != null) {
                            if (response.openFlag()) {
                                showExchangeVipDialog();
                            } else {
                                showRenewalView(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        showRenewalView(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                    }
                });
                onRenewalShown();
                break;
            case TITLE_RIGHT_TYPE_CLEAR_CUR_PAGE:
                String callBack = null;
                // The event 124 callback wins over the event 109 one. With rightCallbackTitle a
                // and mCallBack b, the page runs javascript:a;.
                if (useRightCallback && !TextUtils.isEmpty(rightCallbackTitle)) {
                    callBack = rightCallbackTitle;
                } else if (!TextUtils.isEmpty(mCallBack)) {
                    callBack = mCallBack;
                }
                if (!TextUtils.isEmpty(callBack)) {
                    if (null != webView) {
                        String url = "javascript:" + callBack + ";";
                        webView.loadUrl(url);
                    }
                }
                break;
        }
    }

    /*展示开通服务浮层*/
    private void showRenewalView(RenewalView.RenewalType openServiceNormal) {
        // All three types build the same overlay and differ only in type. Close removes it, sure
        // opens the VIP cashier, and cancel opens the exchange dialog. The back key also removes
        // it in dispatchKeyEvent.
        if (openServiceNormal == RenewalView.RenewalType.RENEWAL_TYPE_SERVICE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
            onlineH5Root.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onCloseButtonClicked() {
                    onlineH5Root.removeView(renewalView);
                    renewalView = null;
                }

                @Override
                public void onSureButtonClicked() {
                    requestVipRefresh();
                }

                @Override
                public void onCancelButtonClicked() {
                    showExchangeVipDialog();
                }
            });
        } else if (openServiceNormal == RenewalView.RenewalType.RENEWAL_TYPE_VIP) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_VIP);
            onlineH5Root.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onCloseButtonClicked() {
                    onlineH5Root.removeView(renewalView);
                    renewalView = null;
                }

                @Override
                public void onSureButtonClicked() {
                    requestVipRefresh();
                }

                @Override
                public void onCancelButtonClicked() {
                    showExchangeVipDialog();
                }
            });
        } else if (openServiceNormal == RenewalView.RenewalType.RENEWAL_TYPE_MOBILE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
            onlineH5Root.addView(renewalView);
            renewalView.setListener(new RenewalView.RenewalListener() {
                @Override
                public void onCloseButtonClicked() {
                    onlineH5Root.removeView(renewalView);
                    renewalView = null;
                }

                @Override
                public void onSureButtonClicked() {
                    requestVipRefresh();
                }

                @Override
                public void onCancelButtonClicked() {
                    showExchangeVipDialog();
                }
            });
        }
    }

    private void showExchangeVipDialog() {
        // Skipped once finishing. Any result code opens the VIP cashier, unless the activity is
        // finishing by then.
        if (isFinishing()) {
            return;
        }
        ExchangeVipDialog exchangeVipDialog = new ExchangeVipDialog(this);
        exchangeVipDialog.setListener(new ExchangeVipDialog.ExchangeResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (!isFinishing()) {
                    requestVipRefresh();
                }
            }
        });
        exchangeVipDialog.show();
    }

    private void applyReadMode() {
        // Defaults are font size 3 and day mode. If the stored size differs from the bar's current
        // progress, setProgress triggers onProgressChanged, which writes the size back and runs
        // loadFinish().
        fontSize = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("h5_reader_font_size", 3);
        isNightMode = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("h5_reader_is_night_mode", false);
        if (isNightMode) {
            fontSizeFooterLayout.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
        } else {
            fontSizeFooterLayout.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
        }
        headerView.setNightMode(isNightMode);
        fontSizeSeekBar.setProgress(fontSize);
    }

    /**
     * 显示底部菜单栏
     */
    private void showMenu() {
        if (menuFooterView == null) {
            return;
        }
        menuFooterView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuFooterView, "alpha", 0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 隐藏底部菜单栏显示
     */
    private void hideMenu() {
        // Fades alpha from 1 to 0 over 200 ms and sets GONE when the fade ends. The visibility
        // check keeps a hidden footer from animating again.
        if (menuFooterView != null && menuFooterView.getVisibility() != View.GONE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(menuFooterView, "alpha", 1f, 0f);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menuFooterView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int kc = event.getKeyCode();
        int action = event.getAction();
        // Every key, down or up, first closes the subject tip popup.
        dismissSubjectTip();
        try {
            switch (kc) {
                case KeyEvent.KEYCODE_BACK:
                    // Back-down is tried in order: the first-visit subject dialog, then removing a
                    // renewal overlay, then the page's back script, then web history when
                    // canGoBackOnBack allows it, and finally default handling. Once the page
                    // script runs, the press ends with false and super is not called for it.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (isSubjectUrl && showSubjectTipIfNeeded()) {
                            return true;
                        }
                        if (null != renewalView) {
                            onlineH5Root.removeView(renewalView);
                            renewalView = null;
                            return true;
                        }
                        try {
                            if (!execJsCallback()) {
                                if ((canGoBackOnBack) && ((kc) == KeyEvent.KEYCODE_BACK) && (null != webView) && (webView.canGoBack())) {
                                    webView.goBack();
                                    return true;
                                } else {
                                    return super.dispatchKeyEvent(event);
                                }
                            }
                        } catch (Throwable tr) {
                        }
                    } else {
                        // Back-up and all other keys go to default handling. Anything thrown in
                        // this method yields false.
                        return super.dispatchKeyEvent(event);
                    }
                    return false;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } catch (Throwable tr) {
            return false;
        }
    }

    @Override
    public BridgeEvent getBridgeEvent() {
        // Returns a new handler on each call. onLoginSuccess casts the inherited bridgeEvent to
        // H5BridgeEventHandler, so the handler type has to stay the same.
        return new H5BridgeEventHandler();
    }

    @Override
    public void showErrorView() {
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public WKTextView[] getTitleView() {
        return headerView.getTitleTextView();
    }

    @Override
    public WKTextView getFortuneTextView() {
        return headerView.getFortuneTextView();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ViewGroup getLoadingView() {
        return loadingLayout;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isExecuteDispatch() {
        // Dispatch is off while disableDispatch holds, for example during a touch that started on
        // the banner.
        return !disableDispatch;
    }

    @Override
    public boolean needInterceptAction(Event event) {
        // Null data returns false. Results of true mark the events consumed here.
        final Object data = event.getData();
        if (null == data) {
            return false;
        }
        if (data instanceof H5RequestCommand) {
            final H5RequestCommand command = (H5RequestCommand) data;
            // A command tagged for a different web view, by hashCode, returns true and changes
            // nothing here.
            if (webView.hashCode() != command.webViewHashCode) {
                return true;
            }
            // Most cases post their work to the UI thread and return at once. All fields are
            // written on the UI thread, where the click and key handlers read them, except the
            // banner bounds in case 131.
            switch (event.getType()) {
                case 3:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!"reopen".equals(command.action)) {
                                onHeaderReady();
                            }
                        }
                    });
                    return true;
                case 4:
                    isDataReady = true;
                    break;
                // Page loaded: an empty page title takes the web title, subject pages get the tip
                // popup, and the load timing started in initWebContent is closed.
                case 20:
                    // 网页加载完成
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String url = webView.getUrl();
                            String title = webView.getTitle();
                            if (TextUtils.isEmpty(getPageTitle())) {
                                headerView.setTitleText(title);
                            }
                            if (isSubjectUrl) {
                                showSubjectTip(title, url);
                            }
                        }
                    });
                    HtmlRequestStateManager.getInstance().endLoadPage(headerTYpe);
                    return true;
                case 105:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Share fields used later by the more menu's share action.
                            shareTitle = command.shareTitle;
                            shareDes = command.shareDes;
                            sharePicUrl = command.sharePicUrl;
                            shareClickUrl = command.shareClickUrl;
                        }
                    });
                    return true;
                case 109:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the right-click action, the page type used by
                            // handleBackOrClose, and the fallback callback.
                            titleRightClickType = command.type;
                            titleRightPageType = command.rightType;
                            mCallBack = command.callback;
                        }
                    });
                    return true;
                case 112:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsCallbackScript = command.callback;
                            hasJsCallback = !TextUtils.isEmpty(jsCallbackScript);
                        }
                    });
                    return true;
                case 124:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rightCallbackTitle = command.callback;
                            useRightCallback = !TextUtils.isEmpty(rightCallbackTitle);
                        }
                    });
                    return true;
                case 126:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // disable=1 turns dispatch off. Any other value turns it on, until the
                            // next touch-down recomputes it.
                            disableDispatch = command.params.getIntValue("disable") == 1;
                        }
                    });
                    return true;
                case 131:
                    // Banner bounds are stored on the calling thread and the method returns false.
                    // The touch listener compares touch-down y against them.
                    binnerToTop = command.top;
                    binnerToBottom = command.bottom;
                    LogUtils2.d("----------------------------------mBinnerToTop:" + binnerToTop + "----mBinnerToBottom:" + binnerToBottom);
                    break;
                case 134:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the VIP renewal overlay and returns false.
                            showRenewalView(RenewalView.RenewalType.RENEWAL_TYPE_VIP);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            switch (event.getType()) {
                // Event 47 runs the stored back script, if one is set.
                case 47:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            execJsCallback();
                        }
                    });
                    return true;
                case 49:
                    // Event 49 loads the given String URL through mapping after 800 ms; data that
                    // is not a String is ignored.
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null && data instanceof String) {
                                webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping((String) data));
                            }
                        }
                    }, 800);
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 3001 is handled. When fromYuedu is set, the activity closes
        // with a fade-out.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    if (fromYuedu) {
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getMContext() {
        return this;
    }

    @Override
    public boolean needStrictMode() {
        return true;
    }

    /**
     * 支付
     */
    @Override
    public void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener) {
    }

    @Override
    public void paySuccess(PayRequest request) {
        // Passes -1, never 1, so only the branches of handleBackOrClose for other types are taken.
        handleBackOrClose(-1);
    }

    @Override
    public void payCancel(PayRequest request) {
        // Clears the payment listener. A logged-out user is offered login, and success refreshes
        // cookies for the load URL.
        PaymentManager.getInstance().setListener(null);
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(this, new ILoginListener() {
            @Override
            public void onLoginSuccess(int loginType) {
                if (webView != null) {
                    webView.refreshCookie(getLoadUrl());
                }
            }

            @Override
            public void onLoginFailed() {

            }

            @Override
            public void onLogoutSuccess() {

            }
        });
    }

    @Override
    public void payFailed(PayRequest request) {
        // Clears the payment listener and shows the request's error message as a toast when there
        // is one.
        PaymentManager.getInstance().setListener(null);
        if (request != null && !TextUtils.isEmpty(request.getErrorMessage())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), request.getErrorMessage());
        }
    }

    @Override
    public boolean onInterceptPayment() {
        return false;
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        // Needs a web view, a non-empty jumpUrl and an order id. Order 123 runs
        // javascript:WKH5View.cancelOrder(123); 10 ms later on the UI thread; the id is inserted
        // as written, without quotes.
        if (null != webView && !TextUtils.isEmpty(jumpUrl) && payRequest != null) {
            // The page learns of the cancelled order through its cancelOrder hook, as on the Hades pages.
            final String orderCancelUrl = TextUtils.isEmpty(payRequest.getOrderId()) ? null : "WKH5View.cancelOrder(" + payRequest.getOrderId() + ")";
            if (!TextUtils.isEmpty(orderCancelUrl)) {
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer callbackBuffer = new StringBuffer();
                        callbackBuffer.append("javascript:");
                        callbackBuffer.append(orderCancelUrl);
                        callbackBuffer.append(";");

                        webView.loadUrl(callbackBuffer.toString());
                    }
                }, 10);
            }
        }
    }

    @Override
    public void reOrder(PayRequest payRequest) {
        // Only document pay requests are handed to the share router, with their goods id and type.
        if (payRequest instanceof DocPayRequestInfo) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(CommonH5Activity.this, payRequest.getGoodsId(), payRequest.getGoodsType());
        }
    }

    @Override
    public void onLoginSuccess(int type) {
        ((H5BridgeEventHandler) bridgeEvent).actionHelper.notifyLoginSuccess(getWebView());

        // Every login is first reported to the page. Type 18 schedules the background restore,
        // type 9 tells the page isLogin is 1, and type 28 refreshes cookies for the load URL.
        if (type == 18) {
            ((H5BridgeEventHandler) bridgeEvent).scheduleBackgroundRestore(getMContext());
        } else if (type == 9) {
            ((H5BridgeEventHandler) bridgeEvent).actionHelper.notifyIsLogin(getWebView(), "1");
        } else if (type == 28) {
            if (webView != null) {
                webView.refreshCookie(getLoadUrl());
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
    public void onPageStart(WebView view) {
        // A new page load hides an empty view left from an earlier error.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pageLoadingError(WebView view, int errorCode) {
        LogUtils2.d("pageLoadingError:" + errorCode);
        // -2 and -12 match the WebViewClient codes ERROR_HOST_LOOKUP and ERROR_BAD_URL. Other
        // errors leave the empty view as it is.
        if (emptyView != null && (errorCode == -12 || errorCode == -2)) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void netConnectTimeout(WebView view) {
    }

    @Override
    public void netInvalid(WebView view) {
    }

    @Override
    public void netOnPageFinished(WebView webView) {
        // The webView parameter shadows the field, so these calls act on the view that finished.
        if (specialHeader && headerView != null) {
            if (webView != null) {
                // Pads the body top by the header's extra height: headerMaxHeight minus title
                // height minus status bar. For example, 600 − 132 − 63 = 405 px goes through
                // px2dipForInt and is written as a CSS px value.
                webView.loadUrl("javascript:document.body.style.paddingTop=\"" + DeviceInfoUtils.px2dipForInt(getApplicationContext(), (headerView.headerMaxHeight - getResources().getDimension(R.dimen.common_title_height) - statusBarHeight)) + "px\"; void 0");
            }
        } else if (webView != null) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // On the fixed feedback answer page the page's own title bar is hidden 600 ms
                // after load.
                if (url.startsWith("https://feedback.example/answer")) {
                    TaskExecutor2.scheduleTaskOnUiThread(() -> hideVanTitle(webView), 600);
                }
            }
        }
    }


    public static void hideVanTitle(WebView webView) {
        // Hides the first element with class van-bar-title. If there is none, the script fails
        // inside the page and Java sees nothing.
        webView.loadUrl("javascript:(function(){document.querySelector('.van-bar-title').style.visibility = 'hidden';})();");
    }

    @Override
    public void goImportPage() {
        if (!isFinishing()) {
            // Binds the folder action to this activity and to the second activity on the stack.
            Activity topActivity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(CommonH5Activity.this, topActivity);
        }
    }

    @Override
    public void linkImportFailed(int reason) {
        // -1 gives a general failure toast and -2 an unsupported link toast; other reasons show
        // nothing.
        if (reason == -1) {
            WenkuToast.showShort(CommonH5Activity.this, "保存失败，请稍后再试");
        } else if (reason == -2) {
            WenkuToast.showShort(CommonH5Activity.this, "保存失败，不支持该链接类型");
        }
    }

    @Override
    public void toLinkImport(String url) {
        // A logged-in user binds the URL straight away; otherwise login opens with request code 5
        // and the URL is not kept.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, url);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(CommonH5Activity.this, 5);
        }
    }

    private void requestVipRefresh() {
        // The VIP cashier page, as the Hades page's renewal view opens it.
        H5Navigator.openCommonHadesWithDark(CommonH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
    }

    private void initWebSettings() {
        // The listener returns false so the web view still gets every touch. With banner top 100
        // and bottom 300, a touch-down at y=150 sets disableDispatch until up or cancel; y=100
        // exactly does not, because the bounds are exclusive.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        // 触点落在网页横幅范围内时不分发事件
                        disableDispatch = mDownY > binnerToTop && mDownY < binnerToBottom;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        disableDispatch = false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        try {
            // JavaScript and the naBanner bridge are set up only on API 17 and later, where only
            // @JavascriptInterface methods are exposed to the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void getHeight(final String heightText) {
                        // Bridge calls arrive off the UI thread, so the scroll is posted. Height
                        // 800 with a 150 px header scrolls to y 650; text that is not a number is
                        // ignored.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int height = Integer.parseInt(heightText);
                                    int topHeight = headerView.getHeight();
                                    webView.scrollTo(0, (height - topHeight));
                                } catch (Exception e) {
                                }

                            }
                        });
                    }
                }, "naBanner");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onHeaderReady() {

    }

    private void onRenewalShown() {

    }

    /**
     * 点击右侧标题按钮
     */
    private void reportRightTitleClick(String title, String subUrl) {

    }

    /**
     * 支付结束或菜单返回、关闭时的页面处理
     */
    private void handleBackOrClose(int type) {
        // Page type 1, from event 109, is consumed here. Type 1 reloads jumpUrl; other types open
        // the alternate cashier and finish. Otherwise getFromType decides: 1 sends event 43 with
        // data 1 and finishes, 2 returns RESULT_OK, and anything else opens a cashier page and
        // finishes.
        if (titleRightPageType == 1) {
            titleRightPageType = 0;
            if (type == 1) {
                webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
            } else {
                H5Navigator.openCommonHadesWithDark(CommonH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
                finish();
            }
        } else {
            if (getFromType() == 1) {
                try {
                    EventDispatcher.getInstance().sendEvent(new Event(43, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else if (getFromType() == 2) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                if (type == 1) {
                    H5Navigator.openCommonHadesWithDark(CommonH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
                } else {
                    H5Navigator.openCommonHadesWithDark(CommonH5Activity.this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
                }
                finish();
            }
        }
    }

    private void shareClickStatis(int num, String source) {
    }
}
