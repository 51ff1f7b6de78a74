/*
 * Touch listener whose result depends on whether the activity is recording. It consumes touches
 * while the activity is not recording and lets them through while it is.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$4 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$4(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor runs the init body and this$0 is left
            // unassigned.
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
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048576, this, v, event);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // With isRecording true this returns false, so the view still handles the touch. With it
        // false this returns true, the event counts as consumed, and the view's own touch handling
        // does not run.
        return !VoiceRecognitionActivity.isRecording(this.this$0);
    }
}
