/*
 * Web view event listener whose only active hook is page-finished. When the activity reports a VIP
 * page, it passes EventTracker's timings for "6211" to assignShareTitle. The timeout,
 * invalid-network, page-start and loading-error hooks do nothing.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.component.WKHWebViewEvent;
import com.baidu.wenku.ubc.databinding.EventTracker;

public class CommonHadesH5Activity$19 implements WKHWebViewEvent {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$19(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void netConnectTimeout(WebView view) {
    }

    @Override
    public void netOnPageFinished(WebView view) {
        // isVipPage is checked again on every finished page, so later navigations inside the web
        // view are each evaluated on their own.
        if(this.this$0.isVipPage()) {
            CommonHadesH5Activity.assignShareTitle(this.this$0, EventTracker.INSTANCE.getTimings("6211"));
        }

    }

    @Override
    public void netInvalid(WebView view) {
    }

    @Override
    public void onPageStart(WebView view) {
    }

    @Override
    public void pageLoadingError(WebView view, int errorCode) {
    }
}
