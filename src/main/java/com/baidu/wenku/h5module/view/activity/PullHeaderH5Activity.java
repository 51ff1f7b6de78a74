/*
 * Hosts a web page under a pull header that has a back button and a share icon. initViews builds
 * the WKHWebView, registers for login callbacks, and either loads the mapped URL or shows the
 * empty view when offline. Bridge events arrive in needInterceptAction, which posts
 * ShowPullHeaderRunnable or ApplyShareInfoRunnable to the UI thread. The share values those
 * runnables store are read back by ToolbarClickListener through the package-private accessors.
 * onDestroy undoes the login registration and tears down the web view.
 */
package com.baidu.wenku.h5module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.widget.H5PullHeaderView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5BaseActivity;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class PullHeaderH5Activity extends H5BaseActivity implements WKHWebViewEvent, ILoginListener {
    public View emptyView;
    public RelativeLayout loadingLayout;
    public RelativeLayout webContainer;
    public WKHWebView webView;
    public H5PullHeaderView pullHeaderView;
    public WKImageView backButton;
    public WKImageView shareIcon;
    public LinearLayout statusBarView;
    /**
     * A single ToolbarClickListener serves the back button, the empty view and the share icon, and
     * tells them apart by view id.
     */
    public View.OnClickListener mOnClickListener = new ToolbarClickListener(this);
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_h5_pull_header_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        pullHeaderView = (H5PullHeaderView) findViewById(R.id.h5_header_view);
        emptyView = findViewById(R.id.js_common_view_stub_empty);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        webContainer = (RelativeLayout) findViewById(R.id.jsCommRLayout);
        statusBarView = (LinearLayout) findViewById(R.id.h5_status_bar);
        shareIcon = (WKImageView) findViewById(R.id.my_h5_title_right);
        backButton = (WKImageView) findViewById(R.id.my_h5_back);
        backButton.setOnClickListener(mOnClickListener);
        emptyView.setOnClickListener(mOnClickListener);
        shareIcon.setOnClickListener(mOnClickListener);
        //设置title控件
        if (!TextUtils.isEmpty(getPageTitle()) && (getTitleView() != null) && (getTitleView().length > 0) && getTitleView()[0] != null) {
            getTitleView()[0].setText(getPageTitle());
        }
        // Both views start hidden and are handed to the WKHWebView constructor below, together
        // with the out-link flag and this activity as its WKHWebViewEvent listener.
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        webView = new WKHWebView(this, emptyView, loadingLayout, isOutLink(), this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        // Registered here and removed in onDestroy; while it is registered, onLoginSuccess
        // forwards login results to the page.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        // Starting offline shows the empty view without loading anything; a later tap on that view
        // goes through ToolbarClickListener's retry path.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            // The load URL goes through applyUrlMapping before loading, which is the same mapping
            // the retry path in ToolbarClickListener uses.
            String loadStrUrl = HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl());
            webView.loadUrl(loadStrUrl);
        }
        webView.setOnScrollChangedCallback(pullHeaderView);
        initStatusBar();
    }

    /**
     * On KITKAT and later, the spacer view is sized to the status bar height and made transparent
     * so that the layout below it clears the status bar. On older versions the spacer keeps its
     * layout-defined state.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int decorViewH = SystemUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = decorViewH;
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            statusBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BridgeEvent getBridgeEvent() {
        return new H5BridgeEventHandler();
    }

    @Override
    public void showErrorView() {
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    /**
     * Builds a new one-element array on each call that wraps the header's title view, so callers
     * index 0.
     */
    @Override
    public WKTextView[] getTitleView() {
        return new WKTextView[]{pullHeaderView.getTitle()};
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
     * Returns true for events this activity consumes and false for data that is not an
     * H5RequestCommand. A command carrying another WebView's hash is consumed without any action,
     * so only this page's bridge calls take effect. Type 104 reveals the header and loads its
     * images; type 105 updates the share settings.
     */
    @Override
    public boolean needInterceptAction(Event event) {
        Object commandObject = event.getData();
        if (commandObject == null || !(commandObject instanceof H5RequestCommand)) {
            return false;
        }
        final H5RequestCommand command = (H5RequestCommand) commandObject;
        if (webView.hashCode() != command.webViewHashCode) {
            return true;
        }
        switch (event.getType()) {
            case 104:
                LogUtils2.d("PullHeaderH5Activity", "needInterceptAction:type:" + command);
                TaskExecutor2.runTaskOnUiThread(new ShowPullHeaderRunnable(this));
                showHeaderImages(command);
                return true;
            case 105:
                TaskExecutor2.runTaskOnUiThread(new ApplyShareInfoRunnable(this, command));
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * This is called directly from needInterceptAction, while the header visibility change is
     * posted to the UI thread. It loads the head icon from titleHead and the cover from titleBg.
     */
    private void showHeaderImages(H5RequestCommand command) {
        pullHeaderView.getHeadIcon().showWithColorRotate(command.titleHead, Color.WHITE, 1.0f);
        pullHeaderView.getIvBgCover().show(command.titleBg);
    }

    /**
     * Follows the same rule as the toolbar back button: step back through the web view history
     * first, and finish the activity only when there is no history left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Then the login listener added in initViews is removed, and
        // the web view and its container are passed to H5Tools.destroyWebView.
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        H5Tools.getInstance().destroyWebView(webView, webContainer);
    }

    @Override
    public void netOnPageFinished(WebView view) {
        // The page is padded only after ShowPullHeaderRunnable has made the header visible, so
        // that its content starts below the expanded header. For example, if px2dipForInt returns
        // 150, the script sets document.body.style.paddingTop="150px". The trailing void 0 keeps
        // the javascript: URL from replacing the page with a result value.
        if (pullHeaderView.getVisibility() == View.VISIBLE) {
            float maxHeaderHeight = getResources().getDimension(R.dimen.pull_webview_title_max_height);
            int topDP = DeviceInfoUtils.px2dipForInt(getApplicationContext(), maxHeaderHeight);
            String js = "javascript:document.body.style.paddingTop=\"" + topDP + "px\"; void 0";
            view.loadUrl(js);
        }
    }

    /**
     * Every login success is first reported to the page, and entrance-specific work follows. The
     * casts require bridgeEvent to be an H5BridgeEventHandler, which is the type getBridgeEvent
     * returns.
     */
    @Override
    public void onLoginSuccess(int entranceId) {
        ((H5BridgeEventHandler) bridgeEvent).actionHelper.notifyLoginSuccess(getWebView());
        switch (entranceId) {
            // Entrance 18 restores the dimmed background, 9 reports "1" back to the page, and 28
            // refreshes the cookie for the load URL.
            case 18:
                ((H5BridgeEventHandler) bridgeEvent).scheduleBackgroundRestore(getMContext());
                break;
            case 9:
                ((H5BridgeEventHandler) bridgeEvent).actionHelper.notifyIsLogin(getWebView(), "1");
                break;
            case 28:
                if (webView != null) {
                    webView.refreshCookie(getLoadUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void pageLoadingError(WebView webView, int errorCode) {
    }


    /**
     * Receives share type 3 and the current page URL from ToolbarClickListener after a share tap.
     */
    public void shareClickStatis(int shareType, String title) {

    }

    @Override
    public void netInvalid(WebView webView) {

    }

    @Override
    public Activity getMContext() {
        return this;
    }

    @Override
    public void netConnectTimeout(WebView webView) {

    }


    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onPageStart(WebView webView) {

    }

    // Accessors used by the listener and runnable classes in this package
    H5PullHeaderView getPullHeaderView() {
        return pullHeaderView;
    }

    WKImageView getShareIcon() {
        return shareIcon;
    }

    WKHWebView getWebViewOf() {
        return webView;
    }

    View getEmptyViewOf() {
        return emptyView;
    }

    RelativeLayout getLoadingLayout() {
        return loadingLayout;
    }

    BridgeEvent getBridgeEventOf() {
        return bridgeEvent;
    }

    /**
     * These setters are written by ApplyShareInfoRunnable, and the matching getters are read by
     * ToolbarClickListener when it builds the share item. The values live in inherited fields.
     */
    void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    void setShareClickUrl(String shareClickUrl) {
        this.shareClickUrl = shareClickUrl;
    }

    String getShareTitle() {
        return shareTitle;
    }

    String getShareDes() {
        return shareDes;
    }

    String getSharePicUrl() {
        return sharePicUrl;
    }

    String getShareClickUrl() {
        return shareClickUrl;
    }
}
