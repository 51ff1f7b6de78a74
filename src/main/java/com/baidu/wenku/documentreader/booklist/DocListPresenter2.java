/*
 * Presenter for the document list. When logged in, loadPage fetches 20 online collection items per
 * page; when logged out, it reads only local books. bookItems holds the local shelf rebuilt by
 * UiUpdateTask or LocalUiUpdateTask, and handleCollectData merges each server page against it,
 * reporting finished conversions to the view and dropping unfinished or failed items. On page 0
 * the local items are appended and the whole list is sorted through SortAndNotifyTask before the
 * view is told; later pages are pushed to the view directly.
 */
package com.baidu.wenku.documentreader.booklist;

import android.text.TextUtils;

import com.baidu.wenku.documentreader.view.fragment.DocumentReaderCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 文档列表Presenter2
 */
public class DocListPresenter2 extends com.baidu.wenku.documentreader.booklist.BaseDocPresenter {

    /**
     * Local shelf items, cleared and refilled by UiUpdateTask or LocalUiUpdateTask.
     * handleCollectData matches server items against this list with contains and indexOf, so
     * matching follows WenkuBookItem equality.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<>();
    /**
     * urlIds of link books seen still converting during a page-0 merge. A later failure of one of
     * these triggers the toast, and a finished conversion removes its entry.
     */
    public List<String> failedUrlIds  = new ArrayList<>();
    /**
     * A single listener is reused for every online request, so its currentPage checks read this
     * presenter's live state.
     */
    public IBasicDataLoadListener<CollectDataEntity, String> loadListener = new DataLoadListener(this);

    /**
     * These static accessors let the task classes in this package reach presenter state and the
     * private merge and delete methods.
     */
    public static List<WenkuBookItem> getBookItems(DocListPresenter2 presenter) {
        return presenter.bookItems;
    }

    public static void dispatchCollectData(DocListPresenter2 presenter, CollectDataEntity collectDataEntity) {
        presenter.handleCollectData(collectDataEntity);
    }

    public static void removeBook(DocListPresenter2 presenter, WenkuBook book) {
        presenter.deleteBook(book);
    }

    public DocListPresenter2 (DocumentReaderCallback iView) {
        this.view = iView;
    }

    /**
     * 拿到数据后的分类组装
     *
     * @param collectDataEntity 数据实体类
     */
    private void handleCollectData(CollectDataEntity collectDataEntity) {
        // Merges one server page into mDocList. For page 0 it must run after bookItems has been
        // rebuilt, because both the matching and the page-0 append read that list.
        if (this.view == null) {
            return;
        }
        boolean hasMore = false;

        // A missing body still refreshes the view with what is already listed and turns paging
        // off.
        if (collectDataEntity == null || collectDataEntity.mData == null || collectDataEntity.mData.mList == null) {
            this.view.onDocDataReturn(mDocList);
            this.view.setLoadMoreEnabled(false);
            return;
        }
        LogUtils2.i("dataSize:" + collectDataEntity.mData.mList.size());
        // The converted list is changed through its iterator, and any item removed here never
        // reaches mDocList.
        List<WenkuBookItem> bookItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(collectDataEntity.mData.mList);
        ListIterator<WenkuBookItem> iterator = bookItems.listIterator();

        while (iterator.hasNext()) {
            WenkuBookItem wenkuBookItem = (WenkuBookItem) iterator.next();
            if (wenkuBookItem == null) {
                continue;
            }
            LogUtils2.i(wenkuBookItem.mBook.mPriStatus + " " + wenkuBookItem.mBook.mSubstatus + " " +  wenkuBookItem.mBook.mUrl + " " +  wenkuBookItem.mBook.mTitle + " " +  wenkuBookItem.mBook.mWkId + " " +  wenkuBookItem.mBook.mUrlId);
            // Import type 9 marks link books and 7 marks the rest. The page-0 filter below, and
            // the one in LocalUiUpdateTask, let type 9 through whatever its upload state.
            if (wenkuBookItem.mBook.isLinkBook()) {
                wenkuBookItem.mBook.mImportType = 9;
            } else {
                wenkuBookItem.mBook.mImportType = 7;
            }

            // 过滤未转化完成的书
            if (wenkuBookItem.mBook.getBookUploadType() != WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                // An unfinished item is always dropped from this page; the steps that follow only
                // clean up the matching local entry.
                iterator.remove();

                if (!wenkuBookItem.mBook.isLinkBook()) {
                    if (this.bookItems.contains(wenkuBookItem)){
                        if (wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_FAILED) {
                            // A failed non-link upload deletes its record by wkId in the
                            // background. An entry with no URL is also dropped from the local
                            // shelf, while one with a URL stays in bookItems.
                            TaskExecutor2.executeTask(new RemoveBookTask(this, wenkuBookItem));
                        }
                        if (TextUtils.isEmpty(wenkuBookItem.mBook.mUrl)) {
                            this.bookItems.remove(wenkuBookItem);
                        }
                    }
                    continue;
                } else {
                    // 是外链书
                    if (this.bookItems.contains(wenkuBookItem)) {
                        // The server's urlId is copied onto the local entry so that the failure
                        // check and failedUrlIds use the same id.
                        int position = this.bookItems.indexOf(wenkuBookItem);
                        if (position > -1 && position < this.bookItems.size()) {
                            WenkuBookItem data = this.bookItems.get(position);
                            data.mBook.mUrlId = wenkuBookItem.mBook.mUrlId;
                        }
                        if (wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_FAILED) {
                            // 转换失败
                            TaskExecutor2.executeTask(new DeleteLinkTask(this, wenkuBookItem));
                            // remove(int) drops the entry by index; position is in range because
                            // contains just matched.
                            this.bookItems.remove(position);
                            // The toast appears only if this link was seen converting on an
                            // earlier page-0 load. Clearing the list stops the toast from
                            // repeating for other links.
                            if (this.failedUrlIds.contains(wenkuBookItem.mBook.mUrlId)) {
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "该链接无法转为可听文档，请尝试其他链接");
                                this.failedUrlIds.clear();
                            }

                            continue;
                        }
                        // Only page-0 loads record a pending link, so loading further pages adds
                        // no entries.
                        if (this.currentPage == 0) {
                            this.failedUrlIds.add(wenkuBookItem.mBook.mUrlId);
                        }
                    }
                    continue;
                }
            }

            // 过滤已经转换完成的书
            this.failedUrlIds.remove(wenkuBookItem.mBook.mUrlId);
            // 转化完成的收藏书籍
            if (this.bookItems.contains(wenkuBookItem)) {
                iterator.remove();

                int position = this.bookItems.indexOf(wenkuBookItem);
                // A fresh WenkuBook carries only the fields the completion callbacks read, so the
                // view never receives the list's own entry.
                WenkuBook book = new WenkuBook();
                if (position > -1 && position < this.bookItems.size()) {
                    WenkuBookItem data = this.bookItems.get(position);

                    if (data.mBook.isLinkBook()) {
                        data.mBook.mWkId = wenkuBookItem.mBook.mWkId;
                        data.mBook.mExtName = wenkuBookItem.mBook.mExtName;
                        if (!TextUtils.isEmpty(wenkuBookItem.mBook.mTitle)) {
                            data.mBook.mTitle = wenkuBookItem.mBook.mTitle;
                        }

                        if (wenkuBookItem.mBook.mPath.equals(data.mBook.mPath)) {
                            data.mBook.mPath = "";
                        }
                        book.mExtName = data.mBook.mExtName;
                        book.mTitle = data.mBook.mTitle;
                    }

                    book.mWkId = data.mBook.mWkId;
                    book.mPath = data.mBook.mPath;
                    book.mImportType = data.mBook.mImportType;
                    // Both the callback copy and the local entry get mPriStatus 3, and the local
                    // entry hides its right-side button.
                    book.mPriStatus = 3;
                    book.mSize = wenkuBookItem.mBook.mSize;

                    data.mBook.mPriStatus = 3;
                    data.extendShowRightBtn = false;

                     // An empty server URL means a local upload. Otherwise the callback's path is
                     // replaced by the server URL before a link conversion is reported.
                     if (TextUtils.isEmpty(wenkuBookItem.mBook.mUrl)) {
                         // 本地书
                         this.view.aiDocTransferComplete(book);
                     } else {
                         // 外链书
                         book.mPath = wenkuBookItem.mBook.mUrl;
                         this.view.aiLinkDocTransferComplete(book);
                     }

                     continue;
                } else {
                    // Reaching here ends the whole merge without updating the view.
                    return;
                }
            }

            // Items with no wkId or no URL are listed unchanged; all others have their path
            // cleared before they are listed.
            if (TextUtils.isEmpty(wenkuBookItem.mBook.mWkId) || TextUtils.isEmpty(wenkuBookItem.mBook.mUrl)) {
                continue;
            }
            wenkuBookItem.mBook.mPath = "";

        }

