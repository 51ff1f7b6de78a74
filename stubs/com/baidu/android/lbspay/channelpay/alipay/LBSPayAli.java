// Stand-in for the maker's aggregated pay SDK (com.baidu.android.lbspay): no cashier is
// reached, so every payment answers failed (unpaid).
package com.baidu.android.lbspay.channelpay.alipay;

import android.content.Intent;

public class LBSPayAli {
    private static final LBSPayAli INSTANCE = new LBSPayAli();

    public static LBSPayAli getInstance() {
        return INSTANCE;
    }

    /** Nothing was started, so there is nothing to finish. */
    public void finishAuthPay(Intent intent) {
    }
}
