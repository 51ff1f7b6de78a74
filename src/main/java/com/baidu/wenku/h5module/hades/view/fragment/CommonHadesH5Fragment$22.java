/*
 * Forwards the exchange VIP dialog's integer result unchanged to the fragment's
 * handleVipPayResult.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;

public class CommonHadesH5Fragment$22 implements ExchangeVipDialog.ExchangeResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$22(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override // com.baidu.wenku.h5module.view.widget.ExchangeVipDialog.ExchangeResultListener
    public void onResult(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
            // No check is made on the code here; how each value is treated is decided by
            // handleVipPayResult.
            CommonHadesH5Fragment.handleVipPayResult(this.this$0, i);
        }
    }
}
