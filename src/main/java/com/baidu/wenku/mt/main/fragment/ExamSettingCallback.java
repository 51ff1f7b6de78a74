package com.baidu.wenku.mt.main.fragment;

import com.baidu.wenku.mt.main.entity.ExamSettingEntity;

/**
 * Result of loading exam settings: either a failure or the loaded data.
 */
public interface ExamSettingCallback {

    /**
     * on load fail
     */
    void onLoadFail();

    /**
     * fetch data
     *
     * @param examSettingEntity ExamSettingEntity
     */
    void fetchedData(ExamSettingEntity.DataBean examSettingEntity);
}
