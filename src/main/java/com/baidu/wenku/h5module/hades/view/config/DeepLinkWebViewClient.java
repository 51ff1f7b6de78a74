/*
 * Intercepts URL loads in the H5 web view so that payment-app, phone-dial and bdwkst links leave
 * the page, and hides the page title bar once the listed checkout hosts finish loading.
 * shouldOverrideUrlLoading sorts each URL by prefix. Payment schemes go through isSupportDeepLink
 * and then openExternalApp. tel: links open the dialer. Non-web bdwkst links with an http target
 * reopen in the in-app H5 page. finishHost closes the hosting Activity after a payment hand-off,
 * or when a weixin link cannot be resolved.
 */
package com.baidu.wenku.h5module.hades.view.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewClient;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.h5servicecomponent.tools.H5DeeplinkManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.util.List;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 处理deeplink链接跳转
 */
public class DeepLinkWebViewClient extends WKHWebViewClient {
    /**
     * Hosting Activity, used to start intents, show toasts and be closed by finishHost.
     */
    public Activity context;
    public HadesWebview webView;


    public DeepLinkWebViewClient(Activity context, HadesWebview hadesWebview, WKHWebViewEvent webViewEvent,
                                 ViewGroup hide, View loadPageErrorLayout) {
        super(context , webViewEvent, hide, loadPageErrorLayout);
        this.context = context;
        this.webView = hadesWebview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both capitalisations of the alipays startApp path are listed because startsWith is
        // case-sensitive.
        if (url.startsWith("weixin://wap/pay") || url.startsWith("alipays://platformapi/startApp")
                || url.startsWith("alipays://platformApi/startApp")) {
            try {
                // When no installed app resolves the payment URL, a toast names the missing app,
                // and for weixin the host is finished as well. In both branches true is returned,
                // so the web view never tries to load the scheme itself.
                if (isSupportDeepLink(url)) {
                    openExternalApp(context, url);
                } else {
                    if (url.startsWith("weixin")) {
                        finishHost();
                    }
                    WenkuToast.showShort(context, "未安装" + (url.startsWith("weixin") ? "微信" : "支付宝") + "!");
                }
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        } else if (url.startsWith("tel:")) {
            try {
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(telIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Only non-web URLs reach the bdwkst handling. javascript: and file: URLs, and any
            // that H5DeeplinkManager does not flag, fall through to false.
            if (!NetworkUtils2.isUrl(url)) {
                try {
                    if (!url.startsWith("javascript:") && !url.startsWith("file:")) {
                        if (H5DeeplinkManager.getInstance().isNeedDeepLink(url)) {
                            if (!TextUtils.isEmpty(url)) {
                                Uri uri = Uri.parse(url);
                                // Take a bdwkst link whose url parameter is empty but whose
                                // openurl parameter holds an http address. That address opens with
                                // the title parameter as the page title. If the target does not
                                // start with http, the method falls through to false.
                                if (uri.getScheme().equalsIgnoreCase("bdwkst")) {
                                    String openUrl = uri.getQueryParameter("url");
                                    if (TextUtils.isEmpty(openUrl)) {
                                        openUrl = uri.getQueryParameter("openurl");
                                    }
                                    if (!TextUtils.isEmpty(openUrl) && openUrl.startsWith("http")) {
                                        String title = uri.getQueryParameter("title");
                                        BusinessServiceHub.getInstance().getWenkuRouter().openH5Page(context, title, openUrl);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // An exception while parsing is only logged, and the method returns false so
                    // the web view keeps the URL.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (url.startsWith("https://checkout-portal.example") || url.startsWith("http://checkout-portal.example") ||
                url.startsWith("https://www.quadalor.com") || url.startsWith("http://www.quadalor.com")) {
            // The script injection is posted to the UI thread because WebView.loadUrl has to run
            // there.
            TaskExecutor2.runTaskOnUiThread(() -> hideTitleBar());
        }
    }

    private void hideTitleBar() {
        if (webView != null) {
            // The injected script hides the first element with class h5-titlebar using visibility,
            // so the element still keeps its space in the layout.
            webView.loadUrl("javascript:(function(){" + "document.querySelector('.h5-titlebar').style.visibility = 'hidden';" + "})();");
        }
    }

    public boolean isSupportDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Web and ftp URLs are never treated as deep links.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return deviceCanHandleIntent(context.getApplicationContext(), intent);
    }

    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any activity that resolves ACTION_VIEW for the URI counts as support. An empty list
            // or a thrown error gives false.
            List resolveInfos = packageManager.queryIntentActivities(intent, 0);
            return !resolveInfos.isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }

    public void openExternalApp(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // The host is finished only after startActivity returns. If the launch throws, the
            // exception is logged and the Activity stays open.
            finishHost();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void finishHost() {
        try {
            // Skips finishing an Activity that is already finishing or destroyed.
            if (!context.isFinishing() && !context.isDestroyed()) {
                context.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
