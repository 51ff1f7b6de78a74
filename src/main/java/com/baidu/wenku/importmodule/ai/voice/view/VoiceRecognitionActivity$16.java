/*
 * Requests a new layout of the wave animation view, then sizes the editor so it fills the part of
 * the scroll view left over by the header and footer holders.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$16 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$16(VoiceRecognitionActivity voiceRecognitionActivity) {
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
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // requestLayout only schedules a new layout pass; nothing is measured during this
            // call.
            VoiceRecognitionActivity.getWaveLoadingView(this.this$0).requestLayout();
            // Minimum height = scroll view height minus header height minus footer height. For
            // example, a 1000 px scroll view with a 120 px header and a 200 px footer gives 680
            // px. The heights come from the last layout pass, so before any layout they read 0.
            VoiceRecognitionActivity.getEditText(this.this$0).setMinHeight((VoiceRecognitionActivity.getScrollView(this.this$0).getHeight() - VoiceRecognitionActivity.getHeaderHolder(this.this$0).getHeight()) - VoiceRecognitionActivity.getFooterHolder(this.this$0).getHeight());
        }
    }
}
