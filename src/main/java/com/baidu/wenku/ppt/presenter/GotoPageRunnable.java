/*
 * Posted to the UI thread by PPTPresenter.ensurePageVisible, it jumps the view to one page. If the
 * adapter caps its shown rows below that page, the cap is raised and the list refreshed first.
 */
package com.baidu.wenku.ppt.presenter;

public class GotoPageRunnable implements Runnable {
    private final PPTPresenter presenter;
    private final int position;

    GotoPageRunnable(PPTPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.presenter.pptView != null && PPTPresenter.getAdapter(this.presenter) != null && PPTPresenter.getPageItems(this.presenter) != null && PPTPresenter.getPageItems(this.presenter).size() > this.position) {
            if (PPTPresenter.getAdapter(this.presenter).getShowLoadMoreState() && this.position >= PPTPresenter.getAdapter(this.presenter).getShowNormalCount()) {
                PPTPresenter.setRecommendEmpty(this.presenter, true);
                // Rounds up to 3 plus a multiple of 5 past the target: position 10 gives ((7 / 5)
                // + 1) * 5 + 3 = 13 rows.
                PPTPresenter.getAdapter(this.presenter).setShowNormalCount(((((this.position - 3) / 5) + 1) * 5) + 3);
                PPTPresenter.getAdapter(this.presenter).refresh();
            }
            this.presenter.pptView.gotoPage(this.position);
        }
    }
}
