/*
 * Starts an asynchronous check of whether a cancellation took effect and delivers the result to a
 * CancelStatusListener on the UI thread. checkCancelStatus posts an ActionRequest form through
 * HttpRequestManager, with a CancelStatusCallback that keeps this checker and the listener. That
 * callback posts success itself, and posts failure through notifyCancelFailed, which wraps the
 * listener in a CancelFailureRunnable.
 */
package com.baidu.wenku.h5module.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.request.ActionRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class CancelStatusChecker {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public CancelStatusChecker() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Receives the outcome of one check. Both methods are invoked from runnables posted to the UI
     * thread.
     */
    public interface CancelStatusListener {
        void onCancelFailed();

        void onCancelled();
    }

    // Lets the request callback post the failure notice through this checker.
    public static void notifyCancelFailed(CancelStatusChecker checker, CancelStatusListener listener) {
        // A null checker throws NullPointerException here. The listener may be null, because the
        // runnable checks it.
        checker.postCancelFailed(listener);
    }

    /**
     * Wraps the listener in a runnable so that onCancelFailed runs on the UI thread instead of on
     * the thread the network callback used.
     */
    private void postCancelFailed(CancelStatusListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65538, this, listener) == null) {
            TaskExecutor2.runTaskOnUiThread(new CancelFailureRunnable(this, listener));
        }
    }

    /**
     * Each call builds a fresh request and a fresh callback, so separate checks share no state.
     * The method returns before the response arrives.
     */
    public void checkCancelStatus(CancelStatusListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, listener) == null) {
            ActionRequest request = new ActionRequest();
            HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CancelStatusCallback(this, listener));
        }
    }
}
