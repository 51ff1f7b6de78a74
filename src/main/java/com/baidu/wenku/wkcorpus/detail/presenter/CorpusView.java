package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

import java.util.List;

/**
 * View for corpus detail
 */

public interface CorpusView {

    /**
     * Called by LoadMoreDocsTask, only after buildItems has run since the last reload.
     */
    void refreshPage();
    /**
     * 加载分册数据
     *
     * @param items 分册数据
     */
    void loadCorpusData(List<CorpusState> items);

    void loadDataError();

    /**
     * 设置分册item展开状态
     *
     * @param expand true|false
     */
    void setExpand(boolean expand);
}
