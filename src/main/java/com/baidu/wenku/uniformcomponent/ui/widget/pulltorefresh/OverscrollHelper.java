package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh;

/**
 * Lets a refreshable view that scrolls itself (a WebView, say) show the header while it is
 * over-scrolled past an edge, from the values its overScrollBy receives.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * Call from the refreshable view's overScrollBy. fuzzyThreshold is how near the edge, in
     * pixels, still counts as at the edge; the over-scroll is multiplied by scaleFactor.
     */
    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final int scrollRange,
                                    final int fuzzyThreshold, final float scaleFactor, final boolean isTouchEvent) {
        final int deltaValue, currentScrollValue, scrollValue;
        if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL) {
            deltaValue = deltaX;
            scrollValue = scrollX;
            currentScrollValue = view.getScrollX();
        } else {
            deltaValue = deltaY;
            scrollValue = scrollY;
            currentScrollValue = view.getScrollY();
        }

        // Only while over-scroll is on and no refresh is under way.
        if (!view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        final PullToRefreshBase.Mode mode = view.getMode();
        if (mode.permitsPullToRefresh() && !isTouchEvent && deltaValue != 0) {
            final int newScrollValue = deltaValue + scrollValue;
            if (newScrollValue < -fuzzyThreshold) {
                // Past the start.
                if (mode.showHeaderLoadingLayout()) {
                    if (currentScrollValue == 0) {
                        view.setState(PullToRefreshBase.State.OVERSCROLLING);
                    }
                    view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
                }
            } else if (newScrollValue > scrollRange + fuzzyThreshold) {
                // Past the end.
                if (mode.showFooterLoadingLayout()) {
                    if (currentScrollValue == 0) {
                        view.setState(PullToRefreshBase.State.OVERSCROLLING);
                    }
                    view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
                }
            } else if (Math.abs(newScrollValue) <= fuzzyThreshold
                    || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                // Back at an edge: the header goes away again.
                view.setState(PullToRefreshBase.State.RESET);
            }
        } else if (isTouchEvent && PullToRefreshBase.State.OVERSCROLLING == view.getState()) {
            // A touch ends the fling's over-scroll.
            view.setState(PullToRefreshBase.State.RESET);
        }
    }
}
