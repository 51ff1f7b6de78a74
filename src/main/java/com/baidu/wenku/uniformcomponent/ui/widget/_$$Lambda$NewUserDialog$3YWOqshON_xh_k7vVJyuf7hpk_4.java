/*
 * Click listener that keeps one NewUserDialog and, on each click, passes it and the clicked view
 * to a static NewUserDialog handler.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

public final class _$$Lambda$NewUserDialog$3YWOqshON_xh_k7vVJyuf7hpk_4 implements View.OnClickListener {
    public final NewUserDialog f$0;

    public _$$Lambda$NewUserDialog$3YWOqshON_xh_k7vVJyuf7hpk_4(NewUserDialog newUserDialog) {
        this.f$0 = newUserDialog;
    }

    @Override
    public final void onClick(View view) {
        NewUserDialog._lambda$3YWOqshON_xh_k7vVJyuf7hpk_4(this.f$0, view);
    }
}
