/*
 * Delivers the cancelled notice on the UI thread. CancelStatusCallback posts one when the server
 * confirms the cancellation, and run calls onCancelled on that callback's listener.
 */
package com.baidu.wenku.h5module.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CancelSuccessRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The listener is read from this callback when run executes, not when the runnable is built.
     * The callback must be non-null or run throws.
     */
    public CancelStatusCallback callback;

    public CancelSuccessRunnable(CancelStatusCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = callback;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.callback = callback;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.callback.listener != null) {
                this.callback.listener.onCancelled();
            }
        }
    }
}
