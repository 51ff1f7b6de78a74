/*
 * Lazily creates one shared LogAppInfo on the first request and returns it afterwards. When the
 * $ic interceptor returns the object instead, no instance is created or stored.
 */
package com.baidu.wenku.appinfo;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class LogAppInfoHolder {
    public static Interceptable $ic;
    public static volatile LogAppInfo instance;
    public transient FieldHolder $fh;

    public static LogAppInfo getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65536, null);
            if (invokeV != null) {
                return (LogAppInfo) invokeV.objValue;
            }
        }
        LogAppInfo appInfo;
        // The check and the assignment happen under the class lock on every call, so concurrent
        // first calls cannot create two instances.
        synchronized (LogAppInfoHolder.class) {
            if (instance == null) {
                instance = new LogAppInfo();
            }
            appInfo = instance;
        }
        return appInfo;
    }
}
