/*
 * Lazily creates one shared manager that wires a repository over local and remote bookshelf
 * sources and keeps the first update response it receives. loadBookshelfData asks the repository
 * to check updates for doc ids taken from BookDataManager, stores the response, and from then on
 * hands that stored response to every caller without sending another request. Errors are passed on
 * and store nothing, so the next call asks again.
 */
package com.baidu.wenku.book.bookshelf.loader;

import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBookResponse;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfDataSource.UpdateCallback;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfRepository;
import com.baidu.wenku.book.bookshelf.data.repository.impl.LocalBookshelfSource;
import com.baidu.wenku.book.bookshelf.data.repository.impl.RemoteBookshelfSource;

public class BookshelfManager {
    public static BookshelfManager instance;
    public BookshelfRepository repository;
    public UpdateBookResponse bookshelfData;

    private BookshelfManager() {
        this.repository = new BookshelfRepository(new LocalBookshelfSource(), new RemoteBookshelfSource());
    }

    public static BookshelfManager getInstance() {
        // Locks on the class so concurrent first calls build only one instance.
        synchronized (BookshelfManager.class) {
            if (instance == null) {
                instance = new BookshelfManager();
            }
            return instance;
        }
    }

    public void loadBookshelfData(final UpdateCallback callback) {
        // Serve the cached update data once it has been loaded
        if (bookshelfData != null) {
            callback.onUpdatesLoaded(bookshelfData);
            return;
        }
        // Reached only while nothing is stored; two calls made before a response arrives both send
        // a request, and the later response overwrites the earlier one.
        String docIds = BookDataManager.getInstance().getDocIds(50);
        repository.checkUpdates(docIds, new UpdateCallback() {
            @Override
            public void onUpdatesLoaded(UpdateBookResponse response) {
                bookshelfData = response;
                if (callback != null)
                callback.onUpdatesLoaded(bookshelfData);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null)
                callback.onError(e);
            }
        });
    }
}
