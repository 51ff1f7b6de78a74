/*
 * Backs a paged list of the user's downloaded documents and handles clicks, long-press menus and
 * batch deletion on it. When an account is logged in, loadData asks for pages of 20 at pageOffset
 * and loadListener receives them. The first page is merged with the books stored on the device,
 * with duplicates dropped, and is sorted on a worker task before it reaches the view; later pages
 * are appended unsorted. When no account is logged in, or the first page fails, only the device
 * books are shown and paging stops. Deletions ask the server first when possible, then remove the
 * device records and files, then reload everything from offset 0.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.content.Context;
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
import java.util.Iterator;
import java.util.List;

public class MyPcDownloadPresenter implements PcCollectContract.Presenter {
    private PcCollectContract.View2 view;

    //接口数据偏移量
    private int pageOffset = 0;
    //接口获取的数据
    private List<WenkuBookItem> bookItems = new ArrayList<>();
    //本地已下载的数据
    private List<WenkuBookItem> localBookItems = new ArrayList<>();

    /**
     * Set from the server total after each page and reported through isHasMore.
     */
    private boolean hasMore = false;

    /**
     * Row opened by the last normal click, kept so onResume can refresh that one row; -1 means
     * none.
     */
    private int clickedPosition = -1;
    //长按操作的弹窗
    private CommonDocMenuDialog operateDialog;

    /**
     * Receives the pages requested by loadData through loadOnlineTopic.
     */
    private IBasicDataLoadListener<CollectDataEntity, String> loadListener = new IBasicDataLoadListener<CollectDataEntity,
            String>() {
        @Override
        public void onSuccess(final CollectDataEntity data) {
            onCollectDataLoaded(data);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // Only a failed first page falls back to local books. A failed later page leaves the
            // list and paging untouched and only ends the loading state.
            if (pageOffset == 0) {
                if (bookItems != null && localBookItems != null) {
                    loadLocalBooks();
                }
            } else if (view != null) {
                // The server error code is passed through, while every success path passes -1.
                view.stopRefresh(errorCode, false);
            }
        }

        // On the first page, the device books are read on a worker task and localBookItems is
        // rebuilt on the UI thread before processCollectData runs, so the duplicate check uses a
        // fresh set. Later pages reuse the set built for the first page.
        public void onCollectDataLoaded(final CollectDataEntity data) {
            if (pageOffset == 0) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        final List<WenkuItem> list = BusinessServiceHub.getInstance().getWenkuBusinessManager().getLocalBooks();

                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bookItems == null || localBookItems == null) {
                                    return;
                                }
                                // Both lists are emptied here so the first page replaces any
                                // earlier content rather than adding to it.
                                bookItems.clear();
                                localBookItems.clear();
                                if (list != null && list.size() > 0) {
                                    for (WenkuItem wenkuItem : list) {
                                        // Only WenkuBookItem entries with a book are kept; other
                                        // WenkuItem kinds are skipped.
                                        if (wenkuItem != null && wenkuItem instanceof WenkuBookItem) {
                                            WenkuBookItem item = (WenkuBookItem) wenkuItem;
                                            if (item.mBook != null) {
                                                // The add time is scaled up by 1000 here and divided
                                                // by 1000 again before a download, so a stored 1500
                                                // becomes 1500000 and goes back to 1500.
                                                item.mBook.mCreateTimeExpand = item.mBook.mAddMyWenkuTime * 1000;
                                                item.mBook.isLocal = true;
                                                localBookItems.add(item);
                                            }
                                        }
                                    }
                                }
                                // Device books are only in localBookItems at this point;
                                // processCollectData adds them to bookItems after the online
                                // items.
                                processCollectData(data);
                            }
                        });
                    }
                });
            } else {
                if (bookItems != null && localBookItems != null) {
                    processCollectData(data);
                }
            }
        }
    };

    public MyPcDownloadPresenter(PcCollectContract.View2 contractView) {
        view = contractView;
    }

    @Override
    public void start() {
        // Resets paging and the list like onRefresh, but leaves hasMore as it was and does not
        // call view.isLoadData.
        pageOffset = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    //加载本地文档数据
    private void loadLocalBooks() {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final List<WenkuItem> list = BusinessServiceHub.getInstance().getWenkuBusinessManager().getLocalBooks();
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bookItems != null && localBookItems != null) {
                            bookItems.clear();
                            localBookItems.clear();
                            if (list != null && list.size() > 0) {
                                for (WenkuItem wenkuItem : list) {
                                    if (wenkuItem != null && wenkuItem instanceof WenkuBookItem) {
                                        WenkuBookItem item = (WenkuBookItem) wenkuItem;
                                        if (item.mBook != null) {
                                            item.mBook.mCreateTimeExpand = item.mBook.mAddMyWenkuTime * 1000;
                                            item.mBook.isLocal = true;
                                            localBookItems.add(item);
                                        }
                                    }
                                }
                            }
                            // The shown list holds only device books here, in the order
                            // getLocalBooks returned them, with no sort.
                            bookItems.addAll(localBookItems);
                            view.refreshAdapterData(bookItems);
                            if (bookItems != null && bookItems.size() > 0) {
                                view.showEmptyView(false);
                            } else {
                                view.showEmptyView(true);
                            }
                            // Device books come in one batch, so no further pages are offered.
                            hasMore = false;
                            view.setHasMoreDate(hasMore);
                            view.stopRefresh(-1, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds one fetched page to bookItems and updates paging, the empty state and the loading
     * state. On the first page it also appends the device books and sorts the combined list off
     * the UI thread.
     */
    private void processCollectData(final CollectDataEntity data) {
        // This branch returns before the device books are merged, so on a first page with no data
        // only what bookItems already holds is shown, and paging is switched off.
        if (data == null || data.mData == null || data.mData.mList == null) {
            view.stopRefresh(-1, false);
            hasMore = false;
            view.setHasMoreDate(hasMore);
            view.refreshAdapterData(bookItems);
            if (bookItems.size() > 0) {
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }
            return;
        }
        // pageOffset is still the offset of the page just fetched. With offset 0 and a total of
        // 45, 20 < 45 offers more; with offset 40, 60 < 45 fails and paging stops.
        if (pageOffset + 20 < data.mData.mTotal) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        view.setHasMoreDate(hasMore);

        ArrayList<WenkuBookItem> items = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(data.mData.mList);
        // contains relies on WenkuBookItem.equals, and removing through the iterator avoids
        // changing the list while looping over it.
        Iterator<WenkuBookItem> it = items.listIterator();

        while (it.hasNext()) {
            WenkuBookItem item = it.next();
            if (item != null && localBookItems.contains(item)) {
                it.remove();
            }
        }
        // Online items go after the pages already shown.
        bookItems.addAll(items);

        //第一页需要同时加入本地数据并排序
        if (pageOffset == 0) {
            // Device books go after the first online page, and the sort below sets their final
            // place.
            this.bookItems.addAll(localBookItems);
            // Two snapshots are taken. One is sorted on the worker task, and the other records
            // what bookItems held so the result can be checked for a list that changed in the
            // meantime.
            final List<WenkuBookItem> unsortedItems = new ArrayList<>(bookItems);
            final List<WenkuBookItem> sortedItems = new ArrayList<>(bookItems);
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sorting runs off the UI thread on a copy. A comparator failure is
                        // swallowed, so the UI callback still runs and shows the list unsorted.
                        Collections.sort(sortedItems, new BookItemComparator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bookItems == null) {
                                return;
                            }
                            // ArrayList.equals compares elements in order. If a refresh or another
                            // page changed bookItems while the sort ran, the sorted copy is
                            // dropped and the current list is shown as it is.
                            if (bookItems.equals(unsortedItems)) {
                                bookItems.clear();
                                bookItems.addAll(sortedItems);
                            }
                            view.stopRefresh(-1, false);
                            view.refreshAdapterData(bookItems);
                            if (bookItems.size() > 0) {
                                // The offset only grows when something is shown, so an empty first
                                // page leaves it at 0 and the next load asks for the first page
                                // again.
                                pageOffset += 20;
                                view.showEmptyView(false);
                            } else {
                                view.showEmptyView(true);
                            }
                            view.setLoadMoreComplete();
                        }
                    });
                }
            });
        } else {
            view.stopRefresh(-1, false);
            view.refreshAdapterData(bookItems);
            if (bookItems.size() > 0) {
                // For example, after the page at offset 20 is shown, the next request uses 40.
                pageOffset += 20;
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }
            view.setLoadMoreComplete();

        }
    }

    /**
     * In selection mode (getModel() == 1) a click toggles the item's check and updates the delete
     * and collect button texts. Otherwise it makes sure a readable copy exists, downloading when
     * online and needed, and then opens the book.
     */
    @Override
    public void onItemClick4(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < bookItems.size() && this.view != null) {
            clickedPosition = position;
            WenkuBookItem bookItem = bookItems.get(position);
            // Normal clicks tag the book with import type 10, while long presses use 11.
            bookItem.mBook.mImportType = 10;
            if (this.view.getModel() == 1) {
                if (bookItem.isChecked()) {
                    bookItem.setChecked(false);
                } else {
                    bookItem.setChecked(true);
                }
                // The count comes from a full scan, so the button texts always match the current
                // checks.
                int nums = getSelectedCount();
                if (nums == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num));
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect_with_no_num));
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, nums));
                    this.view.updateCollectText(this.view.getActivity().getString(R.string.collect, nums));
                }
                this.view.notifyItemChanged(position);
            } else {
                // The composing type picks the open source for a download: "1" gives 1, "0" gives
                // -2, and any other value keeps -1.
                int openBookFrom = -1;
                String status = BusinessServiceHub.getInstance().getWenkuBusinessManager().queryComposingType(bookItem.mBook.mWkId);
                if (status.equals("1")) {
                    openBookFrom = 1;
                } else if (status.equals("0")) {
                    openBookFrom = -2;
                }
                // 本地已经有数据
                if (BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookField(bookItem.mBook.mWkId, "", "") > 0) {
                    // PPT books skip the cache and download checks here but are still opened
                    // below.
                    if (!bookItem.mBook.isPPT()) {
                        if (isBookCached(bookItem.mBook, status)) {
                            if (!bookItem.mBook.isLocal) {
                                // 修改图标上的状态
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().countBooksByType(11, bookItem.mBook.mWkId);
                            }
                        } else {
                            // When offline and the file for the current composing type is missing,
                            // the other type ("1" and "0" swap, other values stay) is checked. If
                            // that file exists, the stored composing type is toggled in the
                            // background and mbXReader is flipped, so the open below uses the
                            // cached file.
                            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                                if (status.equals("1")) {
                                    status = "0";
                                } else if (status.equals("0")) {
                                    status = "1";
                                }
                                if (isBookCached(bookItem.mBook, status)) {
                                    TaskExecutor2.executeTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 取消下载
                                            BusinessServiceHub.getInstance().getReaderBookService().toggleComposingType(bookItem.mBook.mWkId);
                                        }
                                    });
                                    bookItem.mBook.mbXReader = !bookItem.mBook.mbXReader;
                                }
                            } else {
                                // The add time goes back to the unscaled value, the path is
                                // cleared and cache source 1 is set before the download starts.
                                bookItem.mBook.mAddMyWenkuTime = bookItem.mBook.mCreateTimeExpand / 1000;
                                bookItem.mBook.mPath = "";
                                bookItem.mBook.mCacheSource = 1;
                                ServiceLocator.getInstance().getDownloadService().downloadBook(this.view.getActivity(), bookItem.mBook, "DOWNLOAD_PAGE", openBookFrom);
                            }
                        }

                    }
                } else {
                    // 数据库没有数据
                    if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        // With no database record and no network, nothing is downloaded; the open
                        // attempt below still runs and shows a toast if it fails.
                        bookItem.mBook.mAddMyWenkuTime = bookItem.mBook.mCreateTimeExpand / 1000;
                        bookItem.mBook.mPath = "";
                        bookItem.mBook.mCacheSource = 1;
                        ServiceLocator.getInstance().getDownloadService().downloadBook(this.view.getActivity(), bookItem.mBook, "DOWNLOAD_PAGE", openBookFrom);
                    }
                }


                // These cache values are written before openBookWithAnswer, so they are in place
                // when the book opens.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(108));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", bookItem.mBook.mWkId);

                bookItem.mBook.mFromType = 3;

                // A false result means the book could not be opened, and the user is told it does
                // not exist.
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(), bookItem.mBook, true)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                }

                trackBookClick(bookItem.mBook);
            }

        }

    }

    /**
     * Opens a two-action menu for the pressed row. operateDialog keeps the dialog so the listener
     * can close it.
     */
    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookItems == null || position < 0 || position >= bookItems.size()) {
            return;
        }
        WenkuBookItem bookItem = bookItems.get(position);
        bookItem.mBook.mImportType = 11;
        operateDialog = new CommonDocMenuDialog(this.view.getActivity());
        operateDialog.setItems(R.array.md_my_doc_operate_del_offline, new DownloadItemClickListener(bookItem.mBook, position));
        operateDialog.show();
    }

    /**
     * Handles the long-press menu. Index 0 deletes the book and index 1 downloads it for offline
     * reading. The field position is the list row from the long press, while the onItemClick
     * parameter of the same name is the menu index.
     */
    class DownloadItemClickListener implements AdapterView.OnItemClickListener {
        WenkuBook book;
        int position;

        public DownloadItemClickListener(WenkuBook book, int position) {
            this.book = book;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    //需要先删除服务端，再删除本地
                    if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())
                            && ServiceLocator.getInstance().getAccountService().isLogin()) {
                        // A copied document is addressed as wkId + "_" + copyDocId, so "a" with
                        // copy "b" becomes "a_b".
                        String realWkId = book.mWkId;
                        if (!TextUtils.isEmpty(book.mCopyDocId)) {
                            realWkId = realWkId + "_" + book.mCopyDocId;
                        }
                        // The server entry is removed first. Only on success are the device record
                        // and files deleted; on failure the list is just reloaded.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(realWkId,
                                new IBasicDataLoadListener<BasicErrorModel, String>() {
                                    @Override
                                    public void onSuccess(BasicErrorModel data) {
                                        List<WenkuBookItem> list = new ArrayList<WenkuBookItem>();
                                        WenkuBookItem wenkuBookItem = new WenkuBookItem();
                                        wenkuBookItem.mBook = book;
                                        list.add(wenkuBookItem);
                                        batchDelete(list);
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {
                                        //删除失败，刷新界面
                                        refreshView();
                                    }
                                });
                    } else {
                        // With no network or no login, only the device copy is removed and the
                        // server is not asked.
                        List<WenkuBookItem> list = new ArrayList<WenkuBookItem>();
                        WenkuBookItem wenkuBookItem = new WenkuBookItem();
                        wenkuBookItem.mBook = book;
                        list.add(wenkuBookItem);
                        batchDelete(list);
                    }
                    // Logged for every delete choice, whatever the outcome.
                    trackLongDeleteClick(book);
                    break;
                case 1:
                    if (MyPcDownloadPresenter.this.view != null) {
                        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                            MyPcDownloadPresenter.this.view.disProgressDialog();
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                        } else {
                            // Same preparation as a normal click download, but the book is marked
                            // local with cache source 0 and the open source is -1.
                            book.mAddMyWenkuTime = book.mCreateTimeExpand / 1000;
                            book.mPath = "";
                            book.isLocal = true;
                            book.mCacheSource = 0;
                            ServiceLocator.getInstance().getDownloadService().downloadBook(MyPcDownloadPresenter.this.view.getActivity(), book, "DOWNLOAD_PAGE", -1);
                            trackOfflineClick(book);
                            MyPcDownloadPresenter.this.view.notifyItemChanged(this.position);
                        }
                    }
                    break;

                default:
                    break;
            }
            // Runs after every choice, including unknown indices, so the menu always closes.
            if (operateDialog != null) {
                operateDialog.dismiss();
            }
        }
    }


    /**
     * After returning from a book opened by a click, this reloads that row's data from history,
     * marks it local and redraws it. clickedPosition is then reset so this happens once per click.
     */
    @Override
    public void onResume() {
        if (bookItems != null && bookItems.size() > clickedPosition && clickedPosition >= 0) {
            //每个点击的时候刷新下当前条目数据
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, clickedPosition);
            WenkuBookItem item = bookItems.get(clickedPosition);
            if (item != null && item.mBook != null) {
                item.mBook.isLocal = true;
            }
            if (view != null) {
                view.notifyItemChanged(clickedPosition);
            }
            clickedPosition = -1;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Only in selection mode: shows the delete menu and resets both button texts to their no-count
     * form, since nothing is checked yet.
     */
    @Override
    public void onClickRight() {
        if (view != null) {
            if (view.getModel() == 1) {//编辑状态下删除
                view.showDelMenu();
                view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num));
                view.updateCollectText(this.view.getActivity().getString(R.string.collect_with_no_num));
                trackControlClick();
            }
        }
    }

    /**
     * With a login, this requests one page of 20 at the current offset; otherwise it shows device
     * books only. Callers set pageOffset and clear bookItems beforehand when they want a fresh
     * list.
     */
    @Override
    public void loadData() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTopic(pageOffset, 20, loadListener);
        } else {
            loadLocalBooks();
        }

    }

    @Override
    public void onRefresh() {
        pageOffset = 0;
        // hasMore is set true until the first page result replaces it.
        hasMore = true;
        if (bookItems != null) {
            bookItems.clear();
        }
        if (view != null) {
            view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onClickDelete(View v) {

    }

    /**
     * Deletes the checked items: each needs the network, and at most 100 may be checked. With a
     * login, the server is asked first and the device data is removed only on success; without a
     * login, the device data is removed straight away.
     */
    @Override
    public void onClickCollect(View v) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (view != null) {
                view.disProgressDialog();
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else {
            int nums = getSelectedCount();
            if (nums > 100) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
                if (view != null) {
                    view.disProgressDialog();
                }
                return;
            }
            final List<WenkuBookItem> list = filterChecked(bookItems);
            // The network was already checked above, so the else branch is only reached when no
            // account is logged in.
            if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())
                    && ServiceLocator.getInstance().getAccountService().isLogin()) {
                // The copy ids of checked items are joined with "_" and appended after one more
                // "_".
                String wkIds = OfflineDocHelper.joinWkIds(bookItems);
                String copyDocIds = joinCopyDocIds(bookItems);
                if (!TextUtils.isEmpty(wkIds)) {
                    if (!TextUtils.isEmpty(copyDocIds)) {
                        wkIds += "_" + copyDocIds;
                    }
                } else {
                    // With no ids there is no request and no deletion, so the checked items stay
                    // as they are.
                    wkIds = "";
                }
                if (!TextUtils.isEmpty(wkIds)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(wkIds,
                            new IBasicDataLoadListener<BasicErrorModel, String>() {
                                @Override
                                public void onSuccess(BasicErrorModel data) {
                                    //服务端删除成功后，删除本地数据
                                    batchDelete(list);
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    refreshView();
                                }
                            });
                }
            } else {
                //直接删除本地
                batchDelete(list);
            }

            trackBatchDeleteClick();

        }

    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public boolean canLoadMore() {
        // Always false, while isHasMore reports the paging state from the last page.
        return false;
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public String getTitle() {
        return "我的下载";
    }

    @Override
    public int getType() {
        return 8;
    }

    /**
     * 统计我的文档--拉下管理
     */
    private void trackControlClick() {
        StatisticsApi.onEventByResId("my_down_control_click ", R.string.stat_page_down_control_click);
    }

    /**
     * 统计我的文档--拉下管理--批量删除
     */
    private void trackBatchDeleteClick() {
        StatisticsApi.onEventByResId("my_down_bat_del_click ", R.string.stat_page_down_bat_del_click);
    }

    /**
     * 统计我的文档--长按--删除
     */
    private void trackLongDeleteClick(WenkuBook book) {
        StatisticsApi.onEventByResId("my_down_long_del_click ", R.string.stat_page_down_long_del_click);
    }

    /**
     * 统计我的文档--长按--离线阅读
     */
    private void trackOfflineClick(WenkuBook book) {
        StatisticsApi.onEventByResId("page_long_offline_click ", R.string.page_my_pc_download);
    }

    /**
     * 统计我的下载--文档点击
     */
    private void trackBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_my_down_list_click);
    }

    /**
     * Counts checked items by scanning the whole list on each call.
     */
    private int getSelectedCount() {
        int num = 0;
        LogUtils2.debug("MyPcDownloadPresenter", "getSelectNums:size:" + bookItems.size());
        for (WenkuBookItem bookItem : bookItems) {
            if (bookItem.isChecked()) {
                num++;
            }
        }
        return num;
    }

    /**
     * The second argument is the composing type string ("1", "0" or other) from
     * queryComposingType, passed on to hasBookFile.
     */
    private boolean isBookCached(WenkuBook book, String bdWkId) {

        return BusinessServiceHub.getInstance().getWenkuBusinessManager().hasBookFile(book, bdWkId);
    }


    /**
     * Resets the view state and reloads the list from offset 0.
     */
    private void refreshView() {
        if (null != view) {
            view.resetViewState();
        }
        onRefresh();
    }


    /**
     * On a worker task, each item with a book has its device record updated and, when it has a
     * wkId, its reader directory deleted. Then the list is reloaded on the UI thread. Items
     * without a book are skipped.
     */
    private void batchDelete(final List<WenkuBookItem> list) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                for (WenkuBookItem wenkuBookItem : list) {
                    if (wenkuBookItem.mBook == null) {
                        continue;
                    }
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookRecord(wenkuBookItem.mBook, false);
                    if (!TextUtils.isEmpty(wenkuBookItem.mBook.mWkId)) {
                        FileUtils2.deleteRecursively(ReaderSettings
                                .getReaderPath(wenkuBookItem.mBook.mWkId, "none"));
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
     * Returns the checked items in list order; an empty list means nothing is checked.
     */
    private List<WenkuBookItem> filterChecked(List<WenkuBookItem> items) {
        List<WenkuBookItem> list = new ArrayList<>();
        for (WenkuBookItem bookItem : items) {
            if (bookItem.isChecked()) {
                list.add(bookItem);
            }
        }
        return list;
    }

    /**
     * Joins the copy ids of checked items with "_", skipping empty ones, so checked copies "x", ""
     * and "y" give "x_y". The separator is added only once the builder holds text.
     */
    private String joinCopyDocIds(List<WenkuBookItem> items) {
        StringBuilder builder = new StringBuilder();
        for (WenkuBookItem item : items) {
            if (item.isChecked() && item.mBook != null) {
                if (!TextUtils.isEmpty(item.mBook.mCopyDocId)) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("_");
                    }
                    builder.append(item.mBook.mCopyDocId);
                }
            }
        }
        return builder.toString();
    }
}
