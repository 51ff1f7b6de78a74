/*
 * Adapts a LiveData Observer callback to LearnTabFragment.onIntChanged, passing the stored
 * fragment and the value cast to Integer.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabFragmentIntObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentIntObserver(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // When the static interceptor returns a non-null result, the call is consumed and the
        // fragment is not notified.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // A non-null value of another type throws ClassCastException here; null passes through to
        // the fragment.
        LearnTabFragment.onIntChanged(this.fragment, (Integer) obj);
    }
}
