/*
 * Single callback that reports a finished fetch task by its task id.
 */
package com.baidu.wenku.rememberword.listener;

public interface FetchListener {
    /**
     * 取词任务成功
     */
    void onFetchSuccess(int staticTaskId);
}
