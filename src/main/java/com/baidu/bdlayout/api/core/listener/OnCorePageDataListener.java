package com.baidu.bdlayout.api.core.listener;

import com.baidu.bdlayout.api.core.CoreListener;

/**
 * Core 层页面数据回调：阅读器给分页器的额外页数与顶部数据。
 */
public interface OnCorePageDataListener extends CoreListener {

    /**
     * Extra pages for the pager: index and count, at least two entries to be applied.
     */
    int[] getExtraCount();

    /**
     * Top data for the pager: index and value, at least two entries to be applied.
     */
    int[] getTopData();
}
