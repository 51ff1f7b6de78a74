/*
 * Receives the page URL list requested in PPTPresenter.init and builds the presenter's state from
 * it. onSuccess replaces the page rows, decides whether paying applies, and picks how many rows
 * the adapter shows from the saved reading position. It then adds the recommendation section if
 * none exists, pushes both lists to the adapter and posts a refresh that scrolls to the saved
 * page.
 */
package com.baidu.wenku.ppt.presenter;

import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class WenkuBookLoadListener implements IBasicDataLoadListener<List<String>, String> {
    private final PPTPresenter presenter;

    public WenkuBookLoadListener(PPTPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onSuccess(List<String> data) {
        // A null list or a cleared adapter leaves all state untouched.
        if (data != null && PPTPresenter.getAdapter(this.presenter) != null) {
            // Rows are rebuilt from scratch, so a repeated load does not duplicate pages.
            PPTPresenter.getPageItems(this.presenter).clear();
            for (String url : data) {
                PPTPresenter.getPageItems(this.presenter).add(new PPTListAdapter.AdapterItem(1, url));
            }
            PPTPresenter.getAdapter(this.presenter).setWenkuBook(this.presenter.book);
            boolean isPptData = false;
            // Paying applies when the trial covers fewer pages than the document: a trial of 3
            // against 10 pages enables the pay data.
            if (this.presenter.book.getTrialPageCount() < this.presenter.book.mPageNum) {
                isPptData = true;
                PPTPresenter.setPayEnabled(this.presenter, true);
                PPTPresenter.getAdapter(this.presenter).addPayData();
            } else {
                PPTPresenter.setPayEnabled(this.presenter, false);
            }
            PPTPresenter.getAdapter(this.presenter).showToolView(this.presenter.book.mPsSwitch);
            int scrollPos = 0;
            // isPptData turns true whenever a history listener exists, even if it returns no
            // progress, which lets the recommendation section be created without documents.
            if (this.presenter.readerController != null && this.presenter.readerController.historyListener != null) {
                ProgressInfo fileInfo = this.presenter.readerController.historyListener.getProgressInfo();
                if (fileInfo != null) {
                    // Saved positions count from 1 and rows from 0; a saved position of 0 gives
                    // -1, which RefreshRunnable later clamps to 0.
                    scrollPos = fileInfo.getPagePosition() - 1;
                    // Without auto-buy every page is shown; with it, a saved row from 3 up is
                    // rounded to a cap, e.g. row 12 gives ((9 / 5) + 1) * 5 + 3 = 13, and rows
                    // below 3 keep the adapter's current cap.
                    if (!BusinessServiceHub.getInstance().getReaderBookService().isAutoBuy()) {
                        PPTPresenter.getAdapter(this.presenter).setShowNormalCount(PPTPresenter.getPageItems(this.presenter).size());
                    } else if (scrollPos >= 3 && scrollPos < PPTPresenter.getPageItems(this.presenter).size() && !PPTPresenter.isRecommendEmpty(this.presenter)) {
                        // Show the first three pages plus enough blocks of five to reach the saved page
                        PPTPresenter.getAdapter(this.presenter).setShowNormalCount(((((scrollPos - 3) / 5) + 1) * 5) + 3);
                    } else if (scrollPos >= 3) {
                        // Reached when the saved row is past the page count or recommendations
                        // were marked empty, so no cap applies.
                        PPTPresenter.getAdapter(this.presenter).setShowNormalCount(PPTPresenter.getPageItems(this.presenter).size());
                    }
                }
                isPptData = true;
            }
            // Same build as PPTPresenter.buildRecommendList, except the no-documents path here
            // leaves recommendShown and recommendEmpty as they were.
            if (!PPTPresenter.isRecommendShown(this.presenter)) {
                List<KnowledgeRecommendEntity.DataBean.DocListBean> recommendInfos = BusinessServiceHub.getInstance().getReaderBookService().getRecommendDocs();
                if (!recommendInfos.isEmpty()) {
                    PPTPresenter.getRecommendItems(this.presenter).clear();
                    PPTPresenter.setItemCount(this.presenter, 0);
                    PPTPresenter.getRecommendItems(this.presenter).add(new PPTListAdapter.AdapterItem(4, null));
                    PPTPresenter.setRecommendShown(this.presenter, true);
                    for (KnowledgeRecommendEntity.DataBean.DocListBean recommendInfo : recommendInfos) {
                        PPTPresenter.getRecommendItems(this.presenter).add(new PPTListAdapter.AdapterItem(2, recommendInfo));
                        PPTPresenter.incrementItemCount(this.presenter);
                    }
                } else if (isPptData) {
                    PPTPresenter.getRecommendItems(this.presenter).clear();
                    PPTPresenter.setItemCount(this.presenter, 0);
                    PPTPresenter.getRecommendItems(this.presenter).add(new PPTListAdapter.AdapterItem(4, null));
                }
            }
            // The adapter gets both lists even when the recommendation section was skipped,
            // keeping any earlier recommendItems.
            PPTPresenter.getAdapter(this.presenter).updateData(PPTPresenter.getRecommendItems(this.presenter), PPTPresenter.getPageItems(this.presenter), PPTPresenter.getItemCount(this.presenter));
            // Posts a RefreshRunnable that refreshes the rows and scrolls to scrollPos clamped to
            // the page range.
            this.presenter.notifyDataUpdated(true, scrollPos);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onFailed(int errorNo, String error) {
        // The existing rows are left untouched. Only a toast is shown and the menu stops taking clicks.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getText(R.string.doc_info_error));
        BusinessServiceHub.getInstance().getReaderBookService().setMenuClickable(false);
    }
}
