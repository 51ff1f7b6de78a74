/*
 * Forwards each kotlin Pair a LiveData emits to RecommendListFragment's static
 * _lambda$XNtX0bFSkC1scvkDs35O755VRpE, together with the fragment it was built with.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.Pair;

public final class RecommendListFragmentPairObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final RecommendListFragment f$0;

    public RecommendListFragmentPairObserver(RecommendListFragment recommendListFragment) {
        this.f$0 = recommendListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // The cast is to a raw Pair, so its component types are not checked here; a non-null
        // result from invokeL skips the lambda.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            RecommendListFragment._lambda$XNtX0bFSkC1scvkDs35O755VRpE(this.f$0, (Pair) obj);
            return;
        }
    }
}
