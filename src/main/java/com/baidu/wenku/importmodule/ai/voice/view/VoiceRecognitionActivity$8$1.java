/*
 * Task nested in another listener of the voice activity that scrolls the activity's scroll view to
 * its bottom. It reaches the activity through the enclosing listener's this$0.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$8$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity$8 this$1;

    public VoiceRecognitionActivity$8$1(VoiceRecognitionActivity$8 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$1};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // The only field, this$1, holds the enclosing listener rather than the activity. It is
            // stored only when the interceptor does not run the init body.
            if (newVersion != 0) {
                int newVersion2 = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // FOCUS_DOWN sends fullScroll to the bottom of the content, the same as the task in
        // VoiceRecognitionActivity$20.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Both this$1 and its this$0 must be set by the time this task
            // runs.
            VoiceRecognitionActivity.getScrollView(this.this$1.this$0).fullScroll(View.FOCUS_DOWN);
        }
    }
}
