/*
 * UI-thread middle step of a page-0 online load, posted by CollectLoadTask. It rebuilds the
 * presenter's bookItems from the queried local list, then dispatches the saved server page to
 * handleCollectData, which needs that shelf for matching. The presenter and entity are reached
 * through parent.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.util.List;

public class UiUpdateTask implements Runnable {

    public final CollectLoadTask parent;
    public final List list;

    public UiUpdateTask(CollectLoadTask task, List list) {
        this.parent = task;
        this.list = list;
    }

    @Override
    public void run() {

        if (this.parent.listener.presenter.mDocList == null || DocListPresenter2.getBookItems(this.parent.listener.presenter) == null) {
            return;
        }

        // mDocList is emptied here rather than in handleCollectData, so every page-0 merge starts
        // from an empty list.
        this.parent.listener.presenter.mDocList.clear();
        DocListPresenter2.getBookItems(this.parent.listener.presenter).clear();

        if (this.list != null && this.list.size() > 0) {
            for (Object obj : this.list) {
                if (obj == null || !(obj instanceof WenkuBookItem)) {
                    continue;
                }

                WenkuBookItem wenkuBookItem = (WenkuBookItem)obj;
                if (wenkuBookItem.mBook == null) {
                    continue;
                }

                // 将加入时间换算为毫秒作为创建时间
                wenkuBookItem.mBook.mCreateTimeExpand = wenkuBookItem.mBook.mAddMyWenkuTime * 1000L;
                // Since bookItems was just cleared, a match can only be an earlier equal entry in
                // this list. That duplicate is deleted through removeBook, which removes its
                // record and its file at mPath, instead of being added twice.
                if (DocListPresenter2.getBookItems(this.parent.listener.presenter).contains(obj)) {
                    DocListPresenter2.removeBook(this.parent.listener.presenter, wenkuBookItem.mBook);
                } else {
                    DocListPresenter2.getBookItems(this.parent.listener.presenter).add(wenkuBookItem);
                }
            }
        }

        DocListPresenter2.dispatchCollectData(this.parent.listener.presenter, this.parent.entity);
    }
}
