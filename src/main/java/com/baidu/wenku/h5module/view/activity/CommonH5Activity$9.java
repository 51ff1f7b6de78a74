/*
 * Runnable that hands a page command to the host's bridge event handler, passing the activity, the
 * command and the host's command callback. It keeps the host and command from construction and
 * adds no logic of its own; the handling happens in the handler's action helper.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class CommonH5Activity$9 implements Runnable {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    /**
     * Command captured at construction and passed through unchanged.
     */
    public H5RequestCommand val$command;

    /**
     * Unless the interceptor takes over construction, stores both arguments for use when the
     * runnable runs.
     */
    public CommonH5Activity$9(CommonH5Activity host, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = host;
            args[1] = h5RequestCommand;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = host;
        this.val$command = h5RequestCommand;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ((H5BridgeEventHandler) CommonH5Activity.getPresenterForCommand(this.this$0)).actionHelper.handleCommand(this.this$0, this.val$command, CommonH5Activity.getCommandCallback(this.this$0));
        }
    }
}
