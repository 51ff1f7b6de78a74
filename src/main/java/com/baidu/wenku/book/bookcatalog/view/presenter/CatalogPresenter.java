/*
 * Loads a book's catalog by id through a proxy that wraps the remote source, and passes the
 * outcome to the view callback. Success goes to getBookCatalogueSuccess and any exception goes to
 * getBookCatalogueFail. Each presenter builds its own proxy when it is created. If the view is
 * null when the answer arrives, the result is dropped.
 */
package com.baidu.wenku.book.bookcatalog.view.presenter;

import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;
import com.baidu.wenku.book.bookcatalog.data.remote.BookCatalogProxy;
import com.baidu.wenku.book.bookcatalog.data.remote.BookCatalogSource;
import com.baidu.wenku.book.bookcatalog.data.remote.impl.CatalogRemoteSource;
import com.baidu.wenku.book.bookcatalog.view.protocol.BookCatalogueCallback;

public class CatalogPresenter {
    private BookCatalogueCallback catalogView;
    private BookCatalogProxy catalogModel = new BookCatalogProxy(new CatalogRemoteSource());

    public CatalogPresenter(BookCatalogueCallback catalogView) {
        this.catalogView = catalogView;
    }

    public void loadCatalog(String bookId) {
        this.catalogModel.loadCatalog(bookId, new BookCatalogSource.Callback2() {
            @Override
            public void onSuccess(BookCatalogResult bookCatalogResult) {
                // A null view just drops the result, and the same holds for errors below.
                if (CatalogPresenter.this.catalogView != null) {
                    CatalogPresenter.this.catalogView.getBookCatalogueSuccess(bookCatalogResult);
                }
            }

            @Override
            public void onError(Exception error) {
                if (CatalogPresenter.this.catalogView != null) {
                    CatalogPresenter.this.catalogView.getBookCatalogueFail(error);
                }
            }
        });
    }
}
