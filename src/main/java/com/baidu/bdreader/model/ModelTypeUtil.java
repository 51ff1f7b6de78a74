/*
 * Reports whether a mode string is a supported type: an interceptor set in $ic may return the
 * answer first, and otherwise only "2" and "3" pass.
 */
package com.baidu.bdreader.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ModelTypeUtil {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static boolean isSupportedType(String mode) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65536, null, mode);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Null or any other string gives false.
        return "2".equals(mode) || "3".equals(mode);
    }
}
