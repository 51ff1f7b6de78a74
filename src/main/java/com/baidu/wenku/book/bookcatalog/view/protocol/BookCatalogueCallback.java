/*
 * Receives a book catalog load's outcome: an exception or the result.
 */
package com.baidu.wenku.book.bookcatalog.view.protocol;

import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;

public interface BookCatalogueCallback {
    void getBookCatalogueFail(Exception e);

    void getBookCatalogueSuccess(BookCatalogResult result);
}
