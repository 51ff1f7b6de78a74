/*
 * Click listener holding one NewUserDialog; every click forwards that dialog and the clicked view
 * to a different static NewUserDialog handler.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

public final class _$$Lambda$NewUserDialog$DdTRn0g3YyI8BOAFNmlUriRHBf8 implements View.OnClickListener {
    public final NewUserDialog f$0;

    public _$$Lambda$NewUserDialog$DdTRn0g3YyI8BOAFNmlUriRHBf8(NewUserDialog newUserDialog) {
        this.f$0 = newUserDialog;
    }

    @Override
    public final void onClick(View view) {
        NewUserDialog._lambda$DdTRn0g3YyI8BOAFNmlUriRHBf8(this.f$0, view);
    }
}
