/*
 * Wraps a call to LearnTabFragment.onPostedRun for the stored fragment as a Runnable, so it can be
 * handed to anything that runs Runnables.
 */
package com.baidu.student.learn.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabFragmentRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentRunnable(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result makes the run a no-op.
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        LearnTabFragment.onPostedRun(this.fragment);
    }
}
