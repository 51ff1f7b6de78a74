/*
 * Provides one lazily created SwanAppMap, shared by every get() call that the interceptor does not
 * answer.
 */
package com.baidu.student.bdhost.impl.map;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppMap_Factory {
    public static Interceptable $ic;
    /**
     * Volatile, so the reference written under the lock is visible to the unlocked read that
     * returns it.
     */
    public static volatile SwanAppMap instance;
    public transient FieldHolder $fh;

    private SwanAppMap_Factory() {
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

    public static SwanAppMap get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // An interceptor reply bypasses both the lock and the shared instance.
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SwanAppMap) invokeV.objValue;
        }
        // Each fallback call locks the factory class, and only the first to find instance null
        // constructs it.
        synchronized (SwanAppMap_Factory.class) {
            if (instance == null) {
                instance = new SwanAppMap();
            }
        }
        return instance;
    }
}
