/*
 * Connects the reader's sliding view pager to the reader activity and its event listeners. The
 * constructor registers this helper as both the pager's page-state listener and its gesture
 * listener, so the pager drives every callback here. A touch starts in onDown. onSingleTapUp then
 * turns the tap into a page turn or the menu by screen region, unless a progress bar or a child
 * view consumes it. Page-state callbacks report screen moves relative to BDReaderActivity's left
 * and right screen counts, after which notifyPageLoad signals loading before the start or past the
 * end.
 */
package com.baidu.bdreader.ui.widget.readerviewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.BDReaderRootView;
import com.baidu.bdreader.ui.listener.IReaderEventListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class BDReaderViewPagerHelper implements ViewPagerBase.PageStateChangedListener, SlideFlipViewPager.OnReaderGestureListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean flipping;
    public BDReaderActivity mActivity;
    public ReaderPageAdapter mAdapter;
    public Context mContext;
    public SlideFlipViewPager mViewPager;
    /**
     * Captured once from the application context in the constructor; the tap zones in
     * onSingleTapUp are fractions of this width.
     */
    public int mScreenWidth;
    public IViewPagerListener mViewPagerListener;
    public IReaderEventListener readerEventListener;
    /**
     * scrolled, dragOffset, downX and downY are per-gesture state that onDown resets or records at
     * the start of every touch.
     */
    public boolean scrolled;
    public float dragOffset;
    public float downX;
    public float downY;

    /**
     * Told when notifyPageLoad sees an index at or past the adapter count, before the flag-guarded
     * onLoadToEnd.
     */
    public interface IViewPagerListener {
        void onReachEnd();
    }

    public BDReaderViewPagerHelper(BDReaderActivity bDReaderActivity, SlideFlipViewPager slideFlipViewPager, ReaderPageAdapter readerPageAdapter, IViewPagerListener iViewPagerListener, IReaderEventListener iReaderEventListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {bDReaderActivity, slideFlipViewPager, readerPageAdapter, iViewPagerListener, iReaderEventListener};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.flipping = false;
        this.scrolled = false;
        this.dragOffset = 0.0f;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.mActivity = bDReaderActivity;
        this.mViewPager = slideFlipViewPager;
        this.mViewPagerListener = iViewPagerListener;
        this.readerEventListener = iReaderEventListener;
        this.mAdapter = readerPageAdapter;
        // The activity doubles as the Context, so the later instanceof BDReaderActivity checks
        // pass whenever this body ran.
        this.mContext = bDReaderActivity;
        this.mScreenWidth = ScreenUtils2.getScreenWidth(bDReaderActivity.getApplicationContext());
        // Every field is assigned before this registration, so callbacks the pager fires from now
        // on find the helper fully set up.
        this.mViewPager.setPagerStatusListener(this);
        this.mViewPager.setListener(this);
    }

    public static boolean isPointInView(float f, float f2, View view) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65537, null, new Object[]{Float.valueOf(f), Float.valueOf(f2), view})) != null) {
            return invokeCommon.booleanValue;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // Strict comparisons exclude the edges, and the bounds come from getLocationOnScreen, so f
        // and f2 must be screen coordinates; for a 50 by 40 view at screen position (100, 200),
        // the point (120, 210) is inside while (100, 210) is outside.
        return f > ((float) iArr[0]) && f < ((float) (iArr[0] + view.getWidth())) && f2 > ((float) iArr[1]) && f2 < ((float) (iArr[1] + view.getHeight()));
    }

    // Edge tap zones for page turning are off unless patched in at runtime
    private boolean isPageTurnEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, this)) != null) {
            return invokeV.booleanValue;
        }
        return false;
    }

    private void notifyPageLoad(int i) {
        Interceptable interceptable = $ic;
        // Nothing happens without an adapter, because its count is needed to detect running off
        // the end.
        if ((interceptable == null || interceptable.invokeI(65538, this, i) == null) && this.mAdapter != null) {
            int count = this.mAdapter.getCount();
            Context context = this.mContext;
            if (context != null && (context instanceof BDReaderActivity)) {
                BDReaderActivity bDReaderActivity = (BDReaderActivity) context;
                // A negative index means the pager moved before its first item; start loading is
                // requested only while ReaderFlags.isPageLoaded is false.
                if (i < 0) {
                    IReaderEventListener iReaderEventListener = this.readerEventListener;
                    if (iReaderEventListener != null && !ReaderFlags.isPageLoaded) {
                        iReaderEventListener.onLoadToStart(bDReaderActivity);
                    }
                } else if (i >= count) {
                    // onReachEnd fires regardless of ReaderFlags, unlike onLoadToEnd below.
                    IViewPagerListener iViewPagerListener = this.mViewPagerListener;
                    if (iViewPagerListener != null) {
                        iViewPagerListener.onReachEnd();
                    }
                    IReaderEventListener iReaderEventListener2 = this.readerEventListener;
                    if (iReaderEventListener2 != null && !ReaderFlags.isPageLoaded) {
                        iReaderEventListener2.onLoadToEnd(bDReaderActivity);
                    }
                }
                IReaderEventListener iReaderEventListener3 = this.readerEventListener;
                if (iReaderEventListener3 != null) {
                    // Fires for in-range and out-of-range indexes alike, with the item shifted by
                    // mLeftScreenCount and the span mRightScreenCount minus mLeftScreenCount; with
                    // left 2, right 10 and i 5 it reports screen 3 of 8.
                    iReaderEventListener3.onLoadToScreen((BDReaderActivity) this.mContext, i - BDReaderActivity.mLeftScreenCount, BDReaderActivity.mRightScreenCount - BDReaderActivity.mLeftScreenCount, true, 2);
                }
            }
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager.OnReaderGestureListener
    public void onDown(MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, motionEvent) == null) {
            this.scrolled = false;
            this.dragOffset = 0.0f;
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager.OnReaderGestureListener
    public void onLongPress(MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, motionEvent) == null) {
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager.OnReaderGestureListener
    public void onMove(MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, motionEvent) == null) {
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase.PageStateChangedListener
    public void onNextPageShown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            int currentItem = this.mViewPager.getCurrentItem();
            IReaderEventListener iReaderEventListener = this.readerEventListener;
            if (iReaderEventListener != null && this.mContext != null && (this.mContext instanceof BDReaderActivity)) {
                // The next screen is reported as item minus mRightScreenCount plus one, so item 7
                // with a right count of 5 reports 3; this callback precedes notifyPageLoad, so
                // listeners hear of the turn before any edge loading.
                iReaderEventListener.onGotoNextScreen((BDReaderActivity) this.mContext, true, (currentItem - BDReaderActivity.mRightScreenCount) + 1, BDReaderActivity.mRightScreenCount - BDReaderActivity.mLeftScreenCount);
            }
            notifyPageLoad(currentItem);
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager.OnReaderGestureListener
    public void onUp(MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, motionEvent) == null) {
            this.flipping = false;
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager.OnReaderGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048585, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        // Edge-tap mode uses the outer fifths: with a 1080 px width, x above 864 turns forward and
        // x below 216 turns back, and the tap is consumed even in the middle, so the menu never
        // opens.
        if (isPageTurnEnabled()) {
            if (motionEvent.getX() > (this.mScreenWidth * 4) / 5) {
                this.mViewPager.gotoNextPage();
            } else if (motionEvent.getX() < this.mScreenWidth / 5) {
                this.mViewPager.gotoPrePage();
            }
            return true;
        }
        BDReaderActivity bDReaderActivity = this.mActivity;
        // While the progress bar is showing, taps are consumed so no page turn, child handler or
        // menu runs.
        if (bDReaderActivity != null && bDReaderActivity.isShowProgressBar()) {
            LogUtils2.e("alice", "alice onSingleTapUp progressbar is show");
            return true;
        }
        // Child tap listeners on the current page are asked in list order, and the first to return
        // true ends handling; the cast requires the current page to be a BDReaderRootView,
        // otherwise it throws ClassCastException.
        for (BDReaderTapListener listener : ((BDReaderRootView) this.mViewPager.getCurrentPage()).getEventList()) {
            if (listener.onChildViewSingleTapUp(motionEvent)) {
                return true;
            }
        }
        // Thirds with integer-division bounds: at 1080 px, x above 720 goes forward, x below 360
        // goes back, and 360 to 720 inclusive opens the menu if an activity is set; the method
        // returns true in every case.
        if (motionEvent.getX() > (this.mScreenWidth * 2) / 3) {
            this.mViewPager.gotoNextPage();
        } else if (motionEvent.getX() < (this.mScreenWidth * 1) / 3) {
            this.mViewPager.gotoPrePage();
        } else if (this.mActivity != null) {
            this.mActivity.showMenuDialog();
        }
        return true;
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase.PageStateChangedListener
    public void onPrePageShown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            int currentItem = this.mViewPager.getCurrentItem();
            IReaderEventListener iReaderEventListener = this.readerEventListener;
            if (iReaderEventListener != null && this.mContext != null && (this.mContext instanceof BDReaderActivity)) {
                // Mirrors onNextPageShown with minus one instead of plus one, so item 7 with a
                // right count of 5 reports 1.
                iReaderEventListener.onGotoPreScreen((BDReaderActivity) this.mContext, true, (currentItem - BDReaderActivity.mRightScreenCount) - 1, BDReaderActivity.mRightScreenCount - BDReaderActivity.mLeftScreenCount);
            }
            notifyPageLoad(currentItem);
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase.PageStateChangedListener
    public void onPageChangeFinished() {
        Interceptable interceptable = $ic;
        // Page-change completion is left entirely to the activity; with no activity the event is
        // dropped.
        if ((interceptable == null || interceptable.invokeV(1048583, this) == null) && this.mActivity != null) {
            this.mActivity.finishPageChange();
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase.PageStateChangedListener
    public void onLastPageReset() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048582, this) == null) && this.mActivity != null) {
            int count = this.mViewPager.getAdapter().getCount();
            int currentItem = this.mViewPager.getCurrentItem();
            // Only the last item triggers a reset: with 10 items, current item 9 gives i equal to
            // 10 and calls resetLastScreen(10); any other item does nothing.
            if (currentItem >= 0) {
                int i = currentItem + 1;
                if (i == count) {
                    this.mActivity.resetLastScreen(i);
                }
            }
        }
    }

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase.PageStateChangedListener
    public void onPageSelected() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048581, this) == null) && this.mActivity != null && this.mViewPager != null) {
            int currentItem = this.mViewPager.getCurrentItem();
            // Progress is set before onPageChanged, so the activity's change handler runs with the
            // new progress already recorded.
            this.mActivity.setReadingProgressCurrent(currentItem, true);
            this.mActivity.onPageChanged(currentItem, this.mViewPager.getCurrentPage());
        }
    }
}
