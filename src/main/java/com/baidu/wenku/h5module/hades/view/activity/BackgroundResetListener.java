/*
 * Restores full window opacity on the activity reached through this$1.this$0 when a popup closes.
 * HeaderBtnHandler dims that activity to alpha 0.5 before opening the book share popup and passes
 * this listener along, so dismissing the popup undoes the dimming.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import component.toolkit.utils.CommonFunctionUtils;

public class BackgroundResetListener implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public HeaderBtnHandler this$1;

    public BackgroundResetListener(HeaderBtnHandler this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 of the flag set, the hook runs the constructor body and this$1 is not
            // assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        Interceptable interceptable = $ic;
        // A non-null result from invokeV means the hook handled the dismiss, and the opacity is
        // left as it is.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CommonFunctionUtils.setBackgroundAlpha(this.this$1.this$0, 1.0f);
        }
    }
}
