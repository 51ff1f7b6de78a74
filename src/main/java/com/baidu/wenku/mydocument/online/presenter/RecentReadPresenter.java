/*
 * Drives a recent-reading document list. loadData fetches view history through the business
 * manager, pushes it to the attached View2, switches the empty view and ends the refresh. A tap
 * does one of two things: when the view's model is 1 it toggles the item's checked state and
 * updates the delete and collect labels, otherwise it opens the book in the reader. A long press
 * builds a CommonDocMenuDialog whose rows are handled by RecentReadClickListener. The shared
 * bookItems list is replaced on each load and shrunk by single and batch removal, while
 * getSelectedCount also recomputes allCollectable for onClickDelete. Several handlers call view
 * without a null check, so it should be assigned before the list can be touched.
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
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class RecentReadPresenter implements PcCollectContract.Presenter {

    /**
     * Menu built by the latest long press; RecentReadClickListener dismisses it after handling
     * whichever row was tapped.
     */
    public CommonDocMenuDialog dialog;
    /**
     * Null until the first history load finishes; after that it is never null, because a null
     * result is replaced by an empty list.
     */
    public List<WenkuBookItem> bookItems;
    public PcCollectContract.View2 view;
    /**
     * loadData always sets this to false, since the history arrives in one piece with no paging.
     */
    public boolean hasMoreData;
    /**
     * Recomputed by getSelectedCount: true when every checked item is already collected online,
     * and also true when nothing is checked.
     */
    public boolean allCollectable;

    @Override
    public void start() {
    }

    @Override
    public void loadData() {

        // Each call replaces the whole list rather than appending, so a refresh and a resume
        // reload behave the same.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadViewHistory(new ViewHistoryListener() {
            @Override
            public void onSuccess(Object history) {
                // The history arrives as Object and is cast without a check, so it must actually
                // be a list of WenkuBookItem.
                bookItems = history != null ? (List<WenkuBookItem>) history : new ArrayList<WenkuBookItem>();
                // Items are stored before this check, so taps still see fresh data even if the
                // view is detached.
                if (view == null) {
                    return;
                }

                view.refreshAdapterData(bookItems);


                // bookItems cannot be null here, so the choice depends only on the size: zero
                // items shows the empty view.
                if (bookItems != null && bookItems.size() > 0) {
                    view.showEmptyView(false);
                } else {
                    view.showEmptyView(true);
                }

                hasMoreData = false;
                view.setHasMoreDate(hasMoreData);
                view.stopRefresh(-1, false);
            }
        });
    }

    @Override
    public void onResume() {
        // 延时加载数据
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 200);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick4(AdapterView<?> parent, View itemView, int position, long id) {
        // Guards against a stale position, for example after a reload shrank the list, which would
        // otherwise throw on get.
        if (bookItems == null || position < 0 || position >= bookItems.size()) {
            return;
        }

        if (this.view == null) {
            return;
        }

        WenkuBookItem item = bookItems.get(position);
        // With model 1 a tap only toggles the checkbox and never opens the book.
        if (this.view.getModel() == 1) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }

            // Example: with two items already checked, checking a third gives 3, and both buttons
            // show their counted strings formatted with 3. Unchecking the last one gives 0 and the
            // no-number strings.
            int selectedCount = getSelectedCount();
            if (selectedCount == 0) {
                view.updateDelText(view.getActivity().getString(R.string.del_with_no_num));
                view.updateCollectText(view.getActivity().getString(R.string.collect_with_no_num));

            } else {
                view.updateDelText(view.getActivity().getString(R.string.del, selectedCount));
                view.updateCollectText(view.getActivity().getString(R.string.collect, selectedCount));
            }
            this.view.notifyItemChanged(position);
        } else {
            // Stored in the reader cache before the book is opened, so the reader can read it
            // during openBookWithAnswer.
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(103));
            // Prefers the business manager's record matching the history item's id and path.
            WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(bookItems.get(position).mBook.mWkId, bookItems.get(position).mBook.mPath);
            if (book == null) {
                // Fallback path: the history item's own book is used, its mFromType is changed and
                // its id is cached under bd_book_pay_doc_id.
                book = bookItems.get(position).mBook;
                book.mFromType = 4;
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);
            }
            boolean openSucc = BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(), book, true);
            if (!openSucc) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
            }

            // Reported after every open attempt, whether the reader succeeded or showed the
            // not-exist toast.
            reportBookClick(book);
        }
    }

    @Override
    public void onItemLongClick(final AdapterView<?> parent, View itemView, final int position, long id) {
        if (bookItems == null || position < 0 || position >= bookItems.size()) {
            return;
        }
        // Same lookup as a tap, but the fallback book is used without changing mFromType or the
        // cache.
        WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(bookItems.get(position).mBook.mWkId, bookItems.get(position).mBook.mPath);
        if (book == null) {
            book = bookItems.get(position).mBook;
        }

        dialog = new CommonDocMenuDialog(view.getActivity());
        // Import types 7, 8 and 9 get the two-row delete/cancel menu with action 1; every other
        // type gets the full menu with action 0.
        if (book.mImportType != 7 && book.mImportType != 8
                && book.mImportType != 9) {
            dialog.setItems(R.array.md_my_doc_operate, new RecentReadClickListener(book, position, 0));
        } else {
            dialog.setItems(R.array.md_del_cancel, new RecentReadClickListener(book, position, 1));
        }
        dialog.show();


    }


    /**
     * Binds the book, position and row chosen at long-press time, so the later menu tap acts on
     * them even if the list changes.
     */
    class RecentReadClickListener implements AdapterView.OnItemClickListener {
        // 0:menu,1:cancel
        public int action = 0;
        public WenkuBook book;
        public int position = 0;
        public WenkuBookItem item;

        public RecentReadClickListener(WenkuBook book, int position, int action) {
            this.book = book;
            this.position = position;
            // Reads bookItems at construction, so position must still be valid when the listener
            // is created.
            this.item = bookItems.get(position);
            this.action = action;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int menuIndex, long id) {
            // menuIndex is the tapped menu row. For action 0 the rows are delete, collect and offline. For
            // action 1 the menu has only delete and cancel, so row 1 must do nothing.
            switch (menuIndex) {
                case 0:
                    //删除
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeOfflineCache(book);
                     List<String> idList=new ArrayList<>();
                    idList.add(book.mWkId);
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(idList,null);
                    // Removes the row taken at long-press, so a reload since then cannot remove
                    // another row.
                    bookItems.remove(item);
                    view.refreshAdapterData(bookItems);
                    reportLongDelClick(book);

                    break;
                case 1:
                    if (action == 1) {
                        break;
                    }
                    //收藏
                    if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(book)) {
                        if (view != null) {
                            view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
                        break;
                    }
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) { //网络判断
                        if (view != null) {
                            view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                        break;
                    }
                    if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                        // Not logged in: the login screen is started with request code 5 and the
                        // menu is dismissed without collecting.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(view.getActivity(), 5);
                        break;
                    }

                    // The click is reported right after the request is sent, before any result
                    // arrives. A success with a nonzero status code shows no toast.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                        @Override
                        public void onSuccess(final BasicErrorModel basicErrorModel) {
                            if (basicErrorModel.mStatus.mCode == 0) {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏成功");
                            }

                        }

                        @Override
                        public void onFailed(int code, String message) {
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏失败");
                        }
                    });
                    reportLongCollectClick(book);
                    break;
                case 2:
                    // Offline caching repeats the collected-online and network checks, but needs
                    // no login before handing the book to openBookFromRecent.
                    if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(book)) {
                        if (view != null) {
                            view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_offline);
                        break;
                    }
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) { //网络判断
                        if (view != null) {
                            view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                        break;
                    }
                    reportLongOfflineClick(book);

                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent(view.getActivity(), book);
                    break;
                default:
                    break;
            }

            // Runs after every branch, including the early breaks and default, so the menu always
            // closes after one tap.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // Always false, matching hasMoreData, which loadData always sets to false.
        return false;
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTitle() {
        return "最近阅读";
    }

    @Override
    public void onClickRight() {
        if (this.view == null) {
            return;
        }

        // Only acts in model 1. It shows the batch menu and resets both labels to their no-number
        // text, because nothing is checked yet.
        if (view.getModel() == 1) {
            view.showDelCollectMenu();
            view.updateDelText(view.getActivity().getString(R.string.del_with_no_num));
            view.updateCollectText(view.getActivity().getString(R.string.collect_with_no_num));

            reportControlClick();
        }
    }

    @Override
    public void onClickCollect(View v) {
        // Collects checked items into a separate list, so the background task below never iterates
        // the shared bookItems.
        List<String> ids = new ArrayList<>();
        final List<WenkuBookItem> selectBookItems = new ArrayList<>();
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                ids.add(item.mBook.mWkId);
                selectBookItems.add(item);
            }
        }

        // Local removal and refresh happen only when a view is attached, but the ids are still
        // sent to loadBooksByIds either way.
        if (this.view != null) {
            this.view.resetViewState();
            // removeAll matches by equals against the selected objects, dropping exactly the
            // checked rows.
            bookItems.removeAll(selectBookItems);
            this.view.refreshAdapterData(bookItems);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(ids, null);
        reportBatchDeleteClick();

        // Offline caches are removed off the UI thread, after the list has already been updated,
        // so the screen does not wait for them.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                for (WenkuBookItem item : selectBookItems) {
                    if (item.mBook == null) {
                        continue;
                    }
                    // 此处不更新UI，数据在下次刷新；
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeOfflineCache(item.mBook);
                }
            }
        });

    }

    @Override
    public void onClickDelete(View v) {
        if (view == null) {
            return;
        }

        // Checks run in order: none selected, more than 100, all already collected, no network,
        // not logged in. Example: 101 checked items show the more_del_doc toast and stop.
        if (getSelectedCount() == 0) {
            view.disProgressDialog();
            return;
        }

        // Calls getSelectedCount a second time, which walks the list again and recomputes
        // allCollectable before it is read below.
        if (getSelectedCount() > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
            view.disProgressDialog();
            return;
        }

        // Set by the getSelectedCount call just above. Example: two checked items that are both
        // collected online block the request.
        if (allCollectable) {
            view.disProgressDialog();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) { //网络判断
            view.disProgressDialog();
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }

        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Besides opening login with request code 5, the selection state is reset, so the user
            // must select again after logging in.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(view.getActivity(), 5);
            view.disProgressDialog();
            view.resetViewState();
            return;
        }

        // Sends one request with the ids joined from the full bookItems list. Both outcomes reset
        // the view state once the response arrives.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(OfflineDocHelper.joinWkIds(bookItems), new  IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(final BasicErrorModel basicErrorModel) {
                if (basicErrorModel.mStatus.mCode == 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档成功");
                }
                if (view != null) {
                    view.resetViewState();
                }


            }

            @Override
            public void onFailed(int code, String message) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档失败");
                if (view != null) {
                    view.resetViewState();
                }
            }
        });
        reportBatchCollectClick();

    }

    @Override
    public boolean isHasMore() {
        return hasMoreData;
    }

    @Override
    public void attachContext(Context context) {
    }

    /**
     * Walks every item, counting checked ones and lowering allCollectable on the first checked
     * item not collected online.
     */
    private int getSelectedCount() {
        int num = 0;
        allCollectable = true;
        LogUtils2.d("RecentReadPresenter", "getSelectNums:size:" + bookItems.size());
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                num++;
                // Once allCollectable is false, isCollectedOnline is no longer called. Example:
                // three checked items with the second not collected returns 3, sets false, and
                // skips the check for the third.
                if (allCollectable && !BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(item.mBook)) {
                    allCollectable = false;
                }
            }
        }

        return num;
    }

    @Override
    public void onStart() {
    }

    /**
     * 长按 删除
     */
    private void reportLongDelClick(WenkuBook book) {
        StatisticsApi.onEventByResId("recent_read_long_del_click ", R.string.stat_page_recent_long_del_click);
    }

    /**
     * 长按 收藏
     */
    private void reportLongCollectClick(WenkuBook book) {
        StatisticsApi.onEventByResId("recent_read_long_collect_click ", R.string.stat_page_recent_long_collect_click);
    }

    /**
     * 长按 离线缓存
     */
    private void reportLongOfflineClick(WenkuBook book) {
        StatisticsApi.onEventByResId("page_long_offline_click ", R.string.page_recent_read);
    }

    /**
     * 单击 进入阅读页面
     */
    private void reportBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick",R.string.stat_my_recent_list_click);
    }

    /**
     * 管理点击量
     */
    private void reportControlClick() {
        StatisticsApi.onEventByResId("recent_read_control_click ", R.string.stat_page_recent_control_click);
    }

    /**
     * 管理里批量删除的点击量
     */
    private void reportBatchDeleteClick() {
        StatisticsApi.onEventByResId("recent_read_bat_del_click ", R.string.stat_page_recent_bat_del_click);
    }

    /**
     * 管理里批量收藏的点击量
     */
    private void reportBatchCollectClick() {
        StatisticsApi.onEventByResId("recent_read_bat_collect_click ", R.string.stat_page_recent_bat_collect_click);
    }
}
