/*
 * Receives the result of the front cashier opened by WalletPay.onPayParams. It tells the pay
 * listener and records a statistics event through WalletPay's static accessors, so it works the
 * same for every WalletPay subclass. Codes other than 0, 2 and 3 fall through the switch with no
 * action.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.json.JSONObject;

class WalletPayCallback implements LBSPayBack {
    private final com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletPay owner;

    WalletPayCallback(com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletPay owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(int retCode, String msg) {
        // The reported state is not the cashier code: 0 is reported as 1, 2 as 3, and 3 as 2.
        switch (retCode) {
            // pay success
            case 0:
                WalletPay.getRequest(this.owner).getPayListener().paySuccess(WalletPay.getRequest(this.owner).getPayRequest());
                WalletPay.reportPayStateOf(this.owner, 1, WalletPay.getRequest(this.owner).getPayRequest());
                // After a successful payment, a PURCHASE notice with no JSON body goes to the
                // Wenku business manager.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().onDataReceived("PURCHASE", (JSONObject) null);
                break;
            // pay cancelled
            case 2:
                WalletPay.getRequest(this.owner).getPayListener().payCancel(WalletPay.getRequest(this.owner).getPayRequest());
                WalletPay.reportPayStateOf(this.owner, 3, WalletPay.getRequest(this.owner).getPayRequest());
                break;
            // pay failed
            case 3:
                WalletPay.getRequest(this.owner).getPayListener().payFailed(WalletPay.getRequest(this.owner).getPayRequest());
                WalletPay.reportPayStateOf(this.owner, 2, WalletPay.getRequest(this.owner).getPayRequest());
                break;
        }
    }
}
