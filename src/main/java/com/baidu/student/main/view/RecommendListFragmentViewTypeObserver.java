/*
 * Hands each PageStateView.ViewType a LiveData emits to RecommendListFragment's static
 * _lambda$d2Ib3xpLFh7ZrV_JqOtSSAb_HaA, together with the stored fragment.
 */
package com.baidu.student.main.view;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class RecommendListFragmentViewTypeObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final RecommendListFragment f$0;

    public RecommendListFragmentViewTypeObserver(RecommendListFragment recommendListFragment) {
        this.f$0 = recommendListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL skips the lambda; otherwise the value is cast to
        // ViewType, where null passes and any other type throws ClassCastException.
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            RecommendListFragment._lambda$d2Ib3xpLFh7ZrV_JqOtSSAb_HaA(this.f$0, (PageStateView.ViewType) obj);
            return;
        }
    }
}
