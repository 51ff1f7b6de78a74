/*
 * Holds one view model in the public field viewModel. When $ic is set and the runtime raises bit 1
 * of the context flag, the runtime runs the constructor body instead, and the field is not
 * assigned here.
 */
package com.baidu.kc.mvvm.base;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ViewModelHolder<VM extends BaseViewModel> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VM viewModel;

    public ViewModelHolder(VM model) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{model};
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        viewModel = model;
    }
}
