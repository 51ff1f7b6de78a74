/*
 * Carries a cancel-status listener to the UI thread and tells it that the cancel check failed.
 * CancelStatusChecker builds one of these and hands it to TaskExecutor2.runTaskOnUiThread.
 */
package com.baidu.wenku.h5module.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CancelFailureRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CancelStatusChecker checker;
    public CancelStatusChecker.CancelStatusListener listener;

    /**
     * When the static interceptor is set and its init pass sets bit 1 of the flag, the interceptor
     * builds the object and returns early, so neither field is assigned here. Otherwise both
     * arguments are stored as given.
     */
    public CancelFailureRunnable(CancelStatusChecker cancelStatusChecker, CancelStatusChecker.CancelStatusListener cancelStatusListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = cancelStatusChecker;
            initArgs[1] = cancelStatusListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.checker = cancelStatusChecker;
        this.listener = cancelStatusListener;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is installed or the intercepted call returns
        // null. A null listener makes the run a no-op.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CancelStatusChecker.CancelStatusListener cancelStatusListener = this.listener;
            if (cancelStatusListener != null) {
                cancelStatusListener.onCancelFailed();
            }
        }
    }
}
