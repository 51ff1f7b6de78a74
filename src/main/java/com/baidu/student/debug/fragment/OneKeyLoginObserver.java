/*
 * Routes each OneKeyLoginResult emitted by LiveData to DebugLoginFragment.handleOneKeyLogin along
 * with the fragment given to the constructor, skipping that default path when the hotfix hook
 * returns a non-null result.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class OneKeyLoginObserver
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Fragment passed to every handler call; one observer instance serves exactly this fragment.
     */
    public final DebugLoginFragment fragment;

    public OneKeyLoginObserver(DebugLoginFragment debugLoginFragment) {
        this.fragment = debugLoginFragment;
    }

    @Override
    public final void onChanged(Object oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, oneKeyLoginResult) == null) {
            DebugLoginFragment.handleOneKeyLogin(this.fragment, (OneKeyLoginResult) oneKeyLoginResult);
            return;
        }
    }
}
