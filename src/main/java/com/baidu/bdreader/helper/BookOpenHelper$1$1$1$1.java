/*
 * Reports error -1 with no message to the fetchBookInfo callback, if one is set, when the
 * book-info response has a missing or nonzero status code.
 */
package com.baidu.bdreader.helper;

public class BookOpenHelper$1$1$1$1 implements Runnable {
    public final BookOpenHelper$1$1$1 this$3;

    public BookOpenHelper$1$1$1$1(BookOpenHelper$1$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void run() {
        if (this$3.this$2.this$1.callback != null) {
            this$3.this$2.this$1.callback.onError(-1, null);
        }
    }
}
