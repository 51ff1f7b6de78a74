/*
 * Touch listener that init attaches to the divert bar's root view. Returning true marks each touch
 * as handled, so the root view's own touch handling does not receive it. When $ic yields a
 * non-null result, that result's value is returned in place of true.
 */
package com.baidu.wenku.bdreader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class BDReaderDivertMenu$1 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BDReaderDivertMenu this$0;

    public BDReaderDivertMenu$1(BDReaderDivertMenu bDReaderDivertMenu) {
        this.this$0 = bDReaderDivertMenu;
    }

    // Consumes every touch on the bar.
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent)) != null) {
            return invokeLL.booleanValue;
        }
        return true;
    }
}
