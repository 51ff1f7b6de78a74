/*
 * Builds a Runnable that, when run, calls preDraw on the pre-draw view of the BDReaderRootView it
 * was made with. The constructor and run each defer to the static $ic interceptor first and skip
 * their own body when it takes over.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$7 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;

    public BDReaderRootView$7(BDReaderRootView rootView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null invokeV result means the interceptor has handled run, so preDraw is not
        // called here.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BDReaderRootView.getPreDrawView(this.this$0).preDraw();
        }
    }
}
