/*
 * Runnable that shows a stored message as a short toast. The message is fixed at construction, and
 * the static $ic interceptor can take over run().
 */
package com.baidu.bdreader.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ReaderController$2 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController controller;
    public String msg;

    public ReaderController$2(ReaderController readerController, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            initArgs[1] = str;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Both fields stay null when an interceptor took over construction.
        this.controller = readerController;
        this.msg = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The context comes from the service locator's app service rather than from an
            // activity, so the runnable holds no activity reference.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), this.msg);
        }
    }
}
