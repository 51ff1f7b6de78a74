package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Runnable bound to one MainFragmentActivity. Each run passes that activity to a static method of
 * its class, and the final field keeps it reachable while the runner is queued.
 */
public final class ActivityTaskRunner implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainFragmentActivity f$0;

    public ActivityTaskRunner(MainFragmentActivity activity) {
        this.f$0 = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The activity given at construction is passed on unchanged.
            MainFragmentActivity._lambda$4TgAL5JVrIBOyrDZAJ8kfd4g_II(this.f$0);
        }
    }
}
