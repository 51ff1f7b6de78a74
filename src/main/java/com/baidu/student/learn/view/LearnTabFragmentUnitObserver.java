/*
 * Adapts an Observer callback to LearnTabFragment.onUnitEvent, handing over the stored fragment
 * and the value cast to kotlin.Unit.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.Unit;

public final class LearnTabFragmentUnitObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentUnitObserver(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result stops the event from reaching the fragment.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // A value that is not a Unit throws ClassCastException here; null passes through.
        LearnTabFragment.onUnitEvent(this.fragment, (Unit) obj);
    }
}
