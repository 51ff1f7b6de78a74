/*
 * Task that scrolls the activity's scroll view to its bottom when run. It reaches the view through
 * the static getScrollView accessor.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$20 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$20(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor has run the init body and this$0 is
            // left unassigned here.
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
        // The local body runs only when $ic is null or the interceptor returns null for this call.
        // Either way, this$0 must already hold the activity.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // fullScroll then jumps to the end of the content so the end
            // of the text stays in view.
            VoiceRecognitionActivity.getScrollView(this.this$0).fullScroll(View.FOCUS_DOWN);
        }
    }
}
