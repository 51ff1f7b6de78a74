/*
 * Handles the open-VIP button of the copy dialog. A signed-out user is sent to login with request
 * code 53, which the bar's onLoginSuccess matches to resume copying. A signed-in user goes
 * straight to VIP payment.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;

import com.baidu.wenku.bdreader.ui.dialog.VipCopyDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BDReaderSelectFlowBar$1 implements VipCopyDialog.OpenVipCallback {
    public final BDReaderSelectFlowBar bar;

    public BDReaderSelectFlowBar$1(BDReaderSelectFlowBar bar) {
        this.bar = bar;
    }

    @Override
    public void onOpenVip() {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) bar.getContext(), 53);
        } else {
            BDReaderSelectFlowBar.accessGotoVipPay(bar);
        }
    }
}
