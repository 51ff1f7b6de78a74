/*
 * A ViewPager that acts as the reader's page view and answers the ViewPagerActionListener calls.
 * Two PageScroller instances take turns as the pager's internal scroller. touchScroller (300 ms,
 * accelerate-decelerate) is swapped in by gotoPrePage and gotoNextPage. clickScroller (200 ms,
 * decelerate) is swapped back each time scrolling goes idle. Page events go to LayoutFacade's
 * viewPagerListener when one is registered, and pageScrolling tracks non-idle state for
 * isScrollFinish. Touch dispatch is gated by touchAllowed and a MAX_OUT_TIME window, while
 * mScrollEnabled gates swiping and the page-turn methods.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.NormalPageTransformer;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.StackPageTransformer;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;

public class BookViewPage extends ViewPager implements ViewPagerActionListener {
    /**
     * Milliseconds; dispatchTouchEvent compares it against the time elapsed since lastTouchTime.
     */
    public static final long MAX_OUT_TIME = 320;
    public static final int TOUCH_SCROLLER_DURATION = 300;
    public static final int CLICK_SCROLLER_DURATION = 200;

    public PageScroller touchScroller;
    public PageScroller clickScroller;

    /**
     * When false, dispatchTouchEvent drops events; it is set back to true on idle or once
     * MAX_OUT_TIME has passed since lastTouchTime.
     */
    public boolean touchAllowed = true;
    public boolean mScrollEnabled = true;
    public long lastTouchTime = 0;

    /**
     * True for every non-idle scroll state, so isScrollFinish reports false during dragging and
     * settling.
     */
    public boolean pageScrolling = false;

    public BookViewPage(Context context) {
        super(context);
        init(context);
    }

    public BookViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // Not attached here; it only becomes the pager's scroller inside gotoPrePage or
        // gotoNextPage.
        touchScroller = new PageScroller(context, new AccelerateDecelerateInterpolator());
        touchScroller.setScrollDuration(TOUCH_SCROLLER_DURATION);

        clickScroller = new PageScroller(context, new DecelerateInterpolator());
        clickScroller.setScrollDuration(CLICK_SCROLLER_DURATION);
        clickScroller.attachToPager(this);

        // Field initializers run after super() but before this constructor body, so
        // pageChangeListener is already non-null here.
        addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Any effect other than NORMAL or STACK leaves the current transformer unchanged.
     */
    private void applyTransformer(TransformerEffect effect) {
        if (effect == TransformerEffect.NORMAL) {
            setPageTransformer(true, new NormalPageTransformer());
        } else if (effect == TransformerEffect.STACK) {
            setPageTransformer(true, new StackPageTransformer());
        }
    }

    @Override
    public void gotoPrePage() {
        if (mScrollEnabled) {
            // Restamping the time keeps dispatchTouchEvent from resetting touchAllowed for the
            // next MAX_OUT_TIME ms.
            lastTouchTime = System.currentTimeMillis();
            touchScroller.attachToPager(this);
            // This is the two-argument ViewPager overload, not the overridden one-argument version
            // below, so the 300 ms touchScroller timing applies; ViewPager clamps an index of -1
            // at the first page.
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    @Override
    public void gotoNextPage() {
        if (mScrollEnabled) {
            lastTouchTime = System.currentTimeMillis();
            touchScroller.attachToPager(this);
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    @Override
    public boolean isScrollFinish() {
        return !pageScrolling;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both the listener container and its viewPagerListener may be null, and every
            // callback here checks them before forwarding.
            if ((LayoutFacade.getInstance().getUiListeners() != null)
                    && (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if ((LayoutFacade.getInstance().getUiListeners() != null)
                    && (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(position,
                        false);
                // Only fires when a viewPagerListener exists. If totalPageCount is 0, the target is -1
                // and never matches.
                if (position == ReaderController2.totalPageCount - 1) {
                    LayoutFacade.getInstance().getUiListeners().viewPagerListener
                            .onPageScrollToBottom();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                touchAllowed = true;
                pageScrolling = false;
                // Keep clickScroller at 200 ms and swap out touchScroller before the next scroll.
                if (null != clickScroller) {
                    clickScroller.setScrollDuration(CLICK_SCROLLER_DURATION);
                    clickScroller.attachToPager(BookViewPage.this);
                }
            } else {
                pageScrolling = true;
            }
            if ((LayoutFacade.getInstance().getUiListeners() != null)
                    && (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null)) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener
                        .onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Example: lastTouchTime 1000 and an event at 1320 gives 320 >= 320, so the window
            // restarts and touchAllowed becomes true.
            if (System.currentTimeMillis() - lastTouchTime >= MAX_OUT_TIME) {
                lastTouchTime = System.currentTimeMillis();
                touchAllowed = true;
            }
            if (touchAllowed) {
                return super.dispatchTouchEvent(ev);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling disabled, swipes are neither intercepted from children nor consumed.
        return mScrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public void clearResource() {
        clearOnPageChangeListeners();
    }

    @Override
    public void initSetting() {
        // Falls back to the NORMAL transformer when no book status has been loaded yet.
        if (ReaderController2.bookStatus == null) {
            applyTransformer(TransformerEffect.NORMAL);
        } else {
            applyTransformer(ReaderController2.bookStatus.mPageTransState);
        }
    }

    @Override
    public void expandReaderPage(boolean expand) {
    }

    @Override
    public int foldPosition() {
        return 1;
    }

    @Override
    public boolean isReaderPageFolded() {
        return false;
    }

    @Override
    public View getFirstVisibleItem() {
        return null;
    }

    @Override
    public View getChildViewByIndex(int index) {
        return getChildAt(index);
    }

    @Override
    public int getAllChildCount() {
        return getChildCount();
    }

    @Override
    public int getIndexByLocation(float x, float y) {
        // Ignores the coordinates and always returns the controller's current screen index.
        return ReaderController2.mScreenIndex;
    }

    public String readPercent() {
        return null;
    }

    @Override
    public void gotoTabPoint(int index) {
    }

    @Override
    public void refreshPreScreenIndex() {
    }

    @Override
    public void gotoPage(int page) {
        // Goes through the overridden setCurrentItem, so the jump is instant rather than animated.
        setCurrentItem(page);
    }

    @Override
    public boolean pageIsScale() {
        return true;
    }

    @Override
    public void setNeedIntercept(boolean localInterceptTouchEvent) {
    }

    @Override
    public void setCurrentItem(int currentItem) {
        // Attach first, because touchScroller may still be installed from a previous page turn.
        clickScroller.attachToPager(this);
        // With duration 0, any smooth scroll ViewPager starts here finishes immediately, and the
        // old 200 ms duration is restored afterwards.
        clickScroller.setScrollDuration(0);
        super.setCurrentItem(currentItem);
        clickScroller.setScrollDuration(CLICK_SCROLLER_DURATION);
    }

    @Override
    public void toScrollOffset(int offset) {
    }

    @Override
    public void toSetAdapter(Object obj) {
        // Arguments that are not a PagerAdapter, null included, are ignored.
        if (obj != null && obj instanceof PagerAdapter) {
            setAdapter((PagerAdapter) obj);
        }
    }

    @Override
    public void toReset() {
        // Focus is cleared before the children are removed.
        if (this == findFocus()) {
            clearChildFocus(this);
        }
        removeAllViews();
    }

    @Override
    public void toNotifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setViewScrollEnabled(boolean scrollEnabled) {
        this.mScrollEnabled = scrollEnabled;
    }

    public boolean hasExtraData() {
        return false;
    }

    @Override
    public void cancelScroller() {
        // Both are aborted because either one may currently be the pager's scroller.
        touchScroller.abortAnimation();
        clickScroller.abortAnimation();
    }
}
