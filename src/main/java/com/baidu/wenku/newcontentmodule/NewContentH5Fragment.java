/*
 * Shows a pull-to-refresh web page inside a fragment and ties it to a floating audio-player bar.
 * initViews finds the views, registers this fragment with the shared dispatcher for a list of H5
 * event types, binds the media service and loads jumpUrl; when offline it shows the empty view
 * instead. Commands from the page arrive in onEvent: needInterceptAction handles the ones meant
 * for this web view and passes the rest to the router. Playback callbacks and clicks keep the
 * cover, icon and animation in step with MediaServiceClient. onResume, onPause and pull-down send
 * naEvent messages to the page, and onDestroyView undoes the bindings and registrations.
 */
package com.baidu.wenku.newcontentmodule;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5servicecomponent.component.PullToRefreshWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.activity.PlayerActivity;
import com.baidu.wenku.newcontentmodule.model.voice.AudioModel;
import com.baidu.wenku.newcontentmodule.player.service.AbsPlayCallback;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.VoiceFloatingPrefs;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.config.CommonActionConfig;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import service.passport.utils.PassportLoginManager;

/**
 * H5内容module使用的fragment
 */
public class NewContentH5Fragment extends BaseFragment implements View.OnClickListener,
        EventHandler, WKHWebViewEvent,
        BridgeView, ILoginListener {

    /**
     * Key into args that onResume reads; when it maps to true, the page reloads on every resume.
     */
    public static final String OPENREFRESH = "openRefresh";
    /**
     * Event types this fragment registers in initEvents. The list is kept so onDestroyView can
     * remove exactly the same types from the dispatcher.
     */
    public ArrayList<Integer> eventArray;

    public WKHWebView webView;
    /**
     * Backs getArg and getArgs. It starts empty, so getArg returns the caller's default until an
     * entry is put here.
     */
    public Map<String, Object> args = new HashMap<String, Object>();
    public LinearLayout statusBarView;
    public RelativeLayout loadingLayout;
    // 当前页面加载失败的图片
    public View emptyView;

    /**
     * Main-looper handler, used only to post the pull-refresh timeout.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last posted timeout. It is held so a new pull can remove the old one before posting its own.
     */
    public Runnable mTimeOutRunnable = null;
    public ImageView playerIcon;
    public ImageView playerCloseButton;
    /**
     * Handle returned by bindService; onDestroyView unbinds it and sets it to null.
     */
    public MediaServiceClient.ServiceHandle playerConnection;
    private AbsPlayCallback mPlayStateCallback;
    public View floatingVoiceView;
    public CircleImageView floatingButton;
    public RelativeLayout titleRootLayout;
    public PullToRefreshWebView pullRefreshWebView;
    public RelativeLayout rootLayout;
    public WKImageView rightButton;
    public WKTextView rightTitleView;
    public WKImageView titleBackButton;
    public WKTextView titleTextView;
    /**
     * Share fields used by the right-button share. They keep these defaults until a type 105
     * command supplies non-empty values.
     */
    public String shareTitle = "示例资料馆";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://static.example/img/logo.png";
    public String shareClickUrl = "https://library.example";
    /**
     * Holds -1 when no share icon is set and the share drawable id after a type 105 command shows
     * it. onClick shares only when it equals that drawable.
     */
    public int rightBtnResId = -1;
    public ImageView floatPlayAnimView;
    public AnimationDrawable mAnimationDrawable;

    /**
     * Lets reloadUrl skip its first call, because initViews has already loaded the page.
     */
    public boolean firstLoad = true;
    public String jumpUrl;
    public AudioModel playlistRepository;
    /**
     * Header type passed to the router with every event that is not intercepted.
     */
    public int mHeaderType = 112;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_new_content;
    }

    /**
     * Order matters here: views and listeners come first, then the audio repository, event
     * registration, service binding and login listener. Refresh and web view setup follow, and the
     * URL is loaded last so every listener is in place before the first request.
     */
    @Override
    public void initViews() {
        // Reset on every view creation, so the next reloadUrl after a rebuilt view is skipped
        // again.
        firstLoad = true;
        jumpUrl = ApiUrls.Urls.ksPayUrl;

        //初始化
        statusBarView = (LinearLayout) mContainer.findViewById(R.id.new_content_status_bar);
        rootLayout = (RelativeLayout) mContainer.findViewById(R.id.online_h5_root);
        pullRefreshWebView = (PullToRefreshWebView) mContainer.findViewById(R.id
                .activity_online_h5_layout);
        titleBackButton = (WKImageView) mContainer.findViewById(R.id.online_h5_title_back_button);
        titleTextView = (WKTextView) mContainer.findViewById(R.id.online_h5_title_text);
        titleRootLayout = (RelativeLayout) mContainer.findViewById(R.id.online_h5_title_root);
        emptyView = mContainer.findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.loadingLayout);
        rightButton = (WKImageView) mContainer.findViewById(R.id.online_h5_right_btn);
        rightTitleView = (WKTextView) mContainer.findViewById(R.id.online_h5_right_title);
        floatingButton = (CircleImageView) mContainer.findViewById(R.id.floatingBtn);
        floatingVoiceView = mContainer.findViewById(R.id.activity_online_vocice_view);
        playerCloseButton = (ImageView) mContainer.findViewById(R.id.iv_player_close_view);
        playerIcon = (ImageView) mContainer.findViewById(R.id.iv_player_view);
        floatPlayAnimView = (ImageView) mContainer.findViewById(R.id.iv_float_play_anim_play);
        // Assumes the image's drawable is an AnimationDrawable; startPlayAnim and stopPlayAnim
        // drive this instance.
        mAnimationDrawable = (AnimationDrawable) floatPlayAnimView.getDrawable();

        emptyView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleBackButton.setVisibility(View.GONE);
        playerIcon.setOnClickListener(this);
        floatingButton.setOnClickListener(this);
        floatPlayAnimView.setOnClickListener(this);
        playerCloseButton.setOnClickListener(this);
        // 拦截悬浮播放区域的点击
        floatingVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        playlistRepository = new AudioModel();
        initEvents();
        initPlay(getActivity());

        PassportLoginManager.addListener(this);

        //除小米平板外开启硬件加速
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        //设置只能下拉刷新
        pullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshWebView.setPullToRefreshOverScrollEnabled(false);
        webView = pullRefreshWebView.getRefreshableView();
        //设置刷新的监听器，下拉刷新的操作在这里执行
        pullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WKHWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
                // On pull-down the page is told first. Offline, the refresh ends at once; online,
                // a timeout makes sure the indicator closes even if the page never reports back.
                if (refreshView.getRefreshableView() != null) {
                    // 向webview内页面发送下拉刷新pull事件
                    sendPullDownEvent();
                    if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                        pullRefreshWebView.onRefreshComplete();
                    } else {
                        handler.removeCallbacks(mTimeOutRunnable);
                        mTimeOutRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The isAdded check keeps a timeout that fires after detach from
                                // touching views. Example: pull at 0 s, the page finishes at 3 s
                                // and the refresh completes; at 10 s the runnable sees
                                // isRefreshing false and does nothing.
                                if (isAdded()) {
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pullRefreshWebView != null && pullRefreshWebView
                                                    .isRefreshing()) {
                                                pullRefreshWebView.onRefreshComplete();
                                            }
                                        }
                                    });

                                }
                            }
                        };
                        // 10秒的超时检截
                        handler.postDelayed(mTimeOutRunnable, 10 * 1000);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WKHWebView> refreshView) {

            }
        });

        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hands the empty view and loading layout to the web view, with this fragment as the
        // object that receives its callbacks.
        webView.setConfiguration(emptyView, loadingLayout, false, this);

        webView.setProgressListener(new WKHWebChromeClient.WebChromeClientListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Reaching 100% progress also ends the refresh. Whichever comes first closes the
                // indicator: full progress, a type 10 command or the timeout.
                if (progress == 100) {
                    if (pullRefreshWebView != null && pullRefreshWebView
                            .isRefreshing()) {
                        pullRefreshWebView.onRefreshComplete();
                    }
                }
            }
        });
        // 4.4以上沉浸式支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);

            int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());

            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }

        if (webView != null) {
            // Offline at creation, nothing is loaded and the empty view is shown; tapping it
            // retries through onClick.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                webView.loadUrl(jumpUrl);
            }
        }
    }

    @Override
    public void onResume() {
        // When offline it returns early, so the page gets no returnView message and the floating
        // bar is not re-evaluated.
        super.onResume();
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // With no OPENREFRESH entry, the default false means no reload.
        if (getArg(OPENREFRESH, false) && getWebView() != null) {
            getWebView().reload();

        }
        // The page is told it is visible again. The floating bar is then re-checked with
        // start=false, so it shows only when the saved state allows it and a track exists.
        notifyH5LifeCycle(true);
        showFloatingView(false);

    }

    @Override
    public void onPause() {
        // Mirrors onResume: the page gets onPauseView whenever the fragment pauses, whether or not
        // the device is online.
        super.onPause();
        notifyH5LifeCycle(false);
    }

    @Override
    public void onEvent(Event event) {
        // Commands consumed by needInterceptAction stop here; every other event goes to the router
        // along with this fragment and mHeaderType.
        if (needInterceptAction(event)) {
            return;
        }
        BusinessServiceHub.getInstance().getWenkuRouter().onEvent(this, event,
                mHeaderType);

    }

    @Override
    public Activity getMContext() {
        return mContext;
    }

    @Override
    public void showErrorView() {
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }


    @Override
    public WKTextView[] getTitleView() {
        return new WKTextView[]{titleTextView};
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
    public Map<String, Object> getArgs() {
        return args;
    }

    @Override
    public <T extends Object> T getArg(String key, T defaultValue) {
        // A missing key and a key stored with null both return defaultValue.
        Object result = args.get(key);
        if (null == result)
            return defaultValue;
        else
            return (T) result;
    }

    /**
     * Returns true when the event has been consumed. Events with null data, or data that is not an
     * H5RequestCommand, return false and are routed.
     */
    public boolean needInterceptAction(Event event) {
        Object obj = event.getData();
        if (obj == null) {
            return false;
        }

        if (obj instanceof H5RequestCommand) {
            final H5RequestCommand cmd = (H5RequestCommand) obj;
            // A command carrying another web view's hash code returns true, so it is dropped
            // rather than routed. This stops one H5 page from acting on another page's commands.
            if (webView.hashCode() != cmd.webViewHashCode) {
                return true;
            }
            // Each handled type posts its work to the UI thread and returns true; unlisted types
            // fall through to false.
            int type = event.getType();
            switch (type) {
                // Hides the loading view and ends any refresh, but only while the fragment is
                // added and visible.
                case 10:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && isVisible()) {
                                H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
                                if (pullRefreshWebView != null && pullRefreshWebView.isRefreshing()) {
                                    pullRefreshWebView.onRefreshComplete();
                                }
                            }
                        }
                    });

                    return true;
                // Re-checks the floating bar when the page loaded successfully; otherwise hides
                // it.
                case 20:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView.pageLoadSuccess()) {
                                showFloatingView(false);
                            } else {
                                hideFloatingView();
                            }
                        }
                    });
                    return true;
                // Shows or hides the share icon. Only non-empty share fields replace the stored
                // ones. Example: a command with title "A" and an empty description changes
                // shareTitle to "A" and keeps the earlier shareDes.
                case 105:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cmd.showTitleRightShareIcon) {
                                rightBtnResId = R.drawable.nc_ic_right_share;
                                rightButton.setVisibility(View.VISIBLE);
                                rightButton.setImageResource(rightBtnResId);
                                if (!TextUtils.isEmpty(cmd.shareTitle)) {
                                    shareTitle = cmd.shareTitle;
                                }
                                if (!TextUtils.isEmpty(cmd.shareDes)) {
                                    shareDes = cmd.shareDes;
                                }
                                if (!TextUtils.isEmpty(cmd.sharePicUrl)) {
                                    sharePicUrl = cmd.sharePicUrl;
                                }
                                if (!TextUtils.isEmpty(cmd.shareClickUrl)) {
                                    shareClickUrl = cmd.shareClickUrl;
                                }
                            } else {
                                rightBtnResId = -1;
                                rightButton.setVisibility(View.GONE);
                            }
                        }
                    });
                    return true;
                // Opens the account center on the UI thread.
                case 116:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ServiceLocator.getInstance().getAccountService().openAccountCenter();
                        }
                    });

                    return true;
                // Refreshes cookies, or opens the user center when no one is logged in.
                case 120:
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshCookie();
                        }
                    });
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Two independent if-chains follow. The empty view and right button are matched by id; the
        // floating controls are matched by reference.
        int i = view.getId();
        if (i == R.id.activity_online_h5_empty_view) {
            // Online, the empty view reloads jumpUrl. Offline, it plays a short loading animation
            // and then shows the empty view again, so the tap still looks like a retry.
            if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (webView != null) {
                    webView.loadUrl(jumpUrl);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                final H5LoadingView loadingView = new H5LoadingView(ServiceLocator.getInstance().getAppService().getAppContext());
                loadingLayout.removeAllViews();
                loadingLayout.addView(loadingView);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        if (loadingLayout == null
                                || emptyView == null) {
                            return;
                        }
                        loadingLayout.removeAllViews();
                        loadingLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (i == R.id.online_h5_right_btn) {
            // Shares only while the share icon is the one set, building a WenkuBook from the
            // current share fields.
            if (rightBtnResId == R.drawable.nc_ic_right_share) {
                // 分享
                WenkuBook shareInfo = new WenkuBook();
                shareInfo.shareUrl = shareClickUrl;
                shareInfo.mTitle = shareTitle;
                shareInfo.shareDes = shareDes;
                shareInfo.shareSmallPicUrl = sharePicUrl;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(getActivity(), 16, shareInfo, null, true);
            }
        }

        // Tapping the cover or the animation opens the full player screen.
        if (floatingButton == view || view == floatPlayAnimView) {
            startActivity(new Intent(getActivity(), PlayerActivity.class));
        } else if (view == playerIcon) {
            // With no current track, the play toggle does nothing.
            if (MediaServiceClient.getCurrentTrack() == null) {
                return;
            }
            // Toggles playback and updates the icon and animation right away, without waiting for
            // the service callback.
            if (MediaServiceClient.isPlaying()) {
                // 点击切换播放器状态->暂停
                MediaServiceClient.pause();
                pauseFloatBtn();
            } else {
                // 点击切换播放器状态->播放
                MediaServiceClient.play();
                showFloatBtn();
            }
        } else if (view == playerCloseButton) {
            //保存语音图标关闭状态
            VoiceFloatingPrefs.saveVoiceFloatingState(false);
            if (MediaServiceClient.isPlaying()) {
                MediaServiceClient.pause();
            }
            hideFloatingView();
        }
    }

    private void initEvents() {
        // The common action list is extended with types 18 and 20, then every entry is registered
        // with this fragment as the handler.
        eventArray = CommonActionConfig.getCommonActionList();
        eventArray.add(18);
        eventArray.add(20);
        if (null != eventArray) {
            int size = eventArray.size();
            for (int i = 0; i < size; i++) {
                EventDispatcher.getInstance().addH5EventHandler(eventArray.get(i), this);
            }
        }
    }

    /**
     * 开始播放动画
     */
    public void startPlayAnim() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.start();
        }
    }

    /**
     * 停止播放动画
     */
    public void stopPlayAnim() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * When start is true, the bar is shown if the saved state is on. When start is false, a
     * current track is also needed. Example: saved state on, start false, no track gives a hidden
     * bar. Only GONE is switched to VISIBLE; any other visibility is left as it is.
     */
    public void showFloatingView(boolean start) {
        boolean animate = false;
        if (!start && MediaServiceClient.getCurrentTrack() != null) {
            animate = true;
        }

        if (VoiceFloatingPrefs.loadVoiceFloatingState() && (start || animate)) {
            if (floatingVoiceView != null && floatingVoiceView.getVisibility() == View.GONE) {
                floatingVoiceView.setVisibility(View.VISIBLE);
            }
        } else {
            hideFloatingView();
        }
    }

    /**
     * Changes only a VISIBLE bar to GONE.
     */
    public void hideFloatingView() {
        if (floatingVoiceView != null && floatingVoiceView.getVisibility() == View.VISIBLE) {
            floatingVoiceView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the media service and refreshes the button once it connects. It also registers a
     * callback that refreshes the button on queue moves, start, pause and completion;
     * onDestroyView removes that callback.
     */
    public void initPlay(Context context) {
        playerConnection = MediaServiceClient.bindService(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                updateFloatPlayButton();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });
        mPlayStateCallback = new AbsPlayCallback() {
            @Override
            public void onQueuePositionChanged(int position) throws RemoteException {
                super.onQueuePositionChanged(position);
                updateFloatPlayButton();
            }

            @Override
            public void onStarting(String music) throws RemoteException {
                super.onStarting(music);
                updateFloatPlayButton();
            }

            @Override
            public void onPaused(String music) throws RemoteException {
                super.onPaused(music);
                updateFloatPlayButton();
            }

            @Override
            public void onCompletionAll() throws RemoteException {
                super.onCompletionAll();
                updateFloatPlayButton();
            }

            @Override
            public void onCompletion(MusicTrack musicTrack) throws RemoteException {
                super.onCompletion(musicTrack);
                updateFloatPlayButton();
            }
        };
        MediaServiceClient.addCallback(mPlayStateCallback);
    }

    /**
     * Loads the play model's cover into the button, falling back to the album placeholder when
     * there is no model or the URL is empty. It then sets the icon and animation from isPlaying.
     */
    public void updateFloatPlayButton() {
        PlayModel currentQueue = MediaServiceClient.getPlayModel();
        String img = null;
        if (null != currentQueue) {
            img = currentQueue.getCoverUrl();
        }
        if (!TextUtils.isEmpty(img)) {
            if (null != floatingButton) {
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(ServiceLocator.getInstance()
                        .getAppService().getAppContext(), img, R.drawable.nc_place_holder_album,
                        floatingButton);
            }
        } else {
            if (null != floatingButton) {
                floatingButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext()
                        .getResources().getDrawable(R.drawable.nc_place_holder_album));
            }
        }
        if (MediaServiceClient.isPlaying()) {
            showFloatBtn();
        } else {
            pauseFloatBtn();
        }
    }

    /**
     * Used while playing: sets the player icon and starts the frame animation.
     */
    public void showFloatBtn() {
        if (null != playerIcon) {
            playerIcon.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                    .getDrawable(R.drawable.nm_floating_player_icon));
        }
        startPlayAnim();
    }

    /**
     * Used while paused: sets the other icon and stops the animation.
     */
    public void pauseFloatBtn() {
        if (null != playerIcon) {
            playerIcon.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                    .getDrawable(R.drawable.nm_floating_player_playing_icon));
        }
        stopPlayAnim();
    }

    @Override
    public void onPageStart(WebView webView) {

    }

    @Override
    public void netConnectTimeout(WebView webView) {

    }

    @Override
    public void netInvalid(WebView webView) {

    }

    /**
     * Each finished page load re-checks the floating bar with start=false.
     */
    @Override
    public void netOnPageFinished(WebView webView) {
        showFloatingView(false);
    }

    /**
     * The bridge is given a fixed from-type of 0 and no fortune text view.
     */
    @Override
    public int getFromType() {
        return 0;
    }

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    @Override
    public void pageLoadingError(WebView webView, int errorCode) {

    }

    @Override
    public void onDestroyView() {
        // Releases everything initViews set up: it unbinds the service, clears the handle's
        // content, and removes the login listener and playback callback. It also unregisters each
        // stored event type, so the dispatcher stops calling this fragment.
        super.onDestroyView();
        playlistRepository = null;
        MediaServiceClient.unbindService(playerConnection);
        if (null != playerConnection) {
            playerConnection.mContent = null;
        }
        playerConnection = null;
        PassportLoginManager.removeListener(this);
        MediaServiceClient.removeCallback(mPlayStateCallback);
        if (eventArray != null) {
            for (int i = 0; i < eventArray.size(); i++) {
                EventDispatcher.getInstance().removeh5EventHandler(eventArray.get(i), this);
            }
        }
    }

    public void reloadUrl() {
        // The first call only clears firstLoad. Later calls reload a non-empty jumpUrl, or show
        // the empty view when offline. Example: first call does nothing, second call online loads
        // jumpUrl.
        if (!firstLoad && webView != null && !TextUtils.isEmpty(jumpUrl)) {
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                webView.loadUrl(jumpUrl);
            }
        }
        firstLoad = false;
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginSuccess(int loginType) {
        // On login or logout, playback is paused before the play data is fetched again for the new
        // account state.
        if (MediaServiceClient.isPlaying()) {
            MediaServiceClient.pause();
        }
        reloadDataForLogin();
    }

    @Override
    public void onLogoutSuccess() {
        if (MediaServiceClient.isPlaying()) {
            MediaServiceClient.pause();
        }
        reloadDataForLogin();
    }

    /**
     * 当用户登录、登出的情况下，重新请求后台数据
     */
    public void reloadDataForLogin() {
        // Needs both a play model and a current track. It fetches a fresh play model by playlist
        // id and current track id and reopens it with false. Results that are not a PlayModel are
        // ignored, and a failure shows a toast.
        PlayModel playModel = MediaServiceClient.getPlayModel();
        if (null == playModel) {
            return;
        }
        MusicTrack track = MediaServiceClient.getCurrentTrack();
        if (null == track) {
            return;
        }
        String playlistId = playModel.getPlaylistId();
        String currentId = track.mId;
        // playlistRepository is set to null in onDestroyView, so it is recreated here if needed.
        if (null == playlistRepository) {
            playlistRepository = new AudioModel();
        }
        if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(currentId)) {
            playlistRepository.loadAudioPlayModel(playlistId, currentId, new TaskCallback() {
                        @Override
                        public void onProgressEvent(int what, int titleId, long percent, Object
                                result) {

                            if (!(result instanceof PlayModel)) {
                                return;
                            }
                            PlayModel playModel1 = (PlayModel) result;
                            MediaServiceClient.openPlayModel(playModel1, false);
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
                        }
                    }
            );
        }
    }

    /**
     * 在onResume和onPause时通知H5页面生命周期
     *
     * @param show true为页面返回，false为页面暂停
     */
    public void notifyH5LifeCycle(boolean show) {
        // Builds {"type":"returnView"} or {"type":"onPauseView"} and passes it as a single-quoted
        // string to window.naEvent. Example: show=true loads
        // javascript:window.naEvent('{"type":"returnView"}').
        if (webView != null) {
            JSONObject jObj = new JSONObject();
            String event = null;
            if (show) {
                event = "returnView";
            } else {
                event = "onPauseView";
            }
            try {
                jObj.put("type", event);
            } catch (Exception e) {
                e.printStackTrace();
            }

            webView.loadUrl("javascript:window.naEvent('" + jObj.toString() + "')");

        }
    }

    private void sendPullDownEvent() {
        // Same message form as notifyH5LifeCycle, with type "pulldown"; it is sent before the
        // refresh timeout is set up.
        if (webView != null) {
            JSONObject jObj = new JSONObject();
            String event = "pulldown";
            jObj.put("type", event);
            webView.loadUrl("javascript:window.naEvent('" + jObj.toString() + "');");
        }
    }

    public void refreshCookie() {
        // When logged in, the web view's cookies are refreshed for jumpUrl; otherwise the user
        // center is opened.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (webView != null) {
                if (webView instanceof WKHWebView) {
                    webView.refreshCookie(jumpUrl);
                }
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(getActivity());
        }
    }

}
