/*
 * Receives the first response for a batch of up to five pages starting at itemPage. A 200 status
 * hands parsing to RtcsParseTask on the executor. Any other status, or a transport failure, clears
 * the batch's trashPages marks and reports to the listener, using -1 for transport failures.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import java.net.HttpURLConnection;

public class RtcsResponseCallback extends CodedCallback {

    final RtcsPageLoader loader;
    final int itemPage;
    final ILoadingPageListener listener;
    final int requestId;
    final int curPageIndex;
    final int onceCount;

    public RtcsResponseCallback(RtcsPageLoader loader, int itemPage, ILoadingPageListener listener, int requestId, int curPageIndex, int onceCount) {
        this.loader = loader;
        this.itemPage = itemPage;
        this.listener = listener;
        this.requestId = requestId;
        this.curPageIndex = curPageIndex;
        this.onceCount = onceCount;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        try {
            // Only HTTP_OK continues. A 404 with itemPage 10 and onceCount 5, for instance,
            // unmarks pages 10 to 14 and passes 404 to the listener.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                TaskExecutor2.executeTask(new RtcsParseTask(this, response, statusCode));
            } else {
                for (int i = itemPage; i < itemPage + onceCount; i++) {
                    loader.getTrashPages().remove(i);
                }

                if (listener != null) {
                    listener.onLoadPageFailure(statusCode, false, curPageIndex, requestId);
                }
            }
        } catch (Exception e) {
            // Exceptions from the executor or the listener are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // Clears exactly the range this callback was created with, so these pages can be requested
        // again.
        for (int i = itemPage; i < itemPage + onceCount; i++) {
            loader.getTrashPages().remove(i);
        }
        if (listener != null) {
            listener.onLoadPageFailure(-1, false, curPageIndex, requestId);
        }
    }
}
