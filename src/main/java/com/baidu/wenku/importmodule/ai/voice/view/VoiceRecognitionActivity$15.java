/*
 * Shows a guide tip anchored to the activity's voice button with a fixed prompt string. It uses
 * the business manager from the BusinessServiceHub singleton.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class VoiceRecognitionActivity$15 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$15(VoiceRecognitionActivity voiceRecognitionActivity) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{voiceRecognitionActivity};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = voiceRecognitionActivity;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from an installed interceptor replaces the tip display.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Same call and text as VoiceRecognitionActivity$12$1$2, but the activity is reached
            // directly through this$0 instead of through nested runnables.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showGuideTip(this.this$0, VoiceRecognitionActivity.getVoiceButton(this.this$0), "点击开始，实时录入文字");
        }
    }
}
