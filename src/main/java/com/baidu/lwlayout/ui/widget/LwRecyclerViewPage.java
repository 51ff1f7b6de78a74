/*
 * Hosts reader pages in a RecyclerView and turns its scroll, touch and pinch events into calls on
 * the view-pager listener held by LayoutFacade. toSetAdapter has to run before most other methods,
 * because it creates the layout manager and adapter that they dereference. When the adapter
 * reports a header, adapter positions include header rows: methods subtract getHeaderCount to get
 * the content index sent to the listener, or add it to turn a content index back into an adapter
 * position. Pinch and drag change the view's own scale and translation, and clampTranslation keeps
 * the result on screen, while the scroll listener reports visible pages when scrolling settles and
 * detects the list reaching its bottom.
 */
package com.baidu.lwlayout.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.bdlayout.R;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;

public class LwRecyclerViewPage extends RecyclerView implements FormatLayoutMoveListener, ViewPagerActionListener {

    /**
     * Main-thread handler used only to delay the page-selection check made after a child attaches.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in toSetAdapter and null before that call; gotoPrePage, gotoNextPage and
     * getIndexByLocation use it without a null check.
     */
    public ScrollableLinearLayoutManager layoutManager;
    /**
     * Screen size taken in init and refreshed by toReset; clampTranslation multiplies these values
     * by the extra scale to get the pan limits.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Header dimension plus status bar height, in pixels; clampTranslation keeps the scaled view's
     * top edge from moving below this line.
     */
    public int headerHeight;
    /**
     * While true, both touch methods return true without calling super, the scale callbacks return
     * early and moveLeftRight does not pan.
     */
    public boolean needIntercept = false;
    /**
     * True whenever the RecyclerView scroll state is not idle; isScrollFinish returns its
     * negation.
     */
    public boolean scrolling = false;
    /**
     * Set when moveLeftRight starts a pan and cleared in dispatchTouchEvent on up or cancel, so
     * each onPagerInitialized from a pan is matched by one onPagerPaused.
     */
    public boolean touchActive = false;
    /**
     * Set by toScrollOffset, handed to setPageViews by the next reportVisibleItems and then
     * cleared, so it affects only one report.
     */
    public boolean pendingScrollReport = false;

    /**
     * Stays true until the first gotoPage call, which can then scroll to adapter position 0,
     * header row included, instead of the first content page.
     */
    public boolean isFirstInit = true;

    /**
     * Last known adapter position, header rows included. It starts at -1 so the first check in
     * onChildAttachedToWindow sees a change against any valid position.
     */
    public int currentPosition = -1;

    /**
     * Pinch focus captured once in listViewOnScaleBegin and used as the pivot for every scale step
     * of that gesture.
     */
    public float focusX;
    public float focusY;
    /**
     * Accumulated zoom. listViewOnScale keeps it between 1 and ReaderController2.fontScale, but
     * setDefaultScale and setDoubleTapScale assign it directly. Panning and pageIsScale both need
     * it above 1.
     */
    public float mScaleFactor = 1f;

    /**
     * True between the drag state and the next idle state; onScrolled sends onPageScrolled only
     * during that span.
     */
    public boolean dragging = false;

    public LwRecyclerViewPage(@NonNull Context context) {
        super(context);
        // All three constructors run init, so the scroll listener is always registered.
        init();
    }

