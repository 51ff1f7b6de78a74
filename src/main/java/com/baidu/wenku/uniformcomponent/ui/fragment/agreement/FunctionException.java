/*
 * Defines a checked exception that carries only a message; its constructor passes the message up
 * first, then offers construction to the static interceptor when one is set.
 */
package com.baidu.wenku.uniformcomponent.ui.fragment.agreement;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FunctionException extends Exception {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public FunctionException(String message) {
        super(message);
        // Titan hot-patch hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{message};
            interceptable.invokeUnInit(65536, newInitContext);
            // Bit 1 of the flag that invokeUnInit sets hands the finished object to the
            // interceptor, which then runs its own constructor body through invokeInitBody.
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }
}
