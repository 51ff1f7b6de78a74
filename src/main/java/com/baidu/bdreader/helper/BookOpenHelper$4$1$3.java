/*
 * Routes openBookAtPosition's exceptions, null entity or empty catalog to
 * BookOpenHelper$4.onFailure with code -1 and a fixed message.
 */
package com.baidu.bdreader.helper;

public class BookOpenHelper$4$1$3 implements Runnable {
    public final BookOpenHelper$4$1 this$2;

    public BookOpenHelper$4$1$3(BookOpenHelper$4$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this$2.this$1.onFailure(-1, "服务器异常");
    }
}
