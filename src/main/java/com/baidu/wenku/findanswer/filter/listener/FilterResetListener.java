package com.baidu.wenku.findanswer.filter.listener;

/**
 * 筛选重置
 */
public interface FilterResetListener {

    /**
     * 筛选重置
     */
    void onFilterReset();
}
