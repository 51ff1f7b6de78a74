/*
 * Answers the positive button of a MessageDialog by calling a no-argument static method on
 * MainFragmentActivity; because nothing is captured, one eagerly built INSTANCE is shared.
 */
package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.MessageDialog;

public final class SingletonPositiveClickListener implements MessageDialog.PositiveClickListener {
    public static Interceptable $ic;
    public static final SingletonPositiveClickListener INSTANCE = new SingletonPositiveClickListener();
    public transient FieldHolder $fh;

    private SingletonPositiveClickListener() {
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.PositiveClickListener
    public final void onPositiveClick() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The call takes no arguments, so neither the dialog nor any activity reaches the
            // handler.
            MainFragmentActivity._lambda$vC5ElMfeG_bNGRSBIjI_zSxqx_8();
        }
    }
}
