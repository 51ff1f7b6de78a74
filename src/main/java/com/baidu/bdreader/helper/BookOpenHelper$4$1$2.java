/*
 * Posted after openBookAtPosition has handed the book to the loader; reports success code 0 with
 * no data to the callback, if one is set.
 */
package com.baidu.bdreader.helper;

public class BookOpenHelper$4$1$2 implements Runnable {
    public final BookOpenHelper$4$1 this$2;

    public BookOpenHelper$4$1$2(BookOpenHelper$4$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        if (this$2.this$1.callback != null) {
            this$2.this$1.callback.onSuccess(0, null);
        }
    }
}
