/*
 * Hands out one shared SwanAppScanCodeRuntime, created on the first get() that the interceptor
 * does not answer; the private constructor stops the factory itself from being instantiated
 * elsewhere.
 */
package com.baidu.student.bdhost.impl.barcode;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppScanCodeRuntime_Factory {
    public static Interceptable $ic;
    /**
     * Volatile, so the object stored under the lock is seen fully built by the unlocked return at
     * the end of get().
     */
    public static volatile SwanAppScanCodeRuntime instance;
    public transient FieldHolder $fh;

    private SwanAppScanCodeRuntime_Factory() {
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

    public static SwanAppScanCodeRuntime get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor reply is returned as it is, and instance is neither read nor
        // filled.
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SwanAppScanCodeRuntime) invokeV.objValue;
        }
        // The lock is taken on every call that reaches here; checking for null inside it means
        // concurrent first calls create only one runtime.
        synchronized (SwanAppScanCodeRuntime_Factory.class) {
            if (instance == null) {
                instance = new SwanAppScanCodeRuntime();
            }
        }
        return instance;
    }
}
