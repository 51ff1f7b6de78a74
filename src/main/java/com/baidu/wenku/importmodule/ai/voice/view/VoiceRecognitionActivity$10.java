/*
 * Scrolls the activity's scroll view to its bottom with fullScroll(View.FOCUS_DOWN). It keeps the
 * activity in this$0 and does nothing else.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$10(VoiceRecognitionActivity voiceRecognitionActivity) {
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
        // An installed interceptor that returns non-null from invokeV replaces this body; with
        // none installed, the scroll always runs.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // With FOCUS_DOWN, fullScroll jumps to the bottom edge of the scroll view's content.
            VoiceRecognitionActivity.getScrollView(this.this$0).fullScroll(View.FOCUS_DOWN);
        }
    }
}
