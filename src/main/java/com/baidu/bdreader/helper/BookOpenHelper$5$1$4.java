/*
 * Routes openBookById exceptions and an empty catalog to BookOpenHelper$5.onFailure with code -1.
 */
package com.baidu.bdreader.helper;

public class BookOpenHelper$5$1$4 implements Runnable {
    public final BookOpenHelper$5$1 this$2;

    public BookOpenHelper$5$1$4(BookOpenHelper$5$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this$2.this$1.onFailure(-1, "");
    }
}
