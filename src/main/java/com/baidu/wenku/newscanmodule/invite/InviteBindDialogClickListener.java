/*
 * Adapts InviteBindDialog.onViewClicked to View.OnClickListener, passing the dialog bound at
 * construction along with the clicked view.
 */
package com.baidu.wenku.newscanmodule.invite;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class InviteBindDialogClickListener implements View.OnClickListener {
    public final InviteBindDialog dialog;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public InviteBindDialogClickListener(InviteBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // A non-null result from a set interceptor means the click was handled there, and the
        // forward is skipped.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            InviteBindDialog.onViewClicked(this.dialog, view);
        }
    }
}
