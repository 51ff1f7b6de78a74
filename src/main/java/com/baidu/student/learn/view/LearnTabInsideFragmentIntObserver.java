/*
 * Adapts an Observer callback to LearnTabInsideFragment.onIntChanged, passing the stored fragment
 * and the value cast to Integer.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabInsideFragmentIntObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabInsideFragment fragment;

    public LearnTabInsideFragmentIntObserver(LearnTabInsideFragment learnTabInsideFragment) {
        this.fragment = learnTabInsideFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result ends the call before the fragment is notified.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // null passes through, while a non-Integer value throws ClassCastException.
        LearnTabInsideFragment.onIntChanged(this.fragment, (Integer) obj);
    }
}
