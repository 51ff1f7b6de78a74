/*
 * Runnable that checkVipAfterDelay schedules 500 ms later on the UI thread to finish a login-gated
 * purchase. It reads two VIP flags from the shared preference cache; a VIP user is sent to the VIP
 * cashier page and this activity is finished, otherwise the command that a purchase method parked
 * in pendingCommand before opening login is submitted and then cleared.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

class VipCheckTask implements Runnable {

    private final H5PayController controller;
    private final Activity activity;

    VipCheckTask(H5PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both flags default to false when the key is absent, so a missing key counts as not VIP.
        boolean newUserVip =
                SharedPreferenceCache
                        .getInstance(
                                ServiceLocator.getInstance().getAppService().getAppContext())
                        .getBoolean("user_new_vip",
                                false);
        boolean oldUserVip =
                SharedPreferenceCache
                        .getInstance(
                                ServiceLocator.getInstance().getAppService().getAppContext())
                        .getBoolean("user_base_vip",
                                false);
        // Either flag is enough; pendingCommand is left untouched in this branch.
        if (oldUserVip || newUserVip) {
            // already a vip: open the vip page and close this one
            H5Navigator.openCommonHadesWithDark(activity,
                    "不挂科会员",
                    false, ApiUrls.Urls.vipCashierAltUrl, true);

            // activity is non-null here because checkVipAfterDelay returns early for null before
            // scheduling this task.
            activity.finish();
        } else {

            // A null pendingCommand means no purchase is waiting, so nothing is sent.
            if (H5PayController.getPendingCommand(controller) != null) {
                String payParams = H5PayController.getPendingCommand(controller).paySource;
                // Same choice as submitPurchase: a non-empty vipPaySource replaces paySource.
                if (!TextUtils.isEmpty(H5PayController.getPendingCommand(controller).vipPaySource)) {
                    payParams = H5PayController.getPendingCommand(controller).vipPaySource;
                }
                // Sends the same fields as submitPurchase, but without saving payChannelId first.
                BusinessServiceHub.getInstance()
                        .getShareDialogRouter()
                        .shareDocument(activity, H5PayController.getPendingCommand(controller).goodsId, H5PayController.getPendingCommand(controller).goodsType,
                                H5PayController.getPendingCommand(controller).goodsPrice, H5PayController.getPendingCommand(controller).goodsName,
                                payParams, H5PayController.getPendingCommand(controller).btnClickSource,
                                H5PayController.getPendingCommand(controller).oldtd, H5PayController.getPendingCommand(controller).docID,
                                H5PayController.getPendingCommand(controller).voucherId,
                                H5PayController.getPendingCommand(controller).useRequestVoucher,
                                H5PayController.getPendingCommand(controller).discountType);
                // Clearing it stops a later check from submitting the same command a second time.
                H5PayController.setPendingCommand(controller, null);
            }
        }
    }
}
