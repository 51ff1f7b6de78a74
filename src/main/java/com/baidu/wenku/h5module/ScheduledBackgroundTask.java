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
 * handler's pendingCommand.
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
            H5Navigator.openCommonHadesWithDark(this.activity, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            // Finishing here leaves the notice page in place of this activity.
            this.activity.finish();
        } else if (this.handler.pendingCommand != null) {
            string = this.handler.pendingCommand.vipPaySource;
            // vipPaySource wins. paySource is used only when it is null or empty.
            if (TextUtils.isEmpty(string)) {
                string = this.handler.pendingCommand.paySource;
            }
            BusinessServiceHub.getInstance().getShareDialogRouter().shareDocument(this.activity, this.handler.pendingCommand.goodsId, this.handler.pendingCommand.goodsType, this.handler.pendingCommand.goodsPrice, this.handler.pendingCommand.goodsName, string, this.handler.pendingCommand.btnClickSource, this.handler.pendingCommand.oldtd, this.handler.pendingCommand.docID, this.handler.pendingCommand.voucherId, this.handler.pendingCommand.useRequestVoucher, this.handler.pendingCommand.discountType);
            // Clearing pendingCommand makes the purchase one-shot. A later run buys nothing until pendingCommand
            // is set again.
            this.handler.pendingCommand = null;
        }
    }
}
