/*
 * Contract through which a reader queries its latest progress and receives a float for the whole
 * document.
 */
package com.baidu.wenku.ppt.model.protocol;

import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

public interface IReaderHistoryEventListener {

    /**
     * 获取文档最新阅读的进度
     */
    public ProgressInfo getProgressInfo();

    /**
     * 传递全部文档的百分比
     * @param scales
     */
    public void updateProgress(float scales);
}
