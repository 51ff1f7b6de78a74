/*
 * UI-thread step of the logged-out load. It rebuilds the presenter's bookItems from the queried
 * local list, then rebuilds mDocList from bookItems, and ends by handing mDocList to the view with
 * paging off. Unlike UiUpdateTask, it merges no server data.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.List;

public class LocalUiUpdateTask implements Runnable {

    public final LocalLoadTask loadTask;
    public final List list;

    public LocalUiUpdateTask(LocalLoadTask presenter, List list) {
        this.loadTask = presenter;
        this.list = list;
    }

    @Override
    public void run() {
        if (this.loadTask.presenter.view == null) {
            return;
        }

        // Both lists are cleared first, so each run replaces the previous contents instead of
        // appending to them.
        this.loadTask.presenter.mDocList.clear();
        DocListPresenter2.getBookItems(this.loadTask.presenter).clear();
        if (this.list != null && this.list.size() > 0) {
            for (Object obj : this.list) {
                // Entries that are not a WenkuBookItem, or that have no book, are skipped.
                if (obj == null || !(obj instanceof WenkuBookItem)) {
                    continue;
                }

                WenkuBookItem wenkuBookItem = (WenkuBookItem)obj;
                if (wenkuBookItem.mBook == null) {
                    continue;
                }

                // 将加入时间换算为毫秒作为创建时间
                wenkuBookItem.mBook.mCreateTimeExpand = wenkuBookItem.mBook.mAddMyWenkuTime * 1000L;
                // Because bookItems started empty, contains can only match an earlier equal entry
                // from this same list. Such a duplicate is not added but passed to removeBook,
                // which deletes its record and the file or directory at its mPath.
                if (DocListPresenter2.getBookItems(this.loadTask.presenter).contains(obj)) {
                    DocListPresenter2.removeBook(this.loadTask.presenter, wenkuBookItem.mBook);
                } else {
                    DocListPresenter2.getBookItems(this.loadTask.presenter).add(wenkuBookItem);
                }
            }
        }

        // 这里更新mDocList
        for (WenkuBookItem item : DocListPresenter2.getBookItems(this.loadTask.presenter)) {
            if (item.mBook == null) {
                continue;
            }

            // 过滤未转换完成的非外链文档
            if((item.mBook.mImportType != 9) &&
                    (item.mBook.getBookUploadType() != WenkuBook.WenkuBookUploadType.UPLOAD_DONE)) {
                LogUtils2.i("图片或声音文档未转换完成不展示");
                continue;
            }

            // Link items, with import type 9, reach mDocList in any upload state.
            this.loadTask.presenter.mDocList.add(item);
        }

        this.loadTask.presenter.view.onDocDataReturn(loadTask.presenter.mDocList);
        // The local list is shown whole, so paging stays disabled.
        this.loadTask.presenter.view.setLoadMoreEnabled(false);
    }
}
