/*
 * Lazily creates one SwanAppLocation and shares it across all get() callers that the interceptor
 * does not answer, guarding creation with a class-wide lock.
 */
package com.baidu.student.bdhost.impl.map;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppLocation_Factory {
    public static Interceptable $ic;
    public static volatile SwanAppLocation instance;
    public transient FieldHolder $fh;

    private SwanAppLocation_Factory() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }

    public static SwanAppLocation get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // If the interceptor supplies an object it is returned, and the cached instance is left
        // untouched.
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SwanAppLocation) invokeV.objValue;
        }
        // Checking instance inside the lock means two threads racing on the first call still build
        // a single SwanAppLocation.
        synchronized (SwanAppLocation_Factory.class) {
            if (instance == null) {
                instance = new SwanAppLocation();
            }
        }
        return instance;
    }
}
