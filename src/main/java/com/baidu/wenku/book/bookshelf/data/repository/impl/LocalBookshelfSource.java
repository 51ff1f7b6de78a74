/*
 * Reads a page of shelf book records from BookDataManager synchronously, on the caller's thread,
 * and wraps them in a ShelfBookList for the callback.
 */
package com.baidu.wenku.book.bookshelf.data.repository.impl;

import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfDataSource;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.List;

/**
 * 本地数据源实现
 */
public class LocalBookshelfSource implements BookshelfDataSource {
    public void loadBookList(int start, int num, BookListCallback callback) {
        // The success callback runs inside the try. An exception thrown by onBookListLoaded itself
        // is therefore also caught and then reported through onError on the same callback.
        try {
            List<YueDuBookInfoBean> shelfBookInfos = BookDataManager.getInstance().getBookInfos(start, num);
            ShelfBookList shelfBookList = new ShelfBookList(shelfBookInfos);
            if (callback != null) {
                callback.onBookListLoaded(shelfBookList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
