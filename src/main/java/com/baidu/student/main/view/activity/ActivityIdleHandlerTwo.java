/*
 * Works the same way as ActivityIdleHandler but is bound to a different static method of
 * MainFragmentActivity; the boolean it returns decides whether the queue keeps calling it.
 */
package com.baidu.student.main.view.activity;

import android.os.MessageQueue;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class ActivityIdleHandlerTwo implements MessageQueue.IdleHandler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainFragmentActivity f$0;

    public ActivityIdleHandlerTwo(MainFragmentActivity activity) {
        this.f$0 = activity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        // A patched Titan hook may supply the result instead.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            // Only a non-null InterceptResult counts as handled; a null result falls through so
            // the default activity method still runs.
            if (result != null) {
                return result.booleanValue;
            }
        }
        return MainFragmentActivity._lambda$rnexU_SDtklQPqhdrL_x8l0NVw4(this.f$0);
    }
}
