/*
 * Click listener that holds an AnswerRecordMenu, a Context and a Kotlin Function0. Unless $ic
 * handles the click, it passes all three, plus the clicked view, to AnswerRecordMenu.onClearAll.
 */
package com.baidu.student.answerrecord.view;

import android.content.Context;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function0;

public final class _$$Lambda$AnswerRecordMenu$_PIHf3gbgINOVA3W0xMA8T7iOmg implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final AnswerRecordMenu f$0;
    public final Context f$1;
    /**
     * Stored without being invoked; it is only handed over on click.
     */
    public final Function0 f$2;

    public _$$Lambda$AnswerRecordMenu$_PIHf3gbgINOVA3W0xMA8T7iOmg(AnswerRecordMenu answerRecordMenu, Context context, Function0 function0) {
        this.f$0 = answerRecordMenu;
        this.f$1 = context;
        this.f$2 = function0;
    }

    @Override
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The function is passed uninvoked, so whether and when it runs is decided inside
            // onClearAll.
            AnswerRecordMenu.onClearAll(this.f$0, this.f$1, this.f$2, view);
        }
    }
}
