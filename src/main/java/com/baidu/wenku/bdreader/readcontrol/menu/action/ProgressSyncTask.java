package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the current reading position and then reports the read time for the document.
 */
public class ProgressSyncTask implements Runnable {

    public final BookPageController bookPageController;

    private final WKBookmark bookmark;

    private final float percent;

    public ProgressSyncTask(final BookPageController bookPageController, final WKBookmark bookmark, final float percent) {
        this.bookPageController = bookPageController;
        this.bookmark = bookmark;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, and the steps after the throwing one are
        // skipped, including saveProgress.
        try {
            final WKBookmark currentBookmark = BookPageController.callPrepareBookmark(bookPageController, bookmark,
                    BookPageController.getLayoutBook1(bookPageController), BookPageController.getRecommendList(bookPageController));
            final ProgressInfo progressInfo = bookPageController.buildProgressInfo(BookPageController.getBook20(bookPageController).mType, BookPageController.getBook21(bookPageController).mWkId, currentBookmark,
                    percent, BookPageController.getBook22(bookPageController).mPath, BookPageController.getBook23(bookPageController).mGoodsType);

            // A null result leaves the controller, the book fields and the stores unchanged.
            if (progressInfo == null) {
                return;
            }

            BookPageController.setProgress(bookPageController, progressInfo.mPercentage);
            BookPageController.getBook24(bookPageController).mProgress = progressInfo.mPercentage;
            BookPageController.getBook25(bookPageController).mPosition = progressInfo.mPosition;
            BookPageController.getBook26(bookPageController).isRead = true;

            // This reloads the history model from the store, replacing whatever model the
            // controller held before.
            BookPageController.setHistoryModel(bookPageController, HistoryStore.getInstance().getHistory(
                    BookPageController.getBook27(bookPageController).mWkId, BookPageController.getBook28(bookPageController).mPath));

            if (BookPageController.getHistoryModel(bookPageController) != null) {
                BookPageController.getHistoryModel(bookPageController).mProgress = progressInfo.mPercentage;
                BookPageController.getHistoryModel(bookPageController).mPosition = progressInfo.mPosition;

                final Map<String, String> map = new HashMap<String, String>();
                // The value is in epoch seconds: 1234567 ms becomes "1234".
                map.put(BookPageController.getBook29(bookPageController).mWkId,
                        String.valueOf(System.currentTimeMillis() / 1000));

                // An existing row takes the update path: the cloud listener calls updateHistory.
                BusinessServiceHub.getInstance()
                        .getHistoryApi().syncReadTime(map, new ProgressCloudSyncListener(this));

            } else {

                // With no stored row, a new model is built and later inserted by the local
                // listener.
                BookPageController.setHistoryModel(bookPageController, new HistoryModel(BookPageController.getBook34(bookPageController)));

                final Map<String, String> map = new HashMap<>();
                map.put(BookPageController.getBook35(bookPageController).mWkId,
                        String.valueOf(System.currentTimeMillis() / 1000));
                BusinessServiceHub.getInstance()
                        .getHistoryApi().syncReadTime(map, new ProgressLocalSyncListener(this));
            }

            // This runs whether or not the read-time sync has reported back yet.
            ProgressStore.getInstance().saveProgress(progressInfo, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
