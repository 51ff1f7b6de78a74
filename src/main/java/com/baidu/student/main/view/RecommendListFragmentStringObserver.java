/*
 * Relays each String from a LiveData to RecommendListFragment's static
 * _lambda$QOWoTcgF1HJrX7jp2Gi_0HGKeGo, with the fragment from the constructor.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class RecommendListFragmentStringObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final RecommendListFragment f$0;

    public RecommendListFragmentStringObserver(RecommendListFragment recommendListFragment) {
        this.f$0 = recommendListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The lambda runs when $ic is null or invokeL returns null; a null value passes the String
        // cast and is handed on.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            RecommendListFragment._lambda$QOWoTcgF1HJrX7jp2Gi_0HGKeGo(this.f$0, (String) obj);
            return;
        }
    }
}
