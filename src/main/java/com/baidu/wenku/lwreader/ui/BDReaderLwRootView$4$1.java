/*
 * Click listener for a reader image. It reports the click to the registered reader listener with
 * the zoom captured here and the image URL and data held by the enclosing BDReaderLwRootView$4.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.bdlayout.ui.reader.ReaderController2;

public class BDReaderLwRootView$4$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ float val$zoom;
    public final /* synthetic */ BDReaderLwRootView$4 this$1;

    public BDReaderLwRootView$4$1(BDReaderLwRootView$4 this$1, float f) {
        this.this$1 = this$1;
        this.val$zoom = f;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The click is dropped when the root view is in full screen, when no reader listener
            // is registered, or when ReaderController2.mWkBook is null, since mPageNums is read
            // from it.
            if (!(ListenerRegistry.getInstance().getListenerBundle() == null || ListenerRegistry.getInstance().getListenerBundle().readerListener == null || this.this$1.this$0.mIsFullScreen || ReaderController2.mWkBook == null)) {
                // imageUrl is passed twice, as the first and fourth arguments.
                ListenerRegistry.getInstance().getListenerBundle().readerListener.onImageClick(this.this$1.val$imageUrl, this.val$zoom, ReaderController2.mWkBook.mPageNums, this.this$1.val$imageUrl, this.this$1.val$imageData);
            }
        }
    }
}
