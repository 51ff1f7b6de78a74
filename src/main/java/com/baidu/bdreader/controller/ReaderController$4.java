/*
 * Handler bound to the supplied Looper, so its messages are handled on that looper's thread. It
 * keeps the controller, and the static $ic interceptor may claim each message before the switch
 * runs.
 */
package com.baidu.bdreader.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ReaderController$4 extends Handler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController controller;

    public ReaderController$4(ReaderController readerController, Looper looper) {
        // super(looper) has to be the first statement, so the looper is bound before the
        // interceptor check.
        super(looper);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            initArgs[1] = looper;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.controller = readerController;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048576, this, message) == null)) {
            return;
        }
        // The switch has no cases, so a message the interceptor does not claim leads to no action
        // for any what value.
        switch (message.what) {
        }
    }
}
