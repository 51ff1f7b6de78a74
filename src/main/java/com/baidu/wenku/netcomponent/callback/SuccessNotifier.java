/*
 * Runnable posted once the download has been written and flushed. On the handler's thread it gives
 * the saved file's absolute path to onSuccess when a listener is set.
 */
package com.baidu.wenku.netcomponent.callback;

import java.io.File;

public class SuccessNotifier implements Runnable {
    public final File file;
    public final FileDownloadCallback outer;

    public SuccessNotifier(FileDownloadCallback outer, File file) {
        this.outer = outer;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.listener != null) {
            this.outer.listener.onSuccess(this.file.getAbsolutePath());
        }
    }
}
