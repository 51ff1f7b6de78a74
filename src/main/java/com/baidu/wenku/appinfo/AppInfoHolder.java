/*
 * Lazily creates one shared StudentAppInfo on the first request and returns it afterwards, unless
 * the $ic interceptor supplies the object instead.
 */
package com.baidu.wenku.appinfo;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class AppInfoHolder {
    public static Interceptable $ic;
    public static volatile StudentAppInfo instance;
    public transient FieldHolder $fh;

    public static StudentAppInfo getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65536, null);
            if (invokeV != null) {
                return (StudentAppInfo) invokeV.objValue;
            }
        }
        StudentAppInfo appInfo;
        // Every call takes the class lock, even after creation, so threads racing on the first
        // call still get the same instance.
        synchronized (AppInfoHolder.class) {
            if (instance == null) {
                instance = new StudentAppInfo();
            }
            appInfo = instance;
        }
        return appInfo;
    }
}
