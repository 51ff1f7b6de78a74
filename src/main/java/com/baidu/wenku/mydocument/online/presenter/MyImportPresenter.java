/*
 * Presents the user's imported documents by merging the locally stored offline books with pages of
 * server import records, shown through a PcCollectContract.View2, and handles row taps,
 * multi-select, per-row menus and the import-source menu. loadData either asks the server for 20
 * records at pageOffset through loadListener (when logged in) or shows only the offline list. For
 * the first page, loadListener re-reads the offline list on a worker thread into pendingItems,
 * then handleLoadedData reconciles it with the server records on the UI thread. bookItems is the
 * displayed list; both lists are cleared before each page-0 load, and pageOffset advances by 20
 * only once a page of server data has been shown. selectedPosition links a row tap to the refresh
 * done in onResume.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.BookItemComparator;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ObjectUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MyImportPresenter implements PcCollectContract.Presenter {
    /**
     * Rows shown by the view; on the first page it holds the remaining server records plus
     * pendingItems, sorted, and later pages append server records only.
     */
    private List<WenkuBookItem> bookItems;
    private CommonDocMenuDialog dialog;
    /**
     * Local offline books for the current first page, each kept once by equals; a finished server
     * record equal to one of them is merged into it instead of being listed twice.
     */
    private ArrayList<WenkuBookItem> pendingItems;
    /**
     * Whether the server reported records past the page just loaded; it is set false whenever only
     * local data is shown.
     */
    private boolean hasMore;
    /**
     * Offset sent with the next server request; it steps by the page size 20.
     */
    private int pageOffset;
    /**
     * Row last tapped; onResume reloads that row's book from storage.
     */
    private int selectedPosition;
    private PcCollectContract.View2 view;
    /**
     * Receives each server page; for page 0 the offline list is re-read on a worker thread before
     * the page is merged on the UI thread.
     */
    private IBasicDataLoadListener<CollectDataEntity, String> loadListener;

    public MyImportPresenter(PcCollectContract.View2 view) {
        this.bookItems = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.hasMore = false;
        this.pageOffset = 0;
        this.selectedPosition = 0;
        this.loadListener = new IBasicDataLoadListener<CollectDataEntity, String>() {
            @Override
            public void onSuccess(final CollectDataEntity n) {
                // Page 0 rebuilds the local side from storage before merging, since start and
                // onRefresh have just cleared both lists.
                if (MyImportPresenter.this.pageOffset == 0) {
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            // Storage read kept off the UI thread; the lists are touched only
                            // inside the posted UI task.
                            final List<WenkuItem> loadedItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().getOfflineBooks();
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MyImportPresenter.this.bookItems != null && MyImportPresenter.this.pendingItems != null) {
                                        MyImportPresenter.this.bookItems.clear();
                                        MyImportPresenter.this.pendingItems.clear();
                                        if (loadedItems != null && loadedItems.size() > 0) {
                                            for (WenkuItem item : loadedItems) {
                                                if (item instanceof WenkuBookItem) {
                                                    if (((WenkuBookItem) item).mBook != null) {
                                                        ((WenkuBookItem) item).mBook.mCreateTimeExpand = ((WenkuBookItem) item).mBook.mAddMyWenkuTime * 1000L;
                                                        // A second offline entry equal to one already kept
                                                        // is removed from storage and its path deleted from
                                                        // disk, so each book is listed once.
                                                        if (MyImportPresenter.this.pendingItems.contains(item)) {
                                                            MyImportPresenter.this.deleteBook(((WenkuBookItem) item).mBook);
                                                        } else {
                                                            // Each kept local entry takes its main and sub
                                                            // status from the matching server record, if there
                                                            // is one.
                                                            MyImportPresenter.this.pendingItems.add(MyImportPresenter.this.updateItemStatus((WenkuBookItem) item, n));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Runs only after pendingItems is filled, because
                                        // handleLoadedData matches server records against it.
                                        MyImportPresenter.this.handleLoadedData(n);
                                    }
                                }
                            });
                        }
                    });
                } else if (MyImportPresenter.this.bookItems != null && MyImportPresenter.this.pendingItems != null) {
                    // Later pages reuse the pendingItems built for page 0.
                    MyImportPresenter.this.handleLoadedData(n);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Only the first page falls back to the local list on failure; a failed later page
                // only ends the loading state.
                if (MyImportPresenter.this.pageOffset == 0 && MyImportPresenter.this.bookItems != null && MyImportPresenter.this.pendingItems != null) {
                    MyImportPresenter.this.loadLocalData();
                } else if (MyImportPresenter.this.view != null) {
                    MyImportPresenter.this.view.stopRefresh(errCode, false);
                }
            }
        };
        // The listener reads view only when a callback arrives, so assigning it after the listener
        // is enough.
        this.view = view;
    }

    @Override
    public void start() {
        // Restart from the first page with empty lists; loadData then chooses server or local.
        this.pageOffset = 0;
        if (this.bookItems != null) {
            this.bookItems.clear();
            this.pendingItems.clear();
        }
        loadData();
    }

    /**
     * Shows only the offline books, deduplicated as in the page-0 path but without server
     * statuses; it runs when logged out or when page 0 fails, turns paging off and ends the
     * refresh with code -1.
     */
    private void loadLocalData() {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final List<WenkuItem> loadedItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().getOfflineBooks();
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyImportPresenter.this.bookItems.clear();
                        MyImportPresenter.this.pendingItems.clear();
                        if (loadedItems != null && loadedItems.size() > 0) {
                            for (WenkuItem item : loadedItems) {
                                if (item instanceof WenkuBookItem) {
                                    if (((WenkuBookItem) item).mBook != null) {
                                        ((WenkuBookItem) item).mBook.mCreateTimeExpand = ((WenkuBookItem) item).mBook.mAddMyWenkuTime * 1000L;
                                        if (MyImportPresenter.this.pendingItems.contains(item)) {
                                            MyImportPresenter.this.deleteBook(((WenkuBookItem) item).mBook);
                                        } else {
                                            MyImportPresenter.this.pendingItems.add(((WenkuBookItem) item));
                                        }
                                    }
                                }
                            }
                        }
                        // bookItems is rebuilt from pendingItems alone, so the view sees local
                        // entries only.
                        MyImportPresenter.this.bookItems.addAll(MyImportPresenter.this.pendingItems);
                        MyImportPresenter.this.view.refreshAdapterData(MyImportPresenter.this.bookItems);
                        if (MyImportPresenter.this.bookItems.size() > 0) {
                            MyImportPresenter.this.view.showEmptyView(false);
                        } else {
                            MyImportPresenter.this.view.showEmptyView(true);
                        }
                        MyImportPresenter.this.hasMore = false;
                        MyImportPresenter.this.view.setHasMoreDate(MyImportPresenter.this.hasMore);
                        MyImportPresenter.this.view.stopRefresh(-1, false);
                    }
                });
            }
        });
    }

    /**
     * Merges one server page into bookItems and updates the view. Finished records equal to a
     * local entry are folded into that entry and dropped from the page; unfinished uploads are
     * dropped from the page and only change local state. With null data or a null list it just
     * ends the refresh, turns paging off and shows bookItems as it stands.
     */
    private void handleLoadedData(CollectDataEntity n) {
        if (n != null && n.mData != null && n.mData.mList != null) {
            // With page size 20, pageOffset 0 and mTotal 20 give 0 + 20 >= 20, so paging ends;
            // with mTotal 21 more pages remain.
            if (this.pageOffset + 20 >= n.mData.mTotal) {
                this.hasMore = false;
                this.view.setHasMoreDate(false);
            } else {
                this.hasMore = true;
                this.view.setHasMoreDate(true);
            }
            ArrayList<WenkuBookItem> loadedItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(n.mData.mList);
            // An iterator is used so entries can be removed from loadedItems while walking it.
            Iterator<WenkuBookItem> iterator = loadedItems.listIterator();
            while (iterator.hasNext()) {
                final WenkuBookItem item = iterator.next();
                if (item != null) {
                    LogUtils2.i(item.mBook.mTitle + " " + item.mBook.mPriStatus + " " + item.mBook.mSubstatus);
                    if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                        // Matching uses WenkuBookItem.equals, the same test used when building
                        // pendingItems.
                        if (this.pendingItems.contains(item)) {
                            // The local entry stays in the list and carries the merged data, so
                            // the server copy is dropped.
                            iterator.remove();
                            final int index = this.pendingItems.indexOf(item);
                            // currentBook is a new record built from the merged entry and written
                            // back to offline storage below.
                            WenkuBook currentBook = new WenkuBook();
                            if (index > -1 && index < pendingItems.size()) {
                                WenkuBookItem currentPendingItem = pendingItems.get(index);
                                // Link imports (also one that took its doc id on an earlier
                                // load) take the server doc id, the extension and, when present,
                                // the title; the saved record keeps these and the import date.
                                if (!TextUtils.isEmpty(currentPendingItem.mBook.mUrl)) {
                                    currentPendingItem.mBook.mWkId = item.mBook.mWkId;
                                    currentPendingItem.mBook.mExtName = item.mBook.mExtName;
                                    if (!TextUtils.isEmpty(item.mBook.mTitle)) {
                                        currentPendingItem.mBook.mTitle = item.mBook.mTitle;
                                    }
                                    // When the server path equals the local path, the local
                                    // entry's path is cleared.
                                    if (item.mBook.mPath.equals(currentPendingItem.mBook.mPath)) {
                                        currentPendingItem.mBook.mPath = "";
                                    }
                                    currentBook.mExtName = currentPendingItem.mBook.mExtName;
                                    currentBook.mTitle = currentPendingItem.mBook.mTitle;
                                    currentBook.mAddMyWenkuTime = currentPendingItem.mBook.mAddMyWenkuTime;
                                }
                                // Copied for every matched finished upload, link or not; status 3
                                // is set on both the record and the shown entry, and the entry's
                                // right button is hidden.
                                currentBook.mWkId = currentPendingItem.mBook.mWkId;
                                currentBook.mPath = currentPendingItem.mBook.mPath;
                                currentBook.mImportType = currentPendingItem.mBook.mImportType;
                                currentBook.mPriStatus = 3;
                                currentBook.mSize = item.mBook.mSize;
                                currentPendingItem.mBook.mPriStatus = 3;
                                currentPendingItem.extendShowRightBtn = false;
                                // With a server URL the record is saved with that URL as its path;
                                // without one the offline record is removed.
                                if (!TextUtils.isEmpty(item.mBook.mUrl)) {
                                    currentBook.mPath = item.mBook.mUrl;
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().saveOfflineBook(view.getActivity(), currentBook);
                                } else {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeOfflineBook(view.getActivity(), currentBook);
                                }

                            } else {
                                return;
                            }
                        } else {
                            // A finished upload found only on the server that has both a doc id
                            // and a URL is shown with an empty path.
                            if (!TextUtils.isEmpty(item.mBook.mWkId) && !TextUtils.isEmpty(item.mBook.mUrl)) {
                                item.mBook.mPath = "";
                            }
                        }
                    } else {
                        // Unfinished uploads are only shown from the local list
                        iterator.remove();
                        // A link import that is also local gets the server's urlId. A failed one
                        // is marked failed (status -1) by URL on a worker thread.
                        if (item.mBook.isLinkBook()) {
                            if (this.pendingItems.contains(item)) {
                                int si = pendingItems.indexOf(item);
                                if (si > -1 && si < pendingItems.size()) {
                                    pendingItems.get(si).mBook.mUrlId = item.mBook.mUrlId;
                                }
                                if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_FAILED) {
                                    TaskExecutor2.executeTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            BusinessServiceHub.getInstance().getWenkuBusinessManager().clearBookRecord(item.mBook.mUrl);
                                        }
                                    });
                                }
                            }
                        } else if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_FAILED && this.pendingItems.contains(item)) {
                            // A failed non-link upload is marked failed (status -1) by doc id only
                            // when it exists locally. Otherwise it is just left out of the list.
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    ServiceLocator.getInstance().getAppService().removeBookRecord(item.mBook.mWkId);
                                }
                            });
                        }
                    }
                }
            }
            // Remaining server entries go in first; on page 0 the local entries are added and the
            // whole list is sorted.
            this.bookItems.addAll(loadedItems);
            if (this.pageOffset == 0) {
                this.bookItems.addAll(this.pendingItems);
                // Sorting runs on the UI thread. If the comparator throws, the trace is printed
                // and the list is shown in its current order.
                try {
                    Collections.sort(MyImportPresenter.this.bookItems, new BookItemComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page-0 view update is posted through a worker thread back to the UI thread,
                // so pageOffset stays 0 until it runs and a load started before then asks for page
                // 0 again.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (MyImportPresenter.this.bookItems != null) {
                                    MyImportPresenter.this.view.stopRefresh(-1, false);
                                    MyImportPresenter.this.view.refreshAdapterData(MyImportPresenter.this.bookItems);
                                    if (MyImportPresenter.this.bookItems.size() > 0) {
                                        MyImportPresenter.this.view.showEmptyView(false);
                                    } else {
                                        MyImportPresenter.this.view.showEmptyView(true);
                                    }
                                    // The offset advances only after the page is shown; the next
                                    // loadData requests the following 20.
                                    MyImportPresenter.this.pageOffset += 20;
                                    MyImportPresenter.this.view.setLoadMoreComplete();
                                }
                            }
                        });
                    }
                });
            } else {
                // Later pages update the view directly without sorting or adding local entries.
                this.view.stopRefresh(-1, false);
                this.view.refreshAdapterData(this.bookItems);
                if (this.bookItems.size() > 0) {
                    this.view.showEmptyView(false);
                } else {
                    this.view.showEmptyView(true);
                }
                this.pageOffset += 20;
                this.view.setLoadMoreComplete();
            }
        } else {
            // No usable page: the refresh ends, paging turns off and bookItems is shown unchanged;
            // pageOffset is not advanced.
            this.view.stopRefresh(-1, false);
            this.hasMore = false;
            this.view.setHasMoreDate(false);
            this.view.refreshAdapterData(this.bookItems);

            if (this.bookItems.size() > 0) {
                this.view.showEmptyView(false);
            } else {
                this.view.showEmptyView(true);
            }
        }

    }

    /**
     * Asks the business manager whether a file for the book exists under the given composing
     * token; a true result skips the download in onItemClick4.
     */
    private boolean isBookSaved(WenkuBook book, String token) {
        return BusinessServiceHub.getInstance().getWenkuBusinessManager().hasBookFile(book, token);
    }

    /**
     * Copies main and sub status from the first server entry whose doc id matches the book (an entry
     * without one, a link not converted, whose url is the book's path). The
     * same item is returned in every case. If parsing the sub status fails, the main status has
     * already been changed and the error is only logged.
     */
    private WenkuBookItem updateItemStatus(WenkuBookItem item, CollectDataEntity n) {
        if (n != null && n.mData != null && n.mData.mList != null && n.mData.mList.size() != 0 && item != null && item.mBook != null) {
            try {
                for (int i = 0; i < n.mData.mList.size(); i++) {
                    CollectDataEntity.DataEntity.ListEntity entity = n.mData.mList.get(i);
                    if (TextUtils.isEmpty(entity.mDocId) ? ObjectUtils.isEquals(entity.mUrl, item.mBook.mPath) : entity.mDocId.equals(item.mBook.mWkId)) {
                        item.mBook.mPriStatus = Integer.parseInt(entity.mMainStatus);
                        item.mBook.mSubstatus = Integer.parseInt(entity.mSubStatus);
                        return item;
                    }
                }
            } catch (Exception e) {
                LogUtils2.d(e.getMessage());
            }
        }
        return item;
    }

    @Override
    public void onItemClick4(AdapterView<?> parent, View v, int position, long id) {
        if (position >= 0 && position < this.bookItems.size()) {
            if (ViewClickUtils.isFastClickShort()) {
                return;
            }
            // Saved before the mode check, so onResume reloads this row even after a selection
            // toggle.
            this.selectedPosition = position;
            WenkuBookItem item = this.bookItems.get(position);
            if (this.view != null && this.view.getModel() == 1) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                int selectNum = getSelectedCount();
                // Zero checked rows use the label without a number; otherwise the count is
                // formatted in, so three checked rows give R.string.del with 3.
                if (selectNum == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num));
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, selectNum));
                }
                this.view.notifyItemChanged(position);
                return;
            }

            if ((this.view != null) && (this.view.getActivity() != null)) {
                // Reader cache values are set before opening: source type 105 and the row's doc
                // id.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(105));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", item.mBook.mWkId);
                item.mBook.mFromType = 2;
                // Unfinished uploads open by URL for link imports, or from the local file
                // otherwise; a failed local open shows a toast.
                if (!(item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE)) {
                    if (item.mBook.isLinkBook()) {
                        view.openLinkImportDoc(item.mBook.mUrl);
                    } else if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(this.view.getActivity(), item.mBook)) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                    }
                } else {
                    String ext = item.mBook.getExtension();
                    // The composing type picks the views count passed to downloadBook: "1" gives
                    // 1, "0" gives -2 and any other value -1.
                    String token = BusinessServiceHub.getInstance().getWenkuBusinessManager().queryComposingType(item.mBook.mWkId);
                    int viewsCount = 1;
                    if (token.equals("1")) {
                        viewsCount = 1;
                    } else if (token.equals("0")) {
                        viewsCount = -2;
                    } else {
                        viewsCount = -1;
                    }
                    // A txt file or a book with no local path is downloaded as import type 7 with
                    // its path cleared; the add time goes back to seconds, so 1600000000000 ms
                    // becomes 1600000000.
                    if (ext.equals("txt") || TextUtils.isEmpty(item.mBook.mPath)) {
                        item.mBook.mImportType = 7;
                        item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000L;
                        item.mBook.mPath = "";
                        ServiceLocator.getInstance().getDownloadService().downloadBook(this.view.getActivity(), item.mBook, "na_upload", viewsCount);
                    } else if (!(TextUtils.isEmpty(item.mBook.mPath) || isBookSaved(item.mBook, token) || FileTypeUtils.isDocumentType(ext))) {
                        item.mBook.mImportType = 7;
                        item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000L;
                        item.mBook.mPath = "";
                        ServiceLocator.getInstance().getDownloadService().downloadBook(this.view.getActivity(), item.mBook, "na_upload", viewsCount);
                    }
                    // Opening is tried whether or not a download was started; a failed open shows
                    // a toast.
                    if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(this.view.getActivity(), item.mBook)) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                    }
                }
                reportBookClick(item.mBook);
            }
        }
    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.bookItems != null && position >= 0 && position < this.bookItems.size()) {
            WenkuBookItem item = this.bookItems.get(position);
            dialog = new CommonDocMenuDialog(view.getActivity());
            dialog.setItems(R.array.md_del_cancel, new ImportFileItemClickListener(item, position));
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        if (this.bookItems != null && (this.bookItems != null && this.bookItems.size() > this.selectedPosition)) {
            final WenkuBook book = this.bookItems.get(this.selectedPosition).mBook;
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    final WenkuBook wenkuBook = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook(book.mWkId, book.mPath);
                    if (wenkuBook == null) {
                        return;
                    }
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The size is checked again because the list may have changed while
                            // findBook ran.
                            if (MyImportPresenter.this.bookItems != null && MyImportPresenter.this.bookItems.size() > MyImportPresenter.this.selectedPosition) {
                                ((WenkuBookItem) MyImportPresenter.this.bookItems.get(MyImportPresenter.this.selectedPosition)).mBook = wenkuBook;
                                if (view != null) {
                                    view.notifyItemChanged(MyImportPresenter.this.selectedPosition);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClickRight() {
        if (this.view != null && this.view.getModel() == 1) {
            this.view.showDelMenu();
            this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num));
            reportControl();
        }
    }

    @Override
    public void onPause() {
        dialog = new CommonDocMenuDialog(view.getActivity());
        dialog.setItems(R.array.md_import_select, new ImportMenuClickListener());
        dialog.show();
        reportImport();
    }

    @Override
    public void loadData() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineSearch(pageOffset, 20, loadListener);
        } else {
            loadLocalData();
        }
    }

    @Override
    public void onRefresh() {
        this.pageOffset = 0;
        if (this.bookItems != null) {
            this.bookItems.clear();
            this.pendingItems.clear();
        }
        if (this.view != null) {
            this.view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onClickCollect(View v) {
        List<WenkuBook> books = new ArrayList<>();
        for (WenkuBookItem item : this.bookItems) {
            if (item.isChecked()) {
                books.add(item.mBook);
            }
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().syncBooks(books, new IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel mBasicModel) {
                if (MyImportPresenter.this.view != null) {
                    MyImportPresenter.this.view.resetViewState();
                    MyImportPresenter.this.onRefresh();
                }
            }

            @Override
            public void onFailed(int requestId, String errMsg) {
                if (MyImportPresenter.this.view != null) {
                    MyImportPresenter.this.view.resetViewState();
                    MyImportPresenter.this.onRefresh();
                }
            }
        });
        reportBatchDelete();
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public boolean isHasMore() {
        return this.hasMore;
    }

    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public void onStart() {
        if (view != null) {
            BusinessServiceHub.getInstance().getFolderActionHandler().selectItem(view.getActivity(), 2);
        }
    }

    @Override
    public void onClickDelete(View v) {

    }

    @Override
    public void attachContext(Context ctx) {
        boolean supportLinkImport = BusinessServiceHub.getInstance().getWenkuBusinessManager().isLinkImportEnabled();
        if (view != null) {
            view.showLinkImportOrNot(supportLinkImport);
        }
    }

    @Override
    public String getTitle() {
        return "课堂笔记";
    }

    @Override
    public int getType() {
        return 9;
    }

    /**
     * Removes the book's record, then deletes whatever is at its path recursively; it runs only
     * for duplicate offline entries.
     */
    private void deleteBook(WenkuBook book) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(book);
        FileUtils2.deleteRecursively((book.mPath));
    }

    /**
     * Position 0 imports from SD and 1 from PC; any tap dismisses the menu.
     */
    private class ImportMenuClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (position == 0) {
                importFromSd();
            } else if (position == 1) {
                importFromPc();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    ;

    private void importFromSd() {
        // Double taps are ignored; the SD import passes folder "0" to shareFolder and logs the
        // event.
        if (!ViewClickUtils.isFastDoubleClick()) {
            WenkuFolder f = FolderInfoProvider.getInstance().getFolder("0");
            BusinessServiceHub.getInstance().getFolderActionHandler().shareFolder(view.getActivity(), f);
            StatisticsApi.onEventByResId("local_import", R.string.stat_offlinewenku_importsd_click);
        }
    }

    private void importFromPc() {
        if (!ViewClickUtils.isFastDoubleClick()) {
            WenkuFolder f = FolderInfoProvider.getInstance().getFolder("0");
            // Selection mode is set to 0 before openFolder runs.
            BusinessServiceHub.getInstance().getFolderActionHandler().setSelectionMode(0);
            BusinessServiceHub.getInstance().getFolderActionHandler().openFolder(view.getActivity(), f);
            StatisticsApi.onEventByResId("local_import", R.string.stat_offlinewenku_importpc_click);
        }
    }

    /**
     * Handles the long-press menu for one row; position 0 syncs that row's book and any tap
     * dismisses the menu.
     */
    class ImportFileItemClickListener implements AdapterView.OnItemClickListener {
        private int itemPosition;
        private WenkuBookItem item;

        public ImportFileItemClickListener(WenkuBookItem item, int position) {
            this.item = item;
            this.itemPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (position == 0) {
                List<WenkuBook> books = new ArrayList<>();
                books.add(item.mBook);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().syncBooks(books, new IBasicDataLoadListener<BasicErrorModel, String>() {

                    @Override
                    public void onSuccess(BasicErrorModel mBasicModel) {
                        // Success and failure both remove the row by the index captured at
                        // long-press, checked only against the current size.
                        if (view != null && bookItems != null && bookItems.size() > itemPosition) {
                            bookItems.remove(itemPosition);
                            view.notifyItemRemoved(itemPosition);
                        }
                    }

                    @Override
                    public void onFailed(int requestId, String errMsg) {
                        if (view != null && bookItems != null && bookItems.size() > itemPosition) {
                            bookItems.remove(itemPosition);
                            view.notifyItemRemoved(itemPosition);
                        }
                    }
                });
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    ;

    /**
     * Analytics events for the batch delete, import menu and control taps; each pairs an event id
     * with a string resource.
     */
    private void reportBatchDelete() {
        StatisticsApi.onEventByResId("my_import_bat_del_click ",
                R.string.stat_page_import_bat_del_click);
    }

    private void reportImport() {
        StatisticsApi.onEventByResId("my_import_import_click ",
                R.string.stat_page_import_import_click);
    }

    private void reportControl() {
        StatisticsApi.onEventByResId("my_import_control_click ",
                R.string.page_collect_control);
    }

    private void reportBookClick(WenkuBook book) {
        StatisticsApi.onEventByResId("book_onclick", R.string.stat_page_import_doc_click);
    }

    /**
     * Counts checked rows in bookItems on each call and logs the list size; the result sets the
     * delete label.
     */
    private int getSelectedCount() {
        LogUtils2.d("MyPcCollectPresenter", "getSelectNums:size:" + bookItems.size());
        int acc = 0;
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                acc++;
            }
        }

        return acc;

    }

}
