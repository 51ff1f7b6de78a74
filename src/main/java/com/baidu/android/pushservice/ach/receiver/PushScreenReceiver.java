/*
 * Broadcast receiver built on BaseAchReceiver that defines ScreenStateListener, a one-method
 * callback taking a boolean, and keeps one listener in a public field. Both handleReceive and
 * setScreenStateListener pass their arguments to A9eda2cb652d232570ea9038b95897db015ec0993.v with
 * a fixed negative key. That call is skipped when the static $ic interceptor returns a non-null
 * result.
 */
package com.baidu.android.pushservice.ach.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.manageach.components.BaseAchReceiver;
import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PushScreenReceiver extends BaseAchReceiver {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public interface ScreenStateListener {
        /**
         * PushPriorityService implements this callback. When it is passed true, that service
         * enters the foreground briefly and then stops itself.
         */
        void onScreenStateChanged(boolean screenOn);
    }

    public ScreenStateListener listener;

    /**
     * When $ic is set and its init flag has bit 1 on, invokeInitBody runs in place of the rest of
     * the constructor.
     */
    public PushScreenReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, intent) == null) {
            // The body is executed by the protection runtime
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-16122, this, context, intent);
        }
    }

    public void setScreenStateListener(ScreenStateListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, listener) == null) {
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-16121, this, listener);
        }
    }
}
