/*
 * Callback for each asynchronous page image download. Success is ignored, so images are not
 * tracked in pendingFiles and do not hold back completion.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

public class XReaderPngCallback extends BaseStringCallback {

    private final XReaderDownloadTask task;

    public XReaderPngCallback(XReaderDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        // 无需处理下载结果
    }
}
