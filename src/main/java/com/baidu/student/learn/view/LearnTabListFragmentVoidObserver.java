/*
 * Adapts an Observer callback to LearnTabListFragment.onVoidEvent, passing the stored fragment and
 * the value cast to Void.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class LearnTabListFragmentVoidObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabListFragment fragment;

    public LearnTabListFragmentVoidObserver(LearnTabListFragment learnTabListFragment) {
        this.fragment = learnTabListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result consumes the event.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // The Void cast passes null through, so the fragment method receives the event with no
        // payload.
        LearnTabListFragment.onVoidEvent(this.fragment, (Void) obj);
    }
}
