// Stand-in for the maker's aggregated pay SDK (com.baidu.android.lbspay): no cashier is
// reached, so every payment answers failed (unpaid).
package com.baidu.android.lbspay;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class BaiduLBSPay {
    private static final BaiduLBSPay INSTANCE = new BaiduLBSPay();

    public static BaiduLBSPay getInstance() {
        return INSTANCE;
    }

    /** The SDK's base request data: an empty JSON object here. */
    public String getReqData(Context context) {
        return "{}";
    }

    public void doCallFrontCashierPay(Activity activity, Object unused, LBSPayBack callback, Map dataMap, String ext) {
        if (callback != null) {
            callback.onPayResult(3, "pay service unavailable");
        }
    }
}
