/*
 * Abstract ad listener type with no members of its own; its constructor only defers to a Titan
 * interceptor when one is installed in $ic.
 */
package com.baidu.wenku.adscomponent.business.manager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class AdsListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AdsListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the interceptor takes over: it gets this object as thisArg
            // and runs its own constructor body.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
