/*
 * Forwards each Boolean emitted by an observed LiveData to MainTabFragment's static
 * _lambda$D7sxNN1t1ZwTWP4EqwnkCSldMIc, passing the fragment it was built with first.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentBooleanObserver1 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentBooleanObserver1(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The lambda is skipped only when $ic is set and invokeL returns non-null; a null value
        // still passes the Boolean cast and is handed on.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$D7sxNN1t1ZwTWP4EqwnkCSldMIc(this.f$0, (Boolean) obj);
            return;
        }
    }
}
