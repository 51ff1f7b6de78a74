/*
 * Requests a garbage collection through System.gc, unless the static $ic hook is set and returns a
 * non-null result, in which case nothing else runs.
 */
package com.baidu.wenku.uniformcomponent.utils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class MemoryUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static void handle() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65536, null) == null) {
            System.gc();
        }
    }
}
