/*
 * Holds the application context and the ServiceCallback picked for this device, and passes service
 * lifecycle calls on. The constructor tries candidate callbacks in order and keeps the first whose
 * isSupported returns true. With DefaultServiceCallback as the only candidate, handler ends up as
 * that instance or null. getInstance, stop and handleServiceStart run through the interceptor, or
 * else through A9eda2cb652d232570ea9038b95897db015ec0993 with fixed constants.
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

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class ServiceManager {
    public static Interceptable $ic;
    /**
     * Declared volatile, so a value written to it by one thread is seen by reads from other
     * threads.
     */
    public static volatile ServiceManager instance;
    public transient FieldHolder $fh;
    public Context appContext;
    /**
     * Stays null when no candidate reports support.
     */
    public ServiceCallback handler;

    public ServiceManager(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {context};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                // When the interceptor runs the constructor body, appContext and handler are not
                // assigned by the lines below.
                return;
            }
        }
        // handler is cleared first so that a search that finds nothing leaves it null.
        this.handler = null;
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        this.appContext = context.getApplicationContext();
        // Pick the first callback that supports this device
        Iterator it = new LinkedList(Collections.singletonList(new DefaultServiceCallback())).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ServiceCallback serviceCallback = (ServiceCallback) it.next();
            // isSupported receives the original context, not appContext; the break stops at the
            // first match, so later candidates are never asked.
            if (serviceCallback.isSupported(context)) {
                this.handler = serviceCallback;
                break;
            }
        }
    }

    public static ServiceManager getInstance(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, context)) != null) {
            return (ServiceManager) invokeL.objValue;
        }
        return (ServiceManager) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15963, null, (Object) context);
    }

    public void stop() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15958, this, null);
        }
    }

    /**
     * The startId and flag primitives are boxed for both the interceptor and the helper call; the
     * interceptor gets first chance to handle the start.
     */
    public void handleServiceStart(Service service, Intent intent, int startId, boolean flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{service, intent, Integer.valueOf(startId), Boolean.valueOf(flag)}) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15957, this, (Object) service, (Object) intent, (Object) Integer.valueOf(startId), (Object) Boolean.valueOf(flag));
        }
    }
}
