/*
 * Declares a broadcast receiver whose onReceive does nothing by itself; any handling comes only
 * from the static $ic interceptor.
 */
package com.baidu.student.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WPSBootReceiver extends BroadcastReceiver {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With $ic set, the interceptor runs its pre-init step, and if flag bit 1 is set it also runs
     * the init body for this instance.
     */
    public WPSBootReceiver() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        // The method ends here whether $ic is null, returns null or returns a result, so no
        // receiver work follows the interceptor call.
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, intent) == null) {
            return;
        }
    }
}
