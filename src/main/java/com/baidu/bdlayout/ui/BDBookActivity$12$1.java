/*
 * Closes the reading activity. BDBookActivity$12 posts it on the pull-to-refresh pager with a 200
 * ms delay after a pull-down refresh is completed.
 */
package com.baidu.bdlayout.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$12$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Outer pull listener, used only to reach its activity.
     */
    public BDBookActivity$12 parent;

    public BDBookActivity$12$1(BDBookActivity$12 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$1};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.parent = this$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Because it is posted through a View's postDelayed, finish runs on the UI thread.
            this.parent.activity.finish();
        }
    }
}
