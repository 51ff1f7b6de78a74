/*
 * Finishes an activity when a dialog is cancelled or one of its buttons is clicked; both callbacks
 * go through the same private run method.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Must be assigned before the dialog fires, because run calls finish on it directly.
     */
    public Activity activity;

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
            run();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, dialogInterface, i) == null) {
            run();
        }
    }

    private void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65536, this) == null) {
            this.activity.finish();
        }
    }
}
