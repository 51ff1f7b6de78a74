/*
 * Forwards each observed value, cast to a raw List, to LearnTabFragment.onListChanged together
 * with the fragment captured at construction.
 */
package com.baidu.student.learn.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.List;

public final class LearnTabFragmentListObserver implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentListObserver(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result swallows the update.
        if (interceptable != null && interceptable.invokeL(1048576, this, obj) != null) {
            return;
        }
        // The raw cast checks only that the value is a List; its element types are not checked
        // here.
        LearnTabFragment.onListChanged(this.fragment, (List) obj);
    }
}
