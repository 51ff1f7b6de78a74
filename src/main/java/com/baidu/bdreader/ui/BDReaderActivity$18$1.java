/*
 * Runnable posted when the reader menu hides, which restores the views that showing the menu
 * covered. It updates reminder visibility, raises the refresh pager and then the progress bar. It
 * shows the current page's header again when that page is a BDReaderRootView that is not in
 * full-screen mode. It reads everything through the outer menu listener's activity.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$18$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity$18 this$1;

    public BDReaderActivity$18$1(BDReaderActivity$18 bDReaderActivity$18) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity$18};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = bDReaderActivity$18;
    }

    @Override // java.lang.Runnable
    public void run() {
        BDReaderRootView bDReaderRootView;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BDReaderActivity.updateReminderVisibility(this.this$1.readerActivity);
            // The refresh pager is raised first and the progress bar after it, so the progress
            // bar, when it exists, ends up on top.
            BDReaderActivity.getRefreshViewPager(this.this$1.readerActivity).bringToFront();
            if (BDReaderActivity.getProgressBarLayout(this.this$1.readerActivity) != null) {
                BDReaderActivity.getProgressBarLayout(this.this$1.readerActivity).bringToFront();
            }
            // The header is shown only for a BDReaderRootView that is not in full-screen mode. In
            // full-screen mode, or for any other page type, it stays hidden.
            if (this.this$1.readerActivity.mViewPager != null && (this.this$1.readerActivity.mViewPager.getCurrentPage() instanceof BDReaderRootView) && !(bDReaderRootView = (BDReaderRootView) this.this$1.readerActivity.mViewPager.getCurrentPage()).isFullScreen()) {
                bDReaderRootView.showReaderHeaderView();
            }
        }
    }
}
