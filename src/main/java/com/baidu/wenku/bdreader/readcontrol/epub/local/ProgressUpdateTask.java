/*
 * Saves reading progress for the controller's current book. It builds a ProgressInfo from the
 * books and the bookmark, then copies the percentage and position onto the controller's tag and
 * WenkuBook. Next it updates or creates the history entry for the document and path, and finally
 * it stores the progress. addBookmark2 queues it on TaskExecutor2.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

final class ProgressUpdateTask implements Runnable {
    private final EpubReaderControl reader;
    private final WKBookmark bookmark;
    private final float percent;

    ProgressUpdateTask(EpubReaderControl reader, WKBookmark bookmark, float percent) {
        this.reader = reader;
        this.bookmark = bookmark;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Any exception ends the task without a report and leaves the later steps undone; a
        // failing history update, for example, skips saveProgress.
        try {
            ProgressInfo info = reader.buildProgressInfo(reader.wenkuBook().mType, reader.wkBook().mDocID, bookmark, percent, reader.wenkuBook().mPath, reader.wenkuBook().mGoodsType);
            // A null ProgressInfo leaves the book, history and progress store untouched.
            if (info == null) {
                return;
            }
            reader.tag = info.mPercentage;
            reader.wenkuBook().mProgress = info.mPercentage;
            reader.wenkuBook().mPosition = info.mPosition;
            reader.wenkuBook().isRead = true;
            HistoryModel history = HistoryStore.getInstance().getHistory(reader.wkBook().mDocID, reader.wenkuBook().mPath);
            if (history != null) {
                history.mProgress = info.mPercentage;
                history.mPosition = info.mPosition;
                HistoryStore.getInstance().updateHistory("", reader.wenkuBook().mPath, history, false);
            } else {
                // A new entry is built from the WenkuBook, which already carries the progress and
                // position set above.
                history = new HistoryModel(reader.wenkuBook());
                HistoryStore.getInstance().insertHistory(history);
            }
            ProgressStore.getInstance().saveProgress(info, true);
        } catch (Exception e) {
        }
    }
}
