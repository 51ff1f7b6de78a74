/*
 * Observer that keeps one AnswerRecordFragment in f$0. Unless $ic handles the call, it passes each
 * emitted value to the fragment's static lambda$initObserver$2.
 */
package com.baidu.student.answerrecord.view;

import androidx.lifecycle.Observer;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$AnswerRecordFragment$03XdDoLAdVgIY5ivb_TwY0EhtF0 implements Observer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final AnswerRecordFragment f$0;

    public _$$Lambda$AnswerRecordFragment$03XdDoLAdVgIY5ivb_TwY0EhtF0(AnswerRecordFragment answerRecordFragment) {
        this.f$0 = answerRecordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, obj) == null) {
            // The value is passed on as a plain Object with no cast, so any type reaches the
            // handler.
            AnswerRecordFragment.lambda$initObserver$2(this.f$0, obj);
        }
    }
}
