/*
 * Abstract ParamsBaseListener that adds one callback, onEvent2, which takes an int type and a
 * payload object of any type.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public abstract class SimpleCallbackListener extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Has no state of its own; the constructor only gives the static interception hook a chance to
     * take over construction.
     */
    public SimpleCallbackListener() {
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
    }

    /**
     * Subclasses decide how type selects the meaning of data, and nothing here constrains either
     * value.
     */
    public abstract void onEvent2(int type, Object data);
}
