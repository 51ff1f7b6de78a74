/*
 * Shows a purchase detail page for a product in an embedded web view and runs the native side of
 * buying it. initViews builds the page URL from the launching intent's extras, and the page's
 * bridge then calls naSelect, pay and showPayLandingGoodsCDKey here. After a payment succeeds, the
 * order id goes to uploadPresenter, whose getExtraInfoSuccess opens a non-cancelable tip dialog.
 * For template "2", cdKeyRequester uploads the goods data first, and its success feeds back into
 * the same extra-info lookup. Each dialog field holds at most one live dialog, which is replaced
 * when a new one is needed and dismissed in onDestroy.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.classification.view.protocol.ExtraBuyCallback;
import com.baidu.wenku.h5module.classification.view.protocol.ExtraInfoView;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.dialog.ExtraBuyTipOneDialog;
import com.baidu.wenku.h5module.hades.view.dialog.ExtraBuyTipTwoDialog;
import com.baidu.wenku.h5module.hades.view.dialog.NaSelectDialog;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.extra.ExtraInfo;
import com.baidu.wenku.h5module.presenter.ExtraInfoLoader;
import com.baidu.wenku.h5module.presenter.ExtraUploadLoader;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.ToastCompat;

import java.util.List;

import service.web.system.AgentWebView;

public class ExtraBuyDetailActivity extends HadesBaseActivity implements ExtraInfoView, ExtraBuyCallback {
    public RelativeLayout containerLayout;
    public ImageView closeButton;
    public TextView titleView;
    public NaSelectDialog naSelectDialog;
    /**
     * Read from the "price" float extra and multiplied by 100, so 12.5 becomes 1250.0; defaults to
     * 0 when the extra is missing. pay forwards it unchanged.
     */
    public float price;
    public String url;
    public String title;
    public String goodsId;
    public String goodsTpl;
    public ExtraBuyTipOneDialog tipOneDialog;
    /**
     * Despite its name, this ExtraInfoLoader fetches extra info for an order id and answers
     * through getExtraInfoSuccess or getExtraInfoFail.
     */
    public ExtraInfoLoader uploadPresenter;
    /**
     * This ExtraUploadLoader uploads goods data for template "2" and answers through
     * getExtraUploadSuccess or getExtraUploadFail.
     */
    public ExtraUploadLoader cdKeyRequester;
    public ExtraBuyTipTwoDialog tipTwoDialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_one;
    }

    @Override
    public void initViews() {
        super.initViews();
        containerLayout = findViewById(R.id.rl_container);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        loadingLayout = findViewById(R.id.rl_loading);
        emptyView = findViewById(R.id.activity_online_h5_empty_view);

        // The web view is created in code, not inflated. Adding it at index 0 draws it beneath any
        // children the container already holds.
        webView = new HadesWebview(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        containerLayout.addView(webView, 0);

        // Hardware acceleration is turned on for every device except one model string, which is
        // compared case-insensitively.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        H5WebViewClient nawebViewClient = new H5WebViewClient();
        FileChooserChromeClient fileChooserChromeClient = new FileChooserChromeClient();
        fileChooserChromeClient.setWorkFlow(this);
        mAgentWeb = new AgentWebView(webView, nawebViewClient, fileChooserChromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // The query string is assembled only from the non-empty extras, and "na_uncheck=1" is
        // always added when an intent exists. Example: goodId "7" and tpl "3" give
        // "...pay_landing_detail?goodsId=7&goodsTpl=3&na_uncheck=1".
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.Urls.tanbiHost + "/st-san-home/pay_landing_detail?");
        Intent intent = getIntent();
        if (null != intent) {
            goodsId = intent.getStringExtra("goodId");
            if (!TextUtils.isEmpty(goodsId)) {
                urlBuilder.append("goodsId=").append(goodsId);
            }
            String goodsType = intent.getStringExtra("goodType");
            if (!TextUtils.isEmpty(goodsType)) {
                urlBuilder.append("&goodsType=").append(goodsType);
            }
            // goodsTpl is kept in a field because showPayLandingGoodsCDKey later uses it to choose
            // between the "3" and "2" branches.
            goodsTpl = intent.getStringExtra("tpl");
            if (!TextUtils.isEmpty(goodsTpl)) {
                urlBuilder.append("&goodsTpl=").append(goodsTpl);
            }
            urlBuilder.append("&na_uncheck=1");
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            // price is passed on in cents
            price = intent.getFloatExtra("price", 0) * 100;
        }
        titleView.setText(title);
        mAgentWeb.loadUrl(urlBuilder.toString());

        initEvent();

        // The loaders are created last. pay's success path and showPayLandingGoodsCDKey
        // dereference them, so they must exist before those callbacks can run.
        uploadPresenter = new ExtraInfoLoader(this);
        cdKeyRequester = new ExtraUploadLoader(this);
    }

    private void initEvent() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onLoadStart(String url) {
        H5Tools.getInstance().showLoading(this, loadingLayout, emptyView, webView);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void stopLoading() {
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onJsCallback(final String methodName, final String paramMap, final String nativeJsonData) {
        // WebView methods must be called on the UI thread, so the JavaScript reply is posted
        // there. It is skipped if the bridge has already been torn down.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    mAgentWeb.evaluateJavascript(methodName, paramMap, nativeJsonData, null);
                }
            }
        });
    }

    @Override
    public void onProgressChanged(int newProgress, final String url) {
    }

    @Override
    public void naSelect(String methodName, final String paramMap, final String title, final String content, final List<String> options, final String flag) {
        super.naSelect(methodName, paramMap, title, content, options, flag);
        // Any earlier selection dialog is dismissed and dropped first, so only one is ever shown.
        if (naSelectDialog != null) {
            if (naSelectDialog.isShowing()) {
                naSelectDialog.dismiss();
            }
            naSelectDialog = null;
        }
        naSelectDialog = new NaSelectDialog(this, R.style.na_select_dialog, title, content, flag, options);
        naSelectDialog.show();
        naSelectDialog.setOnListClickListener(new NaSelectDialog.OnListClickListener() {
            @Override
            public void onItemSelected(String content, String flag) {
                // The chosen item is returned to the page as JSON with "content" and "flag" keys,
                // passed to the JavaScript callback named by methodName.
                JSONObject resultJson = new JSONObject();
                resultJson.put("content", content);
                resultJson.put("flag", flag);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAgentWeb != null) {
                            mAgentWeb.evaluateJavascript(methodName, paramMap, resultJson.toJSONString(), null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void pay(String goodsId, String linkId) {
        // The bundle's "goodsId" comes from this method's parameter, not from the goodsId field,
        // and linkId is stored under "goodsType". Price, url and title come from the launching
        // intent.
        super.pay(goodsId, linkId);

        Bundle bundle = new Bundle();
        bundle.putFloat("price", price);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("goodsId", goodsId);
        bundle.putString("goodsType", linkId);

        BusinessServiceHub.getInstance().getWenkuBusinessManager().openExtraBuy(this, bundle, new PayCallback() {
            @Override
            public void paySuccess(String orderId) {
                // Only success continues the flow: the order id starts the extra-info lookup,
                // which ends in getExtraInfoSuccess or getExtraInfoFail. Failure and cancel just
                // show a toast.
                ToastCompat.makeText(ExtraBuyDetailActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                uploadPresenter.loadExtraInfo(orderId);
            }

            @Override
            public void onPayFailed() {
                ToastCompat.makeText(ExtraBuyDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void payCancel() {
                ToastCompat.makeText(ExtraBuyDetailActivity.this, "取消支付", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Receives the outcome of the purchase opened in pay. Exactly one of these methods is expected
     * per attempt.
     */
    public interface PayCallback {
        void paySuccess(String orderId);
        void onPayFailed();
        void payCancel();
    }

    @Override
    public void getExtraInfoSuccess(ExtraInfo.DataBean dataBean) {
        // Any earlier tip dialog is dismissed before the new one is built from the returned title,
        // token and desc.
        if (tipOneDialog != null) {
            if (tipOneDialog.isShowing()) {
                tipOneDialog.dismiss();
            }
            tipOneDialog = null;
        }
        tipOneDialog = new ExtraBuyTipOneDialog(this, R.style.na_select_dialog, dataBean.title, dataBean.token, dataBean.desc);
        // With both cancel paths disabled, back presses and outside touches cannot close the
        // dialog; only its own controls can.
        tipOneDialog.setCanceledOnTouchOutside(false);
        tipOneDialog.setCancelable(false);
        tipOneDialog.show();
    }

    @Override
    public void getExtraInfoFail() {
        ToastUtils.t("服务器异常，请到我的消息查看相关信息");
    }

    @Override
    public void showPayLandingGoodsCDKey(String orderid, String orderTime, String goodsName, String goodsImgUrl, String expireTime, String goodsDesc, String id, String status) {
        // Only goodsTpl matters here: "3" shows the second tip dialog and ignores all parameters,
        // "2" uploads image URL, expiry and description with the user's uid, and any other value
        // does nothing.
        if ("3".equals(goodsTpl)) {
            if (tipTwoDialog != null) {
                if (tipTwoDialog.isShowing()) {
                    tipTwoDialog.dismiss();
                }
                tipTwoDialog = null;
            }
            tipTwoDialog = new ExtraBuyTipTwoDialog(this, R.style.na_select_dialog);
            tipTwoDialog.setCanceledOnTouchOutside(false);
            tipTwoDialog.setCancelable(false);
            tipTwoDialog.show();
        } else if ("2".equals(goodsTpl)) {
            // Uploading needs a uid, so a logged-out user only gets a toast and nothing is sent.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                ToastUtils.t("请先进行登陆");
                return;
            }
            cdKeyRequester.uploadExtra(goodsImgUrl, expireTime, goodsDesc, ServiceLocator.getInstance().getAccountService().getUid());
        }
    }

    @Override
    public void getExtraUploadSuccess(String orderId) {
        // A successful upload reuses the same extra-info lookup as a payment. An empty order id
        // ends the flow silently, with no dialog or toast.
        if (!TextUtils.isEmpty(orderId)) {
            uploadPresenter.loadExtraInfo(orderId);
        }
    }

    @Override
    public void getExtraUploadFail() {
        ToastUtils.t("服务器异常，请稍后重试");
    }

    @Override
    public void onDestroy() {
        // Showing dialogs are dismissed before the activity goes away so their windows do not
        // outlive it. The web bridge is destroyed before the superclass teardown.
        if (naSelectDialog != null) {
            if (naSelectDialog.isShowing()) {
                naSelectDialog.dismiss();
            }
            naSelectDialog = null;
        }
        if (tipOneDialog != null) {
            if (tipOneDialog.isShowing()) {
                tipOneDialog.dismiss();
            }
            tipOneDialog = null;
        }
        if (tipTwoDialog != null) {
            if (tipTwoDialog.isShowing()) {
                tipTwoDialog.dismiss();
            }
            tipTwoDialog = null;
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        super.onDestroy();
    }
}
