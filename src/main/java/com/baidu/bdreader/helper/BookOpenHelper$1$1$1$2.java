/*
 * Delivers a parsed book that has a non-empty catalog to the fetchBookInfo callback as success
 * code 0, then queues its page preload.
 */
package com.baidu.bdreader.helper;

import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public class BookOpenHelper$1$1$1$2 implements Runnable {
    public final BookOpenHelper$1$1$1 this$3;
    public final BookEntity entity;

    public BookOpenHelper$1$1$1$2(BookOpenHelper$1$1$1 this$3, BookEntity entity) {
        this.this$3 = this$3;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (this$3.this$2.this$1.callback != null) {
            this$3.this$2.this$1.callback.onSuccess(0, entity);
        }
        // The preload runs even when no callback was supplied, because only the callback call is
        // guarded.
        BookOpenHelper.preloadBook(entity);
    }
}
