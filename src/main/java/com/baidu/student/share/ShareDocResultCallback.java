/*
 * Result callback returned by SharePopupHelper.createShareDocTask that gates the share sheet's
 * items on the outcome of an operation the caller runs. A success makes the items clickable and an
 * error makes them unclickable. The sheet starts out clickable, so only an error changes what the
 * user can tap, until a later success re-enables it. Both methods yield to the Titan interceptor
 * in $ic whenever it returns non-null.
 */
package com.baidu.student.share;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ShareDocResultCallback extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * This is the sheet whose items this callback toggles. The null checks below cover the case
     * where it was never assigned, for example when an interceptor took over the constructor.
     */
    public ShareDocView docView;
    public SharePopupHelper outer;

    public ShareDocResultCallback(SharePopupHelper outer, ShareDocView docView) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = outer;
            args[1] = docView;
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
        this.docView = docView;
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int reason, Object msg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, reason, msg) == null) {
            ShareDocView shareDocView = this.docView;
            if (shareDocView != null) {
                // reason and msg are not inspected, so any error disables the items.
                shareDocView.setItemClickable(false);
            }
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, result) == null) {
            ShareDocView shareDocView = this.docView;
            if (shareDocView != null) {
                // The int and result are ignored, so any success re-enables the items.
                shareDocView.setItemClickable(true);
            }
        }
    }
}
