/*
 * Listener for the reader menu's show and hide events, which rearranges the activity's views
 * around the menu and sets the static ReaderFlags.isPaginationDone flag. Showing notifies a layout
 * change, sets the flag to true, raises the progress bar, hides the current page's header and puts
 * the menu container on top. Hiding clears the flag and posts BDReaderActivity$18$1 to the UI
 * thread to restore the views.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BDReaderActivity$18 implements BDReaderMenuInterface.onBDReaderMenuListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$18(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.onBDReaderMenuListener
    public void onShow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            BDReaderActivity.notifyLayoutChanged(this.readerActivity);
            // The flag is static and shared, and it stays true while the menu is showing.
            ReaderFlags.isPaginationDone = true;
            if (BDReaderActivity.getProgressBarLayout(this.readerActivity) != null) {
                BDReaderActivity.getProgressBarLayout(this.readerActivity).bringToFront();
            }
            if (this.readerActivity.mViewPager != null && (this.readerActivity.mViewPager.getCurrentPage() instanceof BDReaderRootView)) {
                ((BDReaderRootView) this.readerActivity.mViewPager.getCurrentPage()).hideReaderHeaderView();
            }
            // The menu container is raised last, after the progress bar, so it ends up topmost.
            BDReaderActivity.getMenuContainer(this.readerActivity).bringToFront();
        }
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.onBDReaderMenuListener
    public void onHide() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The flag is cleared at once, while the view restoring is posted to the UI thread
            // through TaskExecutor2, so the flag is false before those views change.
            ReaderFlags.isPaginationDone = false;
            TaskExecutor2.runTaskOnUiThread(new BDReaderActivity$18$1(this));
        }
    }
}
