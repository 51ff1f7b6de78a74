/*
 * A delayed task that asks the input method service to show the soft keyboard for the rename
 * field. setTitle schedules it 300 ms after filling in the default name when showKeyboard is true.
 */
package com.baidu.wenku.base.view.widget;

import android.view.inputmethod.InputMethodManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class MsgRenameDialog$2 implements Runnable {
    public static Interceptable $ic;
    public final MsgRenameDialog this$0;
    public transient FieldHolder $fh;

    public MsgRenameDialog$2(MsgRenameDialog msgRenameDialog) {
        this.this$0 = msgRenameDialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; flag 0 requests no special
        // behaviour.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ((InputMethodManager) MsgRenameDialog.editTextOf(this.this$0).getContext().getSystemService("input_method"))
                    .showSoftInput(MsgRenameDialog.editTextOf(this.this$0), 0);
        }
    }
}
