/*
 * Handles the sync reply for a book with no stored history. It marks the task's new model as
 * synced (1) or not (0) and then inserts it, so the record is only written once the request
 * answers.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class ProgressLocalSyncListener extends ParamsBaseListener {

    private final ProgressSyncTask syncTask;

    public ProgressLocalSyncListener(final ProgressSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(int status, Object obj) {
        syncTask.history.mCloudSync = 1;
        HistoryStore.getInstance().insertHistory(syncTask.history);
    }

    @Override
    public void onError(int errorCode, Object obj) {
        syncTask.history.mCloudSync = 0;
        HistoryStore.getInstance().insertHistory(syncTask.history);
    }
}
