/*
 * Completion listener for MainPresenter.syncCorpusHistory. It holds the records that method
 * already flagged with mCloudSync = 1, and only on success writes each back through
 * CorpusHistoryDao.updateCloudSync; on error nothing is written.
 */
package com.baidu.student.main.home;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.wkcorpus.history.CorpusHistoryDao;

import java.util.List;

public class CorpusSyncCallback extends ParamsBaseListener {

    private final List records;
    private final MainPresenter presenter;

    public CorpusSyncCallback(MainPresenter mainPresenter, List to_sync) {
        this.presenter = mainPresenter;
        records = to_sync;
    }

    @Override
    public void onSuccess(int i, Object o) {
        // The raw list is cast to CorpusHistoryEntity, which holds because syncCorpusHistory adds
        // only such records.
        for (CorpusHistoryEntity localRecord : (List<CorpusHistoryEntity>) records) {
            CorpusHistoryDao.getInstance().updateCloudSync(localRecord);
        }
    }

    @Override
    public void onError(int i, Object o) {

    }
}
