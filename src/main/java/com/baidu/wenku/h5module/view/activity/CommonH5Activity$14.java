package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

/**
 * A Runnable that copies the second button's flag and callback from an H5RequestCommand onto the
 * activity. Unlike the right-button Runnable, it touches no view, so nothing on screen changes
 * here; only the stored values do.
 */
public class CommonH5Activity$14 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    public H5RequestCommand val$command;

    public CommonH5Activity$14(CommonH5Activity commonH5Activity, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = commonH5Activity;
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
        this.this$0 = commonH5Activity;
        this.val$command = h5RequestCommand;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Both values are always written together, so the callback is overwritten even when
            // needButton is false.
            CommonH5Activity.setNeedSecondButton(this.this$0, this.val$command.needButton);
            CommonH5Activity.setSecondButtonCallback(this.this$0, this.val$command.callback);
        }
    }
}
