/*
 * Shows one web page inside a tab and drives its loading, error and loading-spinner states.
 * initViews builds a HadesWebview in code and wraps it in an AgentWebView with an H5WebViewClient
 * and a FileChooserChromeClient. It registers this fragment as both the web flow and the bridge
 * target, so load events (onLoadStart, onLoadFinish, uploadWebError, stopLoading, showErrorView)
 * and page-to-native calls (onJsCallback, getElementPosition, showCommonPopup, showNativeRightBtn)
 * come back here. setData must run before loading, because loadNetWorkData reads mUrl and
 * mHeaderType. mJsPageBannerDesc is filled by the page and read by the touch listener.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.find.FindVerticalBounds;
import com.baidu.wenku.h5module.hades.view.HadesBaseFragment;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.activity.TabHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import service.web.system.AgentWebView;

public class HadesH5ItemFragment extends HadesBaseFragment implements WebViewTitleListener {
    /**
     * Bundle keys read by setData; callers of newInstance put the header type, URL and tab title
     * under these names.
     */
    public static final String HEADER_TYPE = "header_type";
    public static final String PAGE_LOAD_URL = "url";
    public static final String PAGE_TITLE = "child_title";

    public String mUrl;
    public String mChildTitle;

    public RelativeLayout loadingLayout;
    public HadesWebview webView;
    public RelativeLayout activityOnlineH5Layout;
    public View emptyView;
    /**
     * Banner bounds reported by the page in density-independent units; the touch listener scales
     * them by screen density before comparing with touch coordinates.
     */
    public FindVerticalBounds mJsPageBannerDesc = new FindVerticalBounds();
    /**
     * Set only by setAutoReload; once true, every onResume reloads the page.
     */
    public boolean mIsAutoReload;
    public AgentWebView mAgentWeb;

    /**
     * A missing header type reads as 0 and a missing URL as null, in which case loadNetWorkData
     * loads nothing.
     */
    public void setData(Bundle bundle) {
        mHeaderType = bundle.getInt(HEADER_TYPE);
        mUrl = bundle.getString(PAGE_LOAD_URL);
        mChildTitle = bundle.getString(PAGE_TITLE);
    }

    public static HadesH5ItemFragment newInstance(Bundle bundle) {
        HadesH5ItemFragment fragment = new HadesH5ItemFragment();
        fragment.setData(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_classify_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        activityOnlineH5Layout = (RelativeLayout) mContainer.findViewById(R.id.activity_online_h5_layout);
        emptyView = (View) mContainer.findViewById(R.id.activity_online_h5_empty_view);
        emptyView.setOnClickListener(mOnClickListener);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.loadingLayout);
        // The web view is created in code rather than inflated, added to activityOnlineH5Layout
        // with MATCH_PARENT, and later removed from that same layout by destroyWebView in
        // onDestroy.
        webView = new HadesWebview(mContext);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        activityOnlineH5Layout.addView(webView);
        H5WebViewClient webViewClient=new H5WebViewClient();
        // The client gets this fragment as its title listener before AgentWebView takes it, so
        // title events are wired from the first load.
        webViewClient.setWebViewTitleListener(this);
        setTitleListener(webViewClient);
        mAgentWeb = new AgentWebView(webView,webViewClient,new FileChooserChromeClient());

        // Routes load events and bridge calls from AgentWebView back to the overridden methods
        // below.
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        webView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FragmentActivity activity = getActivity();
                    if (null != mJsPageBannerDesc && activity != null) {
                        DisplayMetrics outMetrics = DeviceInfoUtils.getDisplayMetrics3(activity);
                        // Converts the banner bottom to pixels, e.g. bottom 120 at density 3.0
                        // gives 360, so a press at y=200 asks parents not to intercept while a
                        // press at y=400 lets them.
                        int height = (int) (mJsPageBannerDesc.getBottom() * outMetrics.density);
                        // keep touches on the page banner inside the web view
                        if (y > 0 && y < height) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            webView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the web view itself, so scrolling and taps
                // still work after the intercept flag is set.
                return false;
            }

        });
        // Runs last so that every view and mAgentWeb are assigned before loading code can use
        // them.
        lazyInit();
    }

    @Override
    public String getPageTitle() {
        return mChildTitle;
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        // The network check below needs an activity, so the fragment does nothing once it is
        // detached.
        if (null == getActivity()) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            loadNetWorkData();
        }
    }

    /**
     * Loads the URL after applyUrlMapping rewrites it and reports the start under mHeaderType; an
     * empty or null URL skips both steps.
     */
    public void loadNetWorkData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mUrl));
            HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
            LogUtils2.d("HADUS:","-------------------------url:"+mUrl);
        }
    }

    public void refreshWebView() {
        if (mAgentWeb != null) {
            mAgentWeb.reload();
        }
    }

    @Override
    public void onResume() {
        // Resumes the web view's timers and media, then reloads when auto-reload was requested, so
        // a page shown again gets fresh content.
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

    @Override
    public void onDestroyView() {
        // The timeout is also cleared in onLoadFinish, so it is removed whether the load finishes
        // or the view is torn down first.
        if(mAgentWeb!=null){
            mAgentWeb.removeTimeoutHandler();
        }
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Tears down AgentWebView before the WebView it wraps, and detaches the WebView from its
        // layout.
        super.onDestroy();
        if(mAgentWeb!=null){
            mAgentWeb.destroy();
        }
        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    private void onReload() {

    }

    /**
     * Tapping the empty view retries when the network is up; offline, it plays a short loading
     * animation and then shows the empty view again as visible feedback.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_online_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    onReload();
                    loadNetWorkData();
                } else {
                    emptyView.setVisibility(View.GONE);
                    H5LoadingView loadingView = new H5LoadingView(getActivity());
                    loadingLayout.removeAllViews();
                    loadingLayout.addView(loadingView);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            // Checks the views again because the callback fires after the
                            // animation, not at click time.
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

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    @Override
    public boolean notNeedRefrush() {
        return false;
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        if (mContext == null) {
            return;
        }
        // mContext is an activity, and the bridge response is posted to its UI thread because
        // WebView script evaluation has to run there.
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
    public void onRefreshFinish() {
        LogUtils2.d("HADUS","-------我的卡包-下载券----------onRefreshFinish");
    }

    @Override
    public void onLoadStart(String loadUrl) {
        LogUtils2.d("HADUS:----------我的卡包-下载券------------onLoadStart");

        // The tag is set on loadingLayout before showLoading receives it.
        loadingLayout.setTag("finddoc_load_webview_flag");
        H5Tools.getInstance().showLoading(mContext, loadingLayout, emptyView, webView);
    }

    @Override
    public void onLoadFinish(boolean isSuccessLoadUrl, String loadUrl) {
        if(mAgentWeb!=null){
            mAgentWeb.removeTimeoutHandler();
        }
        LogUtils2.d("HADUS:-----------我的卡包-下载券-----------onLoadFinish");
    }

    @Override
    public void uploadWebError(int errorCode, String loadUrl) {
        LogUtils2.d("HADUS:----------我的卡包-下载券-----------uploadWebError");
        // Only bad-URL and host-lookup errors reveal the empty view; other error codes leave the
        // screen as it is, and a detached fragment is ignored.
        if (null != emptyView && isAdded() && (errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_HOST_LOOKUP)) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getElementPosition(int top, int bottom, String element) {
        // The bottom stored is top plus height, which equals bottom; e.g. top 40 and bottom 160
        // store 40 and 160. The element name is not used.
        int bannerHeight = (bottom - top);
        mJsPageBannerDesc.setTop(top);
        mJsPageBannerDesc.setBottom(top + bannerHeight);
    }

    @Override
    public void setAutoReload() {
        super.setAutoReload();
        // Recorded here so onResume can reload; the parent class also receives the call first.
        mIsAutoReload = true;
        LogUtils2.d("HADUS:-----------我的卡包-下载券-----------setAutoReload");

    }

    @Override
    public void stopLoading() {
        LogUtils2.d("HADUS:-----------我的卡包-下载券-----------stopLoading");

        // Hides the spinner only while the fragment is attached and visible.
        if (isAdded() && isVisible()) {
            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        }

    }

    @Override
    public void showErrorView() {
        LogUtils2.d("HADUS:----------我的卡包-下载券----showReloadPage--------showErrorView");

        // Replaces the loading view with the retry view that mOnClickListener handles.
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public void showNativeRightBtn(H5RequestCommand command) {
        // The instanceof check also excludes null; outside TabHadesH5Activity the request has no
        // effect.
        if (mContext!=null && mContext instanceof TabHadesH5Activity){
            ((TabHadesH5Activity)mContext).showRightBtnView(command);
        }
    }

    @Override
    public void showCommonPopup(String name, final String callback) {
        // Only the "sendVoucher" popup is handled; it opens the share dialog, and after a
        // successful share it runs the page callback as "javascript:window." + callback + ";",
        // e.g. "onShared()" becomes "javascript:window.onShared();". An empty callback or "false"
        // skips the call, and share errors are ignored.
        if ("sendVoucher".equals(name)) {
            BusinessServiceHub.getInstance().getShareDialogRouter().shareWithCallback(getActivity(), new ResultCallback() {
                @Override
                public void onSuccess(int msgCode, Object response) {
                    if (!TextUtils.isEmpty(callback) && !"false".equals(callback)) {
                        if (null != webView) {
                            String jsFrame = "javascript:window." + callback + ";";
                            webView.loadUrl(jsFrame);
                        }
                    }
                }

                @Override
                public void onError(int msgCode, Object err) {

                }
            });
        }
    }

    public void setTitleListener(H5WebViewClient webViewClient) {
    }
}
