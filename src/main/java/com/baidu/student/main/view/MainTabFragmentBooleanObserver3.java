/*
 * Hands each Boolean a LiveData emits to MainTabFragment's static
 * _lambda$cjl1Vdm2UyF_PF7slxqtuAilMn8, with the fragment from the constructor.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentBooleanObserver3 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentBooleanObserver3(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL skips the lambda; otherwise the value is cast to Boolean,
        // where null passes and any other type throws.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$cjl1Vdm2UyF_PF7slxqtuAilMn8(this.f$0, (Boolean) obj);
            return;
        }
    }
}
