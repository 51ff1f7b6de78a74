/*
 * Passes the VIP exchange dialog's result status to the activity, which decides what it means.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;

public class CommonH5Activity$28 implements ExchangeVipDialog.ExchangeResultListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$28(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status) {
        CommonH5Activity.onExchangeResult(this.activity, status);
    }
}
