/*
 * Presenter for a paged list of collected documents that drives a View2 screen. It holds the
 * shared item list, page index, last clicked position and the current long-press dialog. Loading
 * goes through the business manager with the current page index and a page size of 20, and results
 * go to the listener field. In view model 1, item clicks toggle check marks and relabel the delete
 * and collect buttons with the checked count; in any other model a click opens the book. Batch and
 * single actions call the business manager and, on either outcome, reset the view and call
 * onRefresh, which clears the list and reloads from page 0.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class MyPcCollectPresenter implements PcCollectContract.Presenter {
    public PcCollectContract.View2 view;
    /**
     * Cleared in place by start and onRefresh rather than replaced, and handed to updateBookItems
     * and joinWkIds as the same list object.
     */
    public List<WenkuBookItem> bookItems;
    /**
     * Set to true by onRefresh and returned as-is by isHasMore.
     */
    public boolean refreshing;
    /**
     * Reset to 0 by start and onRefresh before each reload and passed to loadOnlineRank.
     */
    public int pageIndex;
    public CommonDocMenuDialog dialog;
    /**
     * Position of the last clicked item, recorded in either click mode so onResume can update that
     * row.
     */
    public int selectedPosition;
    /**
     * Passed unchanged to loadOnlineRank, so whatever listener is stored here receives each page
     * result.
     */
    public IBasicDataLoadListener<CollectDataEntity, String> listener;

    @Override
    public void start() {
        // Resetting the page and emptying the list first makes the first load begin from page 0
        // with no stale rows.
        pageIndex = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void loadData() {
        // Requests one page of 20 entries at the current pageIndex.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(pageIndex, 20, listener);
    }

    @Override
    public String getTitle() {
        return "我的收藏";
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isHasMore() {
        return refreshing;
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
    public void onPause() {

    }

    @Override
    public void onResume() {
        // The size check keeps selectedPosition inside the list; with 5 items a stored position of
        // 5 skips the update.
        if (bookItems != null && bookItems.size() > selectedPosition) {

            // The history is refreshed, then the item at selectedPosition is updated, and only
            // then is that row redrawn, so the view shows the updated data.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, selectedPosition);
            if (view != null) {
                view.notifyItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Marks the load as a refresh and empties the list before asking the view to show loading
        // and fetching page 0 again.
        refreshing = true;
        if (bookItems != null) {
            bookItems.clear();
        }
        if (view != null) {
            view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onClickRight() {
        // The manage button only opens the delete menu in model 1, and both labels start in their
        // no-count form since no items are checked yet.
        if (view != null && view.getModel() == 1) {
            view.showDelMenu();
            view.updateDelText(view.getActivity().getString(R.string.del_with_no_num));
            view.updateCollectText(view.getActivity().getString(R.string.collect_with_no_num));

            // 点击管理
            reportControlClick();
        }
    }

    @Override
    public void onClickDelete(View v) {
        // Without a network, the view's progress dialog is dismissed and a toast is shown, and no
        // request is sent.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (view != null) {
                view.disProgressDialog();
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        // More than 100 checked items aborts with a toast; for example 101 is refused while 100
        // passes.
        if (getSelectedCount() > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
            if (view != null) {
                view.disProgressDialog();
            }
            return;
        }
        // The ids come from the whole list through joinWkIds, and success and failure both reset
        // the view and reload from page 0. The batch-delete event is reported as soon as the
        // request is issued.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(OfflineDocHelper.joinWkIds(bookItems), new IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel data) {
                if (getCollectView() != null) {
                    getCollectView().resetViewState();
                }
                onRefresh();
            }

            @Override
            public void onFailed(int errNo, String message) {
                if (getCollectView() != null) {
                    getCollectView().resetViewState();
                }
                onRefresh();
            }
        });

        // 点击批量删除
        reportBatchDelClick();
    }

    @Override
    public void onClickCollect(View v) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(OfflineDocHelper.joinWkIds(bookItems), new IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel data) {
                // The success toast needs status code 0, but the refresh and view reset run either
                // way; here the refresh comes before the reset.
                if (data.mStatus.mCode == 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档成功");
                }
                onRefresh();
                if (getCollectView() != null) {
                    getCollectView().resetViewState();
                }
            }

            @Override
            public void onFailed(int errNo, String message) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档失败");
                onRefresh();
                if (getCollectView() != null) {
                    getCollectView().resetViewState();
                }
            }
        });
    }

    @Override
    public void onItemClick4(AdapterView<?> adapterView, View view, int position, long id) {
        // The bounds check uses the current list size, so a click on a position past the end does
        // nothing.
        if (position >= 0 && position < bookItems.size() && this.view != null) {
            selectedPosition = position;
            WenkuBookItem book = bookItems.get(position);
            if (this.view.getModel() == 1) {
                // Flips the checked state of the clicked item.
                if (book.isChecked()) {
                    book.setChecked(false);
                } else {
                    book.setChecked(true);
                }
                // Recounts all checked items on every click, then shows the no-count labels for 0
                // or the formatted labels for anything else, for example "3" when three items are
                // checked.
                int selectNums = getSelectedCount();
                if (selectNums == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num));
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect_with_no_num));
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, selectNums));
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect, selectNums));
                }
                this.view.notifyItemChanged(position);
            } else {
                // These values go into the reader service cache and mFromType is set on the book
                // before openBookWithAnswer is called.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(104));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mBook.mWkId);
                book.mBook.mFromType = 2;
                // A false return only produces a toast; the click event is reported either way.
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(), book.mBook, true)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                }

                reportBookClick(book.mBook);
            }
        }
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (bookItems != null && position >= 0 && position < bookItems.size()) {
            WenkuBookItem wenkuBookItem = bookItems.get(position);
            // A new dialog is built for each long press and kept in the field so the item listener
            // can dismiss it afterwards.
            dialog = new CommonDocMenuDialog(this.view.getActivity());
            // The listener captures the book and position at the moment of the long press.
            dialog.setItems(R.array.md_my_doc_operate_del_offline, new CollectItemClickListener(wenkuBookItem.mBook, position));
            dialog.show();
        }
    }

    /**
     * Non-static inner class, so it reaches the presenter's view, dialog and onRefresh directly.
     */
    class CollectItemClickListener implements AdapterView.OnItemClickListener {

        public WenkuBook book;
        public int position;

        public CollectItemClickListener(WenkuBook book, int position) {
            this.book = book;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
            // Choice 0 sends the single id through loadOnlineTag and then resets and refreshes;
            // choice 1 opens the book after a network check; any other index only dismisses the
            // dialog.
            switch (which) {

                case 0:

                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                        @Override
                        public void onSuccess(BasicErrorModel data) {
                            if (getCollectView() != null) {
                                getCollectView().resetViewState();
                            }
                            onRefresh();
                        }

                        @Override
                        public void onFailed(int errNo, String message) {
                            if (getCollectView() != null) {
                                getCollectView().resetViewState();
                            }
                            onRefresh();
                        }
                    });

                    // The long-press delete event is reported right after the request is issued,
                    // before its result arrives.
                    reportLongDelete(book);
                    break;

                case 1:
                    // With no network the progress dialog is dismissed and a toast is shown
                    // instead of opening the book.
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        if (getCollectView() != null) {
                            getCollectView().disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent(getCollectView().getActivity(), book);
                        reportLongOffline(book);
                    }
                    break;

            }
            // The dialog closes right after the choice, without waiting for any asynchronous
            // request to finish.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Accessors used by the inner and anonymous listener classes to read the current view and
     * dialog.
     */
    private PcCollectContract.View2 getCollectView() {
        return view;
    }

    private CommonDocMenuDialog getDialog() {
        return dialog;
    }

    /**
     * 长按删除点击统计
     */
    private void reportLongDelete(WenkuBook book) {
        // Each report helper sends a fixed event key together with a string resource id.
        StatisticsApi.onEventByResId("my_collect_long_del_click ", R.string.page_collect_long_del);
    }

    /**
     * 长按离线下载点击统计
     */
    private void reportLongOffline(WenkuBook book) {
        StatisticsApi.onEventByResId("page_long_offline_click ", R.string.page_collect_long_offline);
    }

    /**
     * 单个文档点击统计
     */
    private void reportBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_collect_list_click);
    }

    /**
     * 批量删除点击统计
     */
    private void reportBatchDelClick() {
        StatisticsApi.onEventByResId("my_collect_bat_del_click ", R.string.page_collect_bat_del);
    }

    /**
     * 管理点击统计
     */
    private void reportControlClick() {
        StatisticsApi.onEventByResId("my_collect_control_click ", R.string.page_collect_control);
    }

    /**
     * Counts checked items across the whole list, so an empty list gives 0. The list size is
     * logged on each call.
     */
    private int getSelectedCount() {
        int nums = 0;
        LogUtils2.d("MyPcCollectPresenter", "getSelectNums:size:" + bookItems.size());
        for (WenkuBookItem bookEntity : bookItems) {
            if (bookEntity.isChecked()) {
                nums++;
            }
        }

        return nums;
    }

}
