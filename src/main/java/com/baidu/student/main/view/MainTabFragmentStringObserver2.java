/*
 * Relays each String from a LiveData to MainTabFragment's static
 * _lambda$ESJK_ZkGLjeuNzVHvtxac9tryvE, together with the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentStringObserver2 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentStringObserver2(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL skips the lambda; otherwise the value is cast to String,
        // where null passes through.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$ESJK_ZkGLjeuNzVHvtxac9tryvE(this.f$0, (String) obj);
            return;
        }
    }
}
