/*
 * Click listener that holds one AbnormalAccountDialog and, on every click, passes that dialog and
 * the clicked view to a static handler on AbnormalAccountDialog.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

public final class _$$Lambda$AbnormalAccountDialog$rjWgFWZujTN4nXleRHNE0UJVoa8 implements View.OnClickListener {
    public final AbnormalAccountDialog f$0;

    public _$$Lambda$AbnormalAccountDialog$rjWgFWZujTN4nXleRHNE0UJVoa8(AbnormalAccountDialog abnormalAccountDialog) {
        this.f$0 = abnormalAccountDialog;
    }

    @Override
    public final void onClick(View view) {
        AbnormalAccountDialog._lambda$rjWgFWZujTN4nXleRHNE0UJVoa8(this.f$0, view);
    }
}
