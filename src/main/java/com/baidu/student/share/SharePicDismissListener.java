/*
 * Click listener for the image-share sheet from SharePopupHelper.showSharePicPopup. Cancel and
 * every item tap both close the popup. Each callback hands the call to the Titan interceptor in
 * $ic first, and it runs its own dismiss only when that yields null or no interceptor exists.
 */
package com.baidu.student.share;

import android.view.View;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;

public class SharePicDismissListener implements ShareDocView.ShareDocListClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SharePopupHelper outer;
    public PopupHelper popup;

    /**
     * Assignment is skipped when an interceptor sets flag bit 1 and runs the constructor body,
     * which leaves popup null for the callbacks below.
     */
    public SharePicDismissListener(SharePopupHelper outer, PopupHelper popup) {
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
            // No isShowing check is made before dismissing.
            this.popup.dismiss();
        }
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onItemClick(ShareDocView.ShareDocItem item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, item) == null) {
            // Tapping an item closes the sheet just as cancel does.
            this.popup.dismiss();
        }
    }
}
