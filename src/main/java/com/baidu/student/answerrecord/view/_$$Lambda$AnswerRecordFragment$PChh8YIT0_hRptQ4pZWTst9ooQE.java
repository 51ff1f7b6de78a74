/*
 * Observer that keeps one AnswerRecordFragment in f$0. Unless $ic handles the call, it casts each
 * value to PageStateView.ViewType and hands it to lambda$initObserver$1.
 */
package com.baidu.student.answerrecord.view;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$AnswerRecordFragment$PChh8YIT0_hRptQ4pZWTst9ooQE implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final AnswerRecordFragment f$0;

    public _$$Lambda$AnswerRecordFragment$PChh8YIT0_hRptQ4pZWTst9ooQE(AnswerRecordFragment answerRecordFragment) {
        this.f$0 = answerRecordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // The cast throws ClassCastException on any other type, while a null value passes
            // through unchanged.
            AnswerRecordFragment.lambda$initObserver$1(this.f$0, (PageStateView.ViewType) obj);
        }
    }
}
