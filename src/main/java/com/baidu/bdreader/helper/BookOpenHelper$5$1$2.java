/*
 * Listener given to the book-status query when the parsed openBookById entity has no read
 * position; it writes the returned bookmark into the entity's pmBookReadPosition.
 */
package com.baidu.bdreader.helper;

import com.baidu.wenku.uniformbusinesscomponent.BookOperationService.BookSelectListener;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public class BookOpenHelper$5$1$2 implements BookSelectListener {
    public final BookOpenHelper$5$1 this$2;
    public final BookEntity entity;

    public BookOpenHelper$5$1$2(BookOpenHelper$5$1 this$2, BookEntity entity) {
        this.this$2 = this$2;
        this.entity = entity;
    }

    @Override
    public void onBookSelected(String bookmark) {
        entity.pmBookReadPosition = bookmark;
    }
}