        this.mDocList.addAll(bookItems);
        // hasMore follows the raw server count, not the filtered one. A page of 20 whose items
        // were all removed above still enables loading more; only an empty page disables it.
        if (collectDataEntity.mData.mList.size() > 0) {
            hasMore = true;
        }

        // 第一次进入加载文档列表
        if (this.currentPage == 0) {
            // Local items join the list only on page 0, skipping non-link items whose upload is
            // not done. mDocList is not cleared here because UiUpdateTask cleared it before
            // dispatching.
            for (WenkuBookItem bookItem : this.bookItems) {
                if (bookItem.mBook == null) {
                    continue;
                }

                if((bookItem.mBook.mImportType != 9) &&
                        (bookItem.mBook.getBookUploadType() != WenkuBook.WenkuBookUploadType.UPLOAD_DONE)) {
                    LogUtils2.i("图片或声音文档未转换完成不展示");
                    continue;
                }

                this.mDocList.add(bookItem);
            }

            // Sorting runs through executeTask, after which NotifyUiTask posts the result to the
            // view along with hasMore.
            TaskExecutor2.executeTask(new SortAndNotifyTask(this, hasMore));
        } else {

            // Later pages are appended in server order and not sorted.
            this.view.onDocDataReturn(this.mDocList);
            this.view.setLoadMoreEnabled(hasMore);
        }
    }

    private void loadLocalBooks() {
        // Logged-out path: LocalLoadTask reads the local list, and LocalUiUpdateTask rebuilds
        // bookItems and mDocList without any server merge.
        TaskExecutor2.executeTask(new LocalLoadTask(this));
    }

    private void deleteBook(WenkuBook book) {
        // The stored record is removed first, then whatever sits at mPath, using the directory or
        // file delete as the path requires.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(book);

        File file = new File(book.mPath);
        if (file.isDirectory()) {
            StorageUtils.deleteDir(book.mPath);
        } else {
            StorageUtils.deleteFile(book.mPath);
        }
    }

    @Override
    public void loadPage(int page) {
        // Logged-in users page through the server collection in blocks of 20; for example, page 2
        // asks for offset 40 and count 20. Results arrive at loadListener.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(page * 20,20, this.loadListener);
        } else {
            loadLocalBooks();
        }
    }
}
