/*
 * Loads collected documents in pages of 20 from the business manager, appends each converted page
 * to bookItems and pushes the whole list to the view. start and onRefresh reset the offset and
 * clear the list before loading. The listener sets hasMore from the reported total and advances
 * the offset. A click toggles an item's checked state when the view's model is 1, or otherwise
 * opens the book; onResume later updates the row at the last clicked position.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据加载
 */
public class PcCollectPresenter implements PcCollectContract.Presenter {

    /**
     * Offset sent with the next page request; it moves forward by 20 only after a load that leaves
     * the list non-empty, and returns to 0 on start or refresh.
     */
    private int loadOffset;
    private PcCollectContract.View2 view2;
    private List<WenkuBookItem> bookItems;
    private boolean hasMore;
    /**
     * Position of the last clicked row, read by onResume; it starts at 0, so a resume before any
     * click updates the first item whenever the list has one.
     */
    private int selectedIndex = 0;

    public PcCollectPresenter(PcCollectContract.View2 view) {
        loadOffset = 0;
        bookItems = new ArrayList<>();
        hasMore = false;
        view2 = view;

    }

    @Override
    public void start() {
        // Offset and accumulated items are reset first; otherwise the new first page would be
        // appended after the old rows.
        loadOffset = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public String getTitle() {
        return ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.my_wenku_upload);
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // The size check keeps selectedIndex inside the list, which a refresh may have shortened;
        // history is refreshed before that single item is updated and redrawn.
        if (bookItems != null && bookItems.size() > selectedIndex) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, selectedIndex);
            if (view2 != null) {
                view2.notifyItemChanged(selectedIndex);
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onClickCollect(View v) {

    }

    @Override
    public void onClickDelete(View v) {

    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onRefresh() {
        loadOffset = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public void onItemClick4(AdapterView<?> parent, View view, int position, long l) {
        // Ignores positions outside the current list and calls without a view; the position is
        // stored for onResume before either branch runs.
        if (position >= 0 && position < bookItems.size() && view2 != null) {
            selectedIndex = position;
            WenkuBookItem item = bookItems.get(position);
            if (view2.getModel() == 1) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // The count is recomputed over the whole list after the toggle, so two checked
                // rows format 2 into both labels.
                int count = getSelectedCount();
                view2.updateDelText(view2.getActivity().getString(R.string.del, count));
                view2.updateCollectText(view2.getActivity().getString(R.string.collect, count));
                view2.notifyItemChanged(position);
            } else {
                item.mBook.mFromType = 2;
                // Both cache values are set before openBook is called; a false return from
                // openBook shows the not-exist toast.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(107));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", item.mBook.mWkId);
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(view2.getActivity(), item.mBook)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                }
                statBookClick(item.mBook);
            }
        }
    }

    private void statBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_down_list_click);
    }

    @Override
    public void loadData() {
        // Requests 20 items starting at loadOffset; results arrive in loadListener, which appends
        // to the list rather than replacing it.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(loadOffset, 20, loadListener);

    }

    private int getSelectedCount() {
        int count = 0;
        LogUtils2.d("MyPcCollectPresenter", "getSelectNums:size:" + bookItems.size());
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /* 加载数据监听 */
    private IBasicDataLoadListener<CollectDataEntity, String> loadListener = new IBasicDataLoadListener<CollectDataEntity, String>() {
        @Override
        public void onSuccess(CollectDataEntity entity) {
            if (entity != null && entity.mData != null &&
                    entity.mData.mList != null) {
                // Example: at offset 20 with mTotal 35, 20 + 20 = 40 reaches 35, so hasMore
                // becomes false; at offset 0 the sum 20 is below 35 and hasMore is true.
                if (loadOffset + 20 >= entity.mData.mTotal) {
                    hasMore = false;
                    view2.setHasMoreDate(hasMore);
                } else {
                    hasMore = true;
                    view2.setHasMoreDate(hasMore);
                }
                List<WenkuBookItem> bookItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(entity.mData.mList);
                PcCollectPresenter.this.bookItems.addAll(bookItems);
                view2.stopRefresh(-1, false);
                view2.refreshAdapterData(PcCollectPresenter.this.bookItems);
                // An empty result leaves the offset at 0 and shows the empty view instead of the
                // list.
                if (PcCollectPresenter.this.bookItems.size() > 0) {
                    loadOffset = loadOffset + 20;
                    view2.showEmptyView(false);
                } else {
                    view2.showEmptyView(true);
                }
            } else {
                // A missing entity, data or list counts as a failure with code -1, which stops the
                // refresh; the view is then redrawn with the rows already held.
                onFailed(-1, "数据解析失败");
                hasMore = false;
                view2.setHasMoreDate(hasMore);
                view2.refreshAdapterData(bookItems);
                if (bookItems.size() > 0) {
                    view2.showEmptyView(false);
                } else {
                    view2.showEmptyView(true);
                }
            }
        }

        @Override
        public void onFailed(int errNo, String errString) {
            view2.stopRefresh(errNo, false);
            LogUtils2.d("MyPcCollectPresenter", "onFailed:.." + "errorCode:" + errNo);
        }
    };

}
