/*
 * Shows one web page inside a fragment: initViews builds a HadesWebview in a container, wraps it
 * in an AgentWebView and loads the URL stored by setData. If there is no network it shows an empty
 * view instead, and tapping that view retries. The page is reloaded after login, after logout and
 * when event type 83 arrives. SSL errors are put to the user in a dialog. Some requests from the
 * page, such as the pay page, goods links and the welfare prompt, open native screens or dialogs
 * instead of more web pages.
 */
package com.baidu.wenku.h5module.hades.view;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.H5ShimmerLoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import service.web.system.AgentWebView;

/**
 * h5福利社页面
 */
public class VipChannelH5Fragment extends HadesBaseFragment implements EventHandler,
        ILoginListener {
    /**
     * Compared with mUrl using equals in initViews, so only an exact string match tags the web
     * view with this path.
     */
    public static final String sVIP_CHANNEL_URL =
            ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.vipContentV2Path;
    public static final String sWEL_FARE_URL =
            ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.vipWelfarePath;

    // 显示弹框提示，该福利仅用于开通会员员领取
    public MessageDialog welfareDialog;
    // 父布局
    public RelativeLayout webContainer;
    // 主标题
    public String mChildTitle;
    public String mUrl;
    public RelativeLayout loadingLayout;
    public View mEmptyView;
    public AgentWebView mAgentWeb;

    /**
     * Handles taps on the empty view, the only view this listener is set on.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.vip_channel_h5_empty_view) {
                // With network, reloads the mapped URL directly; the empty view is left for the
                // loading callbacks to hide.
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    onRetryLoad();
                    mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));

                } else {
                    // Without network, shows a short shimmer in place of the empty view, so the
                    // tap gives feedback, then brings the empty view back.
                    mEmptyView.setVisibility(View.GONE);

                    H5ShimmerLoadingView shimmerView = new H5ShimmerLoadingView(getActivity(), "1");
                    loadingLayout.removeAllViews();
                    loadingLayout.addView(shimmerView);
                    loadingLayout.setVisibility(View.VISIBLE);

                    shimmerView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            // Runs after the animation ends, so it touches the views only if both
                            // fields are still non-null.
                            if (loadingLayout != null && mEmptyView != null) {
                                loadingLayout.removeAllViews();
                                loadingLayout.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

        }
    };

    /**
     * Must be called before initViews, because both the tag choice and the first load read mUrl
     * there.
     */
    public void setData(String pageTitle, String url) {
        mChildTitle = pageTitle;
        mUrl = url;
    }

    @Override
    public String getPageTitle() {
        return mChildTitle;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_vip_channel_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 包裹webview的父布局
        webContainer = mContainer.findViewById(R.id.vip_channel_h5_layout);
        mEmptyView = mContainer.findViewById(R.id.vip_channel_h5_empty_view);
        loadingLayout = mContainer.findViewById(R.id.loadingLayout);

        // The web view is built in code and added to webContainer, filling it, rather than taken
        // from the layout.
        webView = new HadesWebview(mContext);

        H5WebViewClient mWebViewClient = new H5WebViewClient();

        setTitleListener(mWebViewClient);

        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams vipWebLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(vipWebLayoutParams);
        webContainer.addView(webView);

        // Wraps webView with the client whose title listener was just set and a file chooser
        // client, then registers this fragment for web flow and bridge callbacks.
        mAgentWeb = new AgentWebView(webView, mWebViewClient, new FileChooserChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        // Tags the view with the path of whichever known URL matches; any other URL leaves the tag
        // unset, so getWebViewTag returns an empty string.
        if (sVIP_CHANNEL_URL.equals(mUrl)) {
            webView.setTag(ApiUrls.Urls.vipContentV2Path);
        } else if (sWEL_FARE_URL.equals(mUrl)) {
            webView.setTag(ApiUrls.Urls.vipWelfarePath);
        }
        mEmptyView.setOnClickListener(mOnClickListener);
        // 接收登录信息
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        // 加载网页
        updateNetworkState(NetworkUtils2.isNetworkAvailable(getActivity()));
        // Only builds the dialog; getWelfare shows it later.
        showWelfareDialog();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns the tag as text, or "" when there is no view or no tag.
     */
    public String getWebViewTag() {
        return webView != null && webView.getTag() != null ? webView.getTag().toString() : "";
    }

    /**
     * 弹出 提示开开通会员
     */
    private void showWelfareDialog() {
        // Built once per initViews and reused by every getWelfare call.
        welfareDialog = new MessageDialog(getActivity());
        welfareDialog.setMessageText("此福利仅限会员领取", "取消", "开通会员");
        welfareDialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
                // The positive button opens the cashier URL with a vipPaySource query through the
                // router's reader, with the same trailing arguments openWeb uses for the pay page;
                // the negative button does nothing here.
                String vipUrl = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=1300";
                BusinessServiceHub.getInstance().getWenkuRouter().openReader(mContext,
                        "不挂科会员", false, vipUrl, false, 4, 22);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * Does nothing until initViews has created mAgentWeb; if the first loadContent throws, the
     * exception is printed and loadContent runs once more.
     */
    private void updateNetworkState(boolean hasNetwork) {
        if (mAgentWeb != null) {
            try {
                loadContent(hasNetwork);
            } catch (Exception e) {
                e.printStackTrace();
                loadContent(hasNetwork);
            }
        }
    }

    /**
     * With network, loads the URL after HttpRequestManager maps it and reports the page start to
     * HtmlRequestStateManager under mHeaderType; without network, H5Tools shows the empty view
     * over loadingLayout.
     */
    private void loadContent(boolean hasNetwork) {
        if (hasNetwork) {
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));
            HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
        } else {
            H5Tools.getInstance().showEmptyView(loadingLayout, mEmptyView);
        }
    }

    @Override
    public void stopLoading() {
        H5Tools.getInstance().dismissLoading(loadingLayout, mEmptyView);
    }

    /**
     * Returns early when the fragment has no host context.
     */
    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        if (mContext == null) {
            return;
        }
        // Posted to the UI thread because Android requires WebView calls on that thread, and
        // bridge callbacks may arrive on another one.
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
    public void onVisiable() {
        super.onVisiable();
        if (mAgentWeb != null) {
            LogUtils2.d("测试bp", "------" + getLoadUrl());
        }
    }

    @Override
    public void onProgressChanged(int progress, String url) {
    }

    /**
     * Each page start covers the web view with a shimmer, style "1", through H5Tools.
     */
    @Override
    public void onLoadStart(String url) {
        H5Tools.getInstance().showShimmerLoading(mContext, loadingLayout, mEmptyView, webView, "1");
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        if (mAgentWeb != null) {
            // Stops the load timeout once the page reports it finished, whether it succeeded or
            // not.
            mAgentWeb.removeTimeoutHandler();
        }
    }

    @Override
    public void onRefreshFinish() {

    }

    /**
     * Reloads the page after login and after logout, so it reflects the current account.
     */
    @Override
    public void onLoginSuccess(int source) {
        LogUtils2.d("福利社", "-------------------福利社页面登录成功");
        reload();
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {
        LogUtils2.d("福利社", "-------------------福利社页面登出");
        reload();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with removal in onDetach, so the dispatcher sends no events to a
        // detached fragment.
        EventDispatcher.getInstance().addEventHandler(83, this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventDispatcher.getInstance().removeEventHandler(83, this);
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

    @Override
    public void showErrorView() {
    }

    /**
     * Event 83 reloads through mAgentWeb; the public reload method reloads webView directly.
     */
    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if (event.getType() == 83) {
            if (mAgentWeb != null) {
                mAgentWeb.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        // Removes the login listener that initViews added, then has H5Tools tear down webView and
        // webContainer.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        H5Tools.getInstance().destroyWebView(webView, webContainer);
    }

    @Override
    public void openWeb(H5RequestCommand requestCommand) {
        // 打开h5页面
        LogUtils2.d("福利社", "----------------openWeb---openWeb");
        // A null command is ignored; for the pay-page special case, jumpUrl is read only once
        // openType is 1 and the title matches.
        if (requestCommand == null) {
            return;
        }
        // 会员支付页面特殊处理
        if (requestCommand.openType == 1 && "不挂科会员".equals(requestCommand.titleName)
                && requestCommand.jumpUrl.contains("vip_pay?vipPaySource=311")) {
            // A pay-page request with that vipPaySource marker opens in the router's reader; every
            // other request goes to the base class.
            BusinessServiceHub.getInstance().getWenkuRouter().openReader(mContext,
                    requestCommand.titleName, false, requestCommand.jumpUrl, false, 4, 22);
        } else {
            super.openWeb(requestCommand);
        }

    }

    @Override
    public void showVipWelfareDialog(H5RequestCommand command, String title, String goodsUrl) {
        // Ignores the command, title and goods URL and just shows the prebuilt membership dialog.
        getWelfare(command);
    }

    @Override
    public void execPayLandingGoods(H5RequestCommand requestCommand, String title, String rootSD) {
        LogUtils2.d("福利社", "----------------福利社---execPayLandingGoods");
        if (requestCommand == null) {
            return;
        }
        // goodsTpl 5 opens book detail by courseId, 4 opens goods detail, and any other value goes
        // to sendRating.
        if (5 == requestCommand.goodsTpl) {
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(mContext, requestCommand.courseId,
                    "加价购");
        } else if (4 == requestCommand.goodsTpl) {
            // goodsTpl == 4
            BusinessServiceHub.getInstance().getWenkuRouter().openGoodsDetail(mContext, requestCommand.goodsId,
                    requestCommand.goodsType,
                    String.valueOf(requestCommand.goodsTpl), requestCommand.goodsName,
                    requestCommand.jumpUrl);
        } else {
            // price must be a numeric string here, because Float.parseFloat reads it.
            BusinessServiceHub.getInstance().getWenkuRouter().sendRating(mContext, requestCommand.goodsId,
                    requestCommand.goodsType,
                    String.valueOf(requestCommand.goodsTpl), requestCommand.imgUrl, Float.parseFloat(requestCommand.price),
                    requestCommand.goodsName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Shows the dialog built in initViews, or does nothing if initViews has not run.
     */
    public void getWelfare(H5RequestCommand requestCommand) {
        if (welfareDialog != null) {
            welfareDialog.show();
        }
    }

    private void onRetryLoad() {
    }

    private String getLoadUrl() {
        return mUrl;
    }

    /**
     * The listener keeps its own dialog, handler and sslAction state, so it lasts as long as this
     * client.
     */
    private void setTitleListener(H5WebViewClient mWebViewClient) {
        mWebViewClient.setWebViewTitleListener(new WebViewTitleListener() {
            private MessageDialog errorDialog;
            private SslErrorHandler errorDialogHandler;
            // 0 means ask the user; 2 is set once the user cancels.
            private int sslAction = 0;

            @Override
            public void setTitle(String title) {
            }

            @Override
            public void setSSLError(final SslErrorHandler handler, final SslError error) {
                try {
                    // After one cancel, every later SSL error on this client is cancelled without
                    // a dialog. For example, a second bad-certificate page loaded after cancel is
                    // refused silently.
                    if (sslAction == 2) {
                        // 用户选择取消之后的操作
                        if (handler != null) {
                            handler.cancel();
                        }

                    } else {
                        // If a new error arrives while the previous dialog is still open, that
                        // dialog is closed and its handler cancelled, so no earlier request is
                        // left waiting.
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                            if (errorDialogHandler != null) {
                                errorDialogHandler.cancel();
                            }
                        }
                        // The handler is kept so the next error can cancel it if this dialog is
                        // still open.
                        errorDialogHandler = handler;
                        errorDialog = new MessageDialog(getActivity());
                        errorDialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                        errorDialog.setListener(new MessageDialog.NegativeClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // 上报SSL错误
                                if (error != null) {
                                    // Before proceeding, the error code, certificate text and URL
                                    // are reported to the app service.
                                    ServiceLocator.getInstance().getAppService().onWebSslError(
                                            error.getPrimaryError(),
                                            error.getCertificate().toString(), error.getUrl());
                                }
                                if (handler != null) {
                                    handler.proceed();
                                }

                            }

                            @Override
                            public void onNegativeClick() {
                                sslAction = 2;
                                if (handler != null) {
                                    handler.cancel();
                                }
                            }
                        });
                        errorDialog.show();
                    }
                } catch (Throwable e) {
                    if (handler != null) {
                        handler.cancel();
                    }
                }
            }


            @Override
            public void uploadWebError(int error, String err) {
                LogUtils2.d("pageLoadingError:" + error);
                if (mEmptyView == null) {
                    return;
                }

                // Only codes -12 and -2 bring up the empty view; any other code is just logged.
                if (error == -12 || error == -2) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
