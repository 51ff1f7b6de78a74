// Stand-in for the maker's aggregated pay SDK (com.baidu.android.lbspay): no cashier is
// reached, so every payment answers failed (unpaid).
package com.baidu.android.lbspay;

public interface LBSPayBack {
    /** 0 success, 2 cancelled, 3 failed. */
    void onPayResult(int statusCode, String message);
}
