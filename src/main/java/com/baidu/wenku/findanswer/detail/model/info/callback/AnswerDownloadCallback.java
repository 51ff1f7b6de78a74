package com.baidu.wenku.findanswer.detail.model.info.callback;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;

/**
 * 预览答案下载回调
 */
public interface AnswerDownloadCallback {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载进度
     */
    void onProgress(AnswerItemEntity itemEntity, long total, long progress);

    /**
     * 下载成功
     *
     * @param itemEntity 答案条目信息
     */
    void onFinish(AnswerItemEntity itemEntity);

    /**
     * 下载失败
     */
    void onError(int code, String msg);
}
