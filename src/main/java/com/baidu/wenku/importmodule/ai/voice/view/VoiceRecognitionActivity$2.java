/*
 * Touch listener that switches the activity's text to editable through the static applyEditable
 * helper at the start of each gesture. It never consumes the event, and every call is first
 * offered to the interceptor in $ic.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$2 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$2(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // Bit 1 of the flag means the interceptor ran the init body itself, so this$0 is not
            // assigned on that path.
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
            // A non-null intercepted result replaces the whole handler, including the boolean it
            // returns.
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // On ACTION_DOWN only, so applyEditable runs once per gesture, not on every move
        // or up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VoiceRecognitionActivity.applyEditable(this.this$0, true);
            // Both branches return false, so the event stays unconsumed and the view's own touch
            // handling still runs after editing is switched on.
            return false;
        } else {
            return false;
        }
    }
}
