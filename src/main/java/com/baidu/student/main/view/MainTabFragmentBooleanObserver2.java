/*
 * Relays each Boolean from a LiveData to MainTabFragment's static
 * _lambda$TWHSOAgoIkdYq_8gtd1fO7chY1g, together with the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentBooleanObserver2 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentBooleanObserver2(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The lambda runs when $ic is null or invokeL returns null; a value that is not a Boolean
        // throws ClassCastException at the cast.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$TWHSOAgoIkdYq_8gtd1fO7chY1g(this.f$0, (Boolean) obj);
            return;
        }
    }
}
