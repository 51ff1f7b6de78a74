/*
 * Posted once openBookById has passed the book to the loader; reports success code 0 with no data
 * to the callback.
 */
package com.baidu.bdreader.helper;

public class BookOpenHelper$5$1$3 implements Runnable {
    public final BookOpenHelper$5$1 this$2;

    public BookOpenHelper$5$1$3(BookOpenHelper$5$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this$2.this$1.callback.onSuccess(0, null);
    }
}
