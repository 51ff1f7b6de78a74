/*
 * A click handler shared by the rename dialog's cancel, confirm and clear views, told apart by id.
 * Confirm validates the typed name and, when it fails, keeps the dialog open with a toast. Only a
 * valid name reaches the listener, and then the dialog closes.
 */
package com.baidu.wenku.base.view.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import component.toolkit.utils.toast.WenkuToast;

public class MsgRenameDialog$3 implements View.OnClickListener {
    public static Interceptable $ic;
    public final MsgRenameDialog this$0;
    public transient FieldHolder $fh;

    public MsgRenameDialog$3(MsgRenameDialog msgRenameDialog) {
        this.this$0 = msgRenameDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            int viewId = v.getId();
            if (viewId == R.id.layout_left_text) {
                // Unlike MessageDialog, the listener hears of the cancel before the dialog is
                // dismissed.
                if (MsgRenameDialog.listenerOf(this.this$0) != null) {
                    MsgRenameDialog.listenerOf(this.this$0).onNegativeClick();
                }
                this.this$0.dismiss();
            } else if (viewId == R.id.layout_right_text) {
                // Only the plain space character is removed, anywhere in the text: "my doc 1"
                // becomes "mydoc1", and the listener receives that stripped form.
                String name = MsgRenameDialog.editTextOf(this.this$0).getText().toString().replace(" ", "");
                // A name made only of spaces is also empty after stripping and is rejected here.
                if (TextUtils.isEmpty(name)) {
                    WenkuToast.showShort(this.this$0.getContext(), "标题不能为空，请重新输入");
                    return;
                }
                if (!FileUtils2.isLegalTitleName(name)) {
                    WenkuToast.showShort(this.this$0.getContext(), "标题不能包含特殊字符，请重新输入");
                    return;
                }
                if (MsgRenameDialog.listenerOf(this.this$0) != null) {
                    MsgRenameDialog.listenerOf(this.this$0).onNameConfirmed(name);
                }
                this.this$0.dismiss();
            } else if (viewId == R.id.wkiv_clear) {
                // Clearing passes through the text watcher with empty text, so it never counts as
                // an edit.
                MsgRenameDialog.editTextOf(this.this$0).setText("");
            }
        }
    }
}
