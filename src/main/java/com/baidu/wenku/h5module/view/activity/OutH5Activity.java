/*
 * Shows one web page under a title bar, taking the page URL and title from the launching intent's
 * extras. After the base activity supplies the extras, initViews looks up the views, then initData
 * sets up the pull-to-refresh web view and starts loading, and initListener wires reload,
 * progress, back and retry handling. The webView field is only assigned inside initData, so that
 * call must come before initListener. Cookies are refreshed after the load call, and only for a
 * logged-in account. All five page event callbacks are empty, so those events change nothing here.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.component.PullToRefreshWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class OutH5Activity extends BaseActivity implements WKHWebViewEvent {
    public static final String H5_TITLE = "title";
    public static final String H5_URL = "url";
    public String mTitle;
    public String mUrl;
    public WKHWebView webView;
    public PullToRefreshWebView refreshWebView;
    public NetworkErrorView networkErrorView;
    public RelativeLayout loadingLayout;
    public WKImageView backButton;
    public WKTextView titleView;

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public int getLayoutResourceId() {
        return R.layout.activity_out_h5;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // Reads the extras of the activity's own intent. Without extras, mUrl and mTitle stay
        // null, so the title is set to null and loadUrl receives null.
        Bundle bundlePaying = getIntent().getExtras();
        if (bundlePaying != null) {
            this.mUrl = bundlePaying.getString(H5_URL);
            this.mTitle = bundlePaying.getString(H5_TITLE);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public void initViews() {
        super.initViews();
        this.backButton = findViewById(R.id.out_h5_wkiv_title_back);
        this.titleView = findViewById(R.id.out_h5_wktv_title);
        this.refreshWebView = findViewById(R.id.out_refresh_web_view);
        this.networkErrorView = findViewById(R.id.out_h5_net_work_view);
        this.loadingLayout = findViewById(R.id.out_activity_rl_loading);
        // Order matters: initListener calls methods on webView, which is still null until initData
        // assigns it from the refresh wrapper.
        initData();
        initListener();
    }

    private void initData() {
        this.titleView.setText(this.mTitle);
        // Only pull-down from the top is enabled, which is why the pull-up callback below is left
        // empty.
        this.refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.refreshWebView.setPullToRefreshOverScrollEnabled(false);
        this.webView = this.refreshWebView.getRefreshableView();
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hands the error view and loading layout to the web view and registers this activity as
        // its event receiver.
        this.webView.setConfiguration(this.networkErrorView, this.loadingLayout, true, this);
        if (this.webView != null) {
            // When offline, the URL is not requested at all; the web view is only made visible,
            // and loading waits for a retry tap on the error view.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                this.webView.setVisibility(View.VISIBLE);
            } else {
                this.webView.loadUrl(this.mUrl);
            }
        }
        // Runs after the load call, so any cookie update is issued once the first request has
        // already started.
        refreshCookie();
    }

    private void initListener() {
        this.refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WKHWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WKHWebView> pullToRefreshBase) {
                if (pullToRefreshBase.getRefreshableView() != null) {
                    // Reloads through the webView field, which holds the same object that
                    // getRefreshableView returned in initData.
                    OutH5Activity.this.webView.reload();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WKHWebView> pullToRefreshBase) {
            }
        });
        this.webView.setProgressListener(new WKHWebChromeClient.WebChromeClientListener() {
            @Override
            public void onProgressChanged(int i) {
                // The spinner stops only at full progress and only during a pull refresh. For
                // example, progress 80 keeps it spinning, and the first page load reaches 100 with
                // isRefreshing false, so nothing changes.
                if (i == 100 && OutH5Activity.this.refreshWebView != null && OutH5Activity.this.refreshWebView.isRefreshing()) {
                    OutH5Activity.this.refreshWebView.onRefreshComplete();
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutH5Activity.this.finish();
            }
        });
        this.networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error view retries the original URL whenever the network is back.
                if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    if (OutH5Activity.this.webView != null) {
                        OutH5Activity.this.webView.loadUrl(OutH5Activity.this.mUrl);
                    }
                } else {
                    // Still offline: the error view is swapped for a short loading animation and
                    // then restored, so each tap gets visible feedback. The layout is cleared
                    // first so repeated taps never stack several loading views.
                    OutH5Activity.this.networkErrorView.setVisibility(View.GONE);
                    H5LoadingView h5LoadingView = new H5LoadingView(ServiceLocator.getInstance().getAppService().getAppContext());
                    OutH5Activity.this.loadingLayout.removeAllViews();
                    OutH5Activity.this.loadingLayout.addView(h5LoadingView);
                    OutH5Activity.this.loadingLayout.setVisibility(View.VISIBLE);
                    h5LoadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            // Guards the fields before touching them, because the animation ends
                            // later than the click that started it.
                            if (OutH5Activity.this.loadingLayout != null && OutH5Activity.this.networkErrorView != null) {
                                OutH5Activity.this.loadingLayout.removeAllViews();
                                OutH5Activity.this.loadingLayout.setVisibility(View.GONE);
                                OutH5Activity.this.networkErrorView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    public void refreshCookie() {
        // Cookies are refreshed only for a logged-in account that has a web view.
        if (ServiceLocator.getInstance().getAccountService().isLogin() && this.webView != null && (this.webView instanceof WKHWebView)) {
            this.webView.refreshCookie(this.mUrl);
        }
    }

    /**
     * Connection timeout events are ignored here.
     */
    @Override // com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent
    public void netConnectTimeout(WebView webView) {
    }

    @Override // com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent
    public void netInvalid(WebView webView) {
    }

    @Override // com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent
    public void netOnPageFinished(WebView webView) {
    }

    @Override // com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent
    public void onPageStart(WebView webView) {
    }

    @Override // com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent
    public void pageLoadingError(WebView webView, int i) {
    }
}
