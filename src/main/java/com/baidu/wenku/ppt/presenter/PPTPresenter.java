/*
 * Presenter for a page list: it owns the list adapter and two row lists, page rows and
 * recommendation rows, and hands both to the adapter through updateData. init starts the page
 * load, and WenkuBookLoadListener writes the result into this object through the static accessors,
 * which RenewInfoCallback and the two Runnables also use. View updates go to the UI thread through
 * notifyDataUpdated and ensurePageVisible. After clearResource the adapter is null, and each
 * helper that uses it checks for that first.
 */
package com.baidu.wenku.ppt.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.ppt.model.RenewInfoRequest;
import com.baidu.wenku.ppt.model.manage.PptDocManager;
import com.baidu.wenku.ppt.view.contract.PptContract;
import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class PPTPresenter extends PPTBasePresenter {
    private PPTListAdapter adapter;
    /**
     * Page rows, rebuilt from the loaded URL list by WenkuBookLoadListener; their count bounds
     * every scroll and jump target.
     */
    private List<PPTListAdapter.AdapterItem> pageItems = new ArrayList();
    /**
     * Recommendation rows: a leading type-4 item with no data, followed by one type-2 item per
     * recommended document.
     */
    private List<PPTListAdapter.AdapterItem> recommendItems = new ArrayList();
    /**
     * Number of type-2 entries in recommendItems, not counting the leading item.
     */
    private int itemCount = 0;
    /**
     * Set when a build found no documents or when GotoPageRunnable raised the row cap;
     * WenkuBookLoadListener then skips its rounded cap.
     */
    private boolean recommendEmpty = false;
    private boolean recommendShown = false;
    /**
     * True when the trial covers fewer pages than the document; adds the pay marker to
     * getPageUrls.
     */
    private boolean payEnabled = false;

    /**
     * The static accessors give the listener, callback and runnable classes read and write access
     * to private state; setters return the value they stored.
     */
    public static int setItemCount(PPTPresenter presenter, int itemCount) {
        presenter.itemCount = itemCount;
        return itemCount;
    }

    public static PPTListAdapter getAdapter(PPTPresenter presenter) {
        return presenter.adapter;
    }

    public static boolean setPayEnabled(PPTPresenter presenter, boolean payEnabled) {
        presenter.payEnabled = payEnabled;
        return payEnabled;
    }

    public static List<PPTListAdapter.AdapterItem> getPageItems(PPTPresenter presenter) {
        return presenter.pageItems;
    }

    public static boolean setRecommendShown(PPTPresenter presenter, boolean recommendShown) {
        presenter.recommendShown = recommendShown;
        return recommendShown;
    }

    public static boolean isRecommendEmpty(PPTPresenter presenter) {
        return presenter.recommendEmpty;
    }

    public static boolean setRecommendEmpty(PPTPresenter presenter, boolean recommendEmpty) {
        presenter.recommendEmpty = recommendEmpty;
        return recommendEmpty;
    }

    public static boolean isRecommendShown(PPTPresenter presenter) {
        return presenter.recommendShown;
    }

    public static List<PPTListAdapter.AdapterItem> getRecommendItems(PPTPresenter presenter) {
        return presenter.recommendItems;
    }

    /**
     * Post-increment: returns the count before it is raised.
     */
    public static int incrementItemCount(PPTPresenter presenter) {
        return presenter.itemCount++;
    }

    public static int getItemCount(PPTPresenter presenter) {
        return presenter.itemCount;
    }

    /**
     * The adapter is built and given to the view here, so it exists before init runs; the pay
     * listener comes from the base class.
     */
    public PPTPresenter(WenkuBook book, PptContract.PptActivityView pptView) {
        super(book, pptView);
        this.adapter = new PPTListAdapter(this.mContext, new ToolMenuCallback(this, pptView));
        pptView.setListViewAdapter(this.adapter);
        this.adapter.setReaderPayListener(this.payListener);
    }

    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public void init() {
        if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityCreated(this.pptView.getActivity());
        }
        if (this.book != null && this.adapter != null) {
            // Passes the document id, "1" and the trial page count as strings; the result arrives
            // in WenkuBookLoadListener.
            PptDocManager.getInstance().loadPptPages(this.book, this.book.mWkId, "1", String.valueOf(this.book.getTrialPageCount()), new WenkuBookLoadListener(this));
        }
    }

    public void fetchRenewInfo() {
        if (this.book != null) {
            RenewInfoRequest request = new RenewInfoRequest(this.book.mWkId, this.book.mTitle);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new RenewInfoCallback(this));
        }
    }

    public void buildRecommendList() {
        // Runs only once pages are loaded and no recommendation section exists yet.
        if (this.adapter != null && !this.recommendShown && !this.pageItems.isEmpty()) {
            List<KnowledgeRecommendEntity.DataBean.DocListBean> recommendInfos = BusinessServiceHub.getInstance().getReaderBookService().getRecommendDocs();
            if (!recommendInfos.isEmpty()) {
                this.recommendItems.clear();
                this.itemCount = 0;
                // Example: three documents make four rows here and leave itemCount at 3.
                this.recommendItems.add(new PPTListAdapter.AdapterItem(4, null));
                this.recommendShown = true;
                for (KnowledgeRecommendEntity.DataBean.DocListBean recommendInfo : recommendInfos) {
                    this.recommendItems.add(new PPTListAdapter.AdapterItem(2, recommendInfo));
                    this.itemCount++;
                }
            } else {
                // With no documents, the leading item is added only when paying is enabled, which
                // also marks the section shown; otherwise recommendShown stays false and a later
                // call queries again.
                if (this.payEnabled) {
                    this.recommendItems.clear();
                    this.itemCount = 0;
                    this.recommendItems.add(new PPTListAdapter.AdapterItem(4, null));
                    this.recommendShown = true;
                }
                this.recommendEmpty = true;
            }
            // Reached in both branches, so the adapter is updated even when recommendItems was not
            // rebuilt.
            this.adapter.updateData(this.recommendItems, this.pageItems, this.itemCount);
        }
    }

    public void notifyDataUpdated(boolean shouldScroll, int position) {
        TaskExecutor2.runTaskOnUiThread(new RefreshRunnable(this, shouldScroll, position));
    }

    public void ensurePageVisible(int position) {
        TaskExecutor2.runTaskOnUiThread(new GotoPageRunnable(this, position));
    }

    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public void onFixViewAdd() {
        if (this.pageItems != null && this.pageItems.size() > 0) {
            BusinessServiceHub.getInstance().getReaderBookService().setMenuClickable(true);
        } else {
            BusinessServiceHub.getInstance().getReaderBookService().setMenuClickable(false);
        }
    }

    // Returns the page position to restore from the first fully visible item.
    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        if (this.adapter != null && layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
            boolean showLoadMoreState = this.adapter.getShowLoadMoreState();
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
            // that value falls through unchanged.
            int firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (showLoadMoreState) {
                // With the cap on: showNormalCount 8 and first visible row 10 return 7, the last
                // capped row.
                if (firstVisiblePos >= this.adapter.getShowNormalCount()) {
                    return this.adapter.getShowNormalCount() - 1;
                }
            } else if (firstVisiblePos >= this.pageItems.size() - 1) {
                if (this.pageItems.size() > 3) {
                    return this.pageItems.size() - 3;
                }
                return 0;
            }
            return firstVisiblePos;
        }
        return 0;
    }

    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public void clearResource() {
        if (this.adapter != null) {
            this.adapter.clearResource();
            // Dropping the reference makes queued runnables and late network callbacks skip their
            // adapter work.
            this.adapter = null;
        }
    }

    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public int getDataSize() {
        return this.pageItems.size();
    }

    @Override // com.baidu.wenku.ppt.presenter.PPTBasePresenter
    public List<String> getPageUrls() {
        List<String> pageUrls = new ArrayList<>();
        for (PPTListAdapter.AdapterItem bean : this.pageItems) {
            pageUrls.add(bean.data.toString());
        }
        // The marker is added only after at least one page, so the result can be one longer than
        // getDataSize.
        if (!pageUrls.isEmpty() && this.payEnabled) {
            pageUrls.add("pay");
        }
        return pageUrls;
    }
}
