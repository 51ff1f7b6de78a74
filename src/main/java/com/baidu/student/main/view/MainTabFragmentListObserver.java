/*
 * Passes each List a LiveData emits to MainTabFragment's static
 * _lambda$nZctk06rINvycqKvKZfiIsR9DA0, together with the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.List;

public final class MainTabFragmentListObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentListObserver(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The cast is to a raw List, so element types are not checked here; the lambda is skipped
        // only when $ic returns non-null from invokeL.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            MainTabFragment._lambda$nZctk06rINvycqKvKZfiIsR9DA0(this.f$0, (List) obj);
            return;
        }
    }
}
