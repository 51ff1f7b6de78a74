/*
 * Runnable that attaches the bound activity's listeners through BDBookActivity.attachListeners.
 * Any Exception thrown while attaching is printed and swallowed, so a failure never reaches
 * whatever runs the task. Construction only stores the activity unless $ic takes over.
 */
package com.baidu.bdlayout.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$5 implements Runnable {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$5(BDBookActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // If attaching fails, the activity simply goes on without those listeners, because the
        // exception stops here and is not rethrown.
        try {
            BDBookActivity.attachListeners(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
