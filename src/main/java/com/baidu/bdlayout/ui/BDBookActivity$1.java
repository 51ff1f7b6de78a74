/*
 * Syncs the activity's page adapter with the layout core, then hands the UI follow-up to the main
 * thread. It reads extra page counts from the core page-data listener and applies the fold state
 * when the activity is marked ready. It then passes ReaderController2's total page count to the
 * adapter. Only when that count is positive does it post BDBookActivity$1$1 to the main handler.
 */
package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Owning activity, which BDBookActivity$1$1 reaches through its parent field.
     */
    public BDBookActivity activity;

    public BDBookActivity$1(BDBookActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = this$0;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (BDBookActivity.getPageAdapter(this.activity) != null) {
                if (LayoutFacade.getInstance().getCoreListeners() != null) {
                    if (LayoutFacade.getInstance().getCoreListeners().pageDataListener != null) {
                        // Two counts are expected here, and they become the two arguments of
                        // autoSetExtraCount; an array shorter than two is ignored below.
                        int[] arrayPageCount = LayoutFacade.getInstance().getCoreListeners().pageDataListener.getExtraCount();
                        // The ready flag is cleared only after the fold state is applied, so if
                        // the fold listener is absent the flag stays set and a later run tries
                        // again.
                        if (BDBookActivity.isReady(this.activity)) {
                            if (LayoutFacade.getInstance().getUiListeners() != null) {
                                if (LayoutFacade.getInstance().getUiListeners().foldListener != null) {
                                    BDBookActivity.getPageAdapter(this.activity).setNeedFolded(LayoutFacade.getInstance().getUiListeners().foldListener.isFolded());
                                    BDBookActivity.setReady(this.activity, false);
                                }
                            }
                        }
                        if (arrayPageCount.length > 1) {
                            BDBookActivity.getPageAdapter(this.activity).autoSetExtraCount(arrayPageCount[0], arrayPageCount[1]);
                        }
                    }
                }
                // A count of zero or less leaves the adapter untouched and skips the main-thread
                // update. For example, a count of 0 returns here, while a count of 12 is set on
                // the adapter and the runnable is posted.
                if (ReaderController2.totalPageCount <= 0) {
                    return;
                }
                BDBookActivity.getPageAdapter(this.activity).autoSetPageCount(ReaderController2.totalPageCount);
                // The follow-up is posted rather than run inline, so pager navigation and page
                // updates happen on the main handler's thread.
                BDBookActivity.getMainHandler(this.activity).post(new BDBookActivity$1$1(this));
            }
        }
    }
}
