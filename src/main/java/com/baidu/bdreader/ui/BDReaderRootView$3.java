/*
 * Builds a Runnable that recolors a BDReaderHrefView by calling changeColor with the stored color,
 * a fixed 0.0f second argument, the data, the id and the root view's href host. It takes effect
 * only when the root view's context is a BDReaderActivity and its screen index equals
 * ReaderController2.mScreenIndex.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderHrefView;

public class BDReaderRootView$3 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    public int val$color;
    public String val$data;
    public BDReaderHrefView val$hrefView;
    public int val$id;

    public BDReaderRootView$3(BDReaderRootView rootView, BDReaderHrefView hrefView, int color, String data, int id) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView, hrefView, color, data, id};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            // If bit 1 of the flag is set, the interceptor takes over the body and none of the
            // fields are assigned here.
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
        this.val$hrefView = hrefView;
        this.val$color = color;
        this.val$data = data;
        this.val$id = id;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The local body runs only when there is no interceptor or invokeV returns null.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The context and screen checks are read at run time, so a stale task from a root view
            // that is not the current screen leaves the link as it is.
            if ((BDReaderRootView.getReaderContext(this.this$0) instanceof BDReaderActivity) && BDReaderRootView.getScreenIndex(this.this$0) == ReaderController2.mScreenIndex) {
                this.val$hrefView.changeColor(this.val$color, 0.0f, this.val$data, this.val$id, BDReaderRootView.getHrefHost(this.this$0));
            }
        }
    }
}
