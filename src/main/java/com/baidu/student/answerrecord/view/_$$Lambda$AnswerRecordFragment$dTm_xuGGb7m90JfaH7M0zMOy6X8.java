/*
 * Observer that keeps one AnswerRecordFragment in f$0. Unless $ic handles the call, it casts each
 * value to AnswerRecordEntity and passes it to lambda$initObserver$3.
 */
package com.baidu.student.answerrecord.view;

import androidx.lifecycle.Observer;

import com.baidu.student.answerrecord.model.AnswerRecordEntity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$AnswerRecordFragment$dTm_xuGGb7m90JfaH7M0zMOy6X8 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final AnswerRecordFragment f$0;

    public _$$Lambda$AnswerRecordFragment$dTm_xuGGb7m90JfaH7M0zMOy6X8(AnswerRecordFragment answerRecordFragment) {
        this.f$0 = answerRecordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // The handler is static, so the fragment is passed explicitly as the first argument; a
            // null value is passed on without failing the cast.
            AnswerRecordFragment.lambda$initObserver$3(this.f$0, (AnswerRecordEntity) obj);
        }
    }
}
