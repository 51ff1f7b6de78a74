/*
 * Runnable posted by the pull-down handler in BDReaderActivity$2; when it runs, it closes the
 * reader activity. It reaches the activity through the outer listener's this$0 field, and the
 * Titan hook can replace run by returning a non-null result.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$2$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity$2 this$1;

    public BDReaderActivity$2$1(BDReaderActivity$2 bDReaderActivity$2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hot patch may take over the constructor body.
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = bDReaderActivity$2;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = bDReaderActivity$2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // This runs on the view pager's thread 500 ms after the pull, by which time the
            // handler has already called onRefreshComplete.
            this.this$1.this$0.finish();
            return;
        }
    }
}
