/*
 * Forwards each String a LiveData emits to MainTabFragment's static
 * _lambda$1d7TJZpt5c_8vnIq7HPuH003_Sk, along with the fragment it was built with.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class MainTabFragmentStringObserver1 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentStringObserver1(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Runs the lambda unless a Titan patch handles the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // A null value casts without error and reaches the lambda as null; a value that is not
            // a String throws ClassCastException here.
            MainTabFragment._lambda$1d7TJZpt5c_8vnIq7HPuH003_Sk(this.f$0, (String) obj);
            return;
        }
    }
}
