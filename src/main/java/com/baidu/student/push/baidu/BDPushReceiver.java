/*
 * Receives broadcasts but does no work of its own: onReceive only forwards the context and intent
 * to the static interceptor $ic when one is installed.
 */
package com.baidu.student.push.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDPushReceiver extends BroadcastReceiver {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public BDPushReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The interceptor's return value is ignored. With no interceptor installed, the broadcast
        // is received and then dropped.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048576, this, context, intent);
        }
    }
}
