package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * A Runnable that plays the title bar's plus animation for a captured value, then tells the wenku
 * service API that the animation ran. Only Integer values count. Anything else, including null,
 * makes run do nothing. The animation parameters are fetched from the service when run is called.
 */
public class CommonH5Activity$17 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    public Object val$value;

    public CommonH5Activity$17(CommonH5Activity commonH5Activity, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = commonH5Activity;
            args[1] = obj;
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
        this.val$value = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // instanceof is false for null, so a null value skips both calls.
            if (this.val$value instanceof Integer) {
                CommonH5Activity.getTitleBar(this.this$0).plusAnimate((Integer) this.val$value, BusinessServiceHub.getInstance().getWenkuServiceApi().getPlusAnimateParam());
                // onPlusAnimated is called right after plusAnimate is started, and only in the
                // Integer branch.
                BusinessServiceHub.getInstance().getWenkuServiceApi().onPlusAnimated();
            }
        }
    }
}
