/*
 * Shows a question detail page in a web view hosted by this fragment. newInstance stores a query
 * string in the arguments, and getExtraData reads it back. initViews then finds the layout
 * children, builds a HadesWebview wrapped in an AgentWebView that reports page events to this
 * fragment, and calls loadContent. The page URL joins a configured base URL, the fixed path
 * "st_search_detail?" and the stored query string, then passes through HttpRequestManager's URL
 * mapping. Load callbacks switch between the loading layout and the error view through H5Tools,
 * and onDestroy tears down the agent and the web view.
 */
package com.baidu.wenku.h5module.hades.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchResultDetailPicView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import service.web.system.AgentWebView;

/**
 * @ClassName AnswerDetailH5Fragment
 * @Description 问题详情页
 */
public class AnswerDetailH5Fragment extends HadesBaseFragment {
    public HadesWebview hadesWebview;
    public String urlParams;
    public RelativeLayout searchH5Layout;
    public RelativeLayout loadingLayout;
    public NetworkErrorView emptyView;
    /**
     * The query string is stored unchanged and later appended after "?" without any encoding, so
     * "qid=123" yields a URL ending in "st_search_detail?qid=123".
     */
    public static AnswerDetailH5Fragment newInstance(String urlParams) {
        AnswerDetailH5Fragment answerDetailH5Fragment = new AnswerDetailH5Fragment();
        Bundle args = new Bundle();
        args.putString("url_params", urlParams);
        answerDetailH5Fragment.setArguments(args);
        return answerDetailH5Fragment;
    }

    @Override
    public void getExtraData(Bundle arguments) {
        super.getExtraData(arguments);
        // A missing key gives the empty string, so the URL then ends with a bare "?" instead of
        // the text "null".
        urlParams = arguments.getString("url_params", "");
    }

