/*
 * LiveData observer bound to one DebugDomainFragment; each change calls the fragment's static
 * handleDomainUpdateA with that fragment and the value, unless the hotfix hook handles it.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class DomainUpdateObserverA
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final DebugDomainFragment fragment;

    public DomainUpdateObserverA(DebugDomainFragment debugDomainFragment) {
        this.fragment = debugDomainFragment;
    }

    @Override
    public final void onChanged(Object l) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, l) == null) {
            // The Void cast succeeds only for a null value; any other object throws
            // ClassCastException before the handler runs.
            DebugDomainFragment.handleDomainUpdateA(this.fragment, (Void) l);
            return;
        }
    }
}
