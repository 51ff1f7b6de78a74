/*
 * Wraps another catalog source so that its results reach the caller through
 * TaskExecutor2.runTaskOnUiThread. The delegate does the actual load, and both success and error
 * are forwarded from inside a posted Runnable.
 */
package com.baidu.wenku.book.bookcatalog.data.remote;

import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 业务代理类(用于切换线程)
 */
public class BookCatalogProxy implements BookCatalogSource {

    public BookCatalogSource delegate;

    public BookCatalogProxy(BookCatalogSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loadCatalog(String bookId, Callback2 callback) {
        delegate.loadCatalog(bookId, new Callback2() {
            @Override
            public void onSuccess(BookCatalogResult result) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs when the posted task executes, not when the load
                        // starts. A null callback still lets the delegate load, but the outcome is
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }
}
