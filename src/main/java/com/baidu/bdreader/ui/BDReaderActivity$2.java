/*
 * Handles pull gestures on the reader's pull-to-refresh view pager. A pull-down can close the
 * activity, and a pull-up saves history and reports the end. Each handler posts its work to
 * mViewPager with a 500 ms delay through a Runnable holding this listener, and then calls
 * onRefreshComplete right away, so the pull indicator resets before the delayed work runs.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$2 implements PullToRefreshBase.OnRefreshListener<SlideFlipViewPager> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity this$0;

    public BDReaderActivity$2(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hot patch may take over the constructor body.
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = bDReaderActivity;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = bDReaderActivity;
    }

    @Override // com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener
    public void onPullDownToRefresh(PullToRefreshBase<SlideFlipViewPager> pullToRefreshBase) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, pullToRefreshBase) == null) {
            // With no listener registered, closing is allowed by default; a listener can stop the
            // close by returning false from onLoadToStart.
            boolean onLoadToStart = BDReaderActivity.getIReaderEventListener() != null ? BDReaderActivity.getIReaderEventListener().onLoadToStart(this.this$0) : true;
            // The delayed finish is posted on mViewPager, so a null pager means no close even when
            // the listener allows one.
            if (onLoadToStart && this.this$0.mViewPager != null) {
                this.this$0.mViewPager.postDelayed(new BDReaderActivity$2$1(this), 500L);
            }
            // Completion is signalled whether or not a close was scheduled, so the indicator
            // resets whenever the refresh view exists.
            if (BDReaderActivity.getRefreshViewPager(this.this$0) != null) {
                BDReaderActivity.getRefreshViewPager(this.this$0).onRefreshComplete();
            }
            return;
        }
    }

    @Override // com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener
    public void onPullUpToRefresh(PullToRefreshBase<SlideFlipViewPager> pullToRefreshBase) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, pullToRefreshBase) == null) {
            // Unlike pull-down, no listener is asked first; the save-and-notify runnable is posted
            // whenever the pager exists.
            if (this.this$0.mViewPager != null) {
                this.this$0.mViewPager.postDelayed(new BDReaderActivity$2$2(this), 500L);
            }
            if (BDReaderActivity.getRefreshViewPager(this.this$0) != null) {
                BDReaderActivity.getRefreshViewPager(this.this$0).onRefreshComplete();
            }
            return;
        }
    }
}
