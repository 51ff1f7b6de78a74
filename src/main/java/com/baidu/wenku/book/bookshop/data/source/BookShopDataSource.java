/*
 * Declares the asynchronous contract for loading book shop channels and per-channel lists. Both
 * methods return void, so results and failures reach the caller only through the callbacks.
 */
package com.baidu.wenku.book.bookshop.data.source;

import com.baidu.wenku.book.bookshop.data.model.BookChannelResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;

/**
 * 书城
 *
 */

public interface BookShopDataSource {
    interface ChannelCallback {
        void onChannelsLoaded(BookChannelResult entity);

        void onError(Exception e);
    }

    interface BookShopListCallback {
        void onBookShopListLoaded(BookShopListResult entity);

        void onError(Exception e);
    }

    void fetchChannels(ChannelCallback callback);

    void fetchBookShopList(String channel, BookShopListCallback callback);
}
