/*
 * Network callback for openBookById. It passes the helper, the requested bookId, the context and
 * the callback to the response parser BookOpenHelper$5$1 through TaskExecutor2.executeTask. Its
 * onFailure is also the error exit for that parser's posted tasks.
 */
package com.baidu.bdreader.helper;

import android.content.Context;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$5 extends CodedCallback {
    public final BookOpenHelper this$0;
    public final String bookId;
    public final Context context;
    public final Callback2 callback;

    public BookOpenHelper$5(BookOpenHelper this$0, String bookId, Context context, Callback2 callback) {
        this.this$0 = this$0;
        this.bookId = bookId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, final String response) {
        TaskExecutor2.executeTask(new BookOpenHelper$5$1(this, response));
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            // The incoming code and msg are dropped, so callers see -1 with one fixed message.
            callback.onError(-1, "服务器异常");
        }
    }
}
