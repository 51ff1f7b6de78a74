/*
 * Presents the user's recently viewed documents, loaded from the business manager's view history,
 * and drives the list screen through the BatchCollectContract.View2 interface. The shared state is
 * bookItems: loadData replaces it on each load, taps and long presses index into it by position,
 * and the batch actions read each row's checked flag. When the view's getModel() returns 1, taps
 * toggle selection and the batch delete and collect buttons act on the checked rows; otherwise a
 * tap opens the document in the reader. A long press builds a menu whose choices go to the inner
 * RecentReadClickListener, which deletes the row, collects it online or opens it offline.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class MyDocRecentPresenter implements BatchCollectContract.Presenter {
    /**
     * Rows shown by the view. A successful load replaces the whole list, while deletions remove
     * rows from the current list in place.
     */
    private List<WenkuBookItem> bookItems;
    /**
     * Only valid right after getCheckedCount, which sets it to true and clears it when any checked
     * row is not collected online; onClickBatCollect reads it straight after such a call.
     */
    private boolean canCollect;
    /**
     * Set to false by every completed load, so the view never asks for a next page.
     */
    private boolean hasMore;
    private int loadCount;
    /**
     * The most recent long-press menu; RecentReadClickListener dismisses it after any choice.
     */
    private CommonDocMenuDialog operateDialog;
    private int pageIndex;
    private BatchCollectContract.View2 view;

    /**
     * The list starts empty, so batch actions taken before the first load find nothing checked.
     */
    public MyDocRecentPresenter(BatchCollectContract.View2 view2) {
        this.pageIndex = 0;
        this.bookItems = new ArrayList();
        this.hasMore = false;
        this.loadCount = 0;
        this.canCollect = true;
        this.view = view2;
    }

    @Override
    public void start() {
        // Empties the current list in place before the asynchronous load; the load callback then
        // installs a new list rather than refilling this one.
        this.pageIndex = 0;
        List<WenkuBookItem> list = this.bookItems;
        if (list != null) {
            list.clear();
        }
        loadData();
    }

    @Override
    public void onItemClick3(AdapterView<?> adapterView, View itemView, int position, long id) {
        // An out-of-range position or a missing view makes the tap do nothing.
        if (this.bookItems != null && position >= 0 && position < this.bookItems.size() && this.view != null) {
            WenkuBookItem wenkuBookItem = this.bookItems.get(position);
            if (this.view.getModel() == 1) {
                if (wenkuBookItem.isChecked()) {
                    wenkuBookItem.setChecked(false);
                } else {
                    wenkuBookItem.setChecked(true);
                }
                // getCheckedCount also recomputes canCollect, so the flag matches the selection
                // made by this tap.
                int checkedCount = getCheckedCount();
                // With no rows checked both buttons show their plain labels; with 3 checked, del
                // and collect are formatted with 3, and only the collect label's second argument
                // carries the count (3), while the delete label always passes 0.
                if (checkedCount == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), 0);
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect_with_no_num), 0);
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, new Object[]{Integer.valueOf(checkedCount)}), 0);
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect, new Object[]{Integer.valueOf(checkedCount)}), checkedCount);
                }
                this.view.notifyItemChanged(position);
            } else {
                // The from_type cache value is set before the book is looked up and opened.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(103));
                // The manager's stored book matching both wkId and path takes priority over the
                // list row's own book.
                WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(this.bookItems.get(position).mBook.mWkId, this.bookItems.get(position).mBook.mPath);
                if (book == null) {
                    book = this.bookItems.get(position).mBook;
                    // Only the fallback book is marked with from type 4, and only its id is cached
                    // under bd_book_pay_doc_id.
                    book.mFromType = 4;
                    BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);
                }
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(), book, true)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                }
                // The open event is recorded whether or not the reader managed to open the book.
                statBookOpen(book);
            }
        }
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Same bounds guard as a tap, but the view is not checked for null before getActivity
        // below.
        if (this.bookItems != null && position >= 0 && position < this.bookItems.size()) {
            WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(this.bookItems.get(position).mBook.mWkId, this.bookItems.get(position).mBook.mPath);
            if (book == null) {
                book = this.bookItems.get(position).mBook;
            }
            this.operateDialog = new CommonDocMenuDialog(this.view.getActivity());
            // Import types 7, 8 and 9 get the md_del_cancel menu with action 1, which makes the
            // listener ignore its second entry; every other book gets md_my_doc_operate with
            // action 0.
            if (book.mImportType == 7 || book.mImportType == 8 || book.mImportType == 9) {
                this.operateDialog.setItems(R.array.md_del_cancel, new RecentReadClickListener(book, position, 1));
            } else {
                this.operateDialog.setItems(R.array.md_my_doc_operate, new RecentReadClickListener(book, position, 0));
            }
            this.operateDialog.show();
        }
    }

    @Override
    public void onResume() {
        // Reloads the history 200 ms after resuming, posted on the UI thread, so the list reflects
        // history changes made while the screen was hidden.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyDocRecentPresenter.this.loadData();
            }
        }, 200L);
    }

    @Override
    public void onClickRight() {
        BatchCollectContract.View2 view2 = this.view;
        // The control click is only recorded when getModel() returns 1.
        if (view2 != null && view2.getModel() == 1) {
            statControlClick();
        }
    }

    @Override
    public void loadData() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadViewHistory(new ViewHistoryListener() {
            @Override
            public void onSuccess(Object o) {
                // A null result becomes an empty list, so the loops over bookItems elsewhere never
                // meet null after a load.
                MyDocRecentPresenter.this.bookItems = o != null ? (List) o : new ArrayList();
                if (MyDocRecentPresenter.this.view != null) {
                    MyDocRecentPresenter.this.view.refreshAdapterData(MyDocRecentPresenter.this.bookItems);
                    // Shows the empty view exactly when the new list has no rows.
                    if (MyDocRecentPresenter.this.bookItems == null || MyDocRecentPresenter.this.bookItems.size() <= 0) {
                        MyDocRecentPresenter.this.view.showEmptyView(true);
                    } else {
                        MyDocRecentPresenter.this.view.showEmptyView(false);
                    }
                    MyDocRecentPresenter.this.hasMore = false;
                    MyDocRecentPresenter.this.view.setHasMoreDate(MyDocRecentPresenter.this.hasMore);
                    // Refreshing is stopped with -1 and false after every successful load.
                    MyDocRecentPresenter.this.view.stopRefresh(-1, false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same full reload as start and onResume, without clearing the
        // list first.
        loadData();
    }

    @Override
    public void onClickBatDel() {
        // Ids and items are gathered in one pass so both lists cover the same checked rows.
        final ArrayList<String> checkedIds = new ArrayList<>();
        final ArrayList<WenkuBookItem> checkedItems = new ArrayList<>();
        for (WenkuBookItem wenkuBookItem : this.bookItems) {
            if (wenkuBookItem.isChecked()) {
                checkedIds.add(wenkuBookItem.mBook.mWkId);
                checkedItems.add(wenkuBookItem);
            }
        }
        BatchCollectContract.View2 view2 = this.view;
        if (view2 != null) {
            // Without a view the rows stay in bookItems, but their ids are still passed on and
            // their books still removed below.
            view2.resetViewState();
            this.bookItems.removeAll(checkedItems);
            this.view.refreshAdapterData(this.bookItems);
        }
        // The deleted ids are passed with a null listener, so the outcome of this call is not
        // observed.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(checkedIds, (ParamsBaseListener) null);
        statBatDelClick();
        // Local files are deleted off the UI thread from the checkedItems snapshot, so later changes
        // to bookItems don't affect which files go.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                for (WenkuBookItem wenkuBookItem : checkedItems) {
                    if (wenkuBookItem.mBook != null) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(wenkuBookItem.mBook);
                    }
                }
            }
        });
    }

    @Override
    public void onClickBatCollect() {
        BatchCollectContract.View2 view2 = this.view;
        if (view2 != null) {
            // Checks run in order and the first that applies ends the action: 0 checked only
            // dismisses the progress dialog, and 101 checked shows more_del_doc before the
            // canCollect, network and login checks are reached.
            if (getCheckedCount() == 0) {
                view2.disProgressDialog();
            } else if (getCheckedCount() > 100) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
                view2.disProgressDialog();
            } else if (this.canCollect) {
                view2.disProgressDialog();
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
            } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                view2.disProgressDialog();
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                // Not logged in: opens login with request code 5, then dismisses the progress
                // dialog and resets the view state.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(view2.getActivity(), 5);
                view2.disProgressDialog();
                view2.resetViewState();
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(OfflineDocHelper.joinWkIds(this.bookItems), new IBasicDataLoadListener<BasicErrorModel, String>() {
                    @Override
                    public void onSuccess(BasicErrorModel basicErrorModel) {
                        // The success toast needs status code 0, but the view state is reset on
                        // every success or failure callback.
                        if (basicErrorModel.mStatus.mCode == 0) {
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档成功");
                        }
                        if (MyDocRecentPresenter.this.view != null) {
                            MyDocRecentPresenter.this.view.resetViewState();
                        }
                    }

                    @Override
                    public void onFailed(int i, String str) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "批量收藏文档失败");
                        if (MyDocRecentPresenter.this.view != null) {
                            MyDocRecentPresenter.this.view.resetViewState();
                        }
                    }
                });
                // Recorded when the request is sent, not when it succeeds.
                statBatCollectClick();
            }
        }
    }

    @Override
    public boolean isHasMore() {
        // Returns the flag that loadData sets to false on each successful load.
        return this.hasMore;
    }

    /**
     * Each stat helper below reports one event key paired with a string resource through
     * StatisticsApi.
     */
    private void statControlClick() {
        StatisticsApi.onEventByResId("recent_read_control_click ", R.string.stat_page_recent_control_click);
    }

    private void statBatDelClick() {
        StatisticsApi.onEventByResId("recent_read_bat_del_click ", R.string.stat_page_recent_bat_del_click);
    }

    private void statLongDelete(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("recent_read_long_del_click ", R.string.stat_page_recent_long_del_click);
    }

    private void statLongOffline(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("page_long_offline_click ", R.string.page_recent_read);
    }

    private void statBookOpen(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_recent_list_click);
    }

    private void statLongCollect(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("recent_read_long_collect_click ", R.string.stat_page_recent_long_collect_click);
    }

    private void statBatCollectClick() {
        StatisticsApi.onEventByResId("recent_read_bat_collect_click ", R.string.stat_page_recent_bat_collect_click);
    }

    /**
     * Counts checked rows and, as a side effect, clears canCollect on the first checked row that
     * isCollectedOnline rejects; later rows skip that lookup. Example: 3 checked rows where the
     * second is not collected online give 3, with canCollect false.
     */
    private int getCheckedCount() {
        this.canCollect = true;
        int count = 0;
        for (WenkuBookItem wenkuBookItem : this.bookItems) {
            if (wenkuBookItem.isChecked()) {
                count++;
                if (this.canCollect && !BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(wenkuBookItem.mBook)) {
                    this.canCollect = false;
                }
            }
        }
        return count;
    }

    /**
     * Handles a choice in the long-press menu. The book and its list row are captured when the
     * menu opens, and delete removes that row, so a reload in between cannot remove another row.
     */
    public class RecentReadClickListener implements AdapterView.OnItemClickListener {
        private int action;
        private WenkuBook book;
        private int position;
        private WenkuBookItem item;

        /**
         * The row item is fetched from the current bookItems by position, so the position must be
         * valid for that list when the menu opens, as onItemLongClick ensures.
         */
        public RecentReadClickListener(WenkuBook wenkuBook, int position, int action) {
            this.action = 0;
            this.book = wenkuBook;
            this.position = position;
            this.item = MyDocRecentPresenter.this.bookItems.get(position);
            this.action = action;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int menuIndex, long id) {
            // menuIndex is the index of the chosen entry in the array resource that
            // onItemLongClick passed to the dialog.
            switch (menuIndex) {
                case 0:
                    // Delete removes the book through the manager, passes its single id on with no
                    // listener, then drops the captured row from whichever list is current.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(this.book);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(this.book.mWkId);
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(arrayList, (ParamsBaseListener) null);
                    MyDocRecentPresenter.this.bookItems.remove(this.item);
                    // The view is used here without a null check.
                    MyDocRecentPresenter.this.view.refreshAdapterData(MyDocRecentPresenter.this.bookItems);
                    MyDocRecentPresenter.this.statLongDelete(this.book);
                    break;
                case 1:
                    // Action 1, set for import types 7 to 9, turns this entry into a no-op apart
                    // from closing the menu.
                    if (this.action != 1) {
                        // Same gate order as the batch collect: already collected online, then
                        // network, then login.
                        if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(this.book)) {
                            if (MyDocRecentPresenter.this.view != null) {
                                MyDocRecentPresenter.this.view.disProgressDialog();
                            }
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
                        } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                            if (MyDocRecentPresenter.this.view != null) {
                                MyDocRecentPresenter.this.view.disProgressDialog();
                            }
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                            // On this path the progress dialog is not dismissed and no view state
                            // is reset.
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(MyDocRecentPresenter.this.view.getActivity(), 5);
                        } else {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(this.book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                                @Override
                                public void onSuccess(BasicErrorModel basicErrorModel) {
                                    // The success toast needs status code 0; a reply with any
                                    // other code shows nothing.
                                    if (basicErrorModel.mStatus.mCode == 0) {
                                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏成功");
                                    }
                                }

                                @Override
                                public void onFailed(int i, String str) {
                                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏失败");
                                }
                            });
                            // Recorded when the request is sent, before either callback runs.
                            MyDocRecentPresenter.this.statLongCollect(this.book);
                        }
                    }
                    break;
                case 2:
                    // Offline open is refused for books that isCollectedOnline accepts, and also
                    // when the network is down.
                    if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(this.book)) {
                        if (MyDocRecentPresenter.this.view != null) {
                            MyDocRecentPresenter.this.view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_offline);
                    } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        if (MyDocRecentPresenter.this.view != null) {
                            MyDocRecentPresenter.this.view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                    } else {
                        // The offline event is recorded before the book is opened.
                        MyDocRecentPresenter.this.statLongOffline(this.book);
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent(MyDocRecentPresenter.this.view.getActivity(), this.book);
                    }
                    break;
            }
            // The menu closes after every choice, including an index outside 0 to 2 that matches
            // no case.
            if (MyDocRecentPresenter.this.operateDialog != null) {
                MyDocRecentPresenter.this.operateDialog.dismiss();
            }
        }
    }
}
