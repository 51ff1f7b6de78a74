/*
 * Contract for loading a book's catalog by its id, with the result or failure delivered through
 * Callback2 rather than returned.
 */
package com.baidu.wenku.book.bookcatalog.data.remote;

import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;

public interface BookCatalogSource {

    void loadCatalog(String bookId, Callback2 callback);

    /**
     * 获取BookCatalog回调
     */
    interface Callback2 {
        void onSuccess(BookCatalogResult result);

        void onError(Exception e);
    }

}
