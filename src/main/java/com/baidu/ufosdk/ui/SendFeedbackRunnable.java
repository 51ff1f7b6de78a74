/*
 * Runnable that sends the given content through FeedbackDispatcher.sendFeedback with the activity
 * held by its handler and that activity's submitParams. Unlike the variant wrapped in try/catch,
 * it lets any exception escape to whatever thread runs it. A set static Interceptable can take
 * over construction and run.
 */
package com.baidu.ufosdk.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ufosdk.FeedbackDispatcher;

public class SendFeedbackRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String content;
    public FeedbackSubmitHandler handler;

    public SendFeedbackRunnable(FeedbackSubmitHandler feedbackSubmitHandler, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = feedbackSubmitHandler;
            args[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means construction is done by the interceptable and the fields
            // stay unassigned.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                // the patch supplies the constructor body
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.handler = feedbackSubmitHandler;
        this.content = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Reading the activity throws NullPointerException if handler is null, before any send
            // happens.
            FeedbackInputActivity activity = this.handler.activity;
            FeedbackDispatcher.sendFeedback(activity, activity.submitParams, this.content);
        }
    }
}
