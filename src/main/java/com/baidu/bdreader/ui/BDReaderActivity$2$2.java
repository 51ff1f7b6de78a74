/*
 * Runnable posted by the pull-up handler in BDReaderActivity$2. It saves reading history on the
 * activity and then tells the global reader event listener, if one is registered, that the end was
 * reached. The Titan hook can replace this by returning a non-null result.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$2$2 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity$2 this$1;

    public BDReaderActivity$2$2(BDReaderActivity$2 bDReaderActivity$2) {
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
            // The save happens before onLoadToEnd is called, whatever the listener then does.
            this.this$1.this$0.onSaveHistory();
            // With no registered listener, only the history save takes place.
            if (BDReaderActivity.getIReaderEventListener() != null) {
                BDReaderActivity.getIReaderEventListener().onLoadToEnd(this.this$1.this$0);
            }
            return;
        }
    }
}
