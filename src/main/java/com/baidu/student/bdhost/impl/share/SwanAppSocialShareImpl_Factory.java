/*
 * Keeps one lazily created SwanAppSocialShareImpl that get() returns on every call, unless the
 * static Interceptable answers first with its own object. The instance is created by the first
 * get() call that finds the field null, under the class lock.
 */
package com.baidu.student.bdhost.impl.share;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppSocialShareImpl_Factory {
    public static Interceptable $ic;
    /**
     * Null until the first get() call; this class never clears it, so the same instance is reused
     * from then on.
     */
    public static volatile SwanAppSocialShareImpl instance;
    public transient FieldHolder $fh;

    /**
     * Private, so callers reach the instance only through get().
     */
    private SwanAppSocialShareImpl_Factory() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static SwanAppSocialShareImpl get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SwanAppSocialShareImpl) invokeV.objValue;
        }
        // The check and the assignment both run under the class lock, so concurrent first calls
        // cannot create two instances.
        synchronized (SwanAppSocialShareImpl_Factory.class) {
            if (instance == null) {
                instance = new SwanAppSocialShareImpl();
            }
            return instance;
        }
    }
}
