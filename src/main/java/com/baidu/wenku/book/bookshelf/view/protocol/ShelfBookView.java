/*
 * Receives the outcome of a shelf page request; BookShelfActivity implements it and passes itself
 * to BookShelfPresenter.
 */
package com.baidu.wenku.book.bookshelf.view.protocol;

import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;

public interface ShelfBookView {
    void onGetShelfBookFail(Exception exception);

    void onGetShelfBookSuccess(ShelfBookList shelfBookList);
}
