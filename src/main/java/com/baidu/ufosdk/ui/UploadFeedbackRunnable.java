/*
 * Runnable that uploads the given content through FeedbackDispatcher.uploadFeedback, passing the
 * activity held by its handler and that activity's submitParams. The constructor stores handler
 * and content unless a set static Interceptable claims construction, and run first offers the call
 * to that interceptable. Exceptions from the upload are discarded.
 */
package com.baidu.ufosdk.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ufosdk.FeedbackDispatcher;

public class UploadFeedbackRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String content;
    public FeedbackSubmitHandler handler;

    public UploadFeedbackRunnable(FeedbackSubmitHandler feedbackSubmitHandler, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = feedbackSubmitHandler;
            args[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 set the interceptable runs the constructor body, so handler and content
            // are not assigned.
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
        // A non-null result from invokeV means the call was handled and the upload is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // A null handler makes this throw, and the catch swallows it.
                FeedbackInputActivity feedbackInputActivity = this.handler.activity;
                String str = this.handler.activity.inputState.text;
                FeedbackDispatcher.uploadFeedback(feedbackInputActivity, this.handler.activity.submitParams, this.content);
            } catch (Exception unused) {
            }
        }
    }
}
