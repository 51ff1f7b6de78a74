/*
 * Click listener that holds a Context and an AnswerRecordMenu. Unless $ic handles the click, each
 * click calls AnswerRecordMenu.lambda$new$0 with both of them and the clicked view.
 */
package com.baidu.student.answerrecord.view;

import android.content.Context;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$AnswerRecordMenu$TV0jUm0rlkQ_xGPslI8O8rk8534 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final Context f$0;
    public final AnswerRecordMenu f$1;

    public _$$Lambda$AnswerRecordMenu$TV0jUm0rlkQ_xGPslI8O8rk8534(Context context, AnswerRecordMenu answerRecordMenu) {
        this.f$0 = context;
        this.f$1 = answerRecordMenu;
    }

    @Override
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // Arguments keep the capture order: the context first, then the menu, then the view.
            AnswerRecordMenu.lambda$new$0(this.f$0, this.f$1, view);
        }
    }
}
