/*
 * Routes the main thread Looper's message logging to a given Printer, implementing
 * MessageLoggingSetter. After the interceptor check, setMessageLogger installs a non-null printer
 * directly on Looper.getMainLooper().
 */
package com.baidu.student.logging;

import android.os.Looper;
import android.util.Printer;

import com.baidu.searchbox.looper.api.MessageLoggingSetter;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MainLooperLogger implements MessageLoggingSetter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public MainLooperLogger() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public void setMessageLogger(Printer printer) {
        Interceptable interceptable = $ic;
        // A set interceptor handles the call whenever it returns non-null; otherwise a null
        // printer is ignored, so the main Looper keeps whatever logger it already had.
        if (interceptable == null || interceptable.invokeL(1048576, this, printer) == null) {
            if (printer != null) {
                Looper.getMainLooper().setMessageLogging(printer);
            }
        }
    }
}
