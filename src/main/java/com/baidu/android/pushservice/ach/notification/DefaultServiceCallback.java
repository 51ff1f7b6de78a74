/*
 * Default ServiceCallback, and the only candidate ServiceManager tries when choosing its handler.
 * Each callback first offers its arguments to the static interceptor. When that yields null, or no
 * interceptor is set, it passes the same arguments and a fixed negative constant to a static
 * method of A9eda2cb652d232570ea9038b95897db015ec0993.
 */
package com.baidu.android.pushservice.ach.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DefaultServiceCallback implements ServiceCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public DefaultServiceCallback() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // The constructor has no body of its own, so the flag only decides whether the
            // interceptor runs an initialization body.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void onServiceStart(Service service, Intent intent, int startId, boolean flag) {
        Interceptable interceptable = $ic;
        // The int and boolean arguments are boxed into the Object array for the interceptor and
        // passed boxed again to the helper.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{service, intent, Integer.valueOf(startId), Boolean.valueOf(flag)}) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15962, this, (Object) service, (Object) intent, (Object) Integer.valueOf(startId), (Object) Boolean.valueOf(flag));
        }
    }

    @Override
    public void onServiceCreate(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, context) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15961, this, (Object) context);
        }
    }

    @Override
    public boolean isSupported(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Only a null interceptor result falls through to the helper; otherwise its booleanValue
        // is returned. ServiceManager keeps this instance as its handler only when this returns
        // true.
        if (interceptable == null || (invokeL = interceptable.invokeL(1048578, this, context)) == null) {
            return A9eda2cb652d232570ea9038b95897db015ec0993.z(-15964, this, (Object) context);
        }
        return invokeL.booleanValue;
    }
}
