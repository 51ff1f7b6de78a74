/*
 * Long-click listener that consumes every long click on the view it is attached to, so the view's
 * own long-press handling does not run. Unless a Titan patch installed in $ic returns a result,
 * onLongClick simply returns true and does nothing else.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonHadesH5Fragment$1 implements View.OnLongClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$1(CommonHadesH5Fragment commonHadesH5Fragment) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonHadesH5Fragment;
            // invokeUnInit lets the patch inspect the arguments and set context.flag. Only when
            // bit 1 is set does the patch also run the body through invokeInitBody, and the
            // assignment of this$0 below is then skipped.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonHadesH5Fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // A non-null InterceptResult from the patch replaces the whole method. A null result falls
        // through to the built-in behaviour.
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, v)) != null) {
            return invokeL.booleanValue;
        }
        // Returning true marks the long click as consumed.
        return true;
    }
}
