/*
 * Runnable that hands the activity held by its handler, with that activity's submitParams and
 * extraInfo and the fixed value 9, to FeedbackDispatcher.notifyFeedback. A static Interceptable,
 * when set, can take over construction and run; otherwise the constructor only stores the handler.
 */
package com.baidu.ufosdk.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ufosdk.FeedbackDispatcher;

public class NotifyFeedbackRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedbackSubmitHandler handler;

    public NotifyFeedbackRunnable(FeedbackSubmitHandler feedbackSubmitHandler) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = feedbackSubmitHandler;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 set means the interceptable builds the object itself, so handler is never
            // assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                // the patch supplies the constructor body
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.handler = feedbackSubmitHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from invokeV means the call was handled there and the dispatch is
        // skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                FeedbackDispatcher.notifyFeedback(this.handler.activity, this.handler.activity.submitParams, 9, this.handler.activity.extraInfo);
            } catch (Exception unused) {
            }
        }
    }
}
