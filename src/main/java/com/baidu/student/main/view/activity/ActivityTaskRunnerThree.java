package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Runnable bound to one MainFragmentActivity. The final field keeps the activity reachable for as
 * long as this runner is queued or stored.
 */
public final class ActivityTaskRunnerThree implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainFragmentActivity f$0;

    public ActivityTaskRunnerThree(MainFragmentActivity activity) {
        this.f$0 = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The activity given at construction is passed on unchanged.
            MainFragmentActivity._lambda$plLWeh2gXmCSNQS8xM23wBTske0(this.f$0);
        }
    }
}
