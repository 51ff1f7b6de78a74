/*
 * Shows the answer page for a text search query in a WebView that sits inside an outer scroll
 * view, and reports loading, errors and emptiness to the host activity when it is a
 * QueryTextResultActivity. getFragment stores the scroll view and query first. initViews then
 * builds the WebView, wires it through AgentWebView with this fragment receiving the flow and
 * bridge callbacks, and loads the URL from getLoadUrl. Load callbacks switch between the loading
 * overlay, the content container and the empty view. Tapping the empty view retries, or plays a
 * short loading animation when offline.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseFragment;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.h5module.hades.view.widget.InnerHadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.QueryLoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import service.web.system.AgentWebView;

/**
 * 文搜问答结果页
 */

public class QueryTextResultFragment extends HadesBaseFragment implements View.OnClickListener {

    /**
     * Holds the WebView; hidden by showErrorView and made visible again when a load finishes
     * without error.
     */
    public RelativeLayout containerLayout;
    /**
     * Must be set through setData before initViews, because initWebView hands it to the
     * InnerHadesWebview as its parent scroll view.
     */
    public OuterScrollView mScrollLayout;

    /**
     * Raw query text; it is URL-encoded only when getLoadUrl builds the request.
     */
    public String queryString;

    private void initWebView() {
        containerLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_container);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_loading);
        emptyView = mContainer.findViewById(R.id.activity_online_h5_empty_view);
        emptyView.setOnClickListener(this);

        webView = new InnerHadesWebview(getActivity());
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        ((InnerHadesWebview) webView).setParentScrollView(mScrollLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Index 0 makes the WebView the first child drawn, so any other children of the container
        // render on top of it.
        containerLayout.addView(webView, 0);

        H5WebViewClient webViewClient = new H5WebViewClient();
        FileChooserChromeClient chromeClient = new FileChooserChromeClient();
        // The chrome client and AgentWebView both get this fragment, which is how the load,
        // progress, error and JS callback methods below get called.
        chromeClient.setWorkFlow(this);
        mAgentWeb = new AgentWebView(webView, webViewClient, chromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // When offline, no request is made and the error view shows at once; online loads go
        // through applyUrlMapping, the same as the retry in onClick.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));
        }
    }

    public String getLoadUrl() {
        // Only the query is encoded, so a query such as "a&b" becomes "a%26b" and cannot split
        // into extra parameters; the device id, uid and search id are read on each call, so a
        // retry uses current values.
        return ApiUrls.Urls.tanbiHost + "/st-san-home/st_search_answer?device_id=" + DeviceInfoUtils.getDeviceId(getContext()) + "&user_id=" + ServiceLocator.getInstance().getAccountService().getUid() + "&search_id=" + SearchClickUtils.getSearchClickCountKey(getContext()) + "&queryStr=" + Uri.encode(queryString) + "&from=text_search";
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Static factory that fills in the scroll view and query before the fragment is used.
     */
    public static QueryTextResultFragment getFragment(OuterScrollView scrollLayout, String query) {
        QueryTextResultFragment fragment = new QueryTextResultFragment();
        fragment.setData(scrollLayout, query);
        return fragment;
    }

    public void setData(OuterScrollView scrollLayout, String query) {
        mScrollLayout = scrollLayout;
        queryString = query;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_text_query_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        initWebView();
    }

    @Override
    public void onResume() {
        // webView stays null until initWebView runs, so the lifecycle forwarding is guarded.
        if (webView != null) {
            webView.onResume();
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
    public void onDetach() {
        // The AgentWebView wrapper is destroyed once the fragment leaves its activity.
        super.onDetach();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

    @Override
    public void stopLoading() {
        // Hides the loading overlay and lets the host activity show its bottom view.
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        FragmentActivity activity = getActivity();
        if (activity instanceof QueryTextResultActivity) {
            ((QueryTextResultActivity) activity).showBottomView();
        }
    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void onLoadStart(String url) {
        showQueryLoadingView();
    }

    public void showQueryLoadingView(){
        // Any exception while showing the overlay is printed, so a load-start callback cannot
        // crash the page.
        try {
            if (getActivity() != null){
                H5Tools.getInstance().showQueryLoading(getActivity(),loadingLayout,emptyView,webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView() {
        // Hiding the container leaves only the empty view, which is also the retry target for
        // onClick.
        containerLayout.setVisibility(View.GONE);
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        FragmentActivity activity = getActivity();
        if (activity instanceof QueryTextResultActivity) {
            ((QueryTextResultActivity) activity).onQueryTextFragmentLoadError();
        }
    }

    @Override
    public void judgeAnswerDetail(boolean isNull) {
        FragmentActivity activity = getActivity();
        if (activity instanceof QueryTextResultActivity) {
            QueryTextResultActivity queryActivity = (QueryTextResultActivity) activity;
            queryActivity.notifyQueryTextResultEmpty(isNull);
            queryActivity.onQueryTextFragmentLoadFinish();
            queryActivity.showBottomView();
        }
    }

    @Override
    public void onLoadFinish(boolean onError, String url) {
        // A null activity means the fragment is detached, so the result is ignored.
        if (getActivity() != null) {
            if (onError) {
                showErrorView();
            } else {
                if (emptyView != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                    // The content is shown at once, but the overlay is dismissed 600 ms later on
                    // emptyView's message queue, so the overlay stays up briefly over the content.
                    emptyView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
                        }
                    }, 600);
                }
            }
        }
    }

    @Override
    public void onRefreshFinish() {

    }

    // js回调
    @Override
    public void onJsCallback(final String callbackId, final String callBackCode, final String result) {
        try {
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAgentWeb != null) {
                            mAgentWeb.evaluateJavascript(callbackId, callBackCode, result, null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view is handled; it acts as a retry button.
        if (v.getId() == R.id.activity_online_h5_empty_view) {
            if (getActivity() == null) {
                return;
            }
            // 检查网络是否可用
            if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                String url = HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl());
                // A successful retry brings up the loading overlay through onLoadStart.
                mAgentWeb.loadUrl(url);
            } else {
                // Offline retry makes no request: the empty view is swapped for a short loading
                // animation and restored when it ends.
                emptyView.setVisibility(View.GONE);

                final QueryLoadingView loadingFrame = new QueryLoadingView(getActivity());
                loadingLayout.removeAllViews();
                loadingLayout.addView(loadingFrame);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingFrame.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        // Fields are checked again because the callback runs after the animation,
                        // not during the click.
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
}
