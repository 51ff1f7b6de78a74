/*
 * Forwards each LiveData change to DebugLoginFragment.handleLoginEvent, together with the fragment
 * supplied at construction, after giving the hotfix hook the first chance to handle it.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LoginEventObserver
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final DebugLoginFragment fragment;

    public LoginEventObserver(DebugLoginFragment debugLoginFragment) {
        this.fragment = debugLoginFragment;
    }

    @Override
    public final void onChanged(Object l) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, l) == null) {
            // Only a null value survives the Void cast, so this observer suits signals that carry
            // no payload.
            DebugLoginFragment.handleLoginEvent(this.fragment, (Void) l);
            return;
        }
    }
}
