/*
 * Turns a long click on a view into a call to a static method of AboutActivity, passing along the
 * activity stored at construction and the clicked view.
 */
package com.baidu.wenku.usercenter.about.view;

import android.view.View;

public final /* synthetic */ class _$$Lambda$AboutActivity$LNCSiXpdSBOCL2GXcOIlF5rRU_o implements View.OnLongClickListener {
    public final /* synthetic */ AboutActivity f$0;

    public /* synthetic */ _$$Lambda$AboutActivity$LNCSiXpdSBOCL2GXcOIlF5rRU_o(AboutActivity aboutActivity) {
        this.f$0 = aboutActivity;
    }

    public final boolean onLongClick(View view) {
        // That method's boolean becomes the long-click result, which tells Android whether the
        // event was consumed.
        return AboutActivity._lambda$LNCSiXpdSBOCL2GXcOIlF5rRU_o(this.f$0, view);
    }
}
