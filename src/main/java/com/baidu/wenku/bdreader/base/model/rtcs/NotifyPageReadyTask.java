/*
 * Runs on the UI thread after a returned page has been saved, passing the value stored in pageMap
 * to the listener and removing that entry.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;

public class NotifyPageReadyTask implements Runnable {
    private final RtcsPageLoader loader;
    private final int pageIndex;
    private final ILoadingPageListener listener;
    private final int requestId;

    public NotifyPageReadyTask(RtcsPageLoader loader, int pageIndex, ILoadingPageListener listener, int requestId) {
        this.loader = loader;
        this.pageIndex = pageIndex;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // The entry can be gone by now, because it is checked on a worker thread and removed here;
        // unboxing null would throw.
        if (loader.getPageMap().get(pageIndex) == null) {
            return;
        }
        int page = loader.getPageMap().get(pageIndex);
        listener.onFilePrepared(page, requestId);
        loader.getPageMap().remove(pageIndex);
    }
}
