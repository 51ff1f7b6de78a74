/*
 * Click listener bound to one LoginTaskDialog; each click forwards that dialog together with the
 * clicked view to a static LoginTaskDialog handler.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

public final class _$$Lambda$LoginTaskDialog$JBEiRm8NtEDKcXuz9f_1bdHeq4w implements View.OnClickListener {
    public final LoginTaskDialog f$0;

    public _$$Lambda$LoginTaskDialog$JBEiRm8NtEDKcXuz9f_1bdHeq4w(LoginTaskDialog loginTaskDialog) {
        this.f$0 = loginTaskDialog;
    }

    @Override
    public final void onClick(View view) {
        LoginTaskDialog._lambda$JBEiRm8NtEDKcXuz9f_1bdHeq4w(this.f$0, view);
    }
}
