/*
 * Hosts a web page as a fragment: the URL, header type and title come from the argument bundle in
 * getExtraData, initViews builds a HadesWebview inside the online layout and wraps it in an
 * AgentWebView, and onLazyInitView either loads the page or shows the empty view when offline.
 * Load and error callbacks from the web layer switch between the loading, empty and web views
 * through H5Tools. The page reports an element's vertical bounds through getElementPosition; the
 * touch listener uses them to keep touches in that band away from the parent. getExtraData and
 * initViews must both run before loadNetWorkData, which uses mUrl and calls mAgentWeb without a
 * null check.
 */
package com.baidu.wenku.h5module.view.activity.homerecommend;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.find.FindVerticalBounds;
import com.baidu.wenku.h5module.hades.view.HadesBaseFragment;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import service.web.system.AgentWebView;

public class HomeRecommendH5Fragment extends HadesBaseFragment implements WebViewTitleListener {
    /**
     * Bundle keys read by getExtraData; getPageTitle also falls back to PAGE_TITLE in the raw
     * arguments.
     */
    public static final String PAGE_TITLE = "child_title";
    public static final String HEADER_TYPE = "header_type";
    public static final String PAGE_LOAD_URL = "url";

    public HadesWebview webView;
    public CardView emptyCardView;
    public NetworkErrorView networkErrorView;
    public RelativeLayout mLoadingLayout;
    public AgentWebView mAgentWeb;
    public RelativeLayout onlineLayout;
    /**
     * Holds the top and bottom that getElementPosition receives; the touch listener multiplies
     * them by screen density, so they are kept in density-independent units.
     */
    public FindVerticalBounds mJsPageBannerDesc = new FindVerticalBounds();
    /**
     * Set only by setAutoReload and never cleared here, so after that call every onResume reloads
     * the page.
     */
    public boolean mIsAutoReload;
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Online, a tap reloads at once; offline, it plays a short loading animation and then
            // shows the empty card again, so the tap still gives feedback.
            if (view.getId() == R.id.h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    loadNetWorkData();
                } else {
                    emptyCardView.setVisibility(View.GONE);
                    H5LoadingView h5LoadingView = new H5LoadingView(getActivity());
                    mLoadingLayout.removeAllViews();
                    mLoadingLayout.addView(h5LoadingView);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    h5LoadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {

                        @Override
                        public void onAnimationEnd() {
                            // The animation ends later, so the views are checked again before use.
                            if (mLoadingLayout != null && emptyCardView != null) {
                                mLoadingLayout.removeAllViews();
                                mLoadingLayout.setVisibility(View.GONE);
                                emptyCardView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };
    public String mUrl;
    public String mChildTitle;

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                FragmentActivity activity = getActivity();
                if (mJsPageBannerDesc != null && activity != null) {
                    DisplayMetrics dm = DeviceInfoUtils.getDisplayMetrics3(activity);
                    // Converts the banner bottom to pixels, e.g. a bottom of 200 at density 3
                    // gives 600, so a press at y 450 falls inside the band.
                    int bottom = (int) (mJsPageBannerDesc.getBottom() * dm.density);
                    // keep touches inside the banner area from being intercepted by the parent
                    if (y > 0 && y < bottom) {
                        // Decided only on ACTION_DOWN, so the choice holds for the rest of the
                        // gesture.
                        webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        webView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false lets the WebView still handle every event itself.
            return false;
        }
    };

    /**
     * Sets no arguments; if the bundle given to getExtraData has no URL, loadNetWorkData does
     * nothing.
     */
    public static HomeRecommendH5Fragment newInstance() {
        HomeRecommendH5Fragment fragment = new HomeRecommendH5Fragment();
        return fragment;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // Missing keys yield 0 for the header type and null for the strings.
            mHeaderType = bundle.getInt(HEADER_TYPE);
            mUrl = bundle.getString(PAGE_LOAD_URL);
            mChildTitle = bundle.getString(PAGE_TITLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_home_recommend_h5;
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        LogUtils2.d("homeRecommend_H5", "--------onLazyInitView");
        // Without an activity there is no context for the network check, so nothing is loaded.
        if (this.getActivity() == null) return;
        if (!NetworkUtils2.isNetworkAvailable(this.getActivity())) {
            H5Tools.getInstance().showEmptyView(mLoadingLayout, emptyCardView);
        } else {
            loadNetWorkData();
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // onlineLayout must be found before initWebView, which adds the WebView to it.
        onlineLayout = mContainer.findViewById(R.id.rl_online_h5_layout);
        emptyCardView = mContainer.findViewById(R.id.h5_empty_cardview);
        networkErrorView = mContainer.findViewById(R.id.h5_empty_view);
        networkErrorView.setOnClickListener(onClickListener);//刷新
        mLoadingLayout = mContainer.findViewById(R.id.loadingLayout);
        initWebView();
    }

    private void initWebView() {
        // Built in code and added to onlineLayout so that onDestroy can detach it from that layout
        // through destroyWebView.
        webView = new HadesWebview(mContext);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The WebView fills the online layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        onlineLayout.addView(webView);
        H5WebViewClient client = new H5WebViewClient();
        // The client reports the page title back to this fragment as WebViewTitleListener.
        client.setWebViewTitleListener(this);
        mAgentWeb = new AgentWebView(webView, client, new FileChooserChromeClient());
        // Registers this fragment to receive the load, error and bridge callbacks it overrides
        // below.
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        webView.setOnTouchListener(touchListener);
        lazyInit();
    }

    @Override
    public WebView getWebView() {
        LogUtils2.d("homeRecommend_H5", "----------getWebView");
        return webView;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        LogUtils2.d("homeRecommend_H5", "----------onJsCallback");
        if (mContext == null) {
            return;
        }
        // The bridge callback may arrive off the main thread, and a WebView must be driven from
        // the thread that owns it, so the script call is posted to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                }
            }
        });
    }

    @Override
    public void onLoadStart(String url) {
        LogUtils2.d("homeRecommend_H5", "----------onLoadStart");
        mLoadingLayout.setTag("finddoc_load_webview_flag");
        H5Tools.getInstance().showLoading(mContext, mLoadingLayout, emptyCardView, webView);
    }

    @Override
    public void onLoadFinish(boolean isSuccess, String url) {
        LogUtils2.d("homeRecommend_H5", "----------onLoadFinish");
        if (mAgentWeb != null) {
            // Clears the load timeout so a page that has finished cannot later be treated as timed
            // out.
            mAgentWeb.removeTimeoutHandler();
        }
    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {

    }

    @Override
    public void showErrorView() {
        LogUtils2.d("homeRecommend_H5", "----------showErrorView");
        // Hides the loading view and shows the empty card in its place.
        H5Tools.getInstance().showEmptyView(mLoadingLayout, emptyCardView);
    }

    @Override
    public void uploadWebError(int errorCode, String description) {
        LogUtils2.d("homeRecommend_H5", "----------uploadWebError");
        // Only these two error codes show the empty card; any other code leaves the views as they
        // are, and a detached fragment is skipped.
        if (emptyCardView != null && isAdded()
                && (errorCode == -12 || errorCode == -2)) {
            emptyCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageTitle() {
        // The tab strip asks for the titles before the pages are created, when only the
        // arguments hold them.
        if (mChildTitle == null && getArguments() != null) {
            return getArguments().getString(PAGE_TITLE);
        }
        return mChildTitle;
    }

    @Override
    public void getElementPosition(int top, int bottom, String elementName) {
        super.getElementPosition(top, bottom, elementName);
        // Bottom is rebuilt as top plus height, so it equals the given bottom: top 40 and bottom
        // 240 give height 200 and a stored bottom of 240.
        int height = bottom - top;
        mJsPageBannerDesc.setTop(top);
        mJsPageBannerDesc.setBottom(top + height);
    }

    @Override
    public void setAutoReload() {
        super.setAutoReload();
        mIsAutoReload = true;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // Dismisses the loading view only while the fragment is attached and shown.
        if (isAdded() && isVisible()) {
            H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyCardView);
        }
    }

    @Override
    public void onResume() {
        // The WebView is resumed before any reload so that the reload runs on an active view.
        if (webView != null) {
            webView.onResume();
        }
        if (mIsAutoReload && mAgentWeb != null) {
            mAgentWeb.reload();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    public void loadNetWorkData() {
        // A null or empty URL skips both the load and the load-state record.
        if (!TextUtils.isEmpty(mUrl)) {
            // The URL goes through the request manager's mapping before loading, and the start of
            // the load is recorded under this page's header type.
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mUrl));
            HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
            LogUtils2.d("homeRecommend_H5", "-------------------------url:" + mUrl);
        }
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // The timeout is removed before the views are torn down, so it cannot fire against a
            // destroyed view.
            mAgentWeb.removeTimeoutHandler();
        }
        H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyCardView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            // The AgentWebView is destroyed before the WebView is removed from its layout.
            mAgentWeb.destroy();
        }
        H5Tools.getInstance().destroyWebView(webView, onlineLayout);
    }
}
