/*
 * Click handler for MessageDialog's two buttons, told apart by view id. The left button closes the
 * dialog first and then reports a negative click, but only if the listener also implements
 * NegativeClickListener. The right button reports the positive click before closing.
 */
package com.baidu.wenku.base.view.widget;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;

public class MessageDialog$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public final MessageDialog this$0;
    public transient FieldHolder $fh;

    public MessageDialog$1(MessageDialog messageDialog) {
        this.this$0 = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is installed or the installed one returns null
        // for this call.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            int viewId = v.getId();
            if (viewId == R.id.layout_left_text) {
                this.this$0.dismiss();
                if (MessageDialog.listenerOf(this.this$0) != null && (MessageDialog.listenerOf(this.this$0) instanceof MessageDialog.NegativeClickListener)) {
                    ((MessageDialog.NegativeClickListener) MessageDialog.listenerOf(this.this$0)).onNegativeClick();
                }
            } else if (viewId == R.id.layout_right_text) {
                if (MessageDialog.listenerOf(this.this$0) != null) {
                    MessageDialog.listenerOf(this.this$0).onPositiveClick();
                }
                this.this$0.dismiss();
            }
        }
    }
}
