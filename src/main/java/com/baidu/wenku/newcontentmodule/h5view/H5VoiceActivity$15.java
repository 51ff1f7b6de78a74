/*
 * Service connection for the activity that refreshes its floating play button once the service
 * binds. The disconnect callback has no body of its own. Both callbacks, like the constructor,
 * first offer the call to the static $ic interceptor when one is set.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$15 implements ServiceConnection {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$15(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        Interceptable interceptable = $ic;
        // The name and binder are passed only to the interceptor; the normal path ignores both and
        // only asks the activity to update its float play button.
        if (interceptable == null || interceptable.invokeLL(1048576, this, name, service) == null) {
            this.this$0.updateFloatPlayButton();
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the interceptor handled the disconnect. Without an
        // interceptor, a disconnect changes nothing in the activity.
        if (interceptable != null && interceptable.invokeL(1048577, this, name) != null) {
        }
    }
}
