/*
 * Deletes the stored history records for entries taken out by the batch delete, run through
 * TaskExecutor2.executeTask from onClickBatDel.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;

import java.util.List;

public class RecentCorpusPresenter$3 implements Runnable {
    public final RecentCorpusPresenter presenter;
    public final List delList;

    public RecentCorpusPresenter$3(RecentCorpusPresenter recentCorpusPresenter, List list) {
        this.presenter = recentCorpusPresenter;
        this.delList = list;
    }

    // Removes each deleted entry's history record off the UI thread
    @Override
    public void run() {
        for (CorpusHistoryEntity entry : (List<CorpusHistoryEntity>) this.delList) {
            // Entries with a null or empty id are skipped, so removeCorpus never receives one,
            // though such entries are already gone from the in-memory list.
            if (!TextUtils.isEmpty(entry.mPckId)) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().removeCorpus(entry.mPckId);
            }
        }
    }
}
