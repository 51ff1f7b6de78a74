/*
 * Builds a Runnable that shows or hides the root view's image popup over a given
 * BDReaderImageView, passing the popup the data, sequence, tag and the current night-mode flag. It
 * acts only when the root view's screen index equals ReaderController2.mScreenIndex and the popup
 * getter returns non-null; otherwise run does nothing.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.ui.widget.BDReaderImageView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

public class BDReaderRootView$12 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public String val$data;
    public BDReaderImageView val$readerImageView;
    public int val$sequence;
    public String val$tag;

    public BDReaderRootView$12(BDReaderRootView rootView, BDReaderImageView readerImageView, String data, int sequence, String tag) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView, readerImageView, data, sequence, tag};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            // If the interceptor takes over the constructor body, none of the five fields are
            // assigned here.
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
        this.val$readerImageView = readerImageView;
        this.val$data = data;
        this.val$sequence = sequence;
        this.val$tag = tag;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (BDReaderRootView.getScreenIndex(this.this$0) == ReaderController2.mScreenIndex && BDReaderRootView.getImagePopup(this.this$0) != null) {
                // getLocationInWindow fills this two-element array with the view's x and then y in
                // window coordinates, and these become the popup's anchor. For example, a view at
                // (40, 300) that is 200 by 150 leads to showOrHide(40, 300, 200, 150, ...).
                int[] location = new int[2];
                this.val$readerImageView.getImageView().getLocationInWindow(location);
                BDReaderRootView.getImagePopup(this.this$0).showOrHide(location[0], location[1], this.val$readerImageView.getImageView().getWidth(), this.val$readerImageView.getImageView().getHeight(), this.val$data, this.val$sequence, this.val$tag, ReaderFlags.isNightMode);
            }
        }
    }
}
