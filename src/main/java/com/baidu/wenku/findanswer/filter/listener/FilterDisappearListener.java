/*
 * Callback run after the filter control has disappeared.
 */
package com.baidu.wenku.findanswer.filter.listener;

public interface FilterDisappearListener {

    /**
     * 筛选控件消失之后的回调
     */
    void onFilterDisappear();
}
