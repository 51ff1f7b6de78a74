/*
 * Reports a failed parse of a batch's first response on the UI thread, then prints the error;
 * RtcsParseTask is created only for HTTP_OK, so statusCode here is 200.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

public class ParseErrorTask implements Runnable {
    private final RtcsParseTask task;
    private final Exception error;

    public ParseErrorTask(RtcsParseTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.callback.listener != null) {
            task.callback.listener.onLoadPageFailure(task.statusCode, false, task.callback.curPageIndex, task.callback.requestId);
        }

        error.printStackTrace();
    }
}
