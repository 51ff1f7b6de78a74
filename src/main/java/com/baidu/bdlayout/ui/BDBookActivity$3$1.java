package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Delayed scroll inside the current screen, posted 100 ms after a screen-index event.
 */
public class BDBookActivity$3$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity$3 parent;
    /**
     * Filled from event keys 10160 (scroll), 10230 (start offset) and 10240 (end offset).
     */
    public int val$_px_for_end_offset;
    public int val$_px_for_scroll;
    public int val$_px_for_start_offset;

    public BDBookActivity$3$1(BDBookActivity$3 this$1, int i, int i2, int i3) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$1, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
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
        this.val$_px_for_scroll = i;
        this.val$_px_for_start_offset = i2;
        this.val$_px_for_end_offset = i3;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Scrolling needs a pager and a LayoutManager-backed layout; otherwise the run does
            // nothing.
            if (!(this.parent.activity.mIViewPager == null || !LayoutFacade.getInstance().getCoreStore().hasLayout() || !(LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof LayoutManager))) {
                LayoutManager layoutMager = (LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                // After dipToPx, 30 is subtracted and negatives are clamped. For example, 40 gives
                // 10, and 25 gives -5, which becomes 0.
                int toScroll = ((int) ScreenUtils2.dipToPx(this.parent.activity.getApplicationContext(), layoutMager.computeScrollOffset(this.val$_px_for_scroll, this.val$_px_for_start_offset, 0, this.val$_px_for_scroll, this.val$_px_for_start_offset, this.val$_px_for_end_offset, false))) - 30;
                if (toScroll <= 0) {
                    toScroll = 0;
                }
                this.parent.activity.mIViewPager.toScrollOffset(toScroll);
            }
        }
    }
}
