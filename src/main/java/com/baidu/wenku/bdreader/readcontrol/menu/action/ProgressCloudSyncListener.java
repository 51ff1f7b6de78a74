package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

/**
 * Callback for the read-time sync started when a history row already exists. Either outcome
 * records the sync flag and rewrites that existing row.
 */
public class ProgressCloudSyncListener extends ParamsBaseListener {

    private final ProgressSyncTask syncTask;

    public ProgressCloudSyncListener(final ProgressSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(int status, Object obj) {
        // The flag is written on whichever history model the controller holds when the callback
        // runs.
        BookPageController.getHistoryModel(syncTask.bookPageController).mCloudSync = 1;
        HistoryStore.getInstance().updateHistory(BookPageController.getBook30(syncTask.bookPageController).mWkId, BookPageController.getBook31(syncTask.bookPageController).mPath,
                BookPageController.getHistoryModel(syncTask.bookPageController), false);
    }

    @Override
    public void onError(int errorCode, Object obj) {
        // A failed sync stores 0, so the row is kept as not synced to the cloud.
        BookPageController.getHistoryModel(syncTask.bookPageController).mCloudSync = 0;
        HistoryStore.getInstance().updateHistory(BookPageController.getBook32(syncTask.bookPageController).mWkId, BookPageController.getBook33(syncTask.bookPageController).mPath,
                BookPageController.getHistoryModel(syncTask.bookPageController), false);
    }

}
