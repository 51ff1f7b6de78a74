package com.baidu.wenku.mt.main.fragment;

import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import java.util.List;

/**
 * The learn-history screen as its presenter sees it.
 */
public interface LearnHistoryView {

    /**
     * Shows the records, newest first; null or empty shows the empty view.
     */
    void showLearnHistory(List<HomeLearnCardEntity> list);

    /**
     * The records passed to deleteLearnHistory are gone.
     */
    void onDeleteHistorySuccess();
}
