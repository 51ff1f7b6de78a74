/*
 * Drives a paged purchase list for one content type, chosen by mType. loadData sends the page
 * index mPn to the matching BuyListModel request, with this presenter as the listener. updateList
 * then adds each page to mList, updates the view and advances mPn. start and onRefresh reset
 * paging to page 0 and clear the list before loading. Item clicks use the same mType to open a
 * document, a course detail, an audio permission check or a corpus detail. Each path then calls
 * trackOpen.
 */
package com.baidu.wenku.mydocument.find.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.model.BuyListModel;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListPresenter implements CollectCourseContract.Presenter, IBasicDataLoadListener {
    /**
     * Must equal one of the four type strings checked in loadData and onItemClick2. Any other
     * value makes both methods do nothing.
     */
    public String mType;
    /**
     * Returned by isHasMore. updateList sets it from the total; onRefresh forces it true and a bad
     * response forces it false.
     */
    public boolean hasMore;
    /**
     * Zero-based page index passed to the model. It goes up once per successful response while
     * mList is not empty.
     */
    public int mPn;
    public BuyListModel model;
    public CollectCourseContract.View2 view;
    public List<BuyDataEntity.ListEntity> mList;

    public PurchaseListPresenter(CollectCourseContract.View2 collectCourseView2, String moduleType) {
        mPn = 0;
        mList = new ArrayList<>();
        hasMore = false;
        view = collectCourseView2;
        mType = moduleType;
        model = new BuyListModel();
    }

    @Override
    public void loadData() {
        // Each content type has its own purchase list request
        if ("文档".equals(mType)) {
            model.loadDefault(this, mPn);
        } else if ("课程".equals(mType)) {
            model.loadTypeZero(this, mPn);
        } else if ("音频".equals(mType)) {
            model.loadTypeOne(this, mPn);
        } else if ("文集".equals(mType)) {
            model.loadAlternate(this, mPn);
        }
    }

    @Override
    public void start() {
        mPn = 0;
        if (mList != null) {
            mList.clear();
        }
        loadData();
    }

    @Override
    public void onClickBatDel() {
    }

    @Override
    public void onRefresh() {
        // Unlike start, refresh also sets hasMore to true and tells the view a load is under way
        // before it requests page 0.
        mPn = 0;
        hasMore = true;
        if (mList != null) {
            mList.clear();
        }
        if (view != null) {
            view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onItemClick2(AdapterView<?> adapterView, View view, int position, long id) {
        // Every open path needs view.getActivity(), so the click is ignored for an out-of-range
        // position or a missing view.
        if (position >= 0 && position < mList.size() && this.view != null) {
            final BuyDataEntity.ListEntity listEntity = mList.get(position);
            if ("文档".equals(mType)) {
                openDocument(listEntity);
            } else if ("课程".equals(mType)) {
                openCourse(listEntity);
            } else if ("音频".equals(mType)) {
                openAudio(listEntity);
            } else if ("文集".equals(mType)) {
                openCorpusDetail(listEntity);
            }

        }
    }

    private void openCorpusDetail(BuyDataEntity.ListEntity listEntity) {
        BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(view.getActivity(),
                listEntity.mPackId);
        trackOpen(listEntity.mPackId);
    }

    private void openAudio(BuyDataEntity.ListEntity listEntity) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(view.getActivity(), listEntity.mRouter);
        trackOpen(listEntity.mAudioHstrId);
    }

    private void openCourse(BuyDataEntity.ListEntity listEntity) {
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(view.getActivity(), listEntity.mCourseHstrId, "我的购买");
        trackOpen(listEntity.mCourseHstrId);
    }

    private void openDocument(BuyDataEntity.ListEntity listEntity) {
        // Before the reader opens, the source type 121 and the doc id (under bd_book_pay_doc_id)
        // go into the reader cache. The book itself is marked with from type 9.
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(121));
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", listEntity.mDocId);
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mWkId = listEntity.mDocId;
        wenkuBook.mFromType = 9;
        // A false return means the book could not be opened, so a toast reports it; trackOpen runs
        // either way.
        if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(view.getActivity(), wenkuBook, true)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
        }
        trackOpen(listEntity.mDocId);
    }


    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onClickRight() {
        // Counts the click only when the view reports model 1.
        if (view != null && view.getModel() == 1) {
            trackCollectClick();
        }
    }

    @Override
    public void onSuccess(Object response) {
        updateList((BuyDataEntity) response);
    }

    public void updateList(BuyDataEntity buyListEntity) {
        // A null response, data block or list counts as a failure. onFailed stops refreshing and
        // paging ends. The view is then redrawn with the items already loaded, so earlier pages
        // stay visible.
        if (buyListEntity == null || buyListEntity.mData == null || buyListEntity.mData.mList == null) {
            onFailed(-1, "数据解析失败");
            hasMore = false;
            view.setHasMoreDate(false);
            view.refreshAdapterData(mList);
            if (mList.size() > 0) {
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }
            return;
        }

        List<BuyDataEntity.ListEntity> list = buyListEntity.mData.mList;
        mList.addAll(list);
        view.stopRefresh(-1, false);
        // Example: with mTotal 25 and pages of 10, totals of 10 and 20 keep hasMore true. The
        // third page brings the total to 25, which ends paging, and by then mPn has reached 3.
        if (mList.size() >= buyListEntity.mData.mTotal) {
            hasMore = false;
            view.setHasMoreDate(false);
        } else {
            hasMore = true;
            view.setHasMoreDate(true);
        }
        view.refreshAdapterData(mList);
        // mPn goes up only when the combined list is not empty, so an empty first page keeps
        // asking for page 0.
        if (mList.size() > 0) {
            mPn++;
            view.showEmptyView(false);
        } else {
            view.showEmptyView(true);
        }
    }

    @Override
    public void onFailed(int errorCode, Object errorObject) {
        // The model's error object is cast to String and passed to the overload, which stops
        // refreshing with the error code.
        onFailed(errorCode, (String) errorObject);
    }

    public void onFailed(int errorCode, String errorStr) {
        view.stopRefresh(errorCode, false);
    }

    private void trackCollectClick() {
        // Logs the collect-control click under the page_collect_control string resource.
        StatisticsApi.onEventByResId("my_collect_control_click ", R.string.page_collect_control);
    }

    // Intentionally empty hook called after an item is opened
    private void trackOpen(String id) {
    }
}
