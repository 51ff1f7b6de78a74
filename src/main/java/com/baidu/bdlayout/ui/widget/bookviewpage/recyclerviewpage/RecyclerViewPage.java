/*
 * RecyclerView that shows reader pages as one vertical list and acts as the reader's pager: it
 * moves between pages, maps touch points and adapter positions to page indexes, and pinch-zooms
 * and pans the whole list through view scale and translation. Page indexes are adapter positions
 * minus RecyclerViewPageAdapter's header count, while currentPage holds an adapter position.
 * toSetAdapter must run before the page moves, since it creates the layout manager they use. Page
 * changes reach the page listener from LayoutFacade through onPageSelected, directly from the goto
 * methods or via RecyclerViewPage$1 and the scroll listener RecyclerViewPage$2, which also pass
 * the visible views through reportVisibleViews. Zoom lives in mScaleFactor and in
 * ReaderController2's pageScaleX and pageScaleY.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.bdlayout.R;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;

public class RecyclerViewPage extends RecyclerView implements FormatLayoutMoveListener, ViewPagerActionListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Main-looper handler that queues the delayed page check after each child attach.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public ScrollableLinearLayoutManager layoutManager;
    /**
     * Screen size bounds the zoomed pan in clampTranslation; headerHeight is the header dimension
     * plus the status bar and marks the top limit for the list's top edge.
     */
    public int screenWidth, screenHeight, headerHeight;
    /**
     * Pinch focus stored at scale begin and used as the pivot for the whole gesture.
     */
    public float focusX, focusY;
    /**
     * While true, touches are consumed by this list without scrolling, and the zoom and pan
     * handlers return early.
     */
    public boolean needIntercept = false;
    public boolean scrolling = false;
    /**
     * True from the first pan event in moveLeftRight until ACTION_UP or ACTION_CANCEL reaches
     * dispatchTouchEvent.
     */
    public boolean moving = false;
    /**
     * Set by toScrollOffset and passed to setPageViews at the next report of visible views, then
     * cleared.
     */
    public boolean pendingScroll = false;
    /**
     * Lets only the first gotoPage(0) scroll to position 0, so headers stay in view on first open.
     */
    public boolean isFirstInit = true;
    /**
     * Adapter position of the current page; -1 until the first page move or page check.
     */
    public int currentPage = -1;
    /**
     * Zoom factor of the whole list; 1 means not zoomed, and pinching keeps it between 1 and
     * ReaderController2.fontScale.
     */
    public float mScaleFactor = 1.0f;

    // Accessors used by the delayed page check and the scroll listener.
    public static int getCurrentPage(RecyclerViewPage page) {
        return page.currentPage;
    }

    public static int setCurrentPage(RecyclerViewPage page, int currentPage) {
        page.currentPage = currentPage;
        return currentPage;
    }

    public static boolean setScrolling(RecyclerViewPage page, boolean scrolling) {
        page.scrolling = scrolling;
        return scrolling;
    }

    public static ScrollableLinearLayoutManager getLayoutManager(RecyclerViewPage page) {
        return page.layoutManager;
    }

    /**
     * Called by the scroll listener whenever the list is at rest.
     */
    public static void onScrollIdle(RecyclerViewPage page) {
        page.reportVisibleViews();
    }

    public RecyclerViewPage(Context context) {
        super(context);
        init();
    }

    public RecyclerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048597, this, ev)) != null) {
            return invokeL.booleanValue;
        }
        // With needIntercept set, the list claims every gesture from its children and onTouchEvent
        // then returns true without calling super, so nothing scrolls.
        return needIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048598, this, e)) != null) {
            return invokeL.booleanValue;
        }
        return needIntercept || super.onTouchEvent(e);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048596, this, child) == null) {
            super.onChildAttachedToWindow(child);
            if (mMainHandler != null) {
                // Each attach queues a fresh check 100 ms later, after layout has settled; many
                // may queue during a fling, but a check only acts when the first visible position
                // has changed.
                mMainHandler.postDelayed(new RecyclerViewPage$1(this), 100L);
            }
        }
    }

    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65547, this) == null) {
            isFirstInit = true;
            screenWidth = ScreenUtils2.getScreenWidth(getContext());
            screenHeight = ScreenUtils2.getScreenHeight(getContext());
            headerHeight = (int) getResources().getDimension(R.dimen.bdreader_header_view_height);
            // The status bar height is added because getLocationOnScreen, which clampTranslation
            // compares against, counts from the top of the screen.
            headerHeight = headerHeight + ScreenUtils2.getStatusBarHeight(getContext());
            currentPage = -1;
            setSelected(true);
            // Field initializers run after super() returns and before init(), so mOnScrollListener
            // is already built here.
            addOnScrollListener(mOnScrollListener);
        }
    }


    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerViewPage$2(this);


    /**
     * Builds one slot per visible adapter position, fills it with that page's view tagged with its
     * page index, and hands the array with pendingScroll to setPageViews.
     */
    private void reportVisibleViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65546, this) == null) {
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener == null || layoutManager == null || getAdapter() == null) {
                return;
            }
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
                int firstIndex;
                if (getAdapter() != null && ((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                    firstIndex = firstVisibleItem - ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                    if (firstIndex < 0) {
                        // A visible header moves the start to position 1: with one header, first 0
                        // and last 2, itemSize is 2 and the slots hold pages 0 and 1 at positions
                        // 1 and 2.
                        firstVisibleItem = 1;
                        firstIndex = 0;
                    }
                } else {
                    firstIndex = firstVisibleItem;
                }
                int itemSize = lastVisibleItem - firstVisibleItem + 1;
                View[] allVisibleView = new View[itemSize];
                for (int i = 0; i < itemSize; i++) {
                    int index = firstIndex + i;
                    // getChildViewByIndex takes a page index and adds the header count back; a
                    // slot stays null when its position has no laid-out view.
                    View view = getChildViewByIndex(index);
                    if (view != null) {
                        view.setTag(index);
                        allVisibleView[i] = view;
                    }
                }
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.setPageViews(getContext(), allVisibleView, pendingScroll);
                // Cleared after the report so only the first report after toScrollOffset carries
                // true.
                pendingScroll = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, ev)) != null) {
            return invokeL.booleanValue;
        }
        // Runs before the event reaches children or onTouchEvent, so the synthetic ACTION_CANCEL
        // sent by the page check also ends a pan and sends onPagerPaused.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPagerPaused();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Scales both axes by the same factor around the given pivot; setDefaultScale passes 0,0,
     * which zooms from the top-left corner.
     */
    private void applyScale(float scale, float focusX, float focusY) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65543, this, new Object[]{Float.valueOf(scale), Float.valueOf(focusX), Float.valueOf(focusY)}) == null) {
            setScaleX(scale);
            setScaleY(scale);
            setPivotX(focusX);
            setPivotY(focusY);
            invalidate();
        }
    }

    /**
     * Keeps the zoomed list covering the screen by reading its top-left corner after scale and
     * translation and shifting it back into range.
     */
    private void clampTranslation() {
        int maxHorizontalShift;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65545, this) == null) {
            // The x limit uses screen width and the y limit screen height: at width 1080 and scale
            // 1.5, x may range from -540 to 0.
            int maxVerticalShift = (int) (screenWidth * (mScaleFactor - 1.0f));
            maxHorizontalShift = (int) (screenHeight * (mScaleFactor - 1.0f));
            final int[] l = new int[2];
            getLocationOnScreen(l);
            int verticalOffSet = l[0];
            int horizontalOffset = l[1];
            // An x of 60 shifts left by 60 to 0; an x of -600 with limit 540 shifts right by 60 to
            // -540.
            if (verticalOffSet > 0) {
                setTranslationX(getTranslationX() - verticalOffSet);
            } else if (-verticalOffSet > maxVerticalShift) {
                setTranslationX((getTranslationX() - verticalOffSet) - maxVerticalShift);
            }
            // y is kept between headerHeight * scale - screenHeight * (scale - 1) and
            // headerHeight, so the list's top never drops below the header.
            if (horizontalOffset - headerHeight > 0) {
                setTranslationY((getTranslationY() - horizontalOffset) + headerHeight);
            } else if (((-horizontalOffset) + (headerHeight * mScaleFactor)) > maxHorizontalShift) {
                setTranslationY(((getTranslationY() - horizontalOffset) + (headerHeight * mScaleFactor)) - maxHorizontalShift);
            }
        }
    }

    @Override
    public void moveLeftRight(int dx, int dy, MotionEvent ev) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIIL(1048595, this, dx, dy, ev) != null) {
            return;
        }

        // Panning happens only while ReaderController2.isAnimating is set and the list is zoomed
        // above 1; otherwise the event is ignored here.
        if (needIntercept) {
            return;
        }

        if (!ReaderController2.isAnimating) {
            return;
        }


        if (mScaleFactor <= 1.0f) {
            return;
        }

        // A registered listScrollOrientationListener that returns true for the event takes it, and
        // the list does not move.
        if (LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener != null && LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener.onScrollTouchEvent(ev)) {
            return;
        }

        // onPagerInitialized fires once per pan; dispatchTouchEvent sends the matching onPagerPaused on
        // ACTION_UP.
        if (!moving && (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)) {
            moving = true;
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPagerInitialized();
            }
        }
        // Translation decreases by the deltas, then clamping pulls any edge that left the screen
        // back into place.
        setTranslationX(getTranslationX() - dx);
        setTranslationY(getTranslationY() - dy);
        clampTranslation();
    }

    @Override
    public void listViewOnScaleBegin(ScaleGestureDetector detector) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048593, this, detector) == null) {
            if (needIntercept) {
                return;
            }
            // The focus is stored once, so the zoom pivot stays fixed even when the fingers drift
            // during the gesture.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPagerInitialized();
            }
        }
    }

    @Override
    public void listViewOnScale(ScaleGestureDetector detector) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, detector) == null) {
            if (needIntercept) {
                return;
            }
            // Factors multiply across scale events: 1.2 then 1.5 gives 1.8, which fontScale 1.6
            // clamps to 1.6; the lower bound 1 keeps the list from shrinking below full size.
            mScaleFactor = (mScaleFactor * detector.getScaleFactor());
            mScaleFactor = Math.max(1f, Math.min(mScaleFactor, ReaderController2.fontScale));
            applyScale(mScaleFactor, focusX, focusY);
            clampTranslation();
        }
    }

    @Override
    public void listViewOnScaleEnd(ScaleGestureDetector detector) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, detector) == null) {
            if (needIntercept) {
                return;
            }
            // pageScaleY records pageScaleX times the zoom, which is what setDoubleTapScale
            // compares to tell whether the page is zoomed.
            ReaderController2.pageScaleY = ReaderController2.pageScaleX * mScaleFactor;
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPagerPaused();
            }
        }
    }

    @Override
    public void setDefaultScale(float scale) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048602, this, scale) == null) {
            // The value is used as given, without the pinch clamp to the range 1 to fontScale.
            mScaleFactor = scale;
            applyScale(mScaleFactor, 0, 0);
            clampTranslation();
        }
    }

    @Override
    public void setDoubleTapScale(float focusX, float focusY) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048603, this, new Object[]{Float.valueOf(focusX), Float.valueOf(focusY)}) == null) {
            // Unzoomed, when pageScaleY equals pageScaleX, a double tap zooms to 1 / pageScaleX,
            // so pageScaleX 0.5 gives 2.0; any other state resets to 1.
            mScaleFactor = (ReaderController2.pageScaleY == ReaderController2.pageScaleX ? 1 / ReaderController2.pageScaleX : 1.0f);
            applyScale(mScaleFactor, focusX, focusY);
            clampTranslation();
            // After zooming to 2.0 with pageScaleX 0.5, pageScaleY becomes 1.0, which no longer
            // equals pageScaleX, so the next double tap resets to 1.
            ReaderController2.pageScaleY = ReaderController2.pageScaleX * mScaleFactor;
        }
    }

    @Override
    public void gotoPrePage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048586, this) != null) {
            return;
        }
        // Steps back from the first visible position rather than from currentPage, stopping at
        // position 0; the scroll then puts that position's top at the list's top.
        currentPage = layoutManager.findFirstVisibleItemPosition() - 1;
        if (currentPage < 0) {
            currentPage = 0;
        }
        layoutManager.scrollToPositionWithOffset(currentPage, 0);
        if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null && getAdapter() != null) {
            int currentPosition = currentPage;
            int itemViewType;
            if (((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                // Page index is position minus header count, clamped to 0, so stepping back onto a
                // header reports page 0.
                currentPosition = currentPage - ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                itemViewType = getAdapter().getItemViewType(currentPosition + ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount());
            } else {
                itemViewType = getAdapter().getItemViewType(currentPosition);
            }
            boolean sizeChangeByHtml = true;
            if (itemViewType == ItemType.Reader_Core_Xreader_Item.ordinal() || itemViewType == ItemType.Reader_Core_Flow_Item.ordinal()) {
                sizeChangeByHtml = false;
            }
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(currentPosition, sizeChangeByHtml);
        }
    }

    @Override
    public void gotoNextPage() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048584, this) != null) {
            return;
        }
        int oldPageIndex = layoutManager.findFirstVisibleItemPosition();
        // Adapter item count, headers included, so the caps below are adapter positions.
        int allChildCount = getAllChildCount();
        // When the last item is fully visible the list cannot scroll further, so currentPage
        // advances without scrolling, up to the last item. With 10 items and first visible 7,
        // currentPage 5 becomes 8, currentPage 8 becomes 9, and 9 stays 9.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == allChildCount - 1) {
            if (currentPage >= oldPageIndex + 1) {
                currentPage += 1;
            } else {
                currentPage = oldPageIndex + 1;
            }
            if (currentPage >= allChildCount) {
                currentPage = allChildCount - 1;
            }
        } else {
            // When the last item is not fully visible, the next position after the first visible
            // one is scrolled to the top, capped at the last adapter position.
            currentPage = oldPageIndex + 1;
            if (currentPage >= allChildCount) {
                if (currentPage < allChildCount) {
                    currentPage = currentPage;
                } else {
                    currentPage = allChildCount - 1;
                }

            }
            layoutManager.scrollToPositionWithOffset(currentPage, 0);
        }
        if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null && getAdapter() != null) {
            int currentPosition = currentPage;
            int itemViewType;
            if (((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                currentPosition = currentPage - ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                itemViewType = getAdapter().getItemViewType(currentPosition + ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount());
            } else {
                itemViewType = getAdapter().getItemViewType(currentPosition);
            }
            boolean sizeChangeByHtml = true;
            if (itemViewType == ItemType.Reader_Core_Xreader_Item.ordinal() || itemViewType == ItemType.Reader_Core_Flow_Item.ordinal()) {
                sizeChangeByHtml = false;
            }
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(currentPosition, sizeChangeByHtml);
        }
    }

    @Override
    public boolean isScrollFinish() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Reads the flag kept by the scroll listener: true only when the list is idle.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) ? !scrolling : invokeV.booleanValue;
    }

    @Override
    public View getChildViewByIndex(int index) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048581, this, index)) != null) {
            return (View) invokeI.objValue;
        }
        // Page index plus header count gives the adapter position; null when that position has no
        // laid-out view.
        if (getAdapter() != null && ((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            return layoutManager.findViewByPosition(index + ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount());
        }
        return layoutManager.findViewByPosition(index);
    }

    @Override
    public int getAllChildCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return invokeV.intValue;
        }
        // Counts header rows too and needs an adapter to be set.
        return getAdapter().getItemCount();
    }

    @Override
    public int getIndexByLocation(float x, float y) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048583, this, new Object[]{Float.valueOf(x), Float.valueOf(y)})) != null) {
            return invokeCommon.intValue;
        }
        int lastPage;
        // Walks visible positions top to bottom and stops at the first whose top on screen is at
        // or below y; the page above it holds y.
        int screenStartPage = layoutManager.findFirstVisibleItemPosition();
        int screenLastPage = layoutManager.findLastVisibleItemPosition();
        while (true) {
            lastPage = screenStartPage;
            if (lastPage > screenLastPage) {
                break;
            }
            int[] l = new int[2];
            View view = layoutManager.findViewByPosition(lastPage);
            if (view == null) {
                return -1;
            }
            view.getLocationOnScreen(l);
            // With no header, pages 4 and 5 visible at tops 0 and 900 and y 500, the loop stops at
            // 5 and the method returns 4.
            if (l[1] >= y) {
                break;
            }
            screenStartPage = lastPage + 1;
        }
        // If every visible top is above y, the loop ends one past the last visible position and
        // the last visible page is returned; a missing view returns -1 earlier.
        return ((getAdapter() != null && ((RecyclerViewPageAdapter) getAdapter()).hasHeader()) ? lastPage - ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount() : lastPage) - 1;
    }

    @Override
    public void gotoPage(int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048585, this, index) == null) {
            // currentPage becomes the adapter position when headers exist; onPageSelected gets the
            // page index, as from the other page moves.
            currentPage = index;
            if (getAdapter() != null && ((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                currentPage += ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount();
            }
            if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null && getAdapter() != null) {
                // The type is looked up by adapter position, while the listener below receives the
                // page index as given.
                int itemViewType = getAdapter().getItemViewType(currentPage);
                boolean sizeChangeByHtml = true;
                if (itemViewType == ItemType.Reader_Core_Xreader_Item.ordinal() || itemViewType == ItemType.Reader_Core_Flow_Item.ordinal()) {
                    sizeChangeByHtml = false;
                }
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(index, sizeChangeByHtml);
            }
            // Only the very first call with index 0 scrolls to position 0, keeping headers
            // visible; every later call scrolls the page's adapter position to the top.
            layoutManager.scrollToPositionWithOffset((index != 0 || !isFirstInit) ? currentPage : 0, 0);
            isFirstInit = false;
        }
    }

    @Override
    public void toSetAdapter(Object adapter) {
        Interceptable interceptable = $ic;
        // Adapters that are not RecyclerViewPageAdapter are ignored, leaving any earlier layout
        // manager and adapter in place.
        if ((interceptable == null || interceptable.invokeL(1048609, this, adapter) == null) && adapter != null && RecyclerViewPageAdapter.class.isInstance(adapter)) {
            // Each accepted adapter gets a new layout manager; change animations are turned off so
            // notifyDataSetChanged rebinds pages without the change animation.
            layoutManager = new ScrollableLinearLayoutManager(getContext());
            setLayoutManager(layoutManager);
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
            setAdapter((RecyclerViewPageAdapter) adapter);
        }
    }

    @Override
    public void toReset() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048607, this) == null) {
            // Re-reads the screen size that bounds the zoomed pan in clampTranslation.
            screenWidth = ScreenUtils2.getScreenWidth(getContext());
            screenHeight = ScreenUtils2.getScreenHeight(getContext());
        }
    }

    @Override
    public void setNeedIntercept(boolean needIntercept) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048604, this, needIntercept) == null) {
            this.needIntercept = needIntercept;
        }
    }

    @Override
    public void refreshPreScreenIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048601, this) != null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        // Syncs currentPage to the first visible position without telling the page listener.
        if (currentPage != layoutManager.findFirstVisibleItemPosition()) {
            currentPage = layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public void setViewScrollEnabled(boolean enabled) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048605, this, enabled) == null) {
            // Does nothing before toSetAdapter has created the layout manager.
            if (layoutManager != null) {
                layoutManager.setScrollEnabled(enabled);
            }
        }
    }

    @Override
    public View getFirstVisibleItem() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (View) invokeV.objValue;
        }
        if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int currentPage = firstVisibleItem;
            // Same header rule as reportVisibleViews: a visible header yields the view at position
            // 1, tagged as page 0.
            if (getAdapter() != null && ((RecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                currentPage = firstVisibleItem - ((RecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (currentPage < 0) {
                    firstVisibleItem = 1;
                    currentPage = 0;
                }
            }
            View view = layoutManager.findViewByPosition(firstVisibleItem);
            if (view != null) {
                view.setTag(currentPage);
            }
            // May be null when the first visible position has no view, for example when nothing is
            // laid out.
            return view;
        }
        return null;
    }

    @Override
    public void toScrollOffset(int offset) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048608, this, offset) == null) {
            // Set before scrolling so the report made when this scroll goes idle passes true to
            // setPageViews once.
            pendingScroll = true;
            smoothScrollBy(0, offset);
        }
    }

    @Override
    public void expandReaderPage(boolean expand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048578, this, expand) == null) {
            // Acts only when the adapter is also a BookPageController, which is then used as a
            // RecyclerViewPageAdapter.
            if (getAdapter() instanceof BookPageController) {
                ((RecyclerViewPageAdapter) getAdapter()).expandView(expand);
            }
        }
    }

    @Override
    public boolean isReaderPageFolded() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048590, this)) == null) ? (getAdapter() instanceof BookPageController) && ((RecyclerViewPageAdapter) getAdapter()).isReaderPageFolded() : invokeV.booleanValue;
    }

    public boolean hasExtraData() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048588, this)) != null) {
            return invokeV.booleanValue;
        }
        // Returns false for any adapter that is not a BookPageController.
        if (getAdapter() instanceof BookPageController) {
            return ((RecyclerViewPageAdapter) getAdapter()).hasExtraData();
        }
        return false;
    }

    @Override
    public int foldPosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.intValue;
        }
        if (getAdapter() instanceof BookPageController) {
            // The adapter's mShowCount, or 1 when the adapter is not a BookPageController.
            return ((RecyclerViewPageAdapter) getAdapter()).mShowCount;
        }
        return 1;
    }

    @Override
    public void clearResource() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Removes every scroll listener, this list's own included, so visible-view reports and
            // bottom detection stop; checks queued by child attaches still run.
            clearOnScrollListeners();
        }
    }

    @Override
    public void toNotifyDataSetChanged() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048606, this) == null) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public String readPercent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048600, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Null when the adapter is not a BookPageController.
        if (getAdapter() instanceof BookPageController) {
            return ((RecyclerViewPageAdapter) getAdapter()).readPercent();
        }
        return null;
    }

    @Override
    public boolean pageIsScale() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // True only while the zoom factor is above 1.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048599, this)) == null) ? !(mScaleFactor <= 1.0f) : invokeV.booleanValue;
    }

    @Override
    public void gotoTabPoint(int keyPoint) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048587, this, keyPoint) == null) {
            return;
        }
    }

    @Override
    public void initSetting() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            return;
        }
    }

    @Override
    public void cancelScroller() {
        // Stopping a running scroll sets the state to idle, so the scroll listener's idle work
        // runs.
        stopScroll();
    }
}
