/*
 * Click listener that keeps one NewUserDialogV2 and, on every click, passes that dialog and the
 * clicked view to a static NewUserDialogV2 handler.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

public final class _$$Lambda$NewUserDialogV2$fB9eUzdipinm17G3NRetK4Ertg8 implements View.OnClickListener {
    public final NewUserDialogV2 f$0;

    public _$$Lambda$NewUserDialogV2$fB9eUzdipinm17G3NRetK4Ertg8(NewUserDialogV2 newUserDialogV2) {
        this.f$0 = newUserDialogV2;
    }

    @Override
    public final void onClick(View view) {
        NewUserDialogV2._lambda$fB9eUzdipinm17G3NRetK4Ertg8(this.f$0, view);
    }
}
