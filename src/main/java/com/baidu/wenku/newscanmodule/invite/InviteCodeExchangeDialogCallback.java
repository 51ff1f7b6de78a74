/*
 * Turns InviteCodeExchangeDialog.onCallBack into a BooleanCallback by holding the exchange dialog
 * given at construction and passing it first on each call.
 */
package com.baidu.wenku.newscanmodule.invite;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;

public final class InviteCodeExchangeDialogCallback implements BooleanCallback {
    public final InviteCodeExchangeDialog dialog;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public InviteCodeExchangeDialogCallback(InviteCodeExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callBack(boolean value) {
        Interceptable interceptable = $ic;
        // Skipped when an installed interceptor returns a non-null result for this call.
        if (interceptable == null || interceptable.invokeZ(1048576, this, value) == null) {
            InviteCodeExchangeDialog.onCallBack(this.dialog, value);
        }
    }
}
