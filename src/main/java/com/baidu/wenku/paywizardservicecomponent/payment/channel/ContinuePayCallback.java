/*
 * Receives the result of the polymer cashier opened by ContinuePay.onPayParams. It tells the pay
 * listener and records a statistics event through ContinuePay's static accessors. Codes other than
 * 0, 2 and 3 fall through the switch with no action.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.json.JSONObject;

class ContinuePayCallback implements LBSPayBack {
    private final ContinuePay owner;

    ContinuePayCallback(ContinuePay owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(int retCode, String msg) {
        // The reported state is not the cashier code: 0 is reported as 1, 2 as 3, and 3 as 2.
        switch (retCode) {
            // pay success
            case 0:
                ContinuePay.getRequest(this.owner).getPayListener().paySuccess(ContinuePay.getRequest(this.owner).getPayRequest());
                ContinuePay.reportPayStateOf(this.owner, 1, ContinuePay.getRequest(this.owner).getPayRequest());
                // After a successful payment, a PURCHASE notice with no JSON body goes to the
                // Wenku business manager.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().onDataReceived("PURCHASE", (JSONObject) null);
                break;
            // pay cancelled
            case 2:
                ContinuePay.getRequest(this.owner).getPayListener().payCancel(ContinuePay.getRequest(this.owner).getPayRequest());
                ContinuePay.reportPayStateOf(this.owner, 3, ContinuePay.getRequest(this.owner).getPayRequest());
                break;
            // pay failed
            case 3:
                ContinuePay.getRequest(this.owner).getPayListener().payFailed(ContinuePay.getRequest(this.owner).getPayRequest());
                ContinuePay.reportPayStateOf(this.owner, 2, ContinuePay.getRequest(this.owner).getPayRequest());
                break;
        }
    }
}
