/*
 * A text watcher on the rename field that reports the first real edit through confirmRename: text
 * that is non-empty and differs from the default name. Text the dialog sets itself fails that test
 * and is not reported, whether it is the default name from setTitle or the empty string from show
 * and the clear button.
 */
package com.baidu.wenku.base.view.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class MsgRenameDialog$1 implements TextWatcher {
    public static Interceptable $ic;
    public final MsgRenameDialog this$0;
    public transient FieldHolder $fh;

    public MsgRenameDialog$1(MsgRenameDialog msgRenameDialog) {
        this.this$0 = msgRenameDialog;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Interceptable interceptable = $ic;
        // The first two callbacks only log; all the decision logic is in afterTextChanged.
        if (interceptable == null || interceptable.invokeLIII(1048577, this, s, start, count, after) == null) {
            LogUtils2.d("beforeTextChanged:.....");
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIII(1048578, this, s, start, before, count) == null) {
            LogUtils2.d("onTextChanged:.....");
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, s) == null) {
            LogUtils2.d("afterTextChanged:.....:" + s.toString() + ":defaultName:" + MsgRenameDialog.defaultNameOf(this.this$0));
            // Example: with default name "Report", typing "Report2" triggers the report, while
            // deleting back to "Report" or to empty does not. confirmRename itself limits this to
            // one report per dialog.
            if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(MsgRenameDialog.defaultNameOf(this.this$0))) {
                MsgRenameDialog.runConfirmRename(this.this$0);
            }
        }
    }
}
