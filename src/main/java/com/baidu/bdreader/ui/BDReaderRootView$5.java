/*
 * Builds a Runnable that calls the reader event listener's note-button statistic hook when the
 * root view's context is a BDReaderActivity, its screen index equals
 * ReaderController2.mScreenIndex and a reader event listener is set.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;

    public BDReaderRootView$5(BDReaderRootView rootView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{rootView};
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            // When bit 1 of the flag is set, the interceptor runs the body and this$0 is not
            // assigned.
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = rootView;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Any single failed check returns early, so no statistic is recorded for a root view
            // that is not the current screen or when no listener is present.
            if (!(BDReaderRootView.getReaderContext(this.this$0) instanceof BDReaderActivity) || BDReaderRootView.getScreenIndex(this.this$0) != ReaderController2.mScreenIndex || BDReaderActivity.getIReaderEventListener() == null) {
                return;
            }
            BDReaderActivity.getIReaderEventListener().readerViewNoteButtonStatistic();
        }
    }
}
