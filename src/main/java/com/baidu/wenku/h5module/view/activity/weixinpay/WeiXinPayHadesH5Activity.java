package com.baidu.wenku.h5module.view.activity.weixinpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import service.web.system.AgentWebView;

public class WeiXinPayHadesH5Activity extends HadesBaseActivity implements View.OnClickListener {

    /**
     * Static, so these are shared by every instance. In this class they are read only by
     * sendPayStat, so they must be set before success is reported or the event carries empty
     * strings.
     */
    public static String mWxH5PayGoodIds = "";
    public static String mWxH5PayGoodType = "";
    public static String mWxH5PayVoucherId = "";
    public RelativeLayout onlineH5Root;
    public ImageView backButton;
    public CardView emptyCardView;
    public RelativeLayout contentLayout;
    public HadesWebview hadesWebView;
    /**
     * Created in initWebView and handed to the AgentWebView; it holds the payment-link
     * interception and the header trimming below.
     */
    public WxPayWebViewClient webViewClient;
    public RelativeLayout mLoadingLayout;
    public String mUrl;
    public int statusBarHeight;
    // 微信支付回调
    public Cancellable wxPayCallback;
    public RelativeLayout titleLayout;
    /**
     * Bound to the thread that constructs the activity. It runs the delayed header-hiding script
     * and is cleared and nulled in onDestroy.
     */
    public Handler handler = new Handler();
    public AgentWebView mAgentWeb;
    /**
     * 设置微信支付的时候的回调
     */
    public void setMyWxPayCallback(Cancellable wxPayCallback) {
        this.wxPayCallback = wxPayCallback;
    }

    public Cancellable getMyWxPayCallback() {
        return wxPayCallback;
    }

