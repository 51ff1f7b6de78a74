/*
 * Forwards a click on the dialog's buy control to the static PayDialogView.onBuyClick handler,
 * passing along both the dialog captured at construction and the clicked view.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class PayDialogViewBuyClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PayDialogView dialogView;

    public PayDialogViewBuyClickListener(PayDialogView payDialogView) {
        this.dialogView = payDialogView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // The handler runs only when no interceptable is installed or its invoke call returns
        // null.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            PayDialogView.onBuyClick(this.dialogView, view);
        }
    }
}
