/*
 * Adapts an Observer callback to LearnTabFragment.onStringChanged, passing the stored fragment and
 * the value cast to String.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabFragmentStringObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentStringObserver(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result consumes the value.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // null is passed on as is; a non-String value throws ClassCastException.
        LearnTabFragment.onStringChanged(this.fragment, (String) obj);
    }
}
