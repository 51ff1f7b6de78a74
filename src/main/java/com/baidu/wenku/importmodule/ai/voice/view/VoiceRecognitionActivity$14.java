/*
 * Removes FLAG_KEEP_SCREEN_ON from the activity's window, so the screen can time out again. The
 * activity is held in this$0.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$14 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$14(VoiceRecognitionActivity voiceRecognitionActivity) {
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
        // With no interceptor, or one returning null, the flag is cleared; a non-null result skips
        // it.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // clearFlags removes only this flag and leaves other window flags as they were; if the
            // flag is not set, it has no effect.
            this.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
