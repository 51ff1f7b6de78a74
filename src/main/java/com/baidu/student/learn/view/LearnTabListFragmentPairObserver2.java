/*
 * Adapts an Observer callback to LearnTabListFragment.onSecondPairChanged, handing over the stored
 * fragment and the value cast to a raw kotlin.Pair.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.Pair;

public final class LearnTabListFragmentPairObserver2 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabListFragment fragment;

    public LearnTabListFragmentPairObserver2(LearnTabListFragment learnTabListFragment) {
        this.fragment = learnTabListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result consumes the value.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // Only the Pair type is checked by the cast, and null is passed on as is.
        LearnTabListFragment.onSecondPairChanged(this.fragment, (Pair) obj);
    }
}
