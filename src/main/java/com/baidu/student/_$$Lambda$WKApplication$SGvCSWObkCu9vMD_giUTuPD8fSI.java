/*
 * Singleton Runnable whose run() calls WKApplication._lambda$SGvCSWObkCu9vMD_giUTuPD8fSI(), unless
 * $ic is set and returns a non-null result for the call. The private constructor leaves INSTANCE
 * as the only instance.
 */
package com.baidu.student;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$WKApplication$SGvCSWObkCu9vMD_giUTuPD8fSI implements Runnable {
    public static final _$$Lambda$WKApplication$SGvCSWObkCu9vMD_giUTuPD8fSI INSTANCE = new _$$Lambda$WKApplication$SGvCSWObkCu9vMD_giUTuPD8fSI();
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    private _$$Lambda$WKApplication$SGvCSWObkCu9vMD_giUTuPD8fSI() {
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            WKApplication._lambda$SGvCSWObkCu9vMD_giUTuPD8fSI();
        }
    }
}
