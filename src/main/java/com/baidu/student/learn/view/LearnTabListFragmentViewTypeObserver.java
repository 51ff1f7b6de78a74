/*
 * Forwards each observed PageStateView.ViewType value to LearnTabListFragment.onPageStateChanged,
 * together with the fragment captured at construction.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabListFragmentViewTypeObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabListFragment fragment;

    public LearnTabListFragmentViewTypeObserver(LearnTabListFragment learnTabListFragment) {
        this.fragment = learnTabListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result keeps the page state from reaching the fragment.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // A value of another type throws ClassCastException, and null is forwarded unchanged.
        LearnTabListFragment.onPageStateChanged(this.fragment, (PageStateView.ViewType) obj);
    }
}
