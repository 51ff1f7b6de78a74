/*
 * Hands out one lazily created SwanAppPaymentImpl that is shared by every caller. get() first
 * offers the call to the static Interceptable and returns its object when the result is non-null.
 * Otherwise it creates the instance under the class lock on first use and returns that same
 * instance afterwards.
 */
package com.baidu.student.bdhost.impl.payment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppPaymentImpl_Factory {
    public static Interceptable $ic;
    /**
     * Null until the first get() call reaches the locked block. This class never clears it, so
     * later calls keep returning the same object.
     */
    public static volatile SwanAppPaymentImpl instance;
    public transient FieldHolder $fh;

    /**
     * Private, so the factory is used only through get(). If an installed interceptor sets flag
     * bit 1, it runs the constructor body in its place and returns early.
     */
    private SwanAppPaymentImpl_Factory() {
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

    public static SwanAppPaymentImpl get() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (SwanAppPaymentImpl) invokeV.objValue;
        }
        // Locking on the class object makes the null check and the creation one atomic step, so
        // two threads calling get() at the same time still receive the same instance.
        synchronized (SwanAppPaymentImpl_Factory.class) {
            if (instance == null) {
                instance = new SwanAppPaymentImpl();
            }
            return instance;
        }
    }
}
