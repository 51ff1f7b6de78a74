/*
 * Runs on the handler's thread for one posted update; if totalBytesRead has moved since the last
 * report, it passes it and the file length to the callback and records it.
 */
package com.baidu.wenku.netcomponent;

public class ProgressRunnable implements Runnable {
    public final ProgressRequestBody owner;

    public ProgressRunnable(ProgressRequestBody progressRequestBody) {
        this.owner = progressRequestBody;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.totalBytesRead != this.owner.lastReportedBytes) {
            this.owner.callback.onProgress(this.owner.totalBytesRead, this.owner.contentLength());
            this.owner.lastReportedBytes = this.owner.totalBytesRead;
        }
    }
}
