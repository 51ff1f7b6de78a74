/*
 * Touch listener that, on any touch event, stops the activity's AnimationDrawable and then calls
 * callStopAnimation on the owning PDFActivity. It never consumes the event itself.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PDFActivity$9 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PDFActivity this$0;

    public PDFActivity$9(PDFActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            newInitContext.initArgs = initArgs;
            initArgs[0] = this$0;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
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
            // A non-null hook result replaces the whole handler, including its return value.
            InterceptResult invokeLL = interceptable.invokeLL(1048576, this, v, event);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // Runs for every action (down, move and up), not only the first touch, so stop may be
        // called several times during one gesture.
        PDFActivity.getAnimationDrawable(this.this$0).stop();
        PDFActivity.callStopAnimation(this.this$0);
        // Returning false leaves the event unconsumed, so the view's own touch handling and any
        // click listener still receive it.
        return false;
    }
}