    @Override
    public void initViews() {
        super.initViews();
        searchH5Layout = mContainer.findViewById(R.id.search_h5_layout);
        emptyView = mContainer.findViewById(R.id.search_h5_empty_view);
        loadingLayout = mContainer.findViewById(R.id.loadingLayout);
        emptyView.onStyleSwitchCartoon();
        // A tap on the error view retries the load when a network is available. Otherwise it plays
        // a short loading animation and shows the error view again, giving feedback without
        // sending a request.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) { // 重试，重新加载webview
                    String url = getLoadUrlOf(AnswerDetailH5Fragment.this);
                    // No null check is needed here because mAgentWeb is assigned further down in
                    // initViews, before any click can be delivered. The URL goes through the same
                    // mapping that loadContent applies.
                    mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));

                } else {
                    getEmptyView(AnswerDetailH5Fragment.this).setVisibility(View.GONE);
                    final H5LoadingView loadingView = new H5LoadingView(getActivity());
                    // Clearing first keeps repeated taps from stacking several loading views
                    // inside the layout.
                    getLoadingLayout(AnswerDetailH5Fragment.this).removeAllViews();
                    getLoadingLayout(AnswerDetailH5Fragment.this).addView(loadingView);
                    getLoadingLayout(AnswerDetailH5Fragment.this).setVisibility(View.VISIBLE);
                    loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {

                        @Override
                        public void onAnimationEnd() {
                            // The view changes are posted to the UI thread. The null checks and
                            // the empty catch let a late animation callback end quietly if
                            // touching the views fails.
                            TaskExecutor.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (getLoadingLayout(AnswerDetailH5Fragment.this) != null
                                                && getEmptyView(AnswerDetailH5Fragment.this) != null) {
                                            getLoadingLayout(AnswerDetailH5Fragment.this).removeAllViews();
                                            getLoadingLayout(AnswerDetailH5Fragment.this).setVisibility(View.GONE);
                                            getEmptyView(AnswerDetailH5Fragment.this).setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        hadesWebview = new HadesWebview(mContext);
        H5WebViewClient mCustomWebViewClient = new H5WebViewClient();
        // The agent wraps the web view with the custom web and chrome clients. setWebFlow and
        // setBridge2View pass this fragment as the target for the page-flow and bridge callbacks
        // overridden below.
        mAgentWeb = new AgentWebView(hadesWebview, mCustomWebViewClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        hadesWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hadesWebview.setVerticalScrollBarEnabled(false);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        hadesWebview.setLayoutParams(layoutParams);
        // The web view must be attached to searchH5Layout before loadContent runs. onDestroy later
        // hands this same layout to H5Tools.destroyWebView.
        searchH5Layout.addView(hadesWebview);

        loadContent();
    }

    private String getLoadUrl() {
        return ApiUrls.Urls.stSanHomeUrl + "" + "st_search_detail?" + urlParams;
    }

    /**
     * When offline, no request is sent and H5Tools shows the error view in its place. When online,
     * the mapped URL is loaded only if the agent exists.
     */
    private void loadContent() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            if (mAgentWeb != null) {
                String url = HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl());
                mAgentWeb.loadUrl(url);

            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_answer_detail_h5_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public WebView getWebView() {
        return hadesWebview;
    }

    @Override
    public void onProgressChanged(int progress, String pageTitle) {

    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // The finishing and isAdded checks keep the loading UI from being changed after the
        // fragment has left its activity.
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        if (getActivity() != null && !getActivity().isFinishing()
                && isAdded()) {
            // The dismiss is skipped when the loading layout is already hidden, for example after
            // stopLoading has dismissed it.
            if (loadingLayout.getVisibility() != View.GONE) {
                H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
            }

        }
    }

    @Override
    public void onLoadStart(String url) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Unlike onLoadFinish, this check does not test isAdded, so the loading view may be
            // shown while the fragment is being detached.
            H5Tools.getInstance().showLoading(getActivity(), loadingLayout, emptyView, webView);
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if (isDetached()) {
            return;
        }
    }

    @Override
    public void gotoQuestion(String qid) {
        super.gotoQuestion(qid);
    }

    @Override
    public void setImgUrl(final String url) {
        // A null or empty image URL shows nothing. Otherwise a picture view is built and laid over
        // the whole activity window through addViewToDecor.
        if (!TextUtils.isEmpty(url)) {
            SearchResultDetailPicView picView = new SearchResultDetailPicView(mContext);
            picView.showPicView(url);
            final FrameLayout.LayoutParams layoutParams = picView.getLayoutParamsInContentView();

            addViewToDecor(picView, layoutParams);
        }
    }

    /**
     * These static accessors let the anonymous click listener and its nested callbacks reach the
     * private getLoadUrl and the view fields through an explicit fragment reference.
     */
    public static String getLoadUrlOf(AnswerDetailH5Fragment fragment) {
        return fragment.getLoadUrl();
    }

    public static NetworkErrorView getEmptyView(AnswerDetailH5Fragment fragment) {
        return fragment.emptyView;
    }

    public static RelativeLayout getLoadingLayout(AnswerDetailH5Fragment fragment) {
        return fragment.loadingLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        // The agent is destroyed first. H5Tools then receives the web view together with the
        // layout that holds it.
        H5Tools.getInstance().destroyWebView(webView, searchH5Layout);
    }

    /**
     * 添加View到DecorView上
     */
    private void addViewToDecor(final View view, final FrameLayout.LayoutParams params) {
        if (mContext != null) {
            // The cast requires mContext to be an Activity; any other context makes it throw
            // ClassCastException.
            final Activity activity = (Activity) mContext;
            // The work is posted to the decor view's message queue. The view is detached from any
            // current parent first, because addView throws IllegalStateException for a child that
            // already has a parent.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    FrameLayout decorView = (FrameLayout) ((FrameLayout) activity.getWindow().getDecorView());
                    if (decorView != null) {
                        decorView.addView(view, params);
                    }
                }
            });
        }
    }

    @Override
    public void openBook(H5RequestCommand command) {
        // Reader activities listed by the app service are handed to ActivityStack's
        // finishThirdIfInstanceOfAny before the superclass opens the book.
        ActivityStack.getInstance().finishThirdIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
        ActivityStack.getInstance().finishThirdIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
        super.openBook(command);
    }
}
