// Stand-in for the maker's aggregated pay SDK (com.baidu.android.lbspay): no cashier is
// reached, so every payment answers failed (unpaid).
package com.baidu.android.lbspay;

import android.content.Context;

import java.util.Map;

public class LBSPayInner {
    private static final LBSPayInner INSTANCE = new LBSPayInner();

    public static LBSPayInner getInstance() {
        return INSTANCE;
    }

    public void doPolymerPay(Context context, LBSPayBack callback, Map dataMap, Map infoMap) {
        if (callback != null) {
            callback.onPayResult(3, "pay service unavailable");
        }
    }
}
