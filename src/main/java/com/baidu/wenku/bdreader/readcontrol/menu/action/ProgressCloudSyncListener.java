/*
 * Handles the reply to the notes sync that is sent when a history record already exists. It sets
 * the task's history cloud-sync flag to 1 on success or 0 on error, then updates the stored record
 * by wenku id and path.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class ProgressCloudSyncListener extends ParamsBaseListener {

    private final ProgressSyncTask syncTask;

    public ProgressCloudSyncListener(final ProgressSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(int status, Object obj) {
        // The flag is written on the history model that this task saved.
        syncTask.history.mCloudSync = 1;
        // The record is updated rather than inserted, because ProgressSyncTask creates this
        // listener only when HistoryStore returned an existing record.
        HistoryStore.getInstance().updateHistory(syncTask.bookPageController.mBook.mWkId, syncTask.bookPageController.mBook.mPath,
                syncTask.history, false);
    }

    @Override
    public void onError(int errorCode, Object obj) {
        syncTask.history.mCloudSync = 0;
        HistoryStore.getInstance().updateHistory(syncTask.bookPageController.mBook.mWkId, syncTask.bookPageController.mBook.mPath,
                syncTask.history, false);
    }

}
