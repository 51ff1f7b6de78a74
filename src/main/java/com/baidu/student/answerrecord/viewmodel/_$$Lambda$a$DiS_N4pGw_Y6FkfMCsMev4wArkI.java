/*
 * Acts as a no-argument action that keeps an item view model, a two-argument Kotlin function and
 * an int. On call() it hands all three to a static method of AnswerRecordItemViewModel.
 */
package com.baidu.student.answerrecord.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function2;

public final class _$$Lambda$a$DiS_N4pGw_Y6FkfMCsMev4wArkI implements Action {
    public static Interceptable $ic;
    public final AnswerRecordItemViewModel f$0;
    public final kotlin.jvm.functions.Function2 f$1;
    public final int f$2;
    public transient FieldHolder $fh;

    /**
     * The fields are final, so every call passes the same three values.
     */
    public _$$Lambda$a$DiS_N4pGw_Y6FkfMCsMev4wArkI(AnswerRecordItemViewModel answerRecordItemViewModel, kotlin.jvm.functions.Function2 function2, int i) {
        this.f$0 = answerRecordItemViewModel;
        this.f$1 = function2;
        this.f$2 = i;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // When an interceptor is installed and returns non-null, the forwarding is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            AnswerRecordItemViewModel._lambda$DiS_N4pGw_Y6FkfMCsMev4wArkI(this.f$0, this.f$1, this.f$2);
        }
    }
}
