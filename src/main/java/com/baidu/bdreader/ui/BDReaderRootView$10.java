/*
 * Builds a Runnable that sends a gallery click, with the position and data given to its
 * constructor, to the activity's resource listener. It does so only when that listener exists and
 * the root view's screen index equals ReaderController2.mScreenIndex, so a queued task from a root
 * view that is no longer the current screen does nothing.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public int val$position;
    public String val$data;

    public BDReaderRootView$10(BDReaderRootView rootView, int position, String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView, position, data};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            // When bit 1 of the flag is set, the interceptor runs the constructor body, so this$0,
            // val$position and val$data are not assigned here.
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
        this.val$position = position;
        this.val$data = data;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Both checks are read when run executes, not when the task was created.
            if (BDReaderActivity.getIResourceListener() != null && BDReaderRootView.getScreenIndex(this.this$0) == ReaderController2.mScreenIndex) {
                BDReaderActivity.getIResourceListener().onGalleryClick(this.val$position, this.val$data);
            }
        }
    }
}
