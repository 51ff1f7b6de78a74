/*
 * Shows a pull-to-refresh web page loaded from a configured URL and links it to a native floating
 * audio-player bar and to login state. Web-page commands arrive through the event dispatcher:
 * onEvent lets needInterceptAction handle commands meant for this activity's web view, and all
 * other events go to the app router. Native changes reach the page as JavaScript calls to
 * window.naEvent carrying a small JSON object with a type. initPlay binds the media service and
 * registers a play-state callback, initEvents registers the event handlers, and a login listener
 * is added; onDestroy removes each of these registrations.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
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
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.config.CommonActionConfig;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import service.passport.utils.PassportLoginManager;

/**
 * Acts as the page's bridge view, web-view event sink, click listener, event handler and login
 * listener, so a single instance serves all of these roles.
 */
public class NewContentH5Activity extends BaseActivity implements OnClickListener, EventHandler,
        WKHWebViewEvent,
        BridgeView, ILoginListener {
    /**
     * Wraps h5WebView. Its refreshing state ends in one of three ways: the page reaches progress
     * 100, an event of type 10 arrives, or the 10-second timeout posted on pull runs.
     */
    public PullToRefreshWebView pullToRefreshWebView;
    public RelativeLayout rootLayout;
    public WKHWebView h5WebView;
    public WKImageView titleBackButton;
    public WKTextView titleText;
    public WKTextView rightTitleText;
    public RelativeLayout titleRootLayout;
    public NetworkErrorView emptyNetworkView;
    public RelativeLayout loadingLayout;
    /**
     * The event types registered in initEvents, kept so that onDestroy can remove exactly the same
     * handlers.
     */
    public ArrayList<Integer> eventArray;
    /**
     * Set in initViews and reused by the empty-view retry, reloadUrl and refreshCookie, so all
     * reloads go to the same page.
     */
    public String jumpUrl;
    /**
     * Backs getArg. No code in this class adds entries, so getArg(OPENREFRESH, false) stays false
     * unless other code fills the map.
     */
    public Map<String, Object> args = new HashMap<>();
    /**
     * Bound to the main looper, so the pull timeout is posted to the UI thread's queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every pull after the previous one is removed, so at most the latest timeout is
     * pending.
     */
    public Runnable mTimeOutRunnable = null;
    public WKImageView rightButton;
    /**
     * The share fields start with these defaults. A type-105 command replaces each field only when
     * it supplies a non-empty value, so missing values keep the earlier ones.
     */
    public String shareTitle = "资料库";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://static.example/img/logo.png";
    public String shareClickUrl = "https://docs.example";
    /**
     * A value of -1 means the right button has no action; onClick opens the share popup only when
     * this equals the share drawable.
     */
    public int rightBtnResId = -1;
    /**
     * Lets reloadUrl skip its first call, because initViews has already loaded the page.
     */
    public boolean firstLoad = true;

    public static final String OPENREFRESH = "openRefresh";

    /**
     * Passed unchanged to the router's onEvent for events that are not intercepted.
     */
    public int mHeaderType = 112;

    public CircleImageView floatingButton;
    public ImageView playerView;
    public View floatingVoiceView;
    /**
     * The handle returned by bindService. It must be kept so that onDestroy can unbind with it.
     */
    public MediaServiceClient.ServiceHandle playCallback;

    public ImageView floatPlayAnimView;
    public ImageView playerCloseView;
    /**
     * onDestroy sets this to null, so reloadDataForLogin recreates it when needed.
     */
    public AudioModel contentModel;
    public AnimationDrawable mAnimationDrawable;
    /**
     * Registered with MediaServiceClient in initPlay and removed in onDestroy; each state change
     * it receives refreshes the floating button.
     */
    private AbsPlayCallback mPlayStateCallback;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_new_content;
    }

    @Override
    public void initViews() {
        // Reset here so that the next reloadUrl call, which only clears the flag, does not load
        // the page a second time.
        firstLoad = true;
        jumpUrl = ApiUrls.Urls.ksPayUrl;
        rootLayout = findViewById(R.id.online_h5_root);
        pullToRefreshWebView = findViewById(R.id.activity_online_h5_layout);
        titleBackButton = findViewById(R.id.online_h5_title_back_button);
        titleText = findViewById(R.id.online_h5_title_text);
        titleRootLayout = findViewById(R.id.online_h5_title_root);
        emptyNetworkView = findViewById(R.id.activity_online_h5_empty_view);
        loadingLayout = findViewById(R.id.loadingLayout);
        rightButton = findViewById(R.id.online_h5_right_btn);
        rightTitleText = findViewById(R.id.online_h5_right_title);

        floatingButton = findViewById(R.id.floatingBtn);
        floatingVoiceView = findViewById(R.id.activity_online_vocice_view);
        playerCloseView = findViewById(R.id.iv_player_close_view);
        playerView = findViewById(R.id.iv_player_view);
        floatPlayAnimView = findViewById(R.id.iv_float_play_anim_play);
        // The cast requires the layout to give this image view an AnimationDrawable; startPlayAnim
        // and stopPlayAnim drive it.
        mAnimationDrawable = (AnimationDrawable) floatPlayAnimView.getDrawable();
        emptyNetworkView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        playerView.setOnClickListener(this);
        floatingButton.setOnClickListener(this);
        floatPlayAnimView.setOnClickListener(this);
        playerCloseView.setOnClickListener(this);
        floatingVoiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件
            }
        });

        contentModel = new AudioModel();

        // Handlers are registered before the first loadUrl, so commands sent during the initial
        // page load are already caught.
        initEvents();
        initPlay(this);
        PassportLoginManager.addListener(this);
        // Hardware acceleration is requested for every device except one model string, matched
        // without regard to case.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Only a pull from the top triggers a refresh, which is why onPullUpToRefresh is empty.
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshWebView.setPullToRefreshOverScrollEnabled(false);

        h5WebView = pullToRefreshWebView.getRefreshableView();

        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WKHWebView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
                if (refreshView.getRefreshableView() == null) {
                    return;
                }
                // The page is told about the pull before the network check, so it receives the
                // pulldown event even when offline.
                notifyPullDownEvent();
                // When offline there is nothing to wait for, so the refresh indicator is closed at
                // once and no timeout is posted.
                if (!NetworkUtils2.isNetworkAvailable(NewContentH5Activity.this)) {
                    pullToRefreshWebView.onRefreshComplete();
                    return;
                }

                // Removing the earlier timeout first keeps a fast second pull from ending the new
                // refresh early.
                handler.removeCallbacks(mTimeOutRunnable);
                mTimeOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != pullToRefreshWebView && pullToRefreshWebView.isRefreshing()) {
                                    pullToRefreshWebView.onRefreshComplete();
                                }
                            }
                        });
                    }
                };
                // A fallback in case neither progress 100 nor a type-10 event ends the refresh;
                // after 10 s it closes the indicator if it is still spinning.
                handler.postDelayed(mTimeOutRunnable, 10000L);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
            }
        });

        h5WebView.setVerticalScrollBarEnabled(true);
        h5WebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hands the empty and loading views to the web view and makes this activity its event
        // sink, which is how netOnPageFinished and the other callbacks reach this class.
        h5WebView.setConfiguration(emptyNetworkView, loadingLayout, false, this);
        h5WebView.setProgressListener(new WKHWebChromeClient.WebChromeClientListener() {

            @Override
            public void onProgressChanged(int process) {
                // Only full progress ends the refresh; intermediate values are ignored.
                if (process == 100) {
                    if (null != pullToRefreshWebView && pullToRefreshWebView.isRefreshing()) {
                        pullToRefreshWebView.onRefreshComplete();
                    }
                }
            }
        });

        // With no network the empty view is shown and nothing loads; a tap on it retries through
        // onClick.
        if (h5WebView != null) {
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                emptyNetworkView.setVisibility(View.VISIBLE);
            } else {
                h5WebView.loadUrl(jumpUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline this returns early, so the page receives no returnView event and the
        // floating bar keeps its current state.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            emptyNetworkView.setVisibility(View.VISIBLE);
            return;
        }
        // Reloads on every resume only when the OPENREFRESH argument is true.
        if (getArg(OPENREFRESH, false) && getWebView() != null) {
            getWebView().reload();
        }
        notifyH5LifeCycle(true);
        // With false, the bar appears only if the saved floating state is on and a track is
        // loaded.
        showFloatingView(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyH5LifeCycle(false);
    }

    @Override
    public void onEvent(Event event) {
        // Intercepted events stop here. They are either handled locally or were sent from a
        // different web view.
        if (needInterceptAction(event)) {
            return;
        }
        BusinessServiceHub.getInstance().getWenkuRouter().onEvent(this, event, mHeaderType);
    }

    @Override
    public void showErrorView() {
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyNetworkView);
    }

    @Override
    public WKTextView[] getTitleView() {
        return new WKTextView[]{titleText};
    }

    @Override
    public WebView getWebView() {
        return h5WebView;
    }

    @Override
    public ViewGroup getLoadingView() {
        return loadingLayout;
    }

    @Override
    public View getEmptyView() {
        return emptyNetworkView;
    }

    @Override
    public Map<String, Object> getArgs() {
        return args;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getArg(String key, T defVal) {
        // A missing key or a null value returns defVal. A stored value of another type passes
        // through this unchecked cast and fails with a ClassCastException where the caller uses it
        // as T.
        Object value = args.get(key);
        if (value == null) {
            return defVal;
        } else {
            return (T) value;
        }
    }

    /**
     * Returns true when the event is consumed. Events whose data is not an H5RequestCommand return
     * false and go to the router, and so do matching commands of unhandled types.
     */
    public boolean needInterceptAction(Event event) {
        Object data = event.getData();
        if (data == null || !(data instanceof H5RequestCommand)) {
            return false;
        }
        H5RequestCommand command = (H5RequestCommand) data;
        // A command tagged with another web view's hash code returns true, so it is dropped here
        // and never reaches the router.
        if (h5WebView.hashCode() != command.webViewHashCode) {
            return true;
        }
        int eventType = event.getType();
        // All UI work is posted to the UI thread because events may arrive on another thread. Type
        // 10 hides the loading view and ends any running refresh.
        if (eventType == 10) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Tools.getInstance().dismissLoading(loadingLayout, emptyNetworkView);
                    if (null != pullToRefreshWebView && pullToRefreshWebView.isRefreshing()) {
                        pullToRefreshWebView.onRefreshComplete();
                    }
                }
            });
            return true;
        } else if (eventType == 20) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (h5WebView.pageLoadSuccess()) {
                        showFloatingView(false);
                    } else {
                        hideFloatingView();
                    }
                }
            });
            return true;
        } else if (eventType == 105) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (command.showTitleRightShareIcon) {
                        rightBtnResId = R.drawable.nc_ic_right_share;
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setImageResource(rightBtnResId);
                        if (!TextUtils.isEmpty(command.shareTitle)) {
                            shareTitle = command.shareTitle;
                        }
                        if (!TextUtils.isEmpty(command.shareDes))
                            shareDes = command.shareDes;
                        if (!TextUtils.isEmpty(command.sharePicUrl)) {
                            sharePicUrl = command.sharePicUrl;
                        }
                        if (!TextUtils.isEmpty(command.shareClickUrl)) {
                            shareClickUrl = command.shareClickUrl;
                        }
                    } else {
                        rightBtnResId = -1;
                        rightButton.setVisibility(View.GONE);
                    }
                }
            });
            return true;
        } else if (eventType == 120) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCookie();
                }
            });
            return true;
        } else if (eventType == 116) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No registered service opens the account page (action 116); it is only logged.
                    LogUtils2.d("NewContentH5Activity", "action 116 unserved");
                }
            });
            return true;
        }
        // Types not handled above fall through to the router, even when they come from this web
        // view.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_online_h5_empty_view) {
            // Online, the page reloads. Offline, the empty view is swapped for a short loading
            // animation and then shown again, so a retry without network gives visible feedback.
            if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (h5WebView != null) {
                    h5WebView.loadUrl(jumpUrl);
                }
            } else {
                emptyNetworkView.setVisibility(View.GONE);
                H5LoadingView loadingView = new H5LoadingView(ServiceLocator.getInstance().getAppService().getAppContext());
                loadingLayout.removeAllViews();
                loadingLayout.addView(loadingView);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        // The views are checked first because the animation callback can run after
                        // they are gone.
                        if (loadingLayout != null && emptyNetworkView != null) {
                            loadingLayout.removeAllViews();
                            loadingLayout.setVisibility(View.GONE);
                            emptyNetworkView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (id == R.id.online_h5_right_btn) {
            // When rightBtnResId is -1 the button does nothing.
            if (rightBtnResId == R.drawable.nc_ic_right_share) {
                // 分享逻辑
                WenkuBook wenkuBook = new WenkuBook();
                wenkuBook.shareUrl = shareClickUrl;
                wenkuBook.mTitle = shareTitle;
                wenkuBook.shareDes = shareDes;
                wenkuBook.shareSmallPicUrl = sharePicUrl;
                // Fills a WenkuBook with the current share fields and passes it to the share
                // popup.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(this, 16, wenkuBook, null, true);
            }
        } else if (floatingButton == v || v == floatPlayAnimView) {
            startActivity(new Intent(this, PlayerActivity.class));
        } else if (v == playerView) {
            // With no current track the play button does nothing.
            MusicTrack playing = MediaServiceClient.getCurrentTrack();
            if (playing == null) {
                return;
            }

            // Toggles playback and updates the icon and animation at once, without waiting for the
            // service callback.
            if (MediaServiceClient.isPlaying()) {
                MediaServiceClient.pause();
                pauseFloatBtn();
            } else {
                MediaServiceClient.play();
                showFloatBtn();
            }
        } else if (v == playerCloseView) {
            // Saving false makes every later showFloatingView call hide the bar until the state is
            // saved as true again.
            VoiceFloatingPrefs.saveVoiceFloatingState(false);
            if (MediaServiceClient.isPlaying()) {
                MediaServiceClient.pause();
            }
            hideFloatingView();
        } else if (v.getId() == R.id.online_h5_title_back_button) {
            finish();
        }
    }

    private void initEvents() {
        // Adds types 18 and 20 to the common action list; type 20 is one that needInterceptAction
        // handles.
        eventArray = CommonActionConfig.getCommonActionList();
        eventArray.add(new Integer(18));
        eventArray.add(new Integer(20));
        ArrayList<Integer> arrayList = eventArray;
        if (arrayList != null && arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                EventDispatcher.getInstance().addH5EventHandler(arrayList.get(i), this);
            }
        }
    }

    public void startPlayAnim() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }

    }

    public void stopPlayAnim() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void pageLoadingError(WebView webView, int resId) {
    }

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    @Override
    public void netConnectTimeout(WebView webView) {
    }

    @Override
    public void netInvalid(WebView webView) {
    }

    /**
     * 显示／隐藏 语音按钮
     *
     * @param semi 为 true 时不要求有正在播放的曲目
     */
    public void showFloatingView(boolean semi) {
        // isMiniModel is true only when semi is false and a track is loaded. For example, with the
        // saved state on, semi false and no track, isShow stays false and the bar is hidden. With
        // semi true it is shown whether or not a track exists.
        boolean isMiniModel = !semi && null != MediaServiceClient.getCurrentTrack();
        boolean isShow = false;
        // When the saved floating state is off, the bar is always hidden, whatever semi is.
        if (VoiceFloatingPrefs.loadVoiceFloatingState()) {
            if (semi || isMiniModel) {
                isShow = true;
                if (null != floatingVoiceView && floatingVoiceView.getVisibility() == View.GONE) {
                    floatingVoiceView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!isShow) {
            hideFloatingView();
        }
    }

    public void hideFloatingView() {
        // Changes visibility only when the bar is visible, so repeated calls have no effect.
        if (null != floatingVoiceView && floatingVoiceView.getVisibility() == View.VISIBLE) {
            floatingVoiceView.setVisibility(View.GONE);
        }
    }

    public void initPlay(Context context) {
        // Once the service connects, the button is refreshed so that it reflects a track that was
        // already playing before this activity opened.
        playCallback = MediaServiceClient.bindService(context, new ServiceConnection() {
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
            public void onStarting(String filePath) throws RemoteException {
                super.onStarting(filePath);
                updateFloatPlayButton();
            }

            @Override
            public void onPaused(String filePath) throws RemoteException {
                super.onPaused(filePath);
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

    public void updateFloatPlayButton() {
        // Shows the play model's cover when it has one and the album placeholder otherwise,
        // including when there is no play model. It then picks the icon and animation from the
        // current playing state.
        PlayModel playModel = MediaServiceClient.getPlayModel();
        String coverUrl = null;
        if (playModel != null) {
            coverUrl = playModel.getCoverUrl();
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            if (null != floatingButton) {
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(
                        ServiceLocator.getInstance().getAppService().getAppContext(),
                        coverUrl, R.drawable.nc_place_holder_album, floatingButton);
            }
        } else {
            if (null != floatingButton) {
                floatingButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                        .getDrawable(R.drawable.nc_place_holder_album));
            }
        }
        if (MediaServiceClient.isPlaying()) {
            showFloatBtn();
        } else {
            pauseFloatBtn();
        }
    }

    // 显示动画
    public void showFloatBtn() {
        // Called when playback is running: sets this drawable on the play button and starts the
        // frame animation.
        if (null != playerView) {
            playerView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                    .getDrawable(R.drawable.nm_floating_player_icon));
        }
        startPlayAnim();
    }

    // 显示暂停
    public void pauseFloatBtn() {
        // Called when playback is not running: sets this drawable and stops the animation.
        if (null != playerView) {
            playerView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                    .getDrawable(R.drawable.nm_floating_player_playing_icon));
        }
        stopPlayAnim();
    }

    @Override
    public void netOnPageFinished(WebView webView) {
        // A finished page load reapplies the floating-bar rule, which needs a loaded track.
        showFloatingView(false);
    }

    @Override
    public void onPageStart(WebView webView) {
    }

    @Override
    public int getFromType() {
        return 0;
    }

    @Override
    public Activity getMContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Releases what initPlay, initEvents and the login listener set up, so this destroyed
        // activity receives no more service, login or H5 callbacks.
        super.onDestroy();
        contentModel = null;
        MediaServiceClient.unbindService(playCallback);
        if (playCallback != null) {
            // Clears the handle's mContent field before the handle itself is dropped.
            playCallback.mContent = null;
        }
        playCallback = null;
        PassportLoginManager.removeListener(this);
        MediaServiceClient.removeCallback(mPlayStateCallback);
        if (eventArray != null) {
            for (int i = 0; i < eventArray.size(); i++) {
                EventDispatcher.getInstance().removeh5EventHandler(eventArray.get(i), this);
            }
        }
    }

    public void reloadUrl() {
        // The first call only clears firstLoad; later calls reload jumpUrl or show the empty view
        // when offline. For example, the first call loads nothing and the second call loads the
        // page.
        if (!firstLoad) {
            if (h5WebView != null && !TextUtils.isEmpty(jumpUrl)) {
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    emptyNetworkView.setVisibility(View.VISIBLE);
                } else {
                    h5WebView.loadUrl(jumpUrl);
                }
            }
        }
        firstLoad = false;
    }

    @Override
    public void onLoginSuccess(int fromCode) {
        // Pauses playback, tells the page it is visible again, and reloads the play model for the
        // current track.
        if (MediaServiceClient.isPlaying()) {
            MediaServiceClient.pause();
        }
        notifyH5LifeCycle(true);
        reloadDataForLogin();
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {
        // Unlike login success, logout sends no lifecycle event to the page.
        if (MediaServiceClient.isPlaying()) {
            MediaServiceClient.pause();
        }
        reloadDataForLogin();
    }

    /**
     * Needs a play model and a current track with non-empty playlist and track ids. If any is
     * missing it returns without loading anything. Otherwise it loads the play model for that
     * track and opens it in MediaServiceClient with false.
     */
    public void reloadDataForLogin() {
        PlayModel playModel = MediaServiceClient.getPlayModel();
        if (playModel == null) {
            return;
        }
        MusicTrack musicTrack = MediaServiceClient.getCurrentTrack();
        if (musicTrack == null) {
            return;
        }
        String playListId = playModel.getPlaylistId();
        String musicId = musicTrack.mId;
        if (contentModel == null) {
            contentModel = new AudioModel();
        }
        if (TextUtils.isEmpty(playListId) || TextUtils.isEmpty(musicId)) {
            return;
        }
        contentModel.loadAudioPlayModel(playListId, musicId, new TaskCallback() {
            @Override
            public void onProgressEvent(int status, int process, long total, Object data) {
                // Progress events whose data is not a PlayModel are ignored; only a PlayModel
                // payload is opened.
                if (!(data instanceof PlayModel)) {
                    return;
                }
                MediaServiceClient.openPlayModel((PlayModel) data, false);
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                // A failed load only shows a long toast; playback stays paused and the old play
                // model remains.
                WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
            }
        });
    }

    /**
     * 通知网页生命周期
     */
    public void notifyH5LifeCycle(boolean isShow) {
        if (h5WebView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        String type = "";
        // false maps to onPauseView and true to returnView; these are the two values the page
        // receives from onResume, onPause and login success.
        if (!isShow) {
            type = "onPauseView";
        } else {
            type = "returnView";
        }
        try {
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON is placed inside a single-quoted JavaScript string; it stays valid only because
        // the type values contain no quotes.
        h5WebView.loadUrl("javascript:window.naEvent('" + json.toString() + "')");
    }

    /*
     * 通知网页刷新
     */
    private void notifyPullDownEvent() {
        if (h5WebView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        String type = "pulldown";
        // This call sits outside any try block, unlike in notifyH5LifeCycle.
        json.put("type", type);
        h5WebView.loadUrl("javascript:window.naEvent('" + json.toString() + "');");
    }

    /**
     * H5刷新Cookie
     */
    public void refreshCookie() {
        // When logged in, the web view's cookies are refreshed for jumpUrl; otherwise the user
        // center is opened instead.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (h5WebView != null && h5WebView instanceof WKHWebView) {
                h5WebView.refreshCookie(jumpUrl);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this);
        }
    }
}
