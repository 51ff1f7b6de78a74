/*
 * Shows a query result detail page inside an embedded web view, with close, share, retake and
 * "ask" buttons around it. The "from_type" extra picks between two variants of the bottom button
 * (label, icon, tracking act and deep link), so getExtraData must run before initViews reads
 * fromType. initWebView builds the web view and an AgentWebView that reports load events and JS
 * callbacks back to this activity. H5Tools then switches between the loading layout, the empty
 * view and the page, and a tap on the empty view retries the load.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.QueryLoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.CommonFunctionUtils;

import service.web.system.AgentWebView;

public class QueryResultDetailActivity extends HadesBaseActivity implements View.OnClickListener {

    public View closeButton;
    public View shareButton;
    public View retakeButton;
    public TextView bottomTextView;
    public View resultRootView;
    public FrameLayout askOutstandingFrame;
    public RelativeLayout containerLayout;
    // Source of the page, read from the "from_type" extra
    public String fromType;

    public QueryResultDetailActivity() {
        super();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_query_detail_result;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // Null when the extra is absent, which TextUtils.isEmpty treats the same as an empty
        // string.
        fromType = intent.getStringExtra("from_type");
    }

    @Override
    public void initViews() {
        super.initViews();
        closeButton = findViewById(R.id.iv_close);
        shareButton = findViewById(R.id.iv_right_share);
        resultRootView = findViewById(R.id.query_result_root);
        retakeButton = findViewById(R.id.question_query_retake_btn);
        bottomTextView = (TextView) findViewById(R.id.detail_bottom_view);
        askOutstandingFrame = (FrameLayout) findViewById(R.id.ask_outstanding_student_fl);

        //  猜题目详情页打点
        CtjManager.getInstance().addAct("50165");

        retakeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        askOutstandingFrame.setOnClickListener(this);

        Drawable drawable;
        // The same emptiness test is repeated in onClick, so the label shown here always matches
        // the deep link and act recorded when the button is pressed.
        if (!TextUtils.isEmpty(fromType)) {
            drawable = getResources().getDrawable(R.drawable.question_query_search);
            bottomTextView.setText("再搜一题");

            // 猜答案详情页搜一题
            CtjManager.getInstance().addAct("50101");
        } else {
            drawable = getResources().getDrawable(R.drawable.question_query_retake);
            bottomTextView.setText("再拍一题");

            // 猜题目详情页再拍一题
            CtjManager.getInstance().addAct("50103");
        }

        // Puts the icon to the left of the text at its intrinsic size.
        bottomTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        initWebView();
    }

    private void initWebView() {
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);
        emptyView.setOnClickListener(this);

        // The web view is created in code rather than inflated, and inserted at index 0 so it is
        // drawn beneath the container's other children.
        webView = new HadesWebview(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        containerLayout.addView(webView, 0);
        // Hardware acceleration is requested for the window on every device except the one whose
        // model string matches this value, compared case-insensitively.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        H5WebViewClient client = new H5WebViewClient();
        FileChooserChromeClient chromeClient = new FileChooserChromeClient();
        // The chrome client, the AgentWebView flow and the bridge all point at this activity,
        // which is how onLoadStart, onLoadFinish, stopLoading and onJsCallback get called.
        chromeClient.setWorkFlow(this);
        mAgentWeb = new AgentWebView(webView, client, chromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // 如果网络不可用则显示空白窗口
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            // The page URL from getLoadUrl is passed through applyUrlMapping before loading; the
            // retry in onClick does the same.
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));
        }
    }

    @Override
    public String getLoadUrl() {
        // Plain concatenation of a base URL and a path, both taken from ApiUrls.
        return ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.answerDetailPath;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so it replaces the default transition with no enter animation
        // and a fade-out exit.
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_close) {
            // Close page
            this.finish();
        } else if (id == R.id.iv_right_share) {
            // Dims the window from alpha 1 to 0.5 while the popup is open; the dismiss listener
            // reverses it from 0.5 to 1, so the two calls must stay paired or the screen stays
            // dimmed.
            CommonFunctionUtils.dimBackground(QueryResultDetailActivity.this, 1f, 0.5f);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showPopupMenu(QueryResultDetailActivity.this, resultRootView, "",
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            CommonFunctionUtils.dimBackground(QueryResultDetailActivity.this, 0.5f, 1f);
                        }
                    }, 13);
        } else if (id == R.id.question_query_retake_btn) {
            // Press 再拍一题 / 再搜一题
            String url;
            // Picks the act and the deep link that match the button variant, hands the link to
            // checkDocPermission and then closes this page.
            if (!TextUtils.isEmpty(fromType)) {
                CtjManager.getInstance().addAct("50102");
                url = "bdwkst://student/operation?type=176";
            } else {
                CtjManager.getInstance().addAct("50104");
                url = "bdwkst://student/operation?type=158";
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, url);
            this.finish();
        } else if (id == R.id.activity_online_h5_empty_view) {
            // 如果网络有效则加载URL
            if (NetworkUtils2.isNetworkAvailable(this)) {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));
            } else {
                // Still offline: the empty view is hidden and the loading layout's children are
                // replaced by a fresh QueryLoadingView. The short animation then plays, and its
                // end callback clears the layout and shows the empty view again, so each tap ends
                // in the same empty state.
                emptyView.setVisibility(View.GONE);
                QueryLoadingView loadingView = new QueryLoadingView(QueryResultDetailActivity.this);
                loadingLayout.removeAllViews();
                loadingLayout.addView(loadingView);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        // The views are checked for null because the callback fires after the
                        // animation, outside the click.
                        if (loadingLayout != null && emptyView != null) {
                            loadingLayout.removeAllViews();
                            loadingLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (id == R.id.ask_outstanding_student_fl) {
            // 搜题结果详情页，问过答案的优等生按钮打点
            CtjManager.getInstance().addAct("50166");

            backToSubmitPassNotePage();
        }
    }

    /**
     * Goes back first and then sends event 110, whose argument is 1 when fromType is non-empty and
     * 0 otherwise.
     */
    public void backToSubmitPassNotePage() {

        // Back to submit pass note page.
        onBackPressed();
        Event event = new Event(110, TextUtils.isEmpty(fromType) ? 0 : 1);
        EventDispatcher.getInstance().sendEvent(event);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        // Posts the work to the UI thread whatever thread calls it, and drops the callback if
        // mAgentWeb has not been created.
        runOnUiThread(new Runnable() {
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
        // Shows the shimmer placeholder over the web view until onLoadFinish or stopLoading
        // dismisses it.
        H5Tools.getInstance().showShimmerLoading(QueryResultDetailActivity.this, loadingLayout, emptyView, webView, "2");
    }

    @Override
    public void onLoadFinish(boolean isStartLoading, String url) {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {

    }

    @Override
    public void stopLoading() {
        // Uses the same dismissal as onLoadFinish, so a stopped load also leaves the loading
        // layout.
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAgentWeb is only assigned in initWebView, so the null check covers a destroy before the
        // views were set up.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

}
