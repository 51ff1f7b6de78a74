package com.baidu.bdlayout.api.core.listener;

import com.baidu.bdlayout.api.core.CoreListener;

/**
 * Core 层检索回调。
 */
public interface OnCoreReaderListener extends CoreListener {

    /**
     * Called when a full-text retrieval has finished.
     *
     * @param count screen count for the manager, file count for the paged layout
     */
    void onRetrievalCompleted(int count);
}
