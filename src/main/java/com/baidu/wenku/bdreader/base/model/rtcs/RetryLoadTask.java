/*
 * Parses a batch's follow-up response on a worker thread, placing pages from itemPage of the
 * current book; an exception is only printed, and the listener is not told.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

public class RetryLoadTask implements Runnable {
    private final RetryLoadCallback callback;
    private final String response;

    public RetryLoadTask(RetryLoadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            callback.loader.parseRtcsResponse(callback.loader.getCurrentBook().mWkId, callback.itemPage, response, callback.listener, callback.requestId, callback.onceCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