    public LwRecyclerViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LwRecyclerViewPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // The short-circuit skips super entirely, so while needIntercept is set the whole gesture
        // is taken from the children.
        return needIntercept || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // As in onInterceptTouchEvent, super.onTouchEvent is not reached while needIntercept is
        // set, so the list itself does not scroll.
        return needIntercept || super.onTouchEvent(e);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // The 100 ms delay runs the check after the current attach pass rather than during it.
        // Several children attaching together each post a check, but only the first one to see a
        // changed first visible position reports, because it updates currentPosition.
        if (mMainHandler != null) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LayoutFacade.getInstance().getUiListeners()
                            .viewPagerListener != null && getAdapter() != null
                            && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                        // A report is made only when the first visible adapter position differs
                        // from the stored one; repeated posts with no change do nothing.
                        if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                            currentPosition = layoutManager.findFirstVisibleItemPosition();
                            int position = currentPosition;
                            int type;
                            // Converts the adapter position to a content index. For example, with
                            // one header row and the header first visible, 0 - 1 = -1 is clamped
                            // to 0, and the view type is read at adapter position 1, the first
                            // content page.
                            if (((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                                position = currentPosition
                                        - ((LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                                if (position < 0) {
                                    position = 0;
                                }
                                type = getAdapter().getItemViewType(position + ((
                                        LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount());
                            } else {
                                type = getAdapter().getItemViewType(position);
                            }
                            // True when the page's view type is neither of the two reader-core
                            // item types.
                            boolean isNotScroll =
                                    type != ItemType.Reader_Core_Xreader_Item.ordinal() &&
                                            type != ItemType.Reader_Core_Flow_Item.ordinal();
                            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(position, isNotScroll);
                            // Cancel the current touch when the page does not allow scrolling
                            if (!isNotScroll) {
                                // For the two reader-core types only, the renderer is asked
                                // whether that content index can load before the gesture is
                                // allowed to continue.
                                if (!LayoutFacade.getInstance().getCoreStore().layoutRenderer
                                        .canLoadPage(position)) {
                                    // A synthetic ACTION_CANCEL ends the gesture in progress, so a
                                    // drag that began on a scrollable page cannot carry on into
                                    // one whose file is not ready.
                                    dispatchTouchEvent(
                                            MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                    SystemClock.uptimeMillis(),
                                                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                }
                            }
                        }
                    }
                }
            }, 100);
        }
    }

    private void init() {
        isFirstInit = true;
        screenWidth = ScreenUtils2.getScreenWidth(getContext());
        screenHeight = ScreenUtils2.getScreenHeight(getContext());
        // Converts the dimension resource to pixels and then adds the status bar height, giving
        // the top limit that clampTranslation works with.
        headerHeight = (int) getResources().getDimension(R.dimen.bdreader_header_view_height);
        headerHeight = headerHeight + ScreenUtils2.getStatusBarHeight(getContext());
        currentPosition = -1;
        setSelected(true);
        // mOnScrollListener is already set here, because instance initializers run before the
        // constructor body. clearResource removes it along with any other scroll listeners.
        addOnScrollListener(mOnScrollListener);
    }

    /**
     * Scale and pivot are in view coordinates, so the content grows around the given point;
     * invalidate redraws at the new transform.
     */
    private void applyScaleAt(float scale, @Dimension float x, @Dimension float y) {
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(x);
        setPivotY(y);
        invalidate();
    }

    // Keeps the scaled page inside the visible area
    private void clampTranslation() {
        // A view scaled by s overhangs the screen by size times (s - 1). For example, width 1080
        // at scale 1.5 gives a horizontal limit of 540.
        int maxTranslationX = (int) (screenWidth * (mScaleFactor - 1));
        int maxTranslationY = (int) (screenHeight * (mScaleFactor - 1));

        int[] position = new int[2];
        // The on-screen location includes the current scale and translation, so it gives the
        // visible top-left corner of the scaled view.
        getLocationOnScreen(position);
        int sourceX = position[0];
        int sourceY = position[1];

        // A left edge right of screen x 0 is pulled back to 0. A left edge past the overhang is
        // pulled back to the limit: sourceX -600 with a limit of 540 adds 60 to the translation.
        if (sourceX > 0) {
            setTranslationX(getTranslationX() - sourceX);
        } else if (-sourceX > maxTranslationX) {
            setTranslationX(getTranslationX() - sourceX - maxTranslationX);
        }
        // The vertical check uses headerHeight instead of 0, so the top edge cannot drop below the
        // header. The lower bound scales headerHeight by mScaleFactor.
        if (sourceY - headerHeight > 0) {
            setTranslationY(getTranslationY() - sourceY + headerHeight);
        } else if (-sourceY + headerHeight * mScaleFactor > maxTranslationY) {
            setTranslationY(getTranslationY() - sourceY + headerHeight * mScaleFactor
                    - maxTranslationY);
        }
    }

