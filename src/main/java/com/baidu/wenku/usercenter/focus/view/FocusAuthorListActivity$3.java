/*
 * Handles the button on the empty-state view by closing the activity. A tap that ViewClickUtils
 * reports as a fast double click is ignored, so a rapid second tap does nothing.
 */
package com.baidu.wenku.usercenter.focus.view;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.usercenter.focus.widget.view.FocusEmptyView;

public class FocusAuthorListActivity$3 implements FocusEmptyView.OnEmptyBtnClickListener {
    public final FocusAuthorListActivity this$0;

    public FocusAuthorListActivity$3(FocusAuthorListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBtnClick() {
        if (ViewClickUtils.isFastDoubleClick()) {
            return;
        }
        this.this$0.finish();
    }
}
