/*
 * Popup dismiss listener that sets the owning activity's background alpha back to 1.0 (fully
 * opaque) when the popup closes, undoing any dimming applied while it was shown.
 */
package com.baidu.wenku.h5module.hades.view;

import android.widget.PopupWindow;

import component.toolkit.utils.CommonFunctionUtils;

public class HadesBaseActivity$7 implements PopupWindow.OnDismissListener {
    public final HadesBaseActivity this$0;

    public HadesBaseActivity$7(HadesBaseActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss() {
        CommonFunctionUtils.changeBackgroundAlpha(this.this$0, 1.0F);
    }
}
