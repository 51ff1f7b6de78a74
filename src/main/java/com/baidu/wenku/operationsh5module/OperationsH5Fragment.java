/*
 * Hosts one web page inside a pull-to-refresh container, with a title bar, a loading overlay and
 * an empty view shown when offline or on error. initViews binds the views, registers the fragment
 * for H5 events and login changes, configures the web view and loads the mapped start URL. Events
 * arrive in onEvent: commands carrying an H5RequestCommand are either dropped or turned into
 * UI-thread runnables, and every other event goes to the shared router. The share fields start as
 * defaults and are overwritten by UpdateShareOptionRunnable, then read by the right button and by
 * ShowShareRunnable. Registrations made in initViews are undone in onDestroyView, and the web view
 * is destroyed in onDestroy.
 */
package com.baidu.wenku.operationsh5module;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5servicecomponent.component.PullToRefreshWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.config.CommonActionConfig;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import service.passport.utils.PassportLoginManager;

/**
 * Implements several callback interfaces so the web view component, the event dispatcher and the
 * passport login manager can all call back into this one object; many of those callbacks are left
 * empty.
 */
public class OperationsH5Fragment extends BaseFragment implements View.OnClickListener, EventHandler, WKHWebViewEvent, BridgeView,
        ILoginListener {

    /**
     * Set once in initViews from getLoadUrl and reused by the empty-view retry and by
     * refreshCookie.
     */
    public String jumpUrl;
    public View emptyView;
    public WKImageView backButton;
    public WKTextView titleText;
    public WKTextView rightTitleText;
    public RelativeLayout titleRootLayout;
    public LinearLayout statusBarLayout;

    public RelativeLayout loadingLayout;
    public PullToRefreshWebView refreshWebView;
    /**
     * Read through getArg; onResume looks up OPENREFRESH here to decide whether to reload.
     */
    public Map<String, Object> args = new HashMap<>();
    public WKHWebView webView;
    /**
     * Bound to the main looper, so the pull-to-refresh timeout posted by PullDownRefreshListener
     * runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 下拉刷新的timeout
     */
    public Runnable mTimeOutRunnable = null;
    /**
     * Key in args. When it maps to true, every resume with network reloads the page.
     */
    public static final String OPENREFRESH = "openRefresh";

    public WKImageView rightButton;
    /**
     * Event types registered in initEvents. The list is kept so that onDestroyView unregisters
     * exactly the same types.
     */
    public ArrayList<Integer> eventArray;

    /**
     * Default share title, description, image and link. They are used until a type-105 command
     * supplies non-empty replacements.
     */
    public String shareTitle = "文档大全";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://static.example/static/superman/img/logo/logo1_31bdc765.png";


    public String shareClickUrl = "https://library.example";

    /**
     * -1 means no icon. It holds the share drawable while the page wants a share icon, and onClick
     * opens the share popup only when it equals that drawable.
     */
    public int rightBtnResId = -1;
    public boolean isFirstLoad = true;

    /**
     * Passed unchanged to the router in onEvent.
     */
    public int mHeaderType = 112;

    /**
     * The static accessors and setters below let the helper classes in this package read and
     * change the fragment's state; each setter returns the value it stored.
     */
    public static int setRightBtnResId(OperationsH5Fragment fragment, int rightBtnResId) {
        fragment.rightBtnResId = rightBtnResId;
        return rightBtnResId;
    }

    public static Runnable setTimeOutRunnable(OperationsH5Fragment fragment, Runnable timeOutRunnable) {
        fragment.mTimeOutRunnable = timeOutRunnable;
        return timeOutRunnable;
    }

    /**
     * Entry point for PullDownRefreshListener. It asks the page script to reload rather than
     * reloading the whole URL.
     */
    public static void pullToReload(OperationsH5Fragment fragment) {
        fragment.runPullToReloadScript();
    }

    public static BaseFragmentActivity getHostActivity(OperationsH5Fragment fragment) {
        return fragment.mContext;
    }

    public static PullToRefreshWebView getRefreshWebView(OperationsH5Fragment fragment) {
        return fragment.refreshWebView;
    }

    public static Runnable getTimeOutRunnable(OperationsH5Fragment fragment) {
        return fragment.mTimeOutRunnable;
    }

    public static Handler getHandler(OperationsH5Fragment fragment) {
        return fragment.handler;
    }

    public static WKImageView getRightButton(OperationsH5Fragment fragment) {
        return fragment.rightButton;
    }

    public static int getRightBtnResId(OperationsH5Fragment fragment) {
        return fragment.rightBtnResId;
    }

    public static RelativeLayout getLoadingLayout(OperationsH5Fragment fragment) {
        return fragment.loadingLayout;
    }

    public static View getEmptyStateView(OperationsH5Fragment fragment) {
        return fragment.emptyView;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_oeprations_h5_tab_layout;
    }

    @Override
    public void initViews() {
        isFirstLoad = true;
        // Resolved before the views are bound so it is ready for the first load at the end of this
        // method.
        jumpUrl = getLoadUrl();

        statusBarLayout = mContainer.findViewById(R.id.operation_h5_status_bar);
        titleRootLayout = mContainer.findViewById(R.id.operation_h5_title_root);
        refreshWebView = mContainer.findViewById(R.id.h5Layout);
        backButton = mContainer.findViewById(R.id.operation_h5_title_back_button);
        titleText = mContainer.findViewById(R.id.operation_h5_title_text);
        emptyView = mContainer.findViewById(R.id.empty_view);
        loadingLayout = mContainer.findViewById(R.id.loadingLayout);
        rightButton = mContainer.findViewById(R.id.operation_h5_right_btn);
        rightTitleText = mContainer.findViewById(R.id.operation_h5_right_title);


        // Tapping the empty view retries the load. Tapping the right button opens sharing only
        // while the share icon is set.
        emptyView.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        backButton.setVisibility(View.GONE);


        // This registration for events and login changes must stay paired with the removals in
        // onDestroyView.
        OperationsH5Fragment.this.initEvents();
        PassportLoginManager.addListener(this);

        // Requests hardware acceleration for the window on every device except one exact model
        // string, which keeps the window's default.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(android.os.Build.MODEL)) {
            mContext.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Pull-to-refresh starts in DISABLED mode with over-scroll off, although a refresh
        // listener is still attached below.
        refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshWebView.setPullToRefreshOverScrollEnabled(false);
        // The inner web view loads the pages, and needInterceptAction compares its hash code
        // against incoming commands.
        webView = refreshWebView.getRefreshableView();


        refreshWebView.setOnRefreshListener(new PullDownRefreshListener(this));
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setConfiguration(emptyView, loadingLayout, false, this);
        webView.setProgressListener(new ProgressListener(this));
        //title text
        webView.setWebViewTitleListener(new TitleListener(this));


        // From KitKat up, the status-bar spacer is shown and sized to the system status bar
        // height, leaving room for the status bar above the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarLayout.setVisibility(View.VISIBLE);
            int statusbarHeight = SystemUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = statusBarLayout.getLayoutParams();
            params.height = statusbarHeight;
            statusBarLayout.setLayoutParams(params);
        }

        // If there is no network at start, the empty view is shown instead of loading, and tapping
        // it retries through onClick.
        if (webView != null) {
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                webView.loadUrl(jumpUrl);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Checks the network on every resume. The empty view is shown here but never hidden here,
        // and a reload happens only when OPENREFRESH is true in args.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (getArg(OPENREFRESH, false) && getWebView() != null) {
                getWebView().reload();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onEvent(Event event) {
        // Commands for this page, and commands from another web view, stop here. Every other event
        // is forwarded to the shared router with this fragment's header type.
        if (needInterceptAction(event))
            return;

        BusinessServiceHub.getInstance().getWenkuRouter().onEvent(this, event, mHeaderType);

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
        return new WKTextView[]{titleText};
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

    /**
     * This page has no such view, so callers get null.
     */
    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    @Override
    public int getFromType() {
        return 0;
    }

    @Override
    public void netConnectTimeout(WebView view) {

    }

    @Override
    public void netInvalid(WebView view) {

    }

    @Override
    public void netOnPageFinished(WebView webView) {

    }

    @Override
    public Map<String, Object> getArgs() {
        return args;
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T> T getArg(String key, T t) {
        // Returns the default when the key is missing or mapped to null. Otherwise the cast is
        // unchecked, so the stored value must already have the caller's type. Example: on an empty
        // map, getArg(OPENREFRESH, false) yields false.
        Object object = args.get(key);
        if (object == null) {
            return t;
        }
        return (T) object;
    }

    /**
     * Returns true when the router must not see the event. Only events whose data is an
     * H5RequestCommand are checked. A command from a different web view is swallowed, and types
     * 10, 120, 116 and 105 are posted as the matching runnable. Example: a type-116 command from
     * this page opens the share panel and returns true, while a type-18 command returns false and
     * is routed.
     */
    public boolean needInterceptAction(Event event) {
        Object object = event.getData();
        if (object != null && object instanceof H5RequestCommand) {
            H5RequestCommand command = (H5RequestCommand) object;
            // A command whose webViewHashCode differs from this web view's hash code is dropped
            // without being routed.
            if (webView.hashCode() != command.webViewHashCode) {
                return true;
            }
            // Each handled type is handed to TaskExecutor2.runTaskOnUiThread instead of running
            // inline here.
            final int type = event.getType();
            if (type == 10) {
                TaskExecutor2.runTaskOnUiThread(new DismissLoadingRunnable(this));
                return true;
            } else if (type == 120) {
                TaskExecutor2.runTaskOnUiThread(new RefreshCookieRunnable(this));
                return true;
            } else if (type == 116) {
                TaskExecutor2.runTaskOnUiThread(new ShowShareRunnable(this));
                return true;
            } else if (type == 105) {
                TaskExecutor2.runTaskOnUiThread(new UpdateShareOptionRunnable(this, command));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With network, a tap reloads the start URL. Without network, it replays a short loading
        // animation, and its end callback shows the empty view again.
        if (id == R.id.empty_view) {
            if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (webView != null) {
                    webView.loadUrl(jumpUrl);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                // The new loading view replaces whatever the loading layout held, so repeated taps
                // do not stack animations in it.
                H5LoadingView mH5LoadingLayout = new H5LoadingView(ServiceLocator.getInstance().getAppService().getAppContext());
                loadingLayout.removeAllViews();
                loadingLayout.addView(mH5LoadingLayout);
                loadingLayout.setVisibility(View.VISIBLE);
                mH5LoadingLayout.startLoadingShort(new LoadingEndCallback(this));
            }
        } else if (id == R.id.operation_h5_right_btn) {
            // Acts only while the right button shows the share icon, and the popup gets the latest
            // share fields.
            if (rightBtnResId == R.drawable.op_ic_right_share) {
                WenkuBook wenkuBook = new WenkuBook();
                wenkuBook.shareUrl = shareClickUrl;
                wenkuBook.mTitle = shareTitle;
                wenkuBook.shareDes = shareDes;
                wenkuBook.shareSmallPicUrl = sharePicUrl;

                BusinessServiceHub.getInstance()
                        .getWenkuBusinessManager()
                        .showBookSharePopup(getActivity(), wenkuBook, 1, null);
            }
        }
    }

    /**
     * 初始化事件处理
     */
    private void initEvents() {
        // 添加事件监听
        eventArray = CommonActionConfig.getCommonActionList();
        // Two extra types are added to the common list before registration. The same list object
        // is stored, so onDestroyView also removes these two.
        eventArray.add(18);
        eventArray.add(20);
        if (eventArray != null) {
            for (int i = 0, size = eventArray.size(); i < size; i++) {
                EventDispatcher.getInstance().addH5EventHandler(eventArray.get(i), this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // In the fragment lifecycle this runs after onDestroyView has unregistered the event
        // handlers. Commands should therefore no longer reach needInterceptAction once webView is
        // null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the login listener and the event registrations made in initViews, using the
        // stored list.
        PassportLoginManager.removeListener(this);

        if (eventArray != null) {
            for (int i = 0, size = eventArray.size(); i < size; i++) {
                EventDispatcher.getInstance().removeh5EventHandler(eventArray.get(i), this);
            }
        }
    }

    private void runPullToReloadScript() {
        if (webView != null) {
            if (webView == null) {
                return;
            }
            // Calls a JavaScript function that the loaded page must define; the URL itself is not
            // reloaded.
            webView.loadUrl("javascript:window.pullToReLoadFindDoc();");
        }
    }


    public void refreshCookie() {
        // When logged in, the web view's cookies are refreshed for the start URL. When logged out,
        // the user center opens instead.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (webView != null) {
                if (webView instanceof WKHWebView) {
                    ((WKHWebView) webView).refreshCookie(jumpUrl);
                }
            }
        } else {
            // 登录
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(getActivity());
        }

    }


    private String getLoadUrl() {
        // The fixed topic address goes through the request manager's URL mapping, so the URL that
        // loads can differ from the literal.
        return HttpRequestManager.getInstance().applyUrlMapping("https://docs.example/topic/gaokao2018");
    }

    /**
     * The login callbacks are registered but empty, so a login or logout does not refresh the page
     * by itself.
     */
    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLoginSuccess(int from) {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onPageStart(WebView view) {
    }

    @Override
    public void pageLoadingError(WebView view, int errorCode) {
    }

}
