/*
 * Observer that passes each PageStateView.ViewType change, together with the fragment captured at
 * construction, to a static NoteDetailFragment method, unless the static $ic interceptor handles
 * the call.
 */
package com.baidu.student.notes.fragment;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$NoteDetailFragment$ZJdhJougI2CNbCU331qmq_wbX6g implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * This fragment is passed as the first argument on every change.
     */
    public final NoteDetailFragment f$0;

    public _$$Lambda$NoteDetailFragment$ZJdhJougI2CNbCU331qmq_wbX6g(NoteDetailFragment noteDetailFragment) {
        this.f$0 = noteDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // A value that is not a ViewType fails this cast.
            NoteDetailFragment._lambda$ZJdhJougI2CNbCU331qmq_wbX6g(this.f$0, (PageStateView.ViewType) obj);
        }
    }
}
