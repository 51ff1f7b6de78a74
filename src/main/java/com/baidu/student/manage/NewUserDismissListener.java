/*
 * Forwards a dialog's dismissal to CommonDialogManager.onNewUserDialogDismissed together with the
 * manager captured at construction. This lets that static handler know which manager instance the
 * closed dialog belongs to.
 */
package com.baidu.student.manage;

import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class NewUserDismissListener implements DialogInterface.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonDialogManager manager;

    public NewUserDismissListener(CommonDialogManager commonDialogManager) {
        this.manager = commonDialogManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, dialog) == null) {
            CommonDialogManager.onNewUserDialogDismissed(this.manager, dialog);
        }
    }
}
