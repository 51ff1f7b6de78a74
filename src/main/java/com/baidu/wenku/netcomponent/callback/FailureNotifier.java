/*
 * Runnable that the download callback posts when the request fails at the transport level. On the
 * handler's thread it reports code 0 and the exception text through both listener onFailure
 * overloads, and the second also gets savePath and the file name.
 */
package com.baidu.wenku.netcomponent.callback;

import java.io.IOException;

public class FailureNotifier implements Runnable {
    public final FileDownloadCallback outer;
    public final IOException exception;

    public FailureNotifier(FileDownloadCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.listener != null) {
            this.outer.listener.onFailure(0, this.exception.toString());
            this.outer.listener.onFailure(0, this.exception.toString(), this.outer.savePath + "/" + this.outer.mFilename);
        }
    }
}
