/*
 * Receives the response to a batch's follow-up request, the one made with the URL from the first
 * response, and moves successful bodies to RetryLoadTask on the executor.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class RetryLoadCallback extends CodedCallback {
    final RtcsPageLoader loader;
    final int itemPage;
    final ILoadingPageListener listener;
    final int requestId;
    final int curPageIndex;
    final int onceCount;

    public RetryLoadCallback(RtcsPageLoader loader, int itemPage, ILoadingPageListener listener, int requestId, int curPageIndex, int onceCount) {
        this.loader = loader;
        this.itemPage = itemPage;
        this.listener = listener;
        this.requestId = requestId;
        // The fifth parameter is stored as onceCount and the sixth as curPageIndex, so callers
        // must pass the batch size fifth; requestSinglePage does this.
        this.onceCount = curPageIndex;
        this.curPageIndex = onceCount;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        // Parsing and writing page files happen on the executor rather than in the network
        // callback.
        TaskExecutor2.executeTask(new RetryLoadTask(this, response));
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // The batch's marks are cleared so a later load can request these pages again.
        for (int i = itemPage; i < itemPage + onceCount; i++) {
            loader.getTrashPages().remove(i);
        }
        if (listener != null) {
            // Failure is reported as -1.
            listener.onLoadPageFailure(-1, false, curPageIndex, requestId);
        }
    }
}
