/*
 * Click listener for the sheet from SharePopupHelper.showShareDocPopupWithCallback; it records how
 * the sheet was closed on the caller's dismiss listener before closing it. If that listener is a
 * SharePicPopupDismissListener, cancel sets its dismiss mode to 2 and an item tap sets it to 3. A
 * listener of any other type, or null, gets only the plain dismiss. The mode is set before dismiss
 * because the same listener object is also the popup's OnDismissListener.
 */
package com.baidu.student.share;

import android.view.View;
import android.widget.PopupWindow;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.uniformbusinesscomponent.listener.SharePicPopupDismissListener;

public class DismissWithModeListener implements ShareDocView.ShareDocListClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * This is the same listener object the popup was built with; its runtime type alone decides
     * whether a mode gets recorded.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public SharePopupHelper outer;
    public PopupHelper popup;

    /**
     * All three fields stay null if an interceptor sets flag bit 1 and runs the constructor body
     * itself.
     */
    public DismissWithModeListener(SharePopupHelper outer, PopupWindow.OnDismissListener dismissListener, PopupHelper popup) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = outer;
            args[1] = dismissListener;
            args[2] = popup;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.outer = outer;
        this.dismissListener = dismissListener;
        this.popup = popup;
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onCancel(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
            // instanceof is false for null, so a null listener skips the mode step and the popup
            // is still dismissed.
            if (onDismissListener instanceof SharePicPopupDismissListener) {
                SharePicPopupDismissListener dismissListener = (SharePicPopupDismissListener) onDismissListener;
                dismissListener.setDismissMode(2);
            }
            this.popup.dismiss();
        }
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onItemClick(ShareDocView.ShareDocItem item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, item) == null) {
            PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
            // Mode 3 marks an item tap, as opposed to mode 2 for cancel; the value must be in
            // place before the dismiss on the next lines.
            if (onDismissListener instanceof SharePicPopupDismissListener) {
                SharePicPopupDismissListener dismissListener = (SharePicPopupDismissListener) onDismissListener;
                dismissListener.setDismissMode(3);
            }
            this.popup.dismiss();
        }
    }
}
