/*
 * Acts as a list item-binding callback that forwards the binding, the position and the item to a
 * static method of AnswerRecordViewModel, unless an installed interceptor handles the call first.
 */
package com.baidu.student.answerrecord.viewmodel;

import com.baidu.kc.mvvm.base.DataViewModelHolder;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class _$$Lambda$AnswerRecordViewModel$m0TDtbKid_nGLCjd6rXTjDYlx58 implements OnItemBind {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final _$$Lambda$AnswerRecordViewModel$m0TDtbKid_nGLCjd6rXTjDYlx58 INSTANCE = new _$$Lambda$AnswerRecordViewModel$m0TDtbKid_nGLCjd6rXTjDYlx58();
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    private _$$Lambda$AnswerRecordViewModel$m0TDtbKid_nGLCjd6rXTjDYlx58() {
    }

    @Override // me.tatarka.bindingcollectionadapter2.OnItemBind
    public final void onItemBind(ItemBinding fVar, int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, fVar, i, obj) == null) {
            // The cast throws ClassCastException if the item is not a DataViewModelHolder.
            AnswerRecordViewModel._lambda$m0TDtbKid_nGLCjd6rXTjDYlx58(fVar, i, (DataViewModelHolder) obj);
        }
    }
}
