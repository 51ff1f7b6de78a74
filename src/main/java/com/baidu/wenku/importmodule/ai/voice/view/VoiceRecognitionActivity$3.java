/*
 * Gesture listener for the activity's text area that hides the edit text's cursor as soon as a
 * scroll or a fling is detected. Each callback first offers the call to the static interceptor and
 * returns its boolean when it answers. Otherwise every callback returns false, so no gesture is
 * reported as handled by this listener.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$3 extends GestureDetector.SimpleOnGestureListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$3(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor has run the init body and this$0
            // stays unset on that path.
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
    public boolean onDown(MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048576, this, event);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // onDown does no local work; it only reports the down event as not handled.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The scroll arguments, with the two distances boxed as Float, travel to the
            // interceptor in one Object array.
            InterceptResult invokeCommon = interceptable.invokeCommon(1048578, this, new Object[]{event, event1, Float.valueOf(distanceX), Float.valueOf(distanceY)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // The cursor is hidden here, and nothing in this listener shows it again.
        VoiceRecognitionActivity.getEditText(this.this$0).setCursorVisible(false);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048577, this, new Object[]{event1, event2, Float.valueOf(velocityX), Float.valueOf(velocityY)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // A fling hides the cursor the same way a scroll does, so either gesture alone is enough
        // to hide it.
        VoiceRecognitionActivity.getEditText(this.this$0).setCursorVisible(false);
        return false;
    }
}
