/*
 * Forwards each PageStateView.ViewType a LiveData emits to MainTabFragment's static
 * _lambda$t7vRDhITUXX91t_xDstQArQZfGg, together with the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentViewTypeObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentViewTypeObserver(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The lambda runs only when $ic is null or invokeL returns null; null passes the ViewType
        // cast, and any other type throws ClassCastException.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$t7vRDhITUXX91t_xDstQArQZfGg(this.f$0, (PageStateView.ViewType) obj);
            return;
        }
    }
}
