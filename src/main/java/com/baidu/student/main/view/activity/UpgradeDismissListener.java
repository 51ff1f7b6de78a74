/*
 * Reacts to a dialog being dismissed by handing the DialogInterface to a static method of
 * MainFragmentActivity.UpgradeTask; one shared INSTANCE serves every dialog because the listener
 * keeps no state.
 */
package com.baidu.student.main.view.activity;

import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    public static Interceptable $ic;
    public static final UpgradeDismissListener INSTANCE = new UpgradeDismissListener();
    public transient FieldHolder $fh;

    private UpgradeDismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
            // The dismissed dialog is the only input, so the handler can tell dialogs apart only
            // through this argument.
            MainFragmentActivity.UpgradeTask._lambda$SwNvyF9NhDyx3YAW1GxkXWFXkqU(dialogInterface);
        }
    }
}
