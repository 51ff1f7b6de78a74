/*
 * Broadcast receiver whose behaviour comes entirely from the static $ic hook. The constructor only
 * consults the hook's init calls, and onReceive does nothing when no hook is set.
 */
package com.baidu.wenku.bdreader.plugin.wps;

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

    public WPSBootReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The hook's result is ignored. With $ic null the broadcast is received and nothing
            // else happens, because onReceive has no body of its own.
            interceptable.invokeLL(1048576, this, context, intent);
        }
    }
}
