/*
 * Runnable that shows the activity's subject tip for the last question stored on a captured
 * H5RequestCommand. The constructor captures the activity and the command, and the run method
 * forwards the command's title and URL to a static helper on the activity.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class H5VoiceActivity$13 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5RequestCommand val$command;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$13(H5VoiceActivity h5VoiceActivity, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity, h5RequestCommand};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // If the interceptor sets bit 1 of the flag, it runs the init body itself, and neither
            // field below is assigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
        this.val$command = h5RequestCommand;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The title and URL are read from the command when run executes, not when the runnable
            // is built, so any change made to the command in between is seen. A null command
            // throws NullPointerException here.
            H5VoiceActivity.callShowSubjectTip(this.this$0, this.val$command.tikuLastQuestionTitle, this.val$command.tikuLastQuestionUrl);
        }
    }
}
