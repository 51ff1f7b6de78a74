/*
 * Listener for the share sheet opened by SharePopupHelper.showShareDocPopup. Cancelling closes the
 * popup, but only while it is still on screen. Tapping a share item runs the fast-double-click
 * check and closes nothing. Both callbacks first offer the call to the Titan interceptor in $ic,
 * and they run their own body only when no interceptor is set or it returns null.
 */
package com.baidu.student.share;

import android.view.View;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class DismissIfShowingListener implements ShareDocView.ShareDocListClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SharePopupHelper outer;
    public PopupHelper popup;

    /**
     * The references are stored only if no installed interceptor sets flag bit 1 to take over the
     * constructor body. If one does, outer and popup keep their default null.
     */
    public DismissIfShowingListener(SharePopupHelper outer, PopupHelper popup) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = outer;
            args[1] = popup;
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
        this.popup = popup;
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onCancel(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The isShowing guard turns a second cancel, or a cancel after the popup was already
            // closed another way, into a no-op rather than another dismiss call.
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
        }
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onItemClick(ShareDocView.ShareDocItem item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, item) == null) {
            // The item tap only goes through the double-click check, so the popup stays open
            // afterwards.
            ViewClickUtils.isFastDoubleClick();
        }
    }
}
