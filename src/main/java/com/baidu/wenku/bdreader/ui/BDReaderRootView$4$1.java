/*
 * Click listener for an image on the reader page that reports the click to the registered click
 * listener. It combines the enclosing object's image URL and image data with the ratio captured at
 * creation and the page count of ReaderController2's static book. A Titan interceptable result, a
 * missing listener, full-screen mode or a null book stops the call.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.View;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;

public class BDReaderRootView$4$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView$4 this$1;
    /**
     * Ratio captured when the listener was built and passed unchanged to onImageClick.
     */
    public float val$ratio;

    public BDReaderRootView$4$1(BDReaderRootView$4 this$1, float ratio) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = this$1;
            initArgs[1] = ratio;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$1 = this$1;
        this.val$ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // mIsFullScreen is read at click time, so clicks made while the root view is full screen
        // are ignored.
        if ((interceptable == null || interceptable.invokeL(1048576, this, v) == null) && ListenerRegistry.getInstance().getListenerBundle() != null && ListenerRegistry.getInstance().getListenerBundle().clickListener != null && !this.this$1.this$0.mIsFullScreen && ReaderController2.mWkBook != null) {
            // The image URL fills both the first and the fourth argument.
            ListenerRegistry.getInstance().getListenerBundle().clickListener.onImageClick(this.this$1.val$imageUrl, this.val$ratio, ReaderController2.mWkBook.mPageNums, this.this$1.val$imageUrl, this.this$1.val$imageData);
        }
    }
}
