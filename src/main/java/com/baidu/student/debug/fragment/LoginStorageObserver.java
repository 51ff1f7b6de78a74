/*
 * Delivers ShareStorage.StorageModel updates from LiveData to
 * DebugLoginFragment.handleLoginStorage, pairing each with the fragment captured when the observer
 * was built; the hotfix hook may take over the call.
 */
package com.baidu.student.debug.fragment;

import androidx.lifecycle.Observer;

import com.baidu.sapi2.share.ShareStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LoginStorageObserver
implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final DebugLoginFragment fragment;

    public LoginStorageObserver(DebugLoginFragment debugLoginFragment) {
        this.fragment = debugLoginFragment;
    }

    @Override
    public final void onChanged(Object storageModel) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: the default body runs unless a patch handles the call
        if (interceptable == null || interceptable.invokeL(1048576, this, storageModel) == null) {
            // The raw Observer interface hands over an Object, so a wrongly typed value fails only
            // here, at run time.
            DebugLoginFragment.handleLoginStorage(this.fragment, (ShareStorage.StorageModel) storageModel);
            return;
        }
    }
}
