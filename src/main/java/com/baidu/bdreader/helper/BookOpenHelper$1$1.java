/*
 * Network callback for the book-info request made after the book-status query. A successful
 * response is parsed by BookOpenHelper$1$1$1 through TaskExecutor2.executeTask, and a failed
 * request reports error -1 with no message directly.
 */
package com.baidu.bdreader.helper;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$1$1 extends CodedCallback {
    public final BookOpenHelper$1 this$1;
    public final String readPosition;

    public BookOpenHelper$1$1(BookOpenHelper$1 this$1, String readPosition) {
        this.this$1 = this$1;
        this.readPosition = readPosition;
    }

    @Override
    public void onSuccess(int code, final String response) {
        TaskExecutor2.executeTask(new BookOpenHelper$1$1$1(this, response));
    }

    @Override
    public void onFailure(int code, String msg) {
        // Unlike the parse path, this error is not posted through runTaskOnUiThread.
        if (this$1.callback != null)
            this$1.callback.onError(-1, null);
    }
}
