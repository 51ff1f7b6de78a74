/*
 * Shows a guide tip anchored to the activity's voice button, passing null as the tip text.
 * VoiceRecognitionActivity$12$1 posts it to the bottom root view when a restored draft has text.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class VoiceRecognitionActivity$12$1$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Parent runnable; the activity is reached two levels up as this$2.this$1.this$0.
     */
    public VoiceRecognitionActivity$12$1 this$2;

    public VoiceRecognitionActivity$12$1$1(VoiceRecognitionActivity$12$1 voiceRecognitionActivity$12_1) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{voiceRecognitionActivity$12_1};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$2 = voiceRecognitionActivity$12_1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The business manager comes from the BusinessServiceHub singleton, and that manager
            // decides what a null text shows.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showGuideTip(this.this$2.this$1.this$0, VoiceRecognitionActivity.getVoiceButton(this.this$2.this$1.this$0), null);
        }
    }
}
