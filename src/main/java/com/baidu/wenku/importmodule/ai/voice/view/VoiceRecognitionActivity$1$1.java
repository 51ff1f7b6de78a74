/*
 * Scrolls the activity's scroll view to its bottom. VoiceRecognitionActivity$1 posts an instance
 * to the activity's handler right after it replaces the editor text, so the scroll runs after that
 * method has returned.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$1$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Enclosing runnable; the activity is reached one level further up, through its this$0 field.
     */
    public VoiceRecognitionActivity$1 this$1;

    public VoiceRecognitionActivity$1$1(VoiceRecognitionActivity$1 voiceRecognitionActivity$1) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{voiceRecognitionActivity$1};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = voiceRecognitionActivity$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body runs when no interceptor is installed, or when the installed one returns null
        // from invokeV; a non-null result means the patch handled the call and the scroll is
        // skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            VoiceRecognitionActivity.getScrollView(this.this$1.this$0).fullScroll(View.FOCUS_DOWN);
        }
    }
}
