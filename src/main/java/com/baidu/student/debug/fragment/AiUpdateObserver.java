/*
 * Stateless LiveData observer that forwards each change notification to
 * DebugAiFragment.handleAiUpdate, letting the hotfix hook intercept first.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class AiUpdateObserver
implements Observer {
    public static Interceptable $ic;
    /**
     * Single shared instance; the observer holds no per-fragment state, so one object can be
     * registered everywhere.
     */
    public static final AiUpdateObserver INSTANCE = new AiUpdateObserver();
    public transient FieldHolder $fh;

    private AiUpdateObserver() {
    }

    @Override
    public final void onChanged(Object l) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, l) == null) {
            DebugAiFragment.handleAiUpdate((Void) l);
            return;
        }
    }
}
