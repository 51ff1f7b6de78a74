/*
 * Runnable that sends the given content through FeedbackDispatcher.sendFeedback, using the
 * activity held by its handler and that activity's submitParams. The constructor stores handler
 * and content unless a set static Interceptable claims construction, and run likewise offers the
 * call to it first. Exceptions thrown by the send are discarded.
 */
package com.baidu.ufosdk.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ufosdk.FeedbackDispatcher;

public class SafeSendFeedbackRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String content;
    public FeedbackSubmitHandler handler;

    public SafeSendFeedbackRunnable(FeedbackSubmitHandler feedbackSubmitHandler, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = feedbackSubmitHandler;
            args[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When bit 1 is set the interceptable supplies the body, leaving handler and content
            // unassigned.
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
            try {
                // A null handler or activity throws NullPointerException here, which the catch
                // also swallows.
                FeedbackDispatcher.sendFeedback(this.handler.activity, this.handler.activity.submitParams, this.content);
            } catch (Exception unused) {
            }
        }
    }
}
