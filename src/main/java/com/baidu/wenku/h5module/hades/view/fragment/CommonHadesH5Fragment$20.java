/*
 * Success listener that removes the fragment's renewal view from the root layout and sets the
 * stored reference to null; its error callback does nothing.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class CommonHadesH5Fragment$20 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$20(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // The view is fetched through the getter before the field is cleared on the next line;
            // reversing the two would hand removeView null.
            CommonHadesH5Fragment.getRootLayout(this.this$0).removeView(CommonHadesH5Fragment.getRenewalView(this.this$0));
            CommonHadesH5Fragment.setRenewalView(this.this$0, (RenewalView) null);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // No action on error: the renewal view stays on screen and the field keeps its value.
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
        }
    }
}
