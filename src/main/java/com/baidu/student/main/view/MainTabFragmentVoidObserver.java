/*
 * Calls MainTabFragment's static _lambda$v62olvqjGzMxsiX_eoVJvI0GJpA each time a Void LiveData
 * fires, passing the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentVoidObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentVoidObserver(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // Void cannot be instantiated outside reflection, so the value handed on is null in
            // practice; any other object would fail the cast.
            MainTabFragment._lambda$v62olvqjGzMxsiX_eoVJvI0GJpA(this.f$0, (Void) obj);
            return;
        }
    }
}