    /**
     * Collects the views from the first to the last visible position, tags each with its content
     * index, and passes them to setPageViews together with the one-shot pendingScrollReport flag.
     */
    private void reportVisibleItems() {
        if (LayoutFacade.getInstance().getUiListeners().viewPagerListener == null ||
                layoutManager == null || getAdapter() == null) {
            return;
        }

        int pos = layoutManager.findFirstVisibleItemPosition();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        // Either position is -1 when nothing is laid out, and then nothing is reported.
        if (pos < 0 || lastItemPos < 0) {
            return;
        }

        int startIndex;
        if (getAdapter() != null && ((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            int headerCount = ((LwRecyclerViewPageAdapter) getAdapter())
                    .getHeaderCount();
            // When the header row is first visible, pos moves to 1 so the array skips it. With one
            // header and visible positions 0 to 3, the array holds three views, for content
            // indices 0, 1 and 2.
            startIndex = pos - headerCount;
            if (startIndex < 0) {
                pos = 1;
                startIndex = 0;
            }
        } else {
            startIndex = pos;
        }

        // Any slot whose view cannot be found stays null, and the listener receives the array with
        // those nulls.
        View[] view = new View[lastItemPos - pos + 1];

        for (int index = 0; index < view.length; index++) {
            int posToUse = startIndex + index;
            // getChildViewByIndex takes a content index and adds the header count back itself.
            View child = getChildViewByIndex(posToUse);
            if (child != null) {
                child.setTag(Integer.valueOf(posToUse));
                view[index] = child;
            }
        }
        LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener.setPageViews(getContext(), view,
                pendingScrollReport);
        // Cleared after each report, so only the first report after toScrollOffset carries true.
        pendingScrollReport = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Ends a pan started in moveLeftRight. The synthetic cancel sent from
        // onChildAttachedToWindow also passes through here.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchActive) {
                touchActive = false;
                if (LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                    LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPagerPaused();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void moveLeftRight(int _nX, int _nY, MotionEvent event) {
        // Panning happens only when not intercepting, when the static
        // ReaderController2.isAnimating flag is set, and only while zoomed in above scale 1.
        if (!needIntercept && ReaderController2.isAnimating) {
            if (mScaleFactor <= 1) {
                return;
            }
            // If the orientation listener consumes the event, the view is not panned.
            if (LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener != null
                    && LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener.onScrollTouchEvent(event))
                return;

            // onGestureStart fires once per gesture. dispatchTouchEvent clears touchActive on
            // ACTION_UP or ACTION_CANCEL and reports onGestureEnd.
            if (!touchActive) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    touchActive = true;
                    if (LayoutFacade.getInstance().getUiListeners()
                            .viewPagerListener != null) {
                        LayoutFacade.getInstance().getUiListeners()
                                .viewPagerListener.onPagerInitialized();
                    }
                }
            }

            // The deltas are subtracted, so a positive _nX moves the view left. The clamp then
            // pulls back any overshoot.
            setTranslationX(getTranslationX() - _nX);
            setTranslationY(getTranslationY() - _nY);
            clampTranslation();
        }
    }

    @Override
    public void listViewOnScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        if (needIntercept) {
            return;
        }
        // The focus is stored once here, so later scale steps keep the same pivot even if the
        // fingers move.
        focusX = scaleGestureDetector.getFocusX();
        focusY = scaleGestureDetector.getFocusY();
        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null) {
            LayoutFacade.getInstance().getUiListeners()
                    .viewPagerListener.onPagerInitialized();
        }
    }

    @Override
    public void listViewOnScale(ScaleGestureDetector detector) {
        if (needIntercept) {
            return;
        }
        // Incremental factors multiply, so 1.2 and then 1.1 give 1.32. The result is then clamped
        // to the range 1 to ReaderController2.fontScale.
        mScaleFactor *= detector.getScaleFactor();
        mScaleFactor = Math.max(1, Math.min(mScaleFactor, ReaderController2.fontScale));

        applyScaleAt(mScaleFactor, focusX, focusY);
        clampTranslation();
    }

