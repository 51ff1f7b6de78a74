/*
 * Reader menu listener that turns a back tap into the controller's onBackPressed. A
 * fast-double-click guard drops repeated taps, and the static $ic interceptor may claim the call
 * first.
 */
package com.baidu.bdreader.controller;

import com.baidu.bdreader.ui.listener.IReaderMenuEventListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class ReaderController$3 implements IReaderMenuEventListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController controller;

    public ReaderController$3(ReaderController readerController) {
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
        // Set only when no interceptor took over construction.
        this.controller = readerController;
    }

    @Override // com.baidu.bdreader.ui.listener.IReaderMenuEventListener
    public void onBackClick() {
        Interceptable interceptable = $ic;
        // When isFastDoubleClick reports that a tap came too soon after the last one, the tap is
        // ignored and onBackPressed is not called again.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && !ViewClickUtils.isFastDoubleClick()) {
            this.controller.onBackPressed();
        }
    }
}
