/*
 * Network callback for openBookAtPosition. It carries the helper, the caller's read position and
 * its local modification time, the context and the callback into the response parser
 * BookOpenHelper$4$1, which runs through TaskExecutor2.executeTask. onFailure is also the shared
 * error exit for the parser's posted tasks.
 */
package com.baidu.bdreader.helper;

import android.content.Context;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$4 extends CodedCallback {
    public final BookOpenHelper this$0;
    public final String readPosition;
    public final long localModifyTime;
    public final Context context;
    public final Callback2 callback;

    public BookOpenHelper$4(BookOpenHelper this$0, String readPosition, long localModifyTime, Context context, Callback2 callback) {
        this.this$0 = this$0;
        this.readPosition = readPosition;
        this.localModifyTime = localModifyTime;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, final String response) {
        TaskExecutor2.executeTask(new BookOpenHelper$4$1(this, response));
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            // The parser tasks reuse this exit, so msg may be empty or a fixed text depending on
            // which task called.
            callback.onError(-1, msg);
        }
    }
}
