/*
 * Passes clicks on to InviteCodeExchangeDialog.onViewClicked with the exchange dialog held since
 * construction, so that static handler can serve as a View.OnClickListener.
 */
package com.baidu.wenku.newscanmodule.invite;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class InviteCodeExchangeDialogClickListener implements View.OnClickListener {
    public final InviteCodeExchangeDialog dialog;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public InviteCodeExchangeDialogClickListener(InviteCodeExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // The static handler is reached only if $ic is unset or its invokeL result is null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            InviteCodeExchangeDialog.onViewClicked(this.dialog, view);
        }
    }
}
