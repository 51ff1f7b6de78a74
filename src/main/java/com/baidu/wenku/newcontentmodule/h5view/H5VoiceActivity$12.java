/*
 * Touch listener that closes the activity's tip dialog on any touch of the view it is attached to.
 * It always returns false from its own body, so it does not consume the event, and the view's
 * normal touch handling still runs after it.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$12 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$12(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent ev) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // When the interceptor returns a result, its booleanValue is returned in place of the
        // normal body, so the interceptor decides whether the touch is consumed.
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, v, ev)) != null) {
            return invokeLL.booleanValue;
        }
        // This runs for every touch event, not only the first, so the dismiss call must cope with
        // being repeated.
        H5VoiceActivity.dismissTipDialogStatic(this.this$0);
        // Returning false leaves the event for the view's own onTouchEvent.
        return false;
    }
}
