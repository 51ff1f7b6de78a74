/*
 * Button listener for the confirmation dialog that CommonHadesH5Fragment$17 shows when not on
 * wifi. The positive button opens WebUpdateActivity for the captured url. It uses the context from
 * CommonHadesH5Fragment.getConfirmContext on the outer fragment and passes true as the third
 * argument, the same call the wifi branch makes directly. The negative button does nothing here
 * beyond offering the call to a Titan patch.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5module.view.activity.WebUpdateActivity;

public class CommonHadesH5Fragment$17$1 implements MessageDialog.NegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment$17 this$1;
    /**
     * Download url captured when the dialog was built, passed on unchanged to WebUpdateActivity.
     */
    public String val$url;

    public CommonHadesH5Fragment$17$1(CommonHadesH5Fragment$17 this$1, String str) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = this$1;
            os[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
        this.val$url = str;
    }

    @Override
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // this$1.this$0 reaches the fragment through the enclosing download listener.
            WebUpdateActivity.start(CommonHadesH5Fragment.getConfirmContext(this.this$1.this$0), this.val$url, true);
        }
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048576, this);
        }
    }
}
