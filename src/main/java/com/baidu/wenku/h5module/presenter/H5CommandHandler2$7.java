/*
 * Ad callback used by showAds: any link the ad asks to open is shown as a common page through the
 * Wenku router, with an empty title, argument 10 and false.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.IAdsListener;

public class H5CommandHandler2$7 implements IAdsListener {
    public final H5CommandHandler2 this$0;

    public H5CommandHandler2$7(H5CommandHandler2 h5CommandHandler2) {
        this.this$0 = h5CommandHandler2;
    }

    @Override
    public void openLinkUrl(Activity activity, String str) {
        BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(activity, "", str, 10, false);
    }
}
