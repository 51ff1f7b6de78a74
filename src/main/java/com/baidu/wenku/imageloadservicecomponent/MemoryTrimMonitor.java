/*
 * Keeps a process-wide record of memory pressure from Android's trim and low-memory callbacks and
 * turns it into a size factor. onTrimMemory and onLowMemory write the static trimLevel, which the
 * static scaleByMemoryLevel reads, so one registered instance affects every caller. Each entry
 * point first defers to the Interceptable $ic, which the static initialiser sets when one is
 * supplied.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MemoryTrimMonitor implements ComponentCallbacks2 {
    /**
     * -1 until a callback fires; after that it only ever holds 5, 10 or 15, and nothing here
     * resets it.
     */
    public static int trimLevel = -1;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Asks the class-init interceptor store for an interceptor under the given id and
        // descriptor; a returned one becomes $ic, and flag bit 1 requests the post-init callback.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1625257489,
                    "Lcom/baidu/wenku/imageloadservicecomponent/c;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1625257489, "Lcom/baidu/wenku/imageloadservicecomponent/c;");
                }
            }
        }
    }

    public MemoryTrimMonitor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, level) == null) {
            // Only TRIM_MEMORY_RUNNING_MODERATE (5), RUNNING_LOW (10) and RUNNING_CRITICAL (15)
            // are recorded; other levels such as 20 or 40 leave the last value in place.
            if (15 == level || 10 == level || 5 == level) {
                trimLevel = level;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Interceptable interceptable = $ic;
        // No local handling: configuration changes do not affect the recorded level.
        if (interceptable == null || interceptable.invokeL(1048576, this, newConfig) == null) {
        }
    }

    @Override
    public void onLowMemory() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // A low-memory signal is recorded as if it were RUNNING_LOW.
            trimLevel = 10;
        }
    }

    public static int scaleByMemoryLevel(int size) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65538, null, size)) != null) {
            return invokeI.intValue;
        }
        float x = 1.0f;
        // Only level 10 shrinks sizes, while 5, 15 and -1 keep the full factor: size 100 gives 80
        // at level 10, and size 7 gives (int) 5.6 = 5.
        if (trimLevel == 10) {
            x = 0.8f;
        }
        return (int) (size * x);
    }
}
