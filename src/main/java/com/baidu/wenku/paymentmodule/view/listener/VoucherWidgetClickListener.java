/*
 * Click callbacks from a voucher widget to its host; VoucherDialog2 forwards most of them to its
 * presenter.
 */
package com.baidu.wenku.paymentmodule.view.listener;

import android.app.Activity;

public interface VoucherWidgetClickListener {
    void onCloseClick();

    void onMoreClick();

    void onRequestLogin(Activity activity);

    void onUseClick();

    void onVoucherSelected(int i);
}
