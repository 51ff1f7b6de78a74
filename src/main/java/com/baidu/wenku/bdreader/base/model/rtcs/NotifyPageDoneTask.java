/*
 * Runs on the UI thread for a page the server did not return and that got a placeholder file. It
 * reports the value waiting in pageMap to the listener, then drops the entry so the page is
 * reported only once.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;

public class NotifyPageDoneTask implements Runnable {
    private final RtcsPageLoader loader;
    private final int pageIndex;
    private final ILoadingPageListener listener;
    private final int requestId;

    public NotifyPageDoneTask(RtcsPageLoader loader, int pageIndex, ILoadingPageListener listener, int requestId) {
        this.loader = loader;
        this.pageIndex = pageIndex;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        int page = loader.getPageMap().get(pageIndex);
        listener.onFilePrepared(page, requestId);
        loader.getPageMap().remove(pageIndex);
    }
}
