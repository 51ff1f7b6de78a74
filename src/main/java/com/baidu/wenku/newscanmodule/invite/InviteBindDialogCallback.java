/*
 * Adapts InviteBindDialog.onCallBack to the BooleanCallback interface by binding the dialog passed
 * at construction as its first argument.
 */
package com.baidu.wenku.newscanmodule.invite;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;

public final class InviteBindDialogCallback implements BooleanCallback {
    public final InviteBindDialog dialog;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public InviteBindDialogCallback(InviteBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callBack(boolean value) {
        Interceptable interceptable = $ic;
        // Runs the forward only when no interceptor is set or the interceptor returns null.
        if (interceptable == null || interceptable.invokeZ(1048576, this, value) == null) {
            InviteBindDialog.onCallBack(this.dialog, value);
        }
    }
}
