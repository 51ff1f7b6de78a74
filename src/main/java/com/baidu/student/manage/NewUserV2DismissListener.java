/*
 * Forwards a dialog's dismissal to CommonDialogManager.onNewUserDialogV2Dismissed together with
 * the manager captured at construction. This lets that static handler know which manager instance
 * the closed V2 dialog belongs to.
 */
package com.baidu.student.manage;

import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class NewUserV2DismissListener implements DialogInterface.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonDialogManager manager;

    public NewUserV2DismissListener(CommonDialogManager commonDialogManager) {
        this.manager = commonDialogManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, dialog) == null) {
            CommonDialogManager.onNewUserDialogV2Dismissed(this.manager, dialog);
        }
    }
}
