/*
 * Shows a security web page inside a dialog-style activity and reports whether an AI content check
 * passed. showDialog starts the activity, and initViews builds a WebView in code, wires it to
 * AgentWebView with this activity as flow and bridge, and loads the page. The page reports back
 * through aiCheckResult, which stores the result and closes the activity. finish sends event 80
 * only when the check passed, so any other way of closing sends nothing.
 */
package com.baidu.wenku.h5module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import service.web.system.AgentWebView;

/**
 * 以弹窗形式加载 security 页面
 */
public class AccessActivity extends HadesBaseActivity {
    public RelativeLayout mRootRl;
    public RelativeLayout container;
    public ImageView closeButton;


    /**
     * ai内容检测是否通过
     **/
    public boolean aiCheckPassed = false;

    public static void showDialog(Context context) {
        // A null spamData leaves the URL without a query string.
        showDialog(context, null);
    }

    /**
     * spamData is appended as the query of the security page.
     */
    public static void showDialog(Context context, String spamData) {
        Intent intent = new Intent(context, AccessActivity.class);
        intent.putExtra("spam_data", spamData);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dialog_access;
    }

    @Override
    public void initViews() {
        super.initViews();
        mRootRl = (RelativeLayout) findViewById(R.id.rl_root);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);

        // The WebView is created in code and added at index 0, so it draws beneath the other
        // children of the container.
        webView = new HadesWebview(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        container.addView(webView, 0);

        H5WebViewClient h5WebViewClient = new H5WebViewClient();
        FileChooserChromeClient webChromeClient = new FileChooserChromeClient();
        // This activity is registered as the chrome client's work flow and as AgentWebView's web
        // flow and bridge target, so its overrides below can be reached through those objects.
        webChromeClient.setWorkFlow(this);
        mAgentWeb = new AgentWebView(webView, h5WebViewClient, webChromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // The URL is stSanHomeUrl followed by "security", plus "?" and spamData when it is
        // non-empty. For example, spamData "a=1" gives a URL ending in "security?a=1". spamData is
        // appended unencoded, so it must already be a query string.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.Urls.stSanHomeUrl);
        urlBuilder.append("security");

        Intent intent = getIntent();
        if (null != intent) {
            String spamData = intent.getStringExtra("spam_data");
            if (!TextUtils.isEmpty(spamData)) {
                urlBuilder.append("?");
                urlBuilder.append(spamData);
            }
        }
        mAgentWeb.loadUrl(urlBuilder.toString());
        initEvent();
    }

    private void initEvent() {
        // Tapping the root area outside the dialog closes it, and so does the close button.
        mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void aiCheckResult(boolean result) {
        super.aiCheckResult(result);
        // The flag is set before finish() so that finish sees the result and decides whether to
        // send the event.
        aiCheckPassed = result;
        finish();
    }

    @Override
    public void finish() {
        if (aiCheckPassed) {
            EventDispatcher.getInstance().sendEvent(new Event(80, true));
        }
        super.finish();
        // The exit animation is set after super.finish(), so it replaces the default transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.pull_to_refresh_slide_out_to_bottom);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        // The callback can arrive off the main thread, but the WebView may only be driven on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    // 调用Js
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                }
            }
        });
    }

    @Override
    public void onLoadFinish(boolean isSuccess, String errorMsg) {
        // The loading view is dismissed whether the load succeeded or failed; errorMsg is ignored.
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onLoadStart(String url) {
        H5Tools.getInstance().showLoading(this, loadingLayout, emptyView, webView);
    }

    @Override
    public void onProgressChanged(int newProgress, String title) {

    }

    @Override
    public void stopLoading() {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AgentWebView is released after the base class's own teardown.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

}
