/*
 * Runs on the activity's main handler after the page adapter has received its page count, and
 * brings the reader view in line with ReaderController2's static state. It finishes the first load
 * if that has not happened yet and updates the page state from the layout mode. It moves a
 * BookViewPage pager to the current screen index, then performs one deferred page update if a
 * refresh was pending.
 */
package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$1$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Outer runnable whose activity field every step of run reads; it stays null if the
     * interceptable takes over construction.
     */
    public BDBookActivity$1 parent;

    public BDBookActivity$1$1(BDBookActivity$1 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$1};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.parent = this$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // When an interceptable is installed and returns a non-null result, the whole body below
        // is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (!ReaderController2.firstLoadDone) {
                BDBookActivity.finishFirstLoad(this.parent.activity);
            }
            // The flag passed is the inverse of fullLayoutMode, so it is true while full layout
            // mode is off.
            BDBookActivity.updatePageState(this.parent.activity, !ReaderController2.fullLayoutMode);
            if (!(this.parent.activity.mIViewPager == null || !(this.parent.activity.mIViewPager instanceof BookViewPage))) {
                this.parent.activity.mIViewPager.gotoPage(ReaderController2.mScreenIndex);
            }
            if (BDBookActivity.isPendingRefresh(this.parent.activity)) {
                // The flag is cleared before updating, so one pending request leads to exactly one
                // updatePages call.
                BDBookActivity.setPendingRefresh(this.parent.activity, false);
                BDBookActivity.updatePages(this.parent.activity);
            }
        }
    }
}
