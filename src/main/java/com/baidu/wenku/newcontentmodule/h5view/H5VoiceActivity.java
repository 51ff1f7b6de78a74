/*
 * Hosts a web page inside a host screen that also drives a floating audio player and a reader mode
 * with font size and night settings. Intent extras are read first, then the views are built, the
 * media service is bound and the page is loaded. Page events arrive through needInterceptAction
 * and are applied on the UI thread. Play state and pause/resume changes go back to the page by
 * loading javascript:window.naEvent URLs. Payment, login and network callbacks finish the screen,
 * reload the page or open a cashier page.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import android.widget.PopupWindow;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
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
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5BaseActivity;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.model.voice.AudioModel;
import com.baidu.wenku.newcontentmodule.player.service.AbsPlayCallback;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.VoiceFloatingPrefs;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Acts as the event handler for page commands, the web view's network and load listener, the
 * payment dispatcher and a login listener. Fields below are shared between the lifecycle methods,
 * the player callbacks and the click listeners.
 */
public class H5VoiceActivity extends H5BaseActivity implements EventHandler, WKHWebViewEvent, PaymentDispatcher, ILoginListener {
    /**
     * Every method first asks this static hook; when it is set and returns a non-null result, that
     * result is used and the method's own body is skipped.
     */
    public static Interceptable $ic;
    /**
     * Intent extra keys read in getExtraData.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String HEADER_TYPE = "headerType";
    public static final String SPECIAL_HEADER = "specialHeader";
    /**
     * Values of titleRightClickType that handleTitleRightClick acts on: 1 opens titleJumpUrl, 2
     * starts the exchange VIP flow.
     */
    public static final int TITLE_RIGHT_TYPE_JUMPURL = 1;
    public static final int TITLE_RIGHT_TYPE_OPEN_EXCHANGE_VIP = 2;
    public transient FieldHolder $fh;
    /**
     * Set from the CATEGORY_ID extra; nothing in this class reads it afterwards.
     */
    public String categoryId;
    /**
     * Loads audio play models for the page's play requests; created in getExtraData and recreated
     * on demand if it is null.
     */
    public AudioModel classDataLoader;
    public RelativeLayout activityOnlineH5Layout;
    public CommonH5HeaderView headerView;
    public NetworkErrorView emptyErrorView;

    /**
     * Loaded by applyReaderSettings, flipped by the more-menu report action and reapplied to the
     * header when the page reports load end on a read page.
     */
    public boolean isNightMode;
    public View readerFooterView;
    public SeekBar fontSizeSeekBar;
    public View fontSizeBarLayout;
    /**
     * Current reader font step, kept between 0 and the seek bar's max by the plus and minus
     * buttons and mirrored into the seek bar's progress.
     */
    public int readerFontSize;
    /**
     * True when the intent asks for a read page or the base-class load URL starts with the read
     * home URL; it turns on the reader header and settings.
     */
    public boolean isReadPage;
    public RelativeLayout rootLayout;
    /**
     * Page URL, taken from the "url" extra or, when that is empty, from "openurl"; it is mapped
     * through HttpRequestManager each time it is loaded.
     */
    public String jumpUrl;
    /**
     * Target for the type 1 title-right action, set only by a page command whose jumpUrl is
     * non-empty.
     */
    private String titleJumpUrl;
    public String intentTitle;
    public RelativeLayout loadingLayout;
    public WKHWebView webView;
    public View floatVoiceView;
    public ImageView floatCloseImage;
    public ImageView floatPlayImage;
    public ImageView floatPlayAnimImage;
    public CircleImageView floatCoverView;
    public AnimationDrawable mAnimationDrawable;
    /**
     * Handle returned by binding the media service in initPlay; onDestroy unbinds it, clears its
     * mContent and drops it.
     */
    public MediaServiceClient.ServiceHandle playRegistration;
    /**
     * Player callback registered in initPlay and removed in onDestroy.
     */
    public AbsPlayCallback playCallback;

    /**
     * Popup showing the last question tip; at most one is kept, and dismissTipDialog clears it.
     */
    public PopupHelper tipDialog;
    /**
     * True only when jumpUrl contains the question list path; enables the tip on back and on the
     * close button.
     */
    public boolean isSubjectPage;
    /**
     * True when the "subject_tip_window_show" preference is still false; cleared once the tip
     * dialog has been shown.
     */
    public boolean shouldShowSubjectTip;

    public MenuMoreDialog menuMoreDialog;

    /**
     * Drawable id of the header's right button; -1 matches neither branch of onRightBtnClick, so
     * that button does nothing.
     */
    public int rightBtnResId = -1;

    /**
     * At most one renewal overlay on rootLayout; a back key down removes it instead of leaving the
     * screen.
     */
    public RenewalView renewalView;

    /**
     * Lets showSubjectTip run only once per activity instance, even if the page sends the tip
     * command again.
     */
    public boolean isTipPending = true;

    public boolean isSpecialHeader = false;

