/*
 * Forwards a click on the dialog's mask to the static PayDialogView.onMaskClick handler, passing
 * along both the dialog captured at construction and the clicked view.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class PayDialogViewMaskClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PayDialogView dialogView;

    public PayDialogViewMaskClickListener(PayDialogView payDialogView) {
        this.dialogView = payDialogView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Interceptable interceptable = $ic;
        // The handler runs only when no interceptable is installed or its invoke call returns
        // null.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            PayDialogView.onMaskClick(this.dialogView, v);
        }
    }
}
