package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * Either sends users with a VIP flag to the notice page or starts the purchase held in the
 * handler's buyInfo.
 */
public class ScheduledBackgroundTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final Activity activity;

    public ScheduledBackgroundTask(H5BridgeEventHandler h5BridgeEventHandler, Activity activity) {
        this.handler = h5BridgeEventHandler;
        this.activity = activity;
    }

    @Override
    public void run() {
        String string;
        // Both flags default to false when unset, so a user with no stored flags takes the
        // purchase path.
        boolean isNewVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_new_vip", false);
        // Existing members get the notice page; everyone else starts the pending VIP purchase.
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_base_vip", false) || isNewVip) {
            H5Navigator.showNotice(this.activity, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            // Finishing here leaves the notice page in place of this activity.
            this.activity.finish();
        } else if (this.handler.buyInfo != null) {
            string = this.handler.buyInfo.vipPaySource;
            // vipPaySource wins. paySource is used only when it is null or empty.
            if (TextUtils.isEmpty(string)) {
                string = this.handler.buyInfo.paySource;
            }
            BusinessServiceHub.getInstance().getVipPayService().purchaseVip(this.activity, this.handler.buyInfo.goodsId, this.handler.buyInfo.goodsType, this.handler.buyInfo.goodsPrice, this.handler.buyInfo.goodsName, string, this.handler.buyInfo.btnClickSource, this.handler.buyInfo.oldtd, this.handler.buyInfo.docID, this.handler.buyInfo.voucherId, this.handler.buyInfo.useRequestVoucher, this.handler.buyInfo.discountType);
            // Clearing buyInfo makes the purchase one-shot. A later run buys nothing until buyInfo
            // is set again.
            this.handler.buyInfo = null;
        }
    }
}
