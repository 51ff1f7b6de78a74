/*
 * Turns a PopupWindow dismissal into a call to onDismissed that carries a mode chosen beforehand
 * through setDismissMode.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class SharePicPopupDismissListener implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts at 1 and is never reset after a dismissal, so a mode set once stays in force for
     * later dismissals.
     */
    public int dismissMode;

    public abstract void onDismissed(int mode);

    public SharePicPopupDismissListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dismissMode = 1;
    }

    @Override
    public void onDismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // Example: calling setDismissMode(2) and then dismissing the popup calls
            // onDismissed(2); dismissing it again without a new setDismissMode also passes 2.
            onDismissed(this.dismissMode);
        }
    }

    /**
     * Must be called before the popup is dismissed for the new mode to be passed on.
     */
    public void setDismissMode(int dismissMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, dismissMode) == null) {
            this.dismissMode = dismissMode;
        }
    }
}
