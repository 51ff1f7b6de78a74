/*
 * Gesture listener for the reader root view that routes taps outward. A confirmed single tap is
 * handed, with the root view, to the static view listener in BookReaderManager, and a double tap
 * goes to the root view's own onViewDoubleTap. Each method first consults the static Titan
 * interceptable, and a non-null result replaces its body.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;

public class BDReaderRootView$1 extends GestureDetector.SimpleOnGestureListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Root view used by both tap paths; it is assigned only when the interceptable does not take
     * over construction.
     */
    public BDReaderRootView this$0;

    public BDReaderRootView$1(BDReaderRootView this$0) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // A non-null result skips the forwarding, and its boolean becomes the return value.
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, e)) != null) {
            return invokeL.booleanValue;
        }
        // With no static listener the tap is dropped, but the default result is still returned.
        if (BookReaderManager.sViewListener != null) {
            BookReaderManager.sViewListener.onViewSingleTap(e, this.this$0);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, e)) != null) {
            return invokeL.booleanValue;
        }
        this.this$0.onViewDoubleTap(e);
        // SimpleOnGestureListener's default returns false, so both taps are reported as not
        // consumed.
        return super.onDoubleTap(e);
    }
}
