/*
 * When run, scrolls the voice recognition activity's scroll view all the way to the bottom with
 * fullScroll(FOCUS_DOWN), and does nothing else. The constructor stores the owning activity in
 * this$0, and a Titan patch can take that constructor over.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$9 implements Runnable {
    // Titan hotfix hook: when set, a patch may take over construction and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$9(VoiceRecognitionActivity voiceRecognitionActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{voiceRecognitionActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // this$0 must be set before run, since run reaches the scroll view through it.
        this.this$0 = voiceRecognitionActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from invokeV means a patch handled the run, so the scroll is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            VoiceRecognitionActivity.getScrollView(this.this$0).fullScroll(View.FOCUS_DOWN);
        }
    }
}
