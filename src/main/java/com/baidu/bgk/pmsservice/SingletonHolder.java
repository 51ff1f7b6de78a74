/*
 * Hands out one shared FontPmsProvider, created lazily on the first call, unless the Titan
 * interceptor in $ic returns its own non-null result.
 */
package com.baidu.bgk.pmsservice;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class SingletonHolder {
    public static Interceptable $ic;
    public static volatile FontPmsProvider instance;
    public transient FieldHolder $fh;

    public static FontPmsProvider getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65536, null)) != null) {
            return (FontPmsProvider) invokeV.objValue;
        }
        // Every call takes the class lock, even after instance is set; the null check inside the
        // lock means two racing first calls still create only one provider.
        synchronized (SingletonHolder.class) {
            if (instance == null) {
                instance = new FontPmsProvider();
            }
        }
        return instance;
    }
}
