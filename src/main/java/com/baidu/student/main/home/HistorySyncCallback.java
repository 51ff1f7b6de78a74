/*
 * Completion listener for MainPresenter.syncReadHistory. It holds the records that method already
 * flagged with mCloudSync = 1, and only on success writes each back through
 * HistoryStore.updateCloudSync; on error nothing is written.
 */
package com.baidu.student.main.home;

import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;

import java.util.List;

public class HistorySyncCallback extends ParamsBaseListener {

    private final List records;
    private final MainPresenter presenter;

    public HistorySyncCallback(MainPresenter mainPresenter, List to_sync) {
        this.presenter = mainPresenter;
        records = to_sync;
    }

    @Override
    public void onSuccess(int i, Object o) {
        // The raw list is cast to HistoryModel, which holds because syncReadHistory adds only such
        // records.
        for (HistoryModel localRecord : (List<HistoryModel>) records) {
            HistoryStore.getInstance().updateCloudSync(localRecord);
        }
    }

    @Override
    public void onError(int i, Object o) {

    }
}
