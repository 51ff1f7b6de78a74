/*
 * Second stage of BDBookActivity$7, posted to the activity's main handler: it opens the reader and
 * then tries to open the book. If BDBookActivity.doOpen reports failure, it closes the activity.
 * It reaches the activity through the parentTask field rather than storing the activity directly.
 */
package com.baidu.bdlayout.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$7$1 implements Runnable {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity$7 parentTask;

    public BDBookActivity$7$1(BDBookActivity$7 parentTask) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = parentTask;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // A task queued before the user left would otherwise reopen a screen that is already
        // closing, so a finishing activity is skipped entirely.
        if (!this.parentTask.activity.isFinishing()) {
            BDBookActivity.openReader(this.parentTask.activity);
            // openReader must run before doOpen. A false result closes the activity instead of
            // leaving an empty reader on screen.
            if (!BDBookActivity.doOpen(this.parentTask.activity)) {
                this.parentTask.activity.finish();
            }
        }
    }
}
