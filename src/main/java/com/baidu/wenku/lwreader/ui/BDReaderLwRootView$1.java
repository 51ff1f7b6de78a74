/*
 * Gesture listener bound to a BDReaderLwRootView that sends taps down two paths. A double tap goes
 * to the root view's onViewDoubleTap. A confirmed single tap goes to the static
 * BookReaderManager.lwViewListener along with the root view. Each callback first lets the static
 * Interceptable $ic supply the result, and the normal body runs only when $ic is null or returns
 * null.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.lwreader.BookReaderManager;

public class BDReaderLwRootView$1 extends GestureDetector.SimpleOnGestureListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ BDReaderLwRootView this$0;

    public BDReaderLwRootView$1(BDReaderLwRootView bDReaderLwRootView) {
        this.this$0 = bDReaderLwRootView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // When $ic returns a result, its boolean is returned and the root view never sees the
        // double tap.
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        this.this$0.onViewDoubleTap(motionEvent);
        // The super call returns the SimpleOnGestureListener default of false, so the event is
        // reported as not consumed even though the root view handled it.
        return super.onDoubleTap(motionEvent);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        // With no lwViewListener registered, the single tap is ignored apart from the default
        // return value.
        if (BookReaderManager.lwViewListener != null) {
            BookReaderManager.lwViewListener.handleTap(motionEvent, this.this$0);
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
