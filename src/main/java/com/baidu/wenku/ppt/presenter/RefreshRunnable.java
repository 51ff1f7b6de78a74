/*
 * Posted by PPTPresenter.notifyDataUpdated to run on the UI thread, it refreshes the adapter,
 * updates menu clickability through onFixViewAdd, and optionally scrolls to a page.
 */
package com.baidu.wenku.ppt.presenter;

public class RefreshRunnable implements Runnable {
    private final PPTPresenter presenter;
    private final int position;
    private final boolean shouldScroll;

    RefreshRunnable(PPTPresenter presenter, boolean shouldScroll, int position) {
        this.presenter = presenter;
        this.shouldScroll = shouldScroll;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Stops once clearResource has nulled the adapter.
        if (PPTPresenter.getAdapter(this.presenter) == null) {
            return;
        }
        PPTPresenter.getAdapter(this.presenter).notifyDataSetChanged();
        this.presenter.onFixViewAdd();
        // Scrolling needs at least one page, so the clamp below always has a valid upper bound.
        if (this.shouldScroll && this.presenter.pptView != null && PPTPresenter.getPageItems(this.presenter) != null && PPTPresenter.getPageItems(this.presenter).size() > 0) {
            int fixedPosition = this.position;
            // Clamps into the page range: with 12 pages, -1 becomes 0 and 15 becomes 11.
            if (fixedPosition < 0) {
                fixedPosition = 0;
            } else if (fixedPosition >= PPTPresenter.getPageItems(this.presenter).size()) {
                fixedPosition = PPTPresenter.getPageItems(this.presenter).size() - 1;
            }
            this.presenter.pptView.gotoPage(fixedPosition);
        }
    }
}