    /**
     * The "url" key must match the one getExtraData reads back, so the two change together.
     */
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, WeiXinPayHadesH5Activity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mUrl = intent.getStringExtra("url");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_wx_pay_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        onlineH5Root = (RelativeLayout) findViewById(R.id.online_h5_root);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        titleLayout = (RelativeLayout) findViewById(R.id.online_h5_title_root);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_online_h5_layout);
        // The status bar is only measured from KitKat on; below that statusBarHeight stays 0 and
        // the root gets no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            onlineH5Root.setPadding(0, statusBarHeight, 0, 0);
        }
        emptyCardView = (CardView) findViewById(R.id.h5_empty_cardview);
        emptyCardView.setOnClickListener(this);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        // initWebView adds the web view to contentLayout and loads through the loading views, so
        // it must run after they are found.
        initWebView();
    }

    private void initWebView() {
        hadesWebView = new HadesWebview(this);
        hadesWebView.setVerticalScrollBarEnabled(true);
        hadesWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        hadesWebView.setLayoutParams(params);
        contentLayout.addView(hadesWebView);
        // Hardware acceleration is set on the window for every model except the one whose name
        // matches this string, compared ignoring case.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        webViewClient = new WxPayWebViewClient();
        // The wrapper gets the payment client and a chrome client for file choosing, and this
        // activity is registered as its web-flow and bridge receiver.
        mAgentWeb = new AgentWebView(hadesWebView, webViewClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        loadNetWorkData();
    }

    /**
     * When offline, only the empty card is shown. When online with a blank mUrl, nothing happens
     * and the current views stay as they are. Otherwise the loading view is shown, the address is
     * loaded after HttpRequestManager's URL mapping, and the page-load start is recorded for
     * mHeaderType.
     */
    private void loadNetWorkData() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyCardView);
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                H5Tools.getInstance().showLoading(this, mLoadingLayout, emptyCardView, hadesWebView);
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mUrl));
                HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
            }
        }
    }

    @Override
    public WebView getWebView() {
        return hadesWebView;
    }

    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        // The script is evaluated on the UI thread whatever thread the callback arrives on. The
        // null check covers a call before initWebView has created the wrapper.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (WeiXinPayHadesH5Activity.this.getAgentWeb() != null) {
                    WeiXinPayHadesH5Activity.this.getAgentWeb().evaluateJavascript(callbackId, callbackFunction, response, null);
                }
            }

        });
    }

    @Override
    public void onLoadStart(String url) {
        mLoadingLayout.setTag("finddoc_load_webview_flag");
    }

    @Override
    public void onLoadFinish(boolean isSucceed, String url) {
        // The timeout is removed and loading dismissed whether or not the load succeeded;
        // isSucceed is not checked.
        if (mAgentWeb != null) {
            mAgentWeb.removeTimeoutHandler();
        }
        H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyCardView);
    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyCardView);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }


    @Override
    public void onClick(View v) {
        // With a network, retry reruns loadNetWorkData. Without one, it plays a short animation in
        // a fresh H5LoadingView and then hides both the loading layout and the empty card.
        if (v.getId() == R.id.h5_empty_cardview) { // retry
            if (NetworkUtils2.isNetworkAvailable(this)) {
                loadNetWorkData();
            } else {
                // Hiding, clearing old children, adding and showing again leaves the new animation
                // view as the only child on screen.
                mLoadingLayout.setVisibility(View.GONE);
                H5LoadingView loadingAnimView = new H5LoadingView(this);
                mLoadingLayout.removeAllViews();
                mLoadingLayout.addView(loadingAnimView);
                mLoadingLayout.setVisibility(View.VISIBLE);
                loadingAnimView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        //after animation end,close loading animation
                        if (null != getLoadingLayout() && null != getEmptyCardView()) {
                            getLoadingLayout().removeAllViews();
                            getLoadingLayout().setVisibility(View.GONE);
                            getEmptyCardView().setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.back_btn) {
            // The waiting caller is cancelled before finish so it learns the page was closed;
            // onBackPressed does the same for the system back key.
            if (wxPayCallback != null) {
                wxPayCallback.cancel();
            }
            finish();
        }
    }

    /**
     * 支持deeplink协议
     */
    public boolean isSupportDeepLink(String url) {
        // Returns false for empty input and for anything starting with http, https or ftp. Any
        // other scheme counts only if some installed activity resolves a VIEW intent for it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return deviceCanHandleIntent(getApplicationContext(), intent);

    }

    /**
     * A thrown query returns false directly, so a failed lookup reads as no handler. Otherwise the
     * result is true only when the list is non-empty.
     */
    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        boolean isEmpty = true;
        try {
            isEmpty = context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable th) {
            return false;
        }
        return !isEmpty;
    }

    /**
     * NEW_TASK lets the start work from a non-activity context. Any failure to start is printed
     * and swallowed.
     */
    public void openCustomerDeepLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    class WxPayWebViewClient extends H5WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //先判断下是否deeplink协议
            if (url.startsWith("weixin://wap/pay")) {
                try {
                    if (isSupportDeepLink(url)) {
                        openCustomerDeepLink(WeiXinPayHadesH5Activity.this, url);
                    } else {
                        if (WeiXinPayHadesH5Activity.this.getHadesWebView() != null && WeiXinPayHadesH5Activity.this.getHadesWebView().canGoBack()) {
                            WeiXinPayHadesH5Activity.this.getHadesWebView().goBack();
                        }
                        //这么逻辑是如果当前网页是在webview网页里面底导起微信支付的，当跳出去的时候发现没有安装微信 应该给提示
                        WenkuToast.showShort(WeiXinPayHadesH5Activity.this, "未安装微信!");
                    }
                    return true;
                } catch (Throwable th) {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On the listed payment hosts, over http or https, the native title bar is shown.
            // After 500 ms a script hides two page elements selected by CSS class. On any other
            // page the native title bar is hidden.
            if (url.startsWith("https://zhifu.baidu.com") || url.startsWith("http://zhifu.baidu.com") ||
                    url.startsWith("https://www.quadalor.com") || url.startsWith("http://www.quadalor.com")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTitleLayout().setVisibility(View.VISIBLE);
                        getHadesWebView().loadUrl
                                ("javascript:(function(){document.querySelector('.ca-header-container').style.display = 'none';" + "document.querySelector('.official-card-container').style.display = 'none';})();");
                    }
                }, 500);
            } else {
                (WeiXinPayHadesH5Activity.this.getTitleLayout()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (wxPayCallback != null) {
            wxPayCallback.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void notifyWxPayH5Success() {
        super.notifyWxPayH5Success();
        // 微信h5 支付统计
        sendPayStat(1);
        if (wxPayCallback != null) {
            wxPayCallback.release();
        }
    }

    private void sendPayStat(int type) {
        // The event id is passed both as the first argument and as the act_id value. type1 to
        // type3 carry the static good ids, good type and voucher id.
        ServiceLocator.getInstance().getStatisticsService().addAct("50382", "act_id", "50382",
                "type", type,
                "type1", mWxH5PayGoodIds,
                "type2", mWxH5PayGoodType,
                "type3", mWxH5PayVoucherId);
    }

    @Override
    public void onDestroy() {
        // Teardown destroys the wrapper first, then drops pending delayed scripts so none run
        // after destroy. The web view is removed from contentLayout before the superclass is
        // destroyed.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        H5Tools.getInstance().destroyWebView(hadesWebView, contentLayout);
        super.onDestroy();
    }

    /**
     * The anonymous runnables and the inner client reach the activity's views through these
     * private getters.
     */
    private AgentWebView getAgentWeb() {
        return mAgentWeb;
    }

    private RelativeLayout getLoadingLayout() {
        return mLoadingLayout;
    }

    private CardView getEmptyCardView() {
        return emptyCardView;
    }

    private HadesWebview getHadesWebView() {
        return hadesWebView;
    }

    private RelativeLayout getTitleLayout() {
        return titleLayout;
    }
}
