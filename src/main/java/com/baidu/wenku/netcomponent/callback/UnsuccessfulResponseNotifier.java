/*
 * Runnable posted for a response outside the 2xx range. On the handler's thread it reports the
 * status code, such as 404, and the response text through both onFailure overloads, and the second
 * also gets savePath and the file name joined by a slash.
 */
package com.baidu.wenku.netcomponent.callback;

import okhttp3.Response;

public class UnsuccessfulResponseNotifier implements Runnable {
    public final FileDownloadCallback outer;
    public final Response response;

    public UnsuccessfulResponseNotifier(FileDownloadCallback outer, Response response) {
        this.outer = outer;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.listener != null) {
            this.outer.listener.onFailure(this.response.code(), this.response.toString());
            this.outer.listener.onFailure(this.response.code(), this.response.toString(), this.outer.savePath + "/" + this.outer.mFilename);
        }
    }
}
