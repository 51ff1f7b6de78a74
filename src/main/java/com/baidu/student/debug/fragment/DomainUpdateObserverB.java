/*
 * Counterpart observer that routes changes to handleDomainUpdateB instead; it keeps the
 * DebugDomainFragment passed at construction and hands it, plus the value, to that static handler.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class DomainUpdateObserverB
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Fixed at construction; the observer keeps this fragment reachable for as long as the
     * LiveData holds the observer.
     */
    public final DebugDomainFragment fragment;

    public DomainUpdateObserverB(DebugDomainFragment debugDomainFragment) {
        this.fragment = debugDomainFragment;
    }

    @Override
    public final void onChanged(Object l) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, l) == null) {
            DebugDomainFragment.handleDomainUpdateB(this.fragment, (Void) l);
            return;
        }
    }
}
