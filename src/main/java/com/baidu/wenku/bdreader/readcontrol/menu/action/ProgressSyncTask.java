/*
 * Saves the reader's position for the current book. It adjusts the bookmark against the
 * controller's book and pages, builds a progress info, and copies the percentage and position into
 * the controller's book. An existing history record gets the new progress and is sent to the notes
 * sync, whose listener updates it. A missing record gets a new model, whose listener inserts it.
 * Finally the progress is saved locally, and any exception is printed and swallowed.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

import java.util.HashMap;
import java.util.Map;

public class ProgressSyncTask implements Runnable {

    /**
     * This field is public so the sync listeners can read the book's wenku id and path when they
     * store the history.
     */
    public final ReaderController2 bookPageController;

    private final WKBookmark bookmark;

    private final float percent;

    // The model this task saves; the sync callbacks use it rather than the controller's field,
    // which a later task may have replaced by then.
    public HistoryModel history;

    public ProgressSyncTask(final ReaderController2 bookPageController, final WKBookmark bookmark, final float percent) {
        this.bookPageController = bookPageController;
        this.bookmark = bookmark;
        this.percent = percent;
    }

    @Override
    public void run() {
        try {
            final WKBookmark currentBookmark = bookPageController.adjustBookmark(bookmark,
                    bookPageController.book, bookPageController.pages);
            final ProgressInfo progressInfo = bookPageController.buildProgressInfo(bookPageController.mBook.mType, bookPageController.mBook.mWkId, currentBookmark,
                    percent, bookPageController.mBook.mPath, bookPageController.mBook.mGoodsType);

            // A null progress info ends the task before anything changes, so the controller and
            // the stores keep their previous values.
            if (progressInfo == null) {
                return;
            }

            // readProgress keeps the raw percent passed in, while the book's mProgress takes the
            // percentage computed in progressInfo.
            bookPageController.readProgress = percent;
            bookPageController.mBook.mProgress = progressInfo.mPercentage;
            bookPageController.mBook.mPosition = progressInfo.mPosition;
            bookPageController.mBook.isRead = true;

            bookPageController.history = HistoryStore.getInstance().getHistory(
                    bookPageController.mBook.mWkId, bookPageController.mBook.mPath);

            // The model is captured before any sync request is sent, so the listeners below see
            // it. When the store has none, the else branch replaces the null with a new model.
            history = bookPageController.history;
            if (bookPageController.history != null) {
                bookPageController.history.mProgress = progressInfo.mPercentage;
                bookPageController.history.mPosition = progressInfo.mPosition;

                final Map<String, String> map = new HashMap<String, String>();
                // The map ties the wenku id to the current time in whole seconds; for example,
                // 1700000000123 ms becomes "1700000000".
                map.put(bookPageController.mBook.mWkId,
                        String.valueOf(System.currentTimeMillis() / 1000));

                BusinessServiceHub.getInstance()
                        .getWenkuBusinessManager().setParamsBaseListenerMapNotes(map, new ProgressCloudSyncListener(this));

            } else {

                bookPageController.history = new HistoryModel(bookPageController.mBook);
                history = bookPageController.history;

                final Map<String, String> map = new HashMap<>();
                map.put(bookPageController.mBook.mWkId,
                        String.valueOf(System.currentTimeMillis() / 1000));
                BusinessServiceHub.getInstance()
                        .getWenkuBusinessManager().setParamsBaseListenerMapNotes(map, new ProgressLocalSyncListener(this));
            }

            // Local progress is saved whichever branch ran, without waiting for the sync reply. An
            // exception in an earlier step skips this save.
            ProgressStore.getInstance().saveProgress(progressInfo, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