    @Override
    public void listViewOnScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (needIntercept) {
            return;
        }
        // Publishes the zoom through the static ReaderController2 fields. onPagerPaused closes the
        // onPagerInitialized sent when the scale began.
        ReaderController2.pageScaleY = ReaderController2.pageScaleX * mScaleFactor;

        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null) {
            LayoutFacade.getInstance().getUiListeners()
                    .viewPagerListener.onPagerPaused();
        }
    }

    @Override
    public void setDefaultScale(float scale) {
        // Unlike pinching, this assigns the scale without clamping it to a range, and uses the
        // top-left corner as the pivot.
        mScaleFactor = scale;
        applyScaleAt(scale, 0, 0);
        clampTranslation();
    }

    @Override
    public void setDoubleTapScale(@Dimension float scaleX, @Dimension float scaleY) {
        // Toggles between two states. With pageScaleX 0.8, the first call sets the factor to 1.25
        // and pageScaleY to 1.0. The next call sees the two values differ, sets the factor to 1
        // and pageScaleY back to 0.8.
        if (ReaderController2.pageScaleY == ReaderController2.pageScaleX) {
            mScaleFactor = 1f / ReaderController2.pageScaleX;
        } else {
            mScaleFactor = 1f;
        }
        applyScaleAt(mScaleFactor, scaleX, scaleY);
        clampTranslation();

        ReaderController2.pageScaleY = ReaderController2.pageScaleX * mScaleFactor;
    }

    @Override
    public void gotoPrePage() {
        // Steps one adapter position back from the first visible one, stopping at 0. With a
        // header, this can land on the header row, which is reported as content index 0.
        currentPosition = layoutManager.findFirstVisibleItemPosition();
        currentPosition = currentPosition - 1;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        layoutManager.scrollToPositionWithOffset(currentPosition, 0);
        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null && getAdapter() != null) {
            int position = currentPosition;
            int type;
            if (((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                position = currentPosition
                        - ((LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (position < 0) {
                    position = 0;
                }
                type = getAdapter().getItemViewType(position + ((
                        LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount());
            } else {
                type = getAdapter().getItemViewType(position);
            }
            // Here the flag is true for the reader-core types, and its negation is passed, so the
            // listener gets the same meaning as from the other callers.
            boolean isNotScroll =type == ItemType.Reader_Core_Xreader_Item.ordinal() || type == ItemType.Reader_Core_Flow_Item.ordinal();
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(position, !isNotScroll);
        }
    }

    @Override
    public void gotoNextPage() {
        // Despite its name, headerCount holds the first visible adapter position.
        int headerCount = layoutManager.findFirstVisibleItemPosition();
        int allCount = getAllChildCount();
        // When the last item is fully visible, the list cannot scroll further. currentPosition
        // then advances by one without scrolling, capped at allCount - 1; for example, 7 becomes 8
        // when allCount is 10.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == allCount - 1) {
            if (currentPosition >= headerCount + 1) {
                currentPosition = currentPosition + 1;
            } else {
                currentPosition = headerCount + 1;
            }
            if (currentPosition >= allCount) {
                currentPosition = allCount - 1;
            }
        } else {
            // Otherwise the target is the position after the first visible one, capped at allCount
            // - 1, and the list jumps there.
            currentPosition = headerCount + 1;
            if (currentPosition >= allCount) {
                if (headerCount + 1 < allCount) {
                    currentPosition = headerCount + 1;
                } else {
                    currentPosition = allCount - 1;
                }
            }
            layoutManager.scrollToPositionWithOffset(currentPosition, 0);
        }

        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null && getAdapter() != null) {
            int position = currentPosition;
            int type;
            if (((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                position = currentPosition
                        - ((LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (position < 0) {
                    position = 0;
                }
                type = getAdapter().getItemViewType(position + ((
                        LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount());
            } else {
                type = getAdapter().getItemViewType(position);
            }
            boolean isNotScroll = type != ItemType.Reader_Core_Xreader_Item.ordinal() && type != ItemType.Reader_Core_Flow_Item.ordinal();
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(position, isNotScroll);
        }
    }

    @Override
    public boolean isScrollFinish() {
        // Follows the state written in onScrollStateChanged, so it is true only when the list is
        // idle.
        return !scrolling;
    }

    @Override
    public View getChildViewByIndex(int index) {
        View child = null;
        if (getAdapter() != null && ((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            child = layoutManager
                    .findViewByPosition(index + ((LwRecyclerViewPageAdapter) getAdapter())
                            .getHeaderCount());
        } else {
            child = layoutManager
                    .findViewByPosition(index);
        }
        return child;
    }

    @Override
    public int getAllChildCount() {
        // Counts adapter items including header rows, which is why gotoNextPage compares adapter
        // positions against it.
        return getAdapter().getItemCount();
    }

    @Override
    public int getIndexByLocation(float x, float y) {
        int pos = layoutManager.findFirstVisibleItemPosition();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        int position = pos;
        for (; position <= lastItemPos; position++) {
            int[] location = new int[2];
            View child = layoutManager.findViewByPosition(position);
            if (child != null) {
                child.getLocationOnScreen(location);
                if (location[1] >= y) {
                    break;
                }
            } else {
                return -1;
            }
        }
        pos = position;

        if (getAdapter() != null && ((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            int headerCount = ((LwRecyclerViewPageAdapter) getAdapter())
                    .getHeaderCount();
            pos = pos - headerCount;
        }

        pos = pos - 1;

        return pos;
    }

    @Override
    public void gotoPage(int index) {
        // currentPosition becomes the adapter position: the content index plus the header count.
        currentPosition = index;
        if (getAdapter() != null && ((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            currentPosition = currentPosition
                    + ((LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount();
        }

        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null && getAdapter() != null) {
            int type;
            if (((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                // index is a content index. From here on, currentPosition holds the adapter
                // position, header rows included, while the listener gets the content index.
                type = getAdapter().getItemViewType(currentPosition);
            } else {
                type = getAdapter().getItemViewType(currentPosition);
            }
            boolean isNotScroll =
                    type != ItemType.Reader_Core_Xreader_Item.ordinal() &&
                            type != ItemType.Reader_Core_Flow_Item.ordinal();
            // The listener receives the content index, not the adapter position.
            LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(index, isNotScroll);
        }

        // Only the first call with index 0 scrolls to adapter position 0, which keeps the header
        // visible. With one header, later gotoPage(0) calls land on adapter position 1.
        layoutManager.scrollToPositionWithOffset(
                index == 0 && isFirstInit ? 0 : currentPosition, 0);

        isFirstInit = false;
    }

    @Override
    public void toSetAdapter(Object adapter) {
        // Each call replaces the layout manager, so positions that used the old one are not
        // carried over. Turning off change animations makes item changes redraw in place without
        // the fade.
        layoutManager = new ScrollableLinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        setAdapter((LwRecyclerViewPageAdapter) adapter);
    }

    @Override
    public void toReset() {
        // Refreshes only the screen size; headerHeight keeps the value computed in init.
        screenWidth = ScreenUtils2.getScreenWidth(getContext());
        screenHeight = ScreenUtils2.getScreenHeight(getContext());
    }

    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scroll callbacks can arrive while the state is idle, for example after a position
            // jump, and onScrollStateChanged sees no state change for those, so the visible pages
            // are reported here.
            if (getScrollState() == SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
            // During a drag, reports the first visible adapter position with zero offset and zero
            // pixels.
            if (LwRecyclerViewPage.this.dragging && layoutManager != null
                    && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                int position = layoutManager.findFirstVisibleItemPosition();
                LayoutFacade.getInstance().getUiListeners()
                        .viewPagerListener.onPageScrolled(position, 0f, 0);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // dragging and scrolling follow the state, so both are false again once the list
            // settles.
            scrolling = state != SCROLL_STATE_IDLE;
            if (state == SCROLL_STATE_DRAGGING) {
                dragging = true;
            } else if (state == SCROLL_STATE_IDLE) {
                dragging = false;
                reportVisibleItems();

                // The list counts as at its bottom when the last laid-out child's bottom equals
                // the height minus the bottom padding. Both isAnimating branches do the same
                // thing.
                int endPos = recyclerView.getChildCount();
                View lastView = recyclerView.getChildAt(endPos - 1);
                if (lastView == null) {
                    return;
                }
                int p = lastView.getBottom();
                int q = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                if (LayoutFacade.getInstance().getUiListeners() != null &&
                        LayoutFacade.getInstance().getUiListeners().viewPagerListener != null) {
                    if (ReaderController2.isAnimating) {
                        if (p == q) {
                            if (layoutManager.getItemCount() - 1 !=
                                    layoutManager.findLastVisibleItemPosition()) {
                                // When the edge is reached but the last visible position is not
                                // the adapter's last item, the whole adapter is refreshed before
                                // the bottom is reported.
                                getAdapter().notifyDataSetChanged();
                            }
                            LayoutFacade.getInstance().getUiListeners()
                                    .viewPagerListener.onPageScrollToBottom();
                        }
                    } else {
                        if (p == q) {
                            if (layoutManager.getItemCount() - 1 !=
                                    layoutManager.findLastVisibleItemPosition()) {
                                getAdapter().notifyDataSetChanged();
                            }
                            LayoutFacade.getInstance().getUiListeners()
                                    .viewPagerListener.onPageScrollToBottom();
                        }
                    }
                }
            }

        }
    };

    @Override
    public void setNeedIntercept(boolean _needIntercept) {
        needIntercept = _needIntercept;
    }

    @Override
    public void refreshPreScreenIndex() {
        // Brings currentPosition back in line with the first visible adapter position, for example
        // after a scroll that did not go through the page-turn methods.
        if (layoutManager != null && currentPosition != layoutManager
                .findFirstVisibleItemPosition()) {
            currentPosition = layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public void setViewScrollEnabled(boolean enabled) {
        if (layoutManager != null) {
            // Scrolling is enabled or disabled through ScrollableLinearLayoutManager; the call
            // does nothing before toSetAdapter.
            layoutManager.setScrollEnabled(enabled);
        }
    }

    @Override
    public View getFirstVisibleItem() {
        if (LayoutFacade.getInstance().getUiListeners()
                .viewPagerListener != null) {
            // Returns the first visible view, tagged with its content index. When the header row
            // is first, it returns the view at adapter position 1, tagged 0. It returns null when
            // there is no listener.
            int position = layoutManager.findFirstVisibleItemPosition();
            int index = position;
            if (getAdapter() != null && ((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
                index = index - ((LwRecyclerViewPageAdapter) getAdapter()).getHeaderCount();
                if (index < 0) {
                    position = 1;
                    index = 0;
                }
            }
            View child = layoutManager.findViewByPosition(position);
            if (child != null) {
                child.setTag(Integer.valueOf(index));
            }
            return child;

        }
        return null;
    }

    @Override
    public void toScrollOffset(int offset) {
        // The flag makes the next visible-pages report pass true. The scroll is vertical only, by
        // offset pixels.
        pendingScrollReport = true;
        smoothScrollBy(0, offset);
    }

    @Override
    public void expandReaderPage(boolean isFold) {
        // Acts only when the adapter also implements BookPageController.
        if (getAdapter() instanceof BookPageController) {
            ((LwRecyclerViewPageAdapter) getAdapter()).expandView(isFold);
        }
    }

    @Override
    public boolean isReaderPageFolded() {
        if (getAdapter() instanceof BookPageController) {
            return ((LwRecyclerViewPageAdapter) getAdapter()).isReaderPageFolded();
        }
        return false;
    }

    @Override
    public void initSetting() {
    }

    public boolean hasExtraData() {
        if (getAdapter() instanceof BookPageController) {
            return ((LwRecyclerViewPageAdapter) getAdapter()).hasExtraData();
        }
        return false;
    }

    @Override
    public void clearResource() {
        // Removes every scroll listener, mOnScrollListener included, so visible-page reports and
        // bottom detection stop.
        clearOnScrollListeners();
    }

    @Override
    public void toNotifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int foldPosition() {
        if (getAdapter() instanceof BookPageController) {
            // Returns the adapter's mShowCount when the adapter is a BookPageController, otherwise
            // 1.
            return ((LwRecyclerViewPageAdapter) getAdapter()).mShowCount;
        }
        return 1;
    }

    public String readPercent() {
        if (getAdapter() instanceof BookPageController) {
            return ((LwRecyclerViewPageAdapter) getAdapter()).readPercent();
        }
        // Returns null when the adapter is not a BookPageController.
        return null;
    }

    @Override
    public boolean pageIsScale() {
        // Uses the same threshold as moveLeftRight: only a factor above 1 counts as zoomed.
        if (mScaleFactor <= 1) {
            return false;
        }
        return true;
    }

    @Override
    public void gotoTabPoint(int position) {
        // With a header, the position is shifted by one row to reach the content item.
        if (((LwRecyclerViewPageAdapter) getAdapter()).hasHeader()) {
            position = position + 1;
        }

        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void cancelScroller() {
        // Stops any fling or smooth scroll in progress.
        stopScroll();
    }
}
