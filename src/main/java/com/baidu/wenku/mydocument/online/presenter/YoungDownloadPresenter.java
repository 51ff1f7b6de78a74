/*
 * Drives a document list that merges a paged server list with books stored on the device, and
 * handles opening, downloading and deleting those books. Loading starts in start or onRefresh,
 * which reset pageOffset and call loadData; the result arrives in loadListener and is merged,
 * deduplicated and shown by processCollectData, 20 server items per page. bookItems is the list
 * the view shows, localBookItems holds the device books, and clickedPosition links an item click
 * to the update done in onResume. Deletes go through batchDelete, which clears records and files
 * on a worker thread and then reloads from page 0 through refreshView.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.BookItemComparator;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class YoungDownloadPresenter implements BatchDelContract.Presenter {
    /**
     * Long-press menu; kept in a field so DownloadItemClickListener can dismiss it once an option
     * has been handled.
     */
    private CommonDocMenuDialog operateDialog;
    private BatchDelContract.View2 contractView;
    /**
     * Server offset of the next page; it grows by 20 only after a load that leaves the shown list
     * non-empty, and start and onRefresh set it back to 0.
     */
    private int pageOffset = 0;
    /**
     * Items the view shows. The same instance is passed to refreshAdapterData, so the
     * clear-and-refill steps below change what the adapter holds.
     */
    private List<WenkuBookItem> bookItems = new ArrayList<>();
    /**
     * Device books from the latest local load; used to drop server items that repeat them and
     * appended to the first page.
     */
    private List<WenkuBookItem> localBookItems = new ArrayList<>();
    private boolean hasMore = false;
    /**
     * Index of the last item opened in normal mode, or -1; onResume uses it once and then resets
     * it.
     */
    private int clickedPosition = -1;
    /**
     * Receives loadOnlineTopic results. A failure on the first page falls back to device books
     * only, and a failure on a later page just stops the refresh.
     */
    private IBasicDataLoadListener<CollectDataEntity, String> loadListener =
            new IBasicDataLoadListener<CollectDataEntity, String>() {
            @Override
            public void onSuccess(final CollectDataEntity collectDataEntity) {
                // On the first page the device books are read on a worker thread first, so that
                // processCollectData can filter against a fresh localBookItems and merge it.
                if (pageOffset == 0) {
                    // First page: reload the local books before merging the server data
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            final List<WenkuItem> localBooks =
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().getLocalBooks();
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The lists are checked again because this runs later on the
                                    // UI thread, after the worker read.
                                    if (bookItems == null || localBookItems == null) {
                                        return;
                                    }
                                    bookItems.clear();
                                    localBookItems.clear();
                                    // Only WenkuBookItem entries with a book are kept. Their add
                                    // time in seconds becomes a milliseconds creation time, so
                                    // 1500 becomes 1500000, which the sort and the download paths
                                    // rely on.
                                    if (localBooks != null && localBooks.size() > 0) {
                                        for (WenkuItem wenkuItem : localBooks) {
                                            if (wenkuItem != null && (wenkuItem instanceof WenkuBookItem)) {
                                                WenkuBookItem item = (WenkuBookItem) wenkuItem;
                                                if (item.mBook != null) {
                                                    item.mBook.mCreateTimeExpand = item.mBook.mAddMyWenkuTime * 1000L;
                                                    item.mBook.isLocal = true;
                                                    localBookItems.add(item);
                                                }
                                            }
                                        }
                                    }
                                    // Must run after localBookItems is filled, because the merge
                                    // and dedup read it.
                                    processCollectData(collectDataEntity);
                                }
                            });
                        }
                    });
                } else if (bookItems != null && localBookItems != null) {
                    processCollectData(collectDataEntity);
                }
            }

            @Override
            public void onFailed(int errorNo, String errMsg) {
                if (pageOffset == 0 && bookItems != null && localBookItems != null) {
                    loadLocalBooks();
                } else if (contractView != null) {
                    contractView.stopRefresh(errorNo, false);
                }
            }
        };

    public YoungDownloadPresenter(BatchDelContract.View2 view) {
        contractView = view;
    }

    @Override
    public void start() {
        // Unlike onRefresh, hasMore is left unchanged here.
        pageOffset = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public void loadData() {
        // Logged-in users get server pages of 20 starting at pageOffset; other users only ever see
        // device books.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTopic(pageOffset, 20, loadListener);
        } else {
            loadLocalBooks();
        }
    }

    /**
     * Shows only device books: it reads them on a worker thread, then on the UI thread rebuilds
     * both lists, updates the empty view and turns paging off, since a local list has no further
     * pages.
     */
    private void loadLocalBooks() {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final List<WenkuItem> localBooks =
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().getLocalBooks();
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bookItems == null || localBookItems == null) {
                            return;
                        }
                        bookItems.clear();
                        localBookItems.clear();
                        if (localBooks != null && localBooks.size() > 0) {
                            for (WenkuItem wenkuItem : localBooks) {
                                if (wenkuItem != null && (wenkuItem instanceof WenkuBookItem)) {
                                    WenkuBookItem item = (WenkuBookItem) wenkuItem;
                                    if (item.mBook != null) {
                                        // Same seconds-to-milliseconds conversion as the
                                        // first-page merge, so local and merged lists sort and
                                        // download alike.
                                        item.mBook.mCreateTimeExpand = item.mBook.mAddMyWenkuTime * 1000L;
                                        item.mBook.isLocal = true;
                                        localBookItems.add(item);
                                    }
                                }
                            }
                        }
                        bookItems.addAll(localBookItems);
                        contractView.refreshAdapterData(bookItems);
                        if (bookItems != null && bookItems.size() > 0) {
                            contractView.showEmptyView(false);
                        } else {
                            contractView.showEmptyView(true);
                        }
                        // Device books arrive in one batch, so load-more is switched off.
                        hasMore = false;
                        contractView.setHasMoreDate(isHasMore());
                        contractView.stopRefresh(-1, false);
                    }
                });

            }
        });
    }

    /**
     * Merges one server page into bookItems. With valid data it sets hasMore, converts the list
     * and removes entries already present locally. A first page is then joined with the device
     * books and sorted; a later page is appended unsorted. Without a list it stops paging and
     * shows what is already there.
     */
    private void processCollectData(CollectDataEntity collectData) {
        if (collectData != null && collectData.mData != null && collectData.mData.mList != null) {
            // More pages exist while the end of this page is below the total: with offset 0 and
            // total 45, 0+20<45 is true; with offset 40, 60<45 is false.
            hasMore = pageOffset + 20 < collectData.mData.mTotal;
            contractView.setHasMoreDate(hasMore);

            ArrayList<WenkuBookItem> dataList =
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(collectData.mData.mList);
            ListIterator<WenkuBookItem> listIterator = dataList.listIterator();
            while (listIterator.hasNext()) {
                WenkuBookItem item = listIterator.next();
                // An item is dropped if localBookItems contains an equal item, or if a local book
                // has the same title.
                if (item != null && (localBookItems.contains(item) || isDuplicate(item))) {
                    listIterator.remove();
                }
            }
            bookItems.addAll(dataList);

            if (pageOffset == 0) {
                bookItems.addAll(localBookItems);
                // Sorting works on a copy on a worker thread, so the list the adapter holds is not
                // changed off the UI thread.
                final List<WenkuBookItem> sortedItems = new ArrayList<>(bookItems);
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A comparator failure is only logged; the unsorted copy is then shown
                            // as it is.
                            Collections.sort(sortedItems, new BookItemComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the UI thread, after the worker sort.
                                if (bookItems == null) {
                                    return;
                                }
                                bookItems.clear();
                                bookItems.addAll(sortedItems);
                                contractView.stopRefresh(-1, false);
                                contractView.refreshAdapterData(bookItems);
                                if (bookItems.size() > 0) {
                                    // The offset advances only when something is shown, so an
                                    // empty first result loads offset 0 again next time.
                                    pageOffset += 20;
                                    contractView.showEmptyView(false);
                                } else {
                                    contractView.showEmptyView(true);
                                }
                            }
                        });

                    }
                });
            } else {
                contractView.stopRefresh(-1, false);
                contractView.refreshAdapterData(bookItems);
                if (bookItems.size() > 0) {
                    pageOffset += 20;
                    contractView.showEmptyView(false);
                } else {
                    contractView.showEmptyView(true);
                }
            }

        } else {
            // No usable list: paging ends and the current items are redrawn as they are.
            contractView.stopRefresh(-1, false);
            hasMore = false;
            contractView.setHasMoreDate(false);
            contractView.refreshAdapterData(bookItems);
            if (bookItems.size() > 0) {
                contractView.showEmptyView(false);
            } else {
                contractView.showEmptyView(true);
            }
        }
    }

    /**
     * Compares only the title against each local book. Any exception, such as one from a null book
     * or title, is swallowed and the item counts as not a duplicate.
     */
    private boolean isDuplicate(WenkuBookItem item) {
        try {
            ListIterator<WenkuBookItem> iterator = localBookItems.listIterator();
            while (iterator.hasNext()) {
                WenkuBookItem localItem = iterator.next();
                if (item.mBook.mTitle.equals(localItem.mBook.mTitle)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    @Override
    public void onItemClick5(AdapterView<?> parent, View view, int position, long id) {
        // In selection mode (getModel() == 1) a click toggles the check mark and relabels the
        // delete button with the count. Otherwise it prepares the book, downloading it first if
        // needed, and opens it in the reader.
        if (position >= 0 && position < bookItems.size() && contractView != null) {
            // Remembered so that onResume can refresh this row after the reader returns.
            clickedPosition = position;
            final WenkuBookItem item = bookItems.get(position);
            // Import type 10 marks an open by click; a long press sets 11.
            item.mBook.mImportType = 10;
            if (contractView.getModel() == 1) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                int selectNum = getSelectedCount();
                if (selectNum == 0) {
                    contractView.updateDelText(contractView.getActivity().getString(R.string.del_with_no_num), selectNum);
                } else {
                    contractView.updateDelText(
                            contractView.getActivity().getString(R.string.del, selectNum), selectNum);
                }
                contractView.notifyItemChanged(position);
            } else {
                // pageFrom goes to downloadBook: 1 when the composing type query returns "1", -2
                // when it returns "0", and -1 for any other answer.
                int pageFrom = -1;
                String isAddMyWenku =
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().queryComposingType(item.mBook.mWkId);
                if ("1".equals(isAddMyWenku)) {
                    pageFrom = 1;
                } else if ("0".equals(isAddMyWenku)) {
                    pageFrom = -2;
                }
                // 检测本地缓存
                if (BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookField(item.mBook.mWkId, "", "") > 0) {
                    // 本地存在
                    if (!item.mBook.isPPT()) {
                        if (!isBookCached(item.mBook, isAddMyWenku)) {
                            if (NetworkUtils2.isNetworkAvailable(
                                    ServiceLocator.getInstance().getAppService().getAppContext())) {
                                // Before a download, the milliseconds creation time goes back to
                                // seconds (1500000 becomes 1500) and the path is cleared so the
                                // file is fetched again.
                                item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000L;
                                item.mBook.mPath = "";
                                item.mBook.mCacheSource = 1;
                                item.mBook.downloadStatus1 = 3;
                                ServiceLocator.getInstance().getDownloadService().downloadBook(contractView.getActivity(),
                                        item.mBook, "DOWNLOAD_PAGE", pageFrom);
                            } else {
                                // Offline, the opposite composing type is tried: "1" maps to "0",
                                // "0" maps to "1", and any other value is used as is.
                                String importStatus = "";
                                if ("1".equals(isAddMyWenku)) {
                                    importStatus = "0";
                                } else if ("0".equals(isAddMyWenku)) {
                                    importStatus = "1";
                                } else {
                                    importStatus = isAddMyWenku;
                                }

                                // If a file exists under the other type, the stored type is
                                // switched on a worker thread and the in-memory mbXReader flag is
                                // flipped to match, so the book opens in the format it has.
                                if (isBookCached(item.mBook, importStatus)) {
                                    TaskExecutor2.executeTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            BusinessServiceHub.getInstance().getReaderBookService()
                                                    .toggleComposingType(item.mBook.mWkId);
                                        }
                                    });
                                    item.mBook.mbXReader = !item.mBook.mbXReader;
                                }
                            }
                        } else {
                            // A cached non-local book is counted under type 11.
                            if (!item.mBook.isLocal) {
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().countBooksByType(11, item.mBook.mWkId);
                            }
                        }
                    }
                } else {
                    // No local record: download only when the network is up; either way, opening
                    // the book is attempted below.
                    if (NetworkUtils2
                            .isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000L;
                        item.mBook.mPath = "";
                        item.mBook.mCacheSource = 1;
                        ServiceLocator.getInstance().getDownloadService().downloadBook(contractView.getActivity(),
                                item.mBook, "DOWNLOAD_PAGE", pageFrom);
                    }
                }

                // These cache values and from type 3 are set before the reader opens, so the
                // reader can read the source and document id.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(108));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", item.mBook.mWkId);
                item.mBook.mFromType = 3;
                // If the reader cannot open the book, a "book not exist" toast is shown.
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(
                        contractView.getActivity(), item.mBook, true)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            R.string.current_book_not_exist);
                }
                trackBookClick(item.mBook);
            }
        }
    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press opens a menu for this item; DownloadItemClickListener receives the book and
        // its row.
        if (bookItems != null && position >= 0 && position < bookItems.size()) {
            WenkuBookItem item = bookItems.get(position);
            item.mBook.mImportType = 11;
            operateDialog = new CommonDocMenuDialog(contractView.getActivity());
            operateDialog.setItems(R.array.md_my_doc_operate_del_offline,
                    new DownloadItemClickListener(item.mBook, position));
            operateDialog.show();
        }
    }

    @Override
    public void onClickBatDel() {
        // Batch delete needs a network in every case; without one the progress dialog is closed
        // and a toast is shown.
        if (!NetworkUtils2.isNetworkAvailable(
                ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (contractView != null) {
                contractView.disProgressDialog();
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    R.string.network_not_available);
            return;
        }

        // At most 100 checked items are deleted at once.
        if (getSelectedCount() > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    R.string.more_del_doc);
            if (contractView != null) {
                contractView.disProgressDialog();
            }
            return;
        }

        // The checked items are captured now, before any callback, so the later batchDelete works
        // on this selection.
        final List<WenkuBookItem> list = filterChecked(bookItems);
        if (NetworkUtils2.isNetworkAvailable(
                ServiceLocator.getInstance().getAppService().getAppContext()) && ServiceLocator.getInstance()
                .getAccountService().isLogin()) {
            // The server ids and the copy ids of checked items are joined with "_", for example
            // "a_b" plus "c" gives "a_b_c". The server call must succeed before local deletion; on
            // failure the list is only reloaded.
            String docIds = OfflineDocHelper.joinWkIds(bookItems);
            String copyDocIds = joinCopyDocIds(bookItems);
            if (!TextUtils.isEmpty(docIds)) {
                docIds = TextUtils.isEmpty(copyDocIds) ? docIds : docIds + "_" + copyDocIds;
            } else {
                docIds = "";
            }
            if (!TextUtils.isEmpty(docIds)) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(docIds,
                        new IBasicDataLoadListener<BasicErrorModel, String>() {
                    @Override
                    public void onSuccess(BasicErrorModel basicErrorModel) {
                        batchDelete(list);
                    }

                    @Override
                    public void onFailed(int errorNo, String errMsg) {
                        refreshView();
                    }
                });
            }
        } else {
            // Logged-out users delete locally at once. The network was already checked above, so
            // the logged-out case is what leads here.
            batchDelete(list);
        }
        trackBatchDeleteClick();
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onResume() {
        // Runs only if an item was opened since the last resume and the index is still in range;
        // it refreshes that row from stored history, marks it local and clears clickedPosition.
        if (bookItems != null && bookItems.size() > clickedPosition && clickedPosition >= 0) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, clickedPosition);
            WenkuBookItem item = bookItems.get(clickedPosition);
            if (item != null && item.mBook != null) {
                item.mBook.isLocal = true;
            }
            if (contractView != null) {
                contractView.notifyItemChanged(clickedPosition);
            }
            clickedPosition = -1;
        }
    }

    @Override
    public void onRefresh() {
        pageOffset = 0;
        // Paging is switched back on before the reload; the first result sets the real value.
        hasMore = true;
        if (bookItems != null) {
            bookItems.clear();
        }
        if (contractView != null) {
            // Tells the view a load is starting before loadData runs.
            contractView.isLoadData();
        }
        loadData();
    }

    private void trackBatchDeleteClick() {
        StatisticsApi.onEventByResId("my_down_bat_del_click ", R.string.stat_page_down_bat_del_click);
    }

    private void trackLongDeleteClick(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("my_down_long_del_click ", R.string.stat_page_down_long_del_click);
    }

    private void trackOfflineClick(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("page_long_offline_click ", R.string.page_my_pc_download);
    }

    private void trackBookClick(WenkuBook wenkuBook) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_down_list_click);
    }

    /**
     * Handles the long-press menu: option 0 deletes the book and option 1 downloads it for offline
     * use. The dialog is dismissed after any option.
     */
    class DownloadItemClickListener implements AdapterView.OnItemClickListener {

        WenkuBook book;
        int position;

        DownloadItemClickListener(WenkuBook book, int position) {
            this.book = book;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
            switch (posi) {
                case 0:
                    // As in batch delete, a logged-in user with a network first removes the
                    // document on the server, joining the copy id with "_"; otherwise only the
                    // local copy is deleted.
                    if (NetworkUtils2
                            .isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())
                            && ServiceLocator.getInstance().getAccountService().isLogin()) {
                        String docIds = book.mWkId;
                        if (!TextUtils.isEmpty(book.mCopyDocId)) {
                            docIds = docIds + "_" + book.mCopyDocId;
                        }
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(docIds,
                                new IBasicDataLoadListener<BasicErrorModel, String>() {
                            @Override
                            public void onSuccess(BasicErrorModel basicErrorModel) {
                                List<WenkuBookItem> list = new ArrayList<>();
                                // A new wrapper item is built so the single book can go through
                                // the same batchDelete path.
                                WenkuBookItem item = new WenkuBookItem();
                                item.mBook = book;
                                list.add(item);
                                batchDelete(list);
                            }

                            @Override
                            public void onFailed(int errorNo, String errMsg) {
                                refreshView();
                            }
                        });

                    } else {
                        List<WenkuBookItem> delList = new ArrayList<>();
                        WenkuBookItem item = new WenkuBookItem();
                        item.mBook = book;
                        delList.add(item);
                        batchDelete(delList);
                    }
                    trackLongDeleteClick(book);
                    break;
                case 1:
                    if (contractView != null) {
                        if (!NetworkUtils2
                                .isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                            contractView.disProgressDialog();
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                    R.string.network_not_available);
                        } else {
                            // The offline download is marked local with cache source 0, unlike the
                            // click path, which uses 1; the row is redrawn to show the new state.
                            book.mAddMyWenkuTime = book.mCreateTimeExpand / 1000L;
                            book.mPath = "";
                            book.isLocal = true;
                            book.mCacheSource = 0;
                            ServiceLocator.getInstance().getDownloadService()
                                    .downloadBook(contractView.getActivity(), book, "DOWNLOAD_PAGE", -1);
                            trackOfflineClick(book);
                            contractView.notifyItemChanged(position);
                        }
                    }
                    break;
                default:
                    break;
            }
            if (operateDialog != null) {
                operateDialog.dismiss();
            }
        }
    }

    /**
     * Counts checked items across the whole list, including rows that are not visible.
     */
    private int getSelectedCount() {
        int res = 0;
        LogUtils2.d("MyPcDownloadPresenter", "getSelectNums:size:" + bookItems.size());
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                res++;
            }
        }
        return res;
    }

    /**
     * Asks the business manager whether a file exists for the book under the given composing type
     * string.
     */
    private boolean isBookCached(WenkuBook book, String isAddMyWenku) {
        return BusinessServiceHub.getInstance().getWenkuBusinessManager().hasBookFile(book, isAddMyWenku);
    }

    /**
     * Resets the view's selection state, then reloads from the first page.
     */
    private void refreshView() {
        if (contractView != null) {
            contractView.resetViewState();
        }
        onRefresh();
    }

    /**
     * Works on a worker thread: each book's record is updated with false, and when the book has an
     * id its reader folder is deleted recursively. Books without a book object are skipped. The
     * reload then runs on the UI thread.
     */
    private void batchDelete(final List<WenkuBookItem> list) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                for (WenkuBookItem item : list) {
                    if (item.mBook == null) {
                        continue;
                    }
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookRecord(item.mBook, false);
                    if (!TextUtils.isEmpty(item.mBook.mWkId)) {
                        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(item.mBook.mWkId, "none"));
                    }
                }
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        });
    }

    /**
     * Returns a new list of the checked items in list order; the input is not changed.
     */
    private List<WenkuBookItem> filterChecked(List<WenkuBookItem> data) {
        List<WenkuBookItem> checkedBooks = new ArrayList<>();
        for (WenkuBookItem item : data) {
            if (item.isChecked()) {
                checkedBooks.add(item);
            }
        }
        return checkedBooks;
    }

    /**
     * Joins the copy ids of checked items that have one, placing "_" only between entries, so two
     * ids "x" and "y" give "x_y" and none gives an empty string.
     */
    private String joinCopyDocIds(List<WenkuBookItem> data) {
        StringBuilder copyIds = new StringBuilder();
        for (WenkuBookItem item : data) {
            if (item.isChecked() && item.mBook != null && !TextUtils.isEmpty(item.mBook.mCopyDocId)) {
                if (!TextUtils.isEmpty(copyIds.toString())) {
                    copyIds.append("_");
                }
                copyIds.append(item.mBook.mCopyDocId);
            }
        }
        return copyIds.toString();
    }


}
