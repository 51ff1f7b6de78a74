/*
 * Task that shows the shared permission checker's message about missing voice permission. It uses
 * the activity both as the host of the message and as the source of the localized text.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;

public class VoiceRecognitionActivity$21 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$21(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // Setting bit 1 in the flag hands the init body to the interceptor and skips storing
            // this$0 below.
            if (newVersion != 0) {
                int newVersion2 = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The PermissionsChecker singleton receives the activity itself plus the resolved
            // ai_voice_no_permission text. this$0 must therefore be non-null, since it is both
            // passed in and used to read resources.
            PermissionsChecker.getInstance().showPermissionMessage(this.this$0, this.this$0.getResources().getString(R.string.ai_voice_no_permission));
        }
    }
}
