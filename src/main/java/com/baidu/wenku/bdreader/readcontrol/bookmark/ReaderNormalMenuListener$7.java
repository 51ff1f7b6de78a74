/*
 * Listener for a request whose failure must clear the reader's mask. On error it hides the
 * controller's mask, then shows a short toast that the source document's information could not be
 * fetched. The error code and payload are ignored.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ReaderNormalMenuListener$7 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderNormalMenuListener owner;

    public ReaderNormalMenuListener$7(ReaderNormalMenuListener readerNormalMenuListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{readerNormalMenuListener};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = readerNormalMenuListener;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
            // The mask is cleared first, so it is gone by the time the failure message is shown.
            this.owner.readerController.setMaskVisible(false);
            // The toast uses the application context from ServiceLocator, so it does not depend on
            // the owner's screen.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.source_doc_get_info_fail);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
        }
    }
}
