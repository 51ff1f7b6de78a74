/*
 * Runnable that shows the sdcard_doc_notfound string as a short toast. The static $ic interceptor
 * can take over run().
 */
package com.baidu.bdreader.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import com.baidu.wenku.readermodule.R;

public class ReaderController$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController controller;

    public ReaderController$6(ReaderController readerController) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Stored only when no interceptor took over construction; run() does not read it.
        this.controller = readerController;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The text comes from a string resource, and the service locator's app context lets
            // this run with no activity reference.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.sdcard_doc_notfound);
        }
    }
}
