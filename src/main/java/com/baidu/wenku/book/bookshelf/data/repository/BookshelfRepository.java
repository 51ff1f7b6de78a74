/*
 * Puts a local and a remote shelf source behind one entry point. loadBooks runs the local read
 * inside a task handed to TaskExecutor2.executeTask. It then posts whichever result comes back
 * through runTaskOnUiThread before it reaches the caller's callback. checkUpdates forwards
 * straight to the remote source and adds no thread change of its own.
 */
package com.baidu.wenku.book.bookshelf.data.repository;

import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;
import com.baidu.wenku.book.bookshelf.data.repository.impl.LocalBookshelfSource;
import com.baidu.wenku.book.bookshelf.data.repository.impl.RemoteBookshelfSource;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * Repository
 */
public class BookshelfRepository implements BookshelfDataSource {

    public LocalBookshelfSource localSource;
    public RemoteBookshelfSource remoteSource;

    public BookshelfRepository(LocalBookshelfSource localSource, RemoteBookshelfSource remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    /**
     * If localSource is null, the task does nothing and the callback is never called. A null
     * callback is tolerated because each delivery checks it.
     */
    public void loadBooks(final int start, final int num, final BookListCallback callback) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (localSource != null) {
                    localSource.loadBookList(start, num, new BookListCallback() {
                        @Override
                        public void onBookListLoaded(final ShelfBookList bookList) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onBookListLoaded(bookList);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final Exception error) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(error);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Nothing is re-posted here, so callback runs on whatever thread the remote source's HTTP
     * callback uses.
     */
    public void checkUpdates(String docIds, UpdateCallback callback) {
        remoteSource.fetchUpdates(docIds, callback);
    }
}
