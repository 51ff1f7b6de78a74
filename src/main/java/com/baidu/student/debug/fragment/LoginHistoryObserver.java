/*
 * Observer that passes each emitted LoginHistoryModel to the owning DebugLoginFragment through the
 * static handleLoginHistory, unless the hotfix hook returns a non-null result, in which case
 * nothing else runs.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.sapi2.common.LoginHistoryModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LoginHistoryObserver
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final DebugLoginFragment fragment;

    public LoginHistoryObserver(DebugLoginFragment debugLoginFragment) {
        this.fragment = debugLoginFragment;
    }

    @Override
    public final void onChanged(Object loginHistoryModel) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, loginHistoryModel) == null) {
            // A null value passes the cast unchanged; an object of any other type throws
            // ClassCastException here.
            DebugLoginFragment.handleLoginHistory(this.fragment, (LoginHistoryModel) loginHistoryModel);
            return;
        }
    }
}
