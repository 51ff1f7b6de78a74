/*
 * A class with no state or methods of its own beyond the Titan hooks; only its constructor does
 * anything, and only through the shared interceptor.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ReservedHolderFour {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ReservedHolderFour() {
        Interceptable interceptable = $ic;
        // Without an interceptor, or when bit 1 of the returned flag is clear, construction does
        // nothing; otherwise the interceptor runs the body on this instance.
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
}
