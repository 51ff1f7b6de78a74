/*
 * Presents the recent-reading history list: loadData fetches the whole history in one call,
 * replaces the books list and pushes it to the view, and the view's mode decides whether a tap
 * toggles an item's checked state or opens the book. A long press builds a menu whose
 * RecentReadClickListener deletes, collects online or opens the chosen book. onClickBatDel removes
 * every checked item from the list and then from storage on a background task. The books list is
 * shared by all of these paths, so click positions index whatever list the last load produced.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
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

public class YoungDocRecentPresenter implements BatchDelContract.Presenter {
    int pageIndex;
    private CommonDocMenuDialog dialog;
    /**
     * Rows currently shown; replaced wholesale by each successful load and shrunk in place by
     * single and batch deletes.
     */
    private List<WenkuBookItem> books;
    private BatchDelContract.View2 view;
    /**
     * Set to false after every load, since the history arrives in one piece.
     */
    private boolean hasMore;
    /**
     * Recomputed by getCheckedCount as whether every checked row is already collected online.
     */
    private boolean canCollectAll;

    private int pendingCount;

    public YoungDocRecentPresenter(BatchDelContract.View2 deleteView) {
        pageIndex = 0;
        books = new ArrayList<>();
        hasMore = false;
        pendingCount = 0;
        canCollectAll = true;
        view = deleteView;

    }

    @Override
    public void start() {
        // Clears the rows before requesting a fresh history.
        pageIndex = 0;
        if (books != null) {
            books.clear();
        }
        loadData();
    }


    @Override
    public void onClickRight() {
    }

    @Override
    public void onItemClick5(final AdapterView<?> parent, View view, final int position, long id) {
        // Guards against positions that no longer fall inside the current list.
        if (books == null || position < 0 || position >= books.size()) {
            return;
        }
        if (this.view == null) {
            return;
        }
        WenkuBookItem item = books.get(position);
        // Mode 1 is selection: a tap flips the checked flag, recounts the selection and redraws
        // only that row.
        if (this.view.getModel() == 1) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            int count = getCheckedCount();
            // With no selection the label uses the string without a count; otherwise the count is
            // formatted in, e.g. three checked rows give the del string filled with 3 and a count
            // of 3.
            if (count == 0) {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), 0);
            } else {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del, count), count);
            }
            this.view.notifyItemChanged(position);
        } else {
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(103));
            // Prefers the stored copy of the book matched by id and path; when none exists, the
            // row's own book is opened instead, tagged with from-type 4, with its id cached under
            // the pay-doc key first.
            WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(books.get(position).mBook.mWkId,
                    books.get(position).mBook.mPath);

            if (book == null) {
                book = books.get(position).mBook;
                book.mFromType = 4;
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);
            }
            // A false return means the reader could not open the book, shown as a toast; the click
            // is recorded either way.
            if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(), book, true)) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
            }
            recordBookClick(book);
        }
    }


    @Override
    public void onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        if (books == null || position < 0 || position >= books.size()) {
            return;
        }
        // Falls back to the row's own book when no stored copy matches by id and path.
        WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(books.get(position).mBook.mWkId,
                books.get(position).mBook.mPath);
        if (book == null) {
            book = books.get(position).mBook;
        }

        // A new dialog replaces the field on each long press, and the listener dismisses whichever
        // dialog the field holds when a menu item is clicked.
        dialog = new CommonDocMenuDialog(this.view.getActivity());

        // import types 7, 8 and 9 only get the delete / cancel menu
        if (book.mImportType == 7 || book.mImportType == 8 || book.mImportType == 9) {
            // Mode 1 makes the listener skip the collect action at menu position 1.
            dialog.setItems(R.array.md_del_cancel, new RecentReadClickListener(book, position, 1));
        } else {
            dialog.setItems(R.array.md_my_doc_operate, new RecentReadClickListener(book, position, 0));
        }

        dialog.show();


    }

    @Override
    public void onResume() {
        // Defers the reload through the UI-thread scheduler with a delay of 200 instead of loading
        // inline.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 200);
    }


    @Override
    public void loadData() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadViewHistory(new ViewHistoryListener() {
            @Override
            public void onSuccess(Object model) {
                // A null result becomes an empty list, so the size checks below and later clicks
                // never see null; the list is replaced even when no view is attached.
                books = model != null ? (List<WenkuBookItem>) model : new ArrayList<WenkuBookItem>();

                if (view == null) {
                    return;
                }
                view.refreshAdapterData(books);

                if (books != null && books.size() > 0) {
                    view.showEmptyView(false);
                } else {
                    view.showEmptyView(true);
                }

                // The history is not paged, so more-data is reported false and the refresh ends
                // with error number -1.
                hasMore = false;
                view.setHasMoreDate(hasMore);

                int errorNo = -1;
                view.stopRefresh(errorNo, false);
            }
        });
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onClickBatDel() {

        // Ids and items are gathered in one pass, so the same checked set drives the list removal,
        // the id-based load and the storage removal.
        final List<String> ids = new ArrayList<>();
        final List<WenkuBookItem> selected = new ArrayList<WenkuBookItem>();
        for (WenkuBookItem item : books) {
            if (item.isChecked()) {
                ids.add(item.mBook.mWkId);
                selected.add(item);
            }
        }
        // The visible list is trimmed only when a view is attached; the storage work below runs
        // regardless.
        if (view != null) {
            view.resetViewState();
            books.removeAll(selected);
            view.refreshAdapterData(books);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(ids, (ParamsBaseListener) null);

        trackBatDel();

        // Storage removal runs as a background task after the list has already been updated,
        // skipping items that carry no book.
        TaskExecutor2.executeTask(new Runnable() {
            public void run() {
                for (WenkuBookItem item : selected) {
                    if (item.mBook == null) {
                        continue;
                    }
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(item.mBook);
                }
            }
        });

    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }


    /**
     * Menu click handler bound to one row; it holds the book to act on and the row item captured
     * when the menu was built.
     */
    class RecentReadClickListener implements AdapterView.OnItemClickListener {
        // 1 when the menu only offers delete and cancel
        private int mode = 0;

        private WenkuBook book;
        private int position;
        private WenkuBookItem item;

        public RecentReadClickListener(WenkuBook book, int position, int mode) {
            super();
            this.book = book;
            this.position = position;
            // Captured now because the same position may point at a different row once books is
            // reloaded.
            this.item = books.get(position);
            this.mode = mode;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            // Menu positions: 0 deletes, 1 collects online unless mode is 1, 2 checks conditions
            // and then opens the book; every position ends by dismissing the dialog.
            switch (position) {
                case 0:
                    // Deletes from storage first, then issues the id-based load with no listener,
                    // then updates the visible list.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(book);
                    final List<String> ids = new ArrayList<String>();
                    ids.add(book.mWkId);
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByIds(ids, (ParamsBaseListener) null);

                    // Removes the row captured when the menu opened, so a reload since then
                    // cannot remove another row.
                    books.remove(item);
                    YoungDocRecentPresenter.this.view.refreshAdapterData(books);

                    recordLongDelete(book);
                    break;
                case 1:
                    if (mode != 1) {
                        // Collecting passes a chain of checks, each ending the action with a
                        // toast: already collected online, then no network; when not logged in, it
                        // opens login with request code 5 instead.
                        if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(book)) {
                            if (YoungDocRecentPresenter.this.view != null) {
                                YoungDocRecentPresenter.this.view.disProgressDialog();
                            }
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
                        } else {
                            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                                if (YoungDocRecentPresenter.this.view != null) {
                                    YoungDocRecentPresenter.this.view.disProgressDialog();
                                }
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                            } else {
                                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(YoungDocRecentPresenter.this.view.getActivity(), 5);
                                } else {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(book.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
                                        @Override
                                        public void onSuccess(BasicErrorModel model) {
                                            // Only status code 0 counts as success; a response
                                            // with any other code shows nothing.
                                            if (model.mStatus.mCode == 0) {
                                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏成功");
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {
                                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏失败");
                                        }
                                    });
                                    // Recorded as soon as the request is sent, before its result
                                    // is known.
                                    recordLongCollect(book);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Same checks as collect, without the login step, before opening the book from
                    // the recent list.
                    if (BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(book)) {
                        if (YoungDocRecentPresenter.this.view != null) {
                            YoungDocRecentPresenter.this.view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_offline);
                    } else {
                        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                            if (YoungDocRecentPresenter.this.view != null) {
                                YoungDocRecentPresenter.this.view.disProgressDialog();
                            }
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                        } else {
                            recordLongOffline(book);
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent(YoungDocRecentPresenter.this.view.getActivity(), book);

                        }
                    }
                    break;
                default:
                    break;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }


    /**
     * Each record helper sends a fixed event key and a string resource through StatisticsApi.
     */
    private void trackBatDel() {
        StatisticsApi.onEventByResId("recent_read_bat_del_click ", R.string.stat_page_recent_bat_del_click);
    }

    private void recordLongDelete(WenkuBook book) {
        StatisticsApi.onEventByResId("recent_read_long_del_click ", R.string.stat_page_recent_long_del_click);
    }

    private void recordLongOffline(WenkuBook book) {
        StatisticsApi.onEventByResId("page_long_offline_click " ,R.string.page_recent_read);
    }

    private void recordBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_recent_list_click);
    }

    private void recordLongCollect(WenkuBook book) {
        StatisticsApi.onEventByResId("recent_read_long_collect_click " ,R.string.stat_page_recent_long_collect_click);
    }

    /**
     * Counts checked rows and, in the same pass, sets canCollectAll to true only if every checked
     * row is collected online; once it turns false, isCollectedOnline is no longer called. E.g.
     * three checked rows where the second is not collected give count 3, canCollectAll false and
     * two lookups.
     */
    private int getCheckedCount() {
        int count = 0;
        canCollectAll = true;
        for (WenkuBookItem item : books) {
            if (item.isChecked()) {
                count++;
                if (canCollectAll && !BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(item.mBook)) {
                    canCollectAll = false;
                }
            }
        }

        return count;
    }
}
