/*
 * Holds reader state as static boolean flags that any code can read or write without an instance.
 * They start false, and nothing in this class sets them.
 */
package com.baidu.wenku.bdreader.ui;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ReaderFlags {
    public static boolean isCacheReady;
    public static boolean isChapterLoaded;
    public static boolean isPageLoaded;
    public static boolean isPaginationDone;
    public static boolean isNightMode;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // When a class-init interceptor is registered, it may supply the $ic interceptor that
        // every instance of this class consults.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(492843613, "Lcom/baidu/wenku/bdreader/ui/b;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // The post-init callback runs only when the lowest bit of the result flags is set.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(492843613, "Lcom/baidu/wenku/bdreader/ui/b;");
                }
            }
        }
    }
}