    /**
     * Set in getExtraData so the first onResume after launch does not send "returnView" to a page
     * that has not loaded yet.
     */
    public boolean skipNextResumeNotify = false;

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return R.layout.voice_activity_common_h5;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, intent) == null) {
            super.getExtraData(intent);
            skipNextResumeNotify = true;
            // Header type defaults to 112 when the extra is absent; it is passed to
            // HtmlRequestStateManager when the page starts and ends loading.
            headerTYpe = intent.getIntExtra(HEADER_TYPE, 112);
            this.categoryId = intent.getStringExtra(CATEGORY_ID);
            this.intentTitle = intent.getStringExtra("title");
            this.jumpUrl = intent.getStringExtra("url");
            isSpecialHeader = intent.getBooleanExtra(SPECIAL_HEADER, false);
            // Falls back to the "openurl" extra so either key can carry the page address.
            if (TextUtils.isEmpty(jumpUrl)) {
                this.jumpUrl = intent.getStringExtra("openurl");
            }
            // The assignment inside the condition sets isSubjectPage only when jumpUrl is
            // non-empty; for an empty URL it keeps its default false and no tip is ever armed.
            if (!TextUtils.isEmpty(jumpUrl) && (isSubjectPage = this.jumpUrl.contains(Urls.tikuPaperListPath))) {
                shouldShowSubjectTip = !SharedPreferenceCache.getInstance(
                        ServiceLocator.getInstance().getAppService().getAppContext())
                        .getBoolean("subject_tip_window_show", false);
            }

            isReadPage = intent.getBooleanExtra("is_read_page", false);
            // Default -1 means no right button action unless read mode later replaces it.
            rightBtnResId = intent.getIntExtra("h5_right_resource_id", -1);

            // Read mode is forced by URL even when the extra said false, so a read home page
            // always gets the reader footer and menu.
            if (getLoadUrl().startsWith(Urls.readHomeUrl)) {
                isReadPage = true;
            }
            classDataLoader = new AudioModel();
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048596, this) == null) {
            super.initViews();
            this.rootLayout = (RelativeLayout) findViewById(R.id.nc_online_h5_root);
            this.activityOnlineH5Layout = (RelativeLayout) findViewById(R.id.nc_activity_online_h5_layout);
            this.headerView = (CommonH5HeaderView) findViewById(R.id.nc_online_h5_title_root);
            this.emptyErrorView = (NetworkErrorView) findViewById(R.id.nc_activity_online_h5_empty_view);
            this.floatCoverView = (CircleImageView) findViewById(R.id.floatingBtn);
            this.floatPlayAnimImage = ((ImageView) findViewById(R.id.iv_float_play_anim_play));
            this.floatVoiceView = findViewById(R.id.nc_h5_activity_online_vocice_view);
            this.floatCloseImage = ((ImageView) findViewById(R.id.iv_player_close_view));
            this.floatPlayImage = ((ImageView) findViewById(R.id.iv_player_view));
            // The play animation image must hold an AnimationDrawable, otherwise this cast fails;
            // startPlayAnim and stopPlayAnim drive it.
            this.mAnimationDrawable = ((AnimationDrawable) this.floatPlayAnimImage.getDrawable());
            this.loadingLayout = (RelativeLayout) findViewById(R.id.nc_loadingLayout);
            this.readerFooterView = findViewById(R.id.nc_h5_reader_footer);
            fontSizeSeekBar = (SeekBar) findViewById(R.id.nc_font_size_progress);
            fontSizeBarLayout = findViewById(R.id.nc_h5_reader_footer_seek_bar);
            WKImageView fontMinusView = (WKImageView) findViewById(R.id.nc_h5_reader_font_minus);
            WKImageView fontPlusView = (WKImageView) findViewById(R.id.nc_h5_reader_font_plus);

            // One shared click listener handles the error view, reader footer, font buttons and
            // all floating player controls by view id.
            this.emptyErrorView.setOnClickListener(this.mOnClickListener);
            readerFooterView.setOnClickListener(mOnClickListener);
            fontMinusView.setOnClickListener(mOnClickListener);
            fontPlusView.setOnClickListener(mOnClickListener);
            this.floatPlayImage.setOnClickListener(this.mOnClickListener);
            this.floatCoverView.setOnClickListener(this.mOnClickListener);
            floatCloseImage.setOnClickListener(mOnClickListener);
            floatPlayAnimImage.setOnClickListener(mOnClickListener);
            floatVoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consumes taps on the floating player container so they do not reach the page.
                }
            });
            // Registered here and removed in onDestroy, so login results reach onLoginSuccess only
            // while the screen lives.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            // Binding happens before webView exists; putPlayStatusToH5 returns early while webView
            // is null, so an early service callback only updates the floating button.
            initPlay(this);
            // Hardware acceleration is set on every device except one whose model string matches this
            // value, ignoring case.
            if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            // The web view is given the error and loading views so it can switch between them
            // itself, and this activity as its event listener for timeouts and page finish.
            this.webView = new WKHWebView(this, this.emptyErrorView, this.loadingLayout, false, this);
            this.webView.setVerticalScrollBarEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.webView.setLayoutParams(params);
            this.activityOnlineH5Layout.addView(this.webView);
            this.webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touching the page closes the reader font footer.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hideMenu();
                    }
                    // Returning false leaves the touch to the web view, so scrolling and taps
                    // still work after the footer closes.
                    return false;
                }
            });

            // In special header mode the header follows page scrolling in card mode, and the BELOW
            // rule is cleared so the page starts under the header; netOnPageFinished then pads the
            // page body by the header height.
            if (isSpecialHeader) {
                webView.setVerticalScrollBarEnabled(false);
                webView.setOnScrollChangedCallback(headerView);
                headerView.setCardMode();
                RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) activityOnlineH5Layout.getLayoutParams();
                centerLayoutParams.addRule(RelativeLayout.BELOW, 0);
            }
            // The header callbacks are detached again in onDestroy.
            this.headerView.setBtnListener(this.headerBtnListener, false);
            fontSizeSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            loadPageContent();
        }
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            ShareManager.getInstance().clearExecutor();
            super.finish();
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048610, this) == null) {
            super.onResume();
            if (!skipNextResumeNotify) {
                notifyH5LifeCycle(true);
            }
            skipNextResumeNotify = false;
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048609, this) == null) {
            super.onPause();
            notifyH5LifeCycle(false);
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048603, this) == null) {
            super.onDestroy();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
            MediaServiceClient.unbindService(this.playRegistration);
            if (this.playRegistration != null) {
                // Clearing mContent drops the handle's reference to its content before the handle
                // itself is released.
                this.playRegistration.mContent = null;
            }
            this.playRegistration = null;
            // Removing the callback stops player events from updating views of a destroyed screen.
            if (this.playCallback != null) {
                MediaServiceClient.removeCallback(this.playCallback);
                this.playCallback = null;
            }
            if (isSubjectPage) {
                dismissTipDialog();
            }

            if (headerView != null) {
                headerView.setBtnListener(null, false);
            }

            if (menuMoreDialog != null) {
                menuMoreDialog.dismiss();
                menuMoreDialog = null;
            }

            ShareManager.getInstance().clearExecutor();
            H5Tools.getInstance().destroyWebView(this.webView, this.activityOnlineH5Layout);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, event)) != null) {
            return invokeL.booleanValue;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        dismissTipDialog();
        // Only a back key down reaches the subject tip and renewal checks; every other
        // key event goes to the default dispatch.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (action != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        // Back is handled in priority order: first the one-time subject tip, then an open renewal
        // overlay, and only then the default handling.
        if (isSubjectPage && showSubjectTipIfNeeded()) {
            return true;
        }

        // Removing the overlay consumes the back press, so a second press is needed to go back.
        if (renewalView != null) {
            rootLayout.removeView(renewalView);
            renewalView = null;
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public BridgeEvent getBridgeEvent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (BridgeEvent) invokeV.objValue;
        }
        return new H5BridgeEventHandler();
    }

    @Override
    public void showErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048621, this) == null) {
            H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyErrorView);
        }
    }

    @Override
    public WKTextView[] getTitleView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return (WKTextView[]) invokeV.objValue;
        }
        return this.headerView.getTitleTextView();
    }

    @Override
    public WKTextView getFortuneTextView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return (WKTextView) invokeV.objValue;
        }
        return this.headerView.getFortuneTextView();
    }

    @Override
    public WebView getWebView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
            return (WebView) invokeV.objValue;
        }
        return this.webView;
    }

    @Override
    public ViewGroup getLoadingView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048588, this)) != null) {
            return (ViewGroup) invokeV.objValue;
        }
        return this.loadingLayout;
    }

    @Override
    public View getEmptyView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
            return (View) invokeV.objValue;
        }
        return this.emptyErrorView;
    }

    @Override
    public Context getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return (Context) invokeV.objValue;
        }
        return this;
    }

    @Override
    public Activity getMContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048589, this)) != null) {
            return (Activity) invokeV.objValue;
        }
        return this;
    }

    @Override
    public boolean needStrictMode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048598, this)) != null) {
            return invokeV.booleanValue;
        }
        return true;
    }

    @Override
    public boolean needInterceptAction(Event event) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048597, this, event)) != null) {
            return invokeL.booleanValue;
        }
        Object object = event.getData();
        if (object != null && (object instanceof H5RequestCommand)) {
            final H5RequestCommand command = (H5RequestCommand) object;
            if (webView.hashCode() != command.webViewHashCode) {
                return true;
            }
            int type = event.getType();
            if (type == 3) {
                // View and field updates are posted to the UI thread because this method may run
                // on another thread.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.onResume();
                            webView.resumeTimers();
                        }
                    }
                });
                return true;
            } else if (type == 20) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isReadPage && headerView != null) {
                            headerView.setNightMode(isNightMode);
                        }
                    }
                });
                // Ends the load timing started in loadPageContent with the same header type;
                // unlike the header update, it runs on the calling thread.
                HtmlRequestStateManager.getInstance().endLoadPage(headerTYpe);
                return true;
            } else if (type == 105) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Share fields are replaced together, so a later share uses the texts of
                        // the most recent command.
                        shareTitle = command.shareTitle;
                        shareDes = command.shareDes;
                        shareClickUrl = command.shareClickUrl;
                        sharePicUrl = command.sharePicUrl;
                    }
                });
                return true;
            } else if (type == 109) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The jump URL is only replaced when the command carries one; an empty URL
                        // keeps the previous target while the type still changes.
                        titleRightClickType = command.type;
                        if (!TextUtils.isEmpty(command.jumpUrl)) {
                            titleJumpUrl = command.jumpUrl;
                        }
                    }
                });
                return true;
            } else if (type == 112) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSubjectTip(command.tikuLastQuestionTitle, command.tikuLastQuestionUrl);
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void paySuccess(PayRequest request) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048615, this, request) == null) {
            exitWithVipResult(-1);
        }
    }

    @Override
    public void payCancel(PayRequest request) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048613, this, request) == null) {
            PaymentManager.getInstance().setListener(null);
        }
    }

    @Override
    public void payFailed(PayRequest request) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048614, this, request) == null) {
            PaymentManager.getInstance().setListener(null);
            if (request != null && !TextUtils.isEmpty(request.getErrorMessage())) {
                WenkuToast.showShort(
                        ServiceLocator.getInstance().getAppService().getAppContext(),
                        request.getErrorMessage());
            }
        }
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, payRequest) == null) {
            if (!(this.webView == null || TextUtils.isEmpty(jumpUrl) || payRequest == null)) {
                String tradeId = payRequest.getTradeId();
                if (!TextUtils.isEmpty(tradeId)) {
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                            }
                        }
                    }, 10L);
                }
            }
        }
    }

    @Override
    public void reOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048618, this, payRequest) == null) && payRequest != null && (payRequest instanceof DocPayRequestInfo)) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(this, payRequest.getGoodsId(), payRequest.getGoodsType());
        }
    }

    @Override
    public void netConnectTimeout(WebView view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048599, this, view) == null) {
            showAllFloatingView(false);
        }
    }

    @Override
    public void netInvalid(WebView view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048600, this, view) == null) {
        }
    }

    @Override
    public void netOnPageFinished(WebView view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048601, this, view) == null) {
            if (isSpecialHeader && headerView != null) {
                // If px2dipForInt returns 88 for the header height, the script sets paddingTop to
                // "88px".
                view.loadUrl("javascript:document.body.style.paddingTop=" + "\"" + DeviceInfoUtils.px2dipForInt(getApplicationContext(), headerView.headerMaxHeight) + "px" + "\"; void 0");
            }
            showAllFloatingView(false);
        }
    }

    /**
     * 控制浮标隐藏显现
     *
     * @param isForce 是否强制显示
     */
    public void showAllFloatingView(boolean isForce) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048620, this, isForce) == null) {
            // A forced call ignores whether a track exists. Example: isForce false with no current
            // track gives hasTrack false, so the view hides; isForce true shows it even without a
            // track. When the saved floating state is off the view hides in both cases.
            boolean hasTrack = !isForce && MediaServiceClient.getCurrentTrack() != null;
            if (VoiceFloatingPrefs.loadVoiceFloatingState() && (isForce || hasTrack)) {
                // Only a view in the GONE state is switched to VISIBLE.
                if (this.floatVoiceView != null && this.floatVoiceView.getVisibility() == View.GONE) {
                    this.floatVoiceView.setVisibility(View.VISIBLE);
                }
            } else {
                hideFloatingView();
            }
        }
    }

    /**
     * 隐藏右下角浮标
     */
    public void hideFloatingView() {
        Interceptable interceptable = $ic;
        // Only a view that is currently VISIBLE is hidden.
        if ((interceptable == null || interceptable.invokeV(1048594, this) == null) && this.floatVoiceView != null && this.floatVoiceView.getVisibility() == View.VISIBLE) {
            this.floatVoiceView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptPayment() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048604, this)) == null) {
            return false;
        }
        return invokeV.booleanValue;
    }

    @Override
    public void onLoginSuccess(int fromType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048606, this, fromType) == null) {
            ((H5BridgeEventHandler) this.bridgeEvent).actionHelper.notifyLoginSuccess(getWebView());
            if (fromType == 18) {
                ((H5BridgeEventHandler) this.bridgeEvent).scheduleBackgroundRestore(getMContext());
            } else if (fromType == 9) {
                ((H5BridgeEventHandler) this.bridgeEvent).actionHelper.notifyIsLogin(getWebView(), "1");
            } else if (fromType == 28 && this.webView != null) {
                this.webView.refreshCookie(getLoadUrl());
            }
        }
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048605, this) == null) {
        }
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048607, this) == null) {
        }
    }

    @Override
    public void onPageStart(WebView view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048608, this, view) == null) {
        }
    }

    @Override
    public void pageLoadingError(WebView view, int errorCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048611, this, view, errorCode) == null) {
        }
    }

    @Override
    public void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener payParamsListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048579, this, request, trade, pattern, payParamsListener) == null) {
        }
    }

    /**
     * Starts the floating play animation; does nothing when the image held no animation.
     */
    public void startPlayAnim() {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeV(1048623, this) == null) || this.mAnimationDrawable == null) {
            return;
        }
        this.mAnimationDrawable.start();
    }

    /**
     * Stops the same animation; pauseFloatBtn calls it.
     */
    public void stopPlayAnim() {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeV(1048624, this) == null) || this.mAnimationDrawable == null) {
            return;
        }
        this.mAnimationDrawable.stop();
    }

    /**
     * Binds the media service and registers a player callback; on connect and on each play event
     * the cover and button are refreshed, the floating view is rechecked and the play state is
     * sent to the page.
     */
    public void initPlay(Context ctx) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, ctx) == null) {
            this.playRegistration = MediaServiceClient.bindService(ctx, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    updateFloatPlayButton();
                    showAllFloatingView(false);
                    putPlayStatusToH5();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            });
            this.playCallback = new AbsPlayCallback() {
                @Override
                public void onStarting(String text) {
                    // Each callback skips all work once the activity is finishing, because the
                    // views may be torn down.
                    if (!isFinishing()) {
                        updateFloatPlayButton();
                        showAllFloatingView(false);
                        putPlayStatusToH5();
                    }
                }

                @Override
                public void onPrepared(String text) {
                    // Prepared refreshes the button and view but sends no play state to the page.
                    if (!isFinishing()) {
                        updateFloatPlayButton();
                        showAllFloatingView(false);
                    }
                }

                @Override
                public void onPaused(String text) {
                    // Pause and completion force the floating view visible, so it stays up even
                    // when no track is current, as long as the saved floating state is on.
                    if (!isFinishing()) {
                        updateFloatPlayButton();
                        showAllFloatingView(true);
                        putPlayStatusToH5();
                    }
                }

                @Override
                public void onNextTrack(MusicTrack currentTrack, MusicTrack nextTrack) {
                    // A track change refreshes only the cover and button, and only when a next
                    // track exists.
                    if (!isFinishing() && nextTrack != null) {
                        updateFloatPlayButton();
                    }
                }

                @Override
                public void onCompletionAll() {
                    if (!isFinishing()) {
                        updateFloatPlayButton();
                        showAllFloatingView(true);
                        putPlayStatusToH5();
                    }
                }
            };
            MediaServiceClient.addCallback(this.playCallback);
        }
    }

    /**
     * Shows the current play model's cover, or the album placeholder when there is no model or
     * cover URL, then sets the button and animation to match whether the service is playing.
     */
    public void updateFloatPlayButton() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048625, this) == null) {
            PlayModel model = MediaServiceClient.getPlayModel();
            String coverUrl = model != null ? model.getCoverUrl() : null;
            if (!TextUtils.isEmpty(coverUrl)) {
                if (floatCoverView != null) {
                    GlideImageLoader.getInstance()
                            .loadImageWithResPlaceholder(ServiceLocator.getInstance().getAppService().getAppContext(), coverUrl, R.drawable.nc_place_holder_album, floatCoverView);
                }
            } else if (this.floatCoverView != null) {
                this.floatCoverView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_place_holder_album));
            }
            if (MediaServiceClient.isPlaying()) {
                showFloatBtn();
            } else {
                pauseFloatBtn();
            }
        }
    }

    /**
     * Sets the playing-state icon and starts the animation; updateFloatPlayButton and the play
     * click call it.
     */
    public void showFloatBtn() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048622, this) == null) {
            if (this.floatPlayImage != null) {
                this.floatPlayImage.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nm_floating_player_icon));
            }

            startPlayAnim();
        }
    }

    /**
     * Sets the paused-state icon and stops the animation.
     */
    public void pauseFloatBtn() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048612, this) == null) {
            if (this.floatPlayImage != null) {
                this.floatPlayImage.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nm_floating_player_playing_icon));
            }

            stopPlayAnim();
        }
    }

    /**
     * Plays a class item given by id and name, ignoring the call when either is empty. If the
     * current play model already has this playlist id and repeat mode, only its data is refreshed;
     * otherwise the model is loaded and played from the index the loader reports.
     */
    public void h5playClassItem(String id, String name, String repeat) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048592, this, id, name, repeat) == null) {
            if (this.classDataLoader == null) {
                this.classDataLoader = new AudioModel();
            }
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                if (hasLocalData(id, name, repeat)) {
                    updateLocalData(id, name);
                    return;
                }
                // The loader's index is passed to playClassItem as the start time in seconds; a
                // load failure is ignored.
                this.classDataLoader.loadAudioPlayModel(id, name, new TaskCallback() {
                    @Override
                    public void onProgressEvent(int status, int requestId, long index, Object result) {
                        if (result instanceof PlayModel) {
                            playClassItem((PlayModel) result, index);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
            }
        }
    }

    /**
     * Opens the model with true as the second argument, seeks when a start time is given, then
     * rechecks the floating view.
     */
    public void playClassItem(PlayModel playModel, long playTime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLJ(1048616, this, playModel, playTime) == null) {
            MediaServiceClient.openPlayModel(playModel, true);
            if (playTime > 0L) {
                // The start time is converted from seconds to milliseconds; for example 90 seeks
                // to 90000.
                MediaServiceClient.seek(playTime * 1000L);
            }
            showAllFloatingView(false);
        }
    }

    /**
     * Same flow as h5playClassItem, but a freshly loaded model always starts at 0, so no seek
     * happens.
     */
    public void reloadDataForPay(String id, String name, String repeat) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048619, this, id, name, repeat) == null) {
            if (this.classDataLoader == null) {
                this.classDataLoader = new AudioModel();
            }
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                if (hasLocalData(id, name, repeat)) {
                    updateLocalData(id, name);
                    return;
                }
                this.classDataLoader.loadAudioPlayModel(id, name, new TaskCallback() {
                    @Override
                    public void onProgressEvent(int status, int requestId, long index, Object result) {
                        if (result instanceof PlayModel) {
                            playClassItem((PlayModel) result, 0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
            }
        }
    }

    /**
     * Sends the play state to the page as
     * {"type":"togglePlay","data":{"isPlay":"1"|"0","chapterId":id}}; chapterId is empty when
     * there is no current track or it has no id. Does nothing before the web view exists.
     */
    public void putPlayStatusToH5() {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeV(1048617, this) == null) || this.webView == null) {
            return;
        }
        String status = MediaServiceClient.isPlaying() ? "1" : "0";
        String playingId = "";
        MusicTrack track = MediaServiceClient.getCurrentTrack();
        if (track != null && !TextUtils.isEmpty(track.mId)) {
            playingId = track.mId;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", "togglePlay");
            JSONObject statusData = new JSONObject();
            statusData.put("isPlay", status);
            statusData.put("chapterId", playingId);
            json.put("data", statusData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is placed inside single quotes in a javascript: URL and handed to the
        // page's window.naEvent function.
        this.webView.loadUrl("javascript:window.naEvent('" + json.toString() + "')");
    }

    /**
     * Sends {"type":"returnView"} on resume or {"type":"onPauseView"} on pause, using the same
     * naEvent call.
     */
    public void notifyH5LifeCycle(boolean statusOpen) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeZ(1048602, this, statusOpen) == null) || this.webView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        String status = statusOpen ? "returnView" : "onPauseView";
        try {
            json.put("type", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.webView.loadUrl("javascript:window.naEvent('" + json.toString() + "')");
    }

    /**
     * Returns true when the current play model has the given playlist id and its repeat mode,
     * turned into a string, equals repeat; name is not compared. Example: repeatMode 2, repeat "2"
     * and the same id give true; no play model gives false.
     */
    public boolean hasLocalData(String id, String name, String repeat) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(1048593, this, id, name, repeat)) != null) {
            return invokeLLL.booleanValue;
        }
        boolean hasData = false;
        PlayModel reference = MediaServiceClient.getPlayModel();
        if (reference != null) {
            String oldId = reference.getPlaylistId();
            if (TextUtils.equals(reference.repeatMode + "", repeat) && TextUtils.equals(id, oldId)) {
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * H5把歌曲id 传过来了，需要更新。
     */
    public void updateLocalData(String id, String name) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048626, this, id, name) == null) {
            if (classDataLoader == null) {
                classDataLoader = new AudioModel();
            }
            classDataLoader.loadMusicPlayModel(id, name, new TaskCallback() {
                @Override
                public void onProgressEvent(int status, int requestId, long index, Object result) {
                    if (result instanceof PlayModel) {
                        MediaServiceClient.openPlayModel((PlayModel) result, false);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Exactly "1" runs the non-forced show check; any other value, including null, hides the
     * floating view.
     */
    public void controlFloatingViewStatus(String status) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, status) == null) {
            if (TextUtils.equals(status, "1")) {
                showAllFloatingView(false);
            } else {
                hideFloatingView();
            }
        }
    }

    private void clearPendingTasks() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65563, this) == null) {
        }
    }

    /**
     * Sets the title, routes downloads out of the web view, then either shows the error view when
     * offline or loads the mapped page URL and starts load tracking, and finally applies reader
     * mode for read pages.
     */
    private void loadPageContent() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65566, this) == null) {
            // A title from the base class wins over the intent's "title" extra; if both are empty
            // the header keeps its default text.
            if (!TextUtils.isEmpty(getPageTitle())) {
                this.headerView.setTitleText(getPageTitle());
            } else if (!TextUtils.isEmpty(this.intentTitle)) {
                this.headerView.setTitleText(this.intentTitle);
            }

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Downloads are handed to any app that can view the URL; when none exists the
                    // error is only printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        H5VoiceActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // When offline no load starts, so no load tracking is started either; tapping the
            // error view retries once the network is back.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyErrorView);
            } else {
                this.webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(this.jumpUrl));
                HtmlRequestStateManager.getInstance().startLoadPage(headerTYpe);
            }

            // Read mode replaces any right button id from the intent with the reader-more icon, so
            // onRightBtnClick opens the more menu.
            if (isReadPage) {
                rightBtnResId = R.drawable.nc_h5_reader_more;
                headerView.setReadMode(rightBtnResId);
                applyReaderSettings();
            }
        }
    }

    private void trackVipRequest() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65567, this) == null) {
        }
    }

    /**
     * Type 1 opens titleJumpUrl in a new page with the header's right title text, doing nothing
     * when the URL is empty. Type 2 asks a logged-out user to log in with code 18, otherwise sends
     * the mutex request and shows the exchange dialog when it succeeds. Any other type does
     * nothing.
     */
    private void handleTitleRightClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65568, this) == null) {
            if (this.titleRightClickType != 1) {
                if (this.titleRightClickType == 2) {
                    if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 18);
                        return;
                    }
                    NaviMutexRequest naviMutex = new NaviMutexRequest();
                    // The dialog is shown only from the success callback, whatever the result
                    // text; a failed request shows nothing.
                    HttpRequestManager.getInstance().getAsync(naviMutex.buildRequestUrl(), naviMutex.buildFullParamsMap(), new CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String result) {
                            H5VoiceActivity.this.showExchangeVipDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg) {
                        }
                    });
                    trackVipRequest();
                }
            } else {
                if (TextUtils.isEmpty(this.titleJumpUrl)) {
                    return;
                }
                String titleString = this.headerView.getRightTitleText();
                H5Navigator.openCommonH5(this, titleString, this.titleJumpUrl);
                trackTitleRightClick(titleString, this.titleJumpUrl);
            }
        }
    }

    private void trackTitleRightClick(String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65574, this, title, url) == null) {
        }
    }

    /**
     * Adds one renewal overlay of the given type to the root layout. The left button of each type
     * and the right button of the service and mobile types just remove it; the right button of the
     * VIP type leaves through exitWithVipResult with 1.
     */
    private void showRenewalView(RenewalView.RenewalType renewalType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65555, this, renewalType) == null) {
            if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_SERVICE) {
                this.renewalView = new RenewalView(this);
                this.renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_SERVICE);
                this.rootLayout.addView(this.renewalView);
                this.renewalView.setListener(new RenewalView.onRenewalClickListener() {
                    @Override
                    public void onRenewalLeftButtonClick() {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                    }

                    @Override
                    public void onRenewalRightButtonClick() {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                    }
                });
            } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_VIP) {
                this.renewalView = new RenewalView(this);
                this.renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_VIP);
                this.rootLayout.addView(this.renewalView);
                this.renewalView.setListener(new RenewalView.onRenewalClickListener() {
                    @Override
                    public void onRenewalLeftButtonClick() {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                    }

                    @Override
                    public void onRenewalRightButtonClick() {
                        exitWithVipResult(1);
                    }
                });
            } else if (renewalType == RenewalView.RenewalType.RENEWAL_TYPE_MOBILE) {
                this.renewalView = new RenewalView(this);
                this.renewalView.setRenewalType(RenewalView.RenewalType.RENEWAL_TYPE_MOBILE);
                this.rootLayout.addView(this.renewalView);
                this.renewalView.setListener(new RenewalView.onRenewalClickListener() {
                    @Override
                    public void onRenewalLeftButtonClick() {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                    }

                    @Override
                    public void onRenewalRightButtonClick() {
                        rootLayout.removeView(renewalView);
                        renewalView = null;
                    }
                });
            }
        }
    }

    /**
     * Makes the reader footer visible and fades it in from alpha 0 to 1 over 200 ms.
     */
    private void showMenu() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65602, this) == null) {
            if (this.readerFooterView == null) {
                return;
            }
            this.readerFooterView.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.readerFooterView, "alpha", new float[]{0.0f, 1.0f});
            objectAnimator.setDuration(200);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
        }
    }

    /**
     * Fades the footer out over 200 ms and sets it to GONE only when the fade ends; a footer that
     * is already GONE is left alone, so repeated touches start no extra fades.
     */
    private void hideMenu() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65588, this) == null) {
            if (this.readerFooterView != null && this.readerFooterView.getVisibility() != View.GONE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.readerFooterView, "alpha", new float[]{1.0f, 0.0f});
                objectAnimator.setDuration(200);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        readerFooterView.setVisibility(View.GONE);
                    }
                });
                objectAnimator.start();
            }
        }
    }

    /**
     * Loads the saved font step, default 3, and night mode, default false, then colors the font
     * bar, sets the header mode and moves the seek bar to the saved step.
     */
    private void applyReaderSettings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65570, this) == null) {
            this.readerFontSize = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("h5_reader_font_size", 3);
            this.isNightMode = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("h5_reader_is_night_mode", false);
            if (this.isNightMode) {
                this.fontSizeBarLayout.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
            } else {
                this.fontSizeBarLayout.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
            }
            this.headerView.setNightMode(this.isNightMode);
            this.fontSizeSeekBar.setProgress(this.readerFontSize);
        }
    }

    /**
     * Shows the one-time question tip dialog on leaving a subject page and returns true so the
     * caller stops. It returns false when the tip is not armed, when a last question title or URL
     * is saved, or when the shown flag is already set. Example: nothing saved and the flag false
     * shows the dialog, commits the flag as true and disarms it, so the next back press leaves
     * normally.
     */
    private boolean showSubjectTipIfNeeded() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65564, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        if (!shouldShowSubjectTip) {
            return false;
        }
        String lastQuestionTitle = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
        String lastQuestionUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
        if (lastQuestionTitle != null || lastQuestionUrl != null || SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
            return false;
        }
        new SubjectTipDialog(this, R.style.nc_TransparentDialog).show();
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("subject_tip_window_show", true);
        shouldShowSubjectTip = false;
        return true;
    }

    /**
     * Runs only on the first call per activity and skips when a tip popup is already showing.
     * Empty title or URL fall back to the saved last question values, then a non-focusable popup
     * holding the tip view is built over the window's decor view.
     */
    private void showSubjectTip(String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65575, this, title, url) == null) {
            if (isTipPending) {
                isTipPending = false;
                if (tipDialog != null && tipDialog.isShowing()) {
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    title = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
                }
                if (TextUtils.isEmpty(url)) {
                    url = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
                }
                final SubjectTipView tipView = new SubjectTipView(this, title, url);
                tipView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tipDialog = new PopupHelper.PopupBuilder(this).setContentView(tipView).setBackground(new ColorDrawable()).setFocusable(false).setTouchable(true).setOutsideTouchable(false).setAnimationStyle(R.style.nc_Dialog_Animation_Fade).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the popup detaches the tip view's listener.
                        tipView.setListener(null);
                    }
                }).showDelayed(getWindow().getDecorView(), 81, 0, 0, 7000);
                // A success from the tip view closes the popup; an error leaves it open.
                tipView.setListener(new ParamsBaseListener() {
                    @Override
                    public void onSuccess(int statusCode, Object result) {
                        dismissTipDialog();
                    }

                    @Override
                    public void onError(int errorCode, Object result) {
                    }
                });
            }
        }
    }

    /**
     * Only a showing popup is dismissed and dropped; a popup that is not showing keeps its
     * reference.
     */
    private void dismissTipDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65565, this) == null) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
                tipDialog = null;
            }
        }
    }

    /**
     * Runs from a network callback, so it does nothing once the activity is finishing; the
     * dialog's result code is passed straight to exitWithVipResult.
     */
    private void showExchangeVipDialog() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65569, this) == null) {
            if (isFinishing()) {
                return;
            }
            ExchangeVipDialog dialog = new ExchangeVipDialog(this);
            dialog.setListener(new ExchangeVipDialog.ExchangeResultListener() {
                @Override
                public void onResult(int resultCode) {
                    H5VoiceActivity.this.exitWithVipResult(resultCode);
                }
            });
            dialog.show();
        }
    }

    /**
     * Leaves the screen in a way that depends on the launch source. Source 1 sends event 43 with
     * value 1 and finishes; source 2 sets RESULT_OK and finishes. Otherwise it opens a cashier
     * page and finishes: signInfo 1 opens the cashier URL with vipPaySource=0, and any other
     * value, such as the -1 from paySuccess, opens the alternate cashier URL.
     */
    private void exitWithVipResult(int signInfo) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65586, this, signInfo) == null) {
            if (getFromType() == 1) {
                try {
                    // A failure while sending the event is only printed, so the screen still
                    // finishes.
                    EventDispatcher.getInstance().sendEvent(new Event(43, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else if (getFromType() == 2) {
                setResult(-1);
                finish();
            } else {
                if (signInfo == 1) {
                    H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, Urls.vipCashierUrl + "?vipPaySource=0", true);
                } else {
                    H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, Urls.vipCashierAltUrl, true);
                }
                finish();
            }
        }
    }

    /**
     * Actions of the read-mode more menu: report toggles and saves night mode, favorite closes the
     * menu and shows the font footer, and share closes the menu and shares the page.
     */
    public OnMoreMenuClickListener moreMenuClickListener = new OnMoreMenuClickListener() {
        @Override
        public void onReportClick() {
            // Night mode flips and is committed at once, so applyReaderSettings restores it on the
            // next read page.
            isNightMode = !isNightMode;
            if (isNightMode) {
                fontSizeBarLayout.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
            } else {
                fontSizeBarLayout.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
            }
            headerView.setNightMode(isNightMode);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", isNightMode);
        }

        @Override
        public void onFavoriteClick() {
            if (menuMoreDialog != null) {
                menuMoreDialog.dismiss();
                menuMoreDialog = null;
            }
            showMenu();
        }

        @Override
        public void onShareClick() {
            if (menuMoreDialog != null) {
                menuMoreDialog.dismiss();
                menuMoreDialog = null;
            }
            // Uses the share texts last set by a type 105 page command; they may still be unset if
            // the page never sent one.
            H5PageShare.share(H5VoiceActivity.this,
                    shareTitle, shareDes, shareClickUrl, sharePicUrl);
        }
    };

    private void shareClickStatis(int source, String type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(65601, this, source, type) == null) {
        }
    }

    /**
     * Header buttons: the right button depends on rightBtnResId, back checks the subject tip
     * before finishing, the title scrolls the page to the top, and the right text runs the title
     * right action.
     */
    public CommonH5HeaderView.HeaderBtnListener headerBtnListener = new CommonH5HeaderView.HeaderBtnListener() {

        /**
         * 菜单按钮点击监听
         */
        @Override
        public void onRightBtnClick() {
            // A share icon shares the page; the read-mode icon opens the more menu.
            if (rightBtnResId == R.drawable.nc_ic_right_share) {
                moreMenuClickListener.onShareClick();
            } else if (rightBtnResId == R.drawable.nc_h5_reader_more) {
                menuMoreDialog = new MenuMoreDialog(H5VoiceActivity.this, R.style.MoreDialog, isNightMode, moreMenuClickListener);
                menuMoreDialog.show();
            }
        }

        /**
         * 关闭按钮点击监听
         */
        @Override
        public void onBackClick() {
            // On a subject page the first back tap may only show the tip dialog; the next one
            // finishes.
            if (isSubjectPage && showSubjectTipIfNeeded()) {
                return;
            }
            H5VoiceActivity.this.finish();
        }

        /**
         * 标题按钮点击监听
         */
        @Override
        public void onTitleClick() {
            // Scrolls the web view itself to the top-left corner.
            webView.scrollTo(0, 0);
        }

        /**
         * 跳转功能按钮点击监听
         */
        @Override
        public void onRightTextClick() {
            handleTitleRightClick();
        }

        @Override
        public void onImageTextClick() {
        }
    };

    /**
     * Only the font step field follows the seek bar; nothing here applies the size to the page or
     * saves it.
     */
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        /**
         * seek bar 控制字体大小改变
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            readerFontSize = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Dispatches clicks by view id, so every view given this listener in initViews must have one
     * of the ids below to do anything.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.nc_activity_online_h5_empty_view) {
                // Retry happens only when the network is available; otherwise the error view
                // stays.
                if (webView != null && NetworkUtils2.isNetworkAvailable(H5VoiceActivity.this)) {
                    emptyErrorView.setVisibility(View.GONE);
                    webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl));
                }
            } else if (id == R.id.nc_h5_reader_footer) {
                hideMenu();
            } else if (id == R.id.nc_h5_reader_font_minus) {
                // Steps are clamped to 0 and the seek bar max. Example: with step 0 minus does
                // nothing, and with max 6 and step 6 plus does nothing.
                if (readerFontSize > 0) {
                    readerFontSize--;
                    fontSizeSeekBar.setProgress(readerFontSize);
                }
            } else if (id == R.id.nc_h5_reader_font_plus) {
                if (readerFontSize < fontSizeSeekBar.getMax()) {
                    readerFontSize++;
                    fontSizeSeekBar.setProgress(readerFontSize);
                }
            } else if (id == R.id.floatingBtn || id == R.id.iv_float_play_anim_play || id == R.id.iv_player_view) {
                // The cover, animation and button images all toggle playback, update the button at
                // once rather than waiting for a callback, and then send the new state to the
                // page.
                if (MediaServiceClient.isPlaying()) {
                    MediaServiceClient.pause();
                    pauseFloatBtn();
                } else {
                    MediaServiceClient.play();
                    showFloatBtn();
                }
                putPlayStatusToH5();
            } else if (id == R.id.iv_player_close_view) {
                // Closing saves the floating state as off, so the pause callback keeps the view
                // hidden, and pauses rather than stops playback, then hides the view.
                VoiceFloatingPrefs.saveVoiceFloatingState(false);
                MediaServiceClient.pause();
                hideFloatingView();
                putPlayStatusToH5();
            }
        }
    };

    private void trackPageEvent(String event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65594, this, event) == null) {
        }
    }
}
