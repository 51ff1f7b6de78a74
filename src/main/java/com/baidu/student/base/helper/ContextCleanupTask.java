package com.baidu.student.base.helper;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * When run, opens the task center for the captured context. The context is fixed at construction.
 */
public final class ContextCleanupTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context context;

    public ContextCleanupTask(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the hook sets bit 1 it runs the constructor body itself, and the context field
            // is not assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.context = context;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // Skipped whenever the hook returns a result. Otherwise the captured context opens the
        // task center.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BusinessServiceHub.getInstance().getContextInitializer().initialize(context);
        }
    }
}
