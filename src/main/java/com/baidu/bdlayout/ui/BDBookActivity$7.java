/*
 * Runnable that hands the open-book work to the activity's main handler by posting a
 * BDBookActivity$7$1 bound to itself. That inner task then opens the reader on the handler's
 * thread. When getMainHandler returns null nothing is posted, so the book is neither opened nor
 * the activity finished.
 */
package com.baidu.bdlayout.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$7 implements Runnable {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$7(BDBookActivity activity) {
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
        // The null check keeps post from being called on a missing handler. getMainHandler is read
        // twice, once to check and once to post.
        if (BDBookActivity.getMainHandler(this.activity) != null) {
            BDBookActivity.getMainHandler(this.activity).post(new BDBookActivity$7$1(this));
        }
    }
}
