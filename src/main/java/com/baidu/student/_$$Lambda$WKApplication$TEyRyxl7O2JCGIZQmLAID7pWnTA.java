/*
 * Singleton Runnable whose run() calls WKApplication._lambda$TEyRyxl7O2JCGIZQmLAID7pWnTA(), unless
 * $ic is set and returns a non-null result for the call. The private constructor leaves INSTANCE
 * as the only instance.
 */
package com.baidu.student;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$WKApplication$TEyRyxl7O2JCGIZQmLAID7pWnTA implements Runnable {
    public static final _$$Lambda$WKApplication$TEyRyxl7O2JCGIZQmLAID7pWnTA INSTANCE = new _$$Lambda$WKApplication$TEyRyxl7O2JCGIZQmLAID7pWnTA();
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    private _$$Lambda$WKApplication$TEyRyxl7O2JCGIZQmLAID7pWnTA() {
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            WKApplication._lambda$TEyRyxl7O2JCGIZQmLAID7pWnTA();
        }
    }
}
