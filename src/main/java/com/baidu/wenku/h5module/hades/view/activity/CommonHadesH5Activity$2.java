/*
 * Forwards the ExchangeVipDialog result code unchanged to handleCloseAction on the owning
 * activity.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;

public class CommonHadesH5Activity$2 implements ExchangeVipDialog.ExchangeResultListener {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$2(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResult(int result) {
        CommonHadesH5Activity.handleCloseAction(this.this$0, result);
    }
}
