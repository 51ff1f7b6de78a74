/*
 * Closes the owning activity when the back button wired up in initListener is clicked, by calling
 * finish on the captured outer instance.
 */
package com.baidu.wenku.usercenter.focus.view;

import android.view.View;

public class FocusAuthorListActivity$1 implements View.OnClickListener {
    public final FocusAuthorListActivity this$0;

    public FocusAuthorListActivity$1(FocusAuthorListActivity focusAuthorListActivity) {
        this.this$0 = focusAuthorListActivity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.finish();
    }
}
