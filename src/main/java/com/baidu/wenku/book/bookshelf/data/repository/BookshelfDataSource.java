/*
 * Declares the callback contracts that shelf data sources report through: one for a loaded shelf
 * book list and one for an update response, each with its own error path.
 */
package com.baidu.wenku.book.bookshelf.data.repository;

import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBookResponse;

/**
 * 数据源接口
 */
public interface BookshelfDataSource {

    interface BookListCallback {
        void onBookListLoaded(ShelfBookList bookList);
        void onError(Exception error);
    }

    interface UpdateCallback {
        void onUpdatesLoaded(UpdateBookResponse response);
        void onError(Exception error);
    }
}
