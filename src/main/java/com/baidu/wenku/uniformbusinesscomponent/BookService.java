package com.baidu.wenku.uniformbusinesscomponent;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * Takes a book handed to the app service's handleBook. Reached through
 * BusinessServiceHub.getBookService(), which is null until a service is registered.
 */
public interface BookService {
    void handleBook(WenkuBook book);
}
