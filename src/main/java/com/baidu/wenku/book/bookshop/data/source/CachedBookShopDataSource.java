/*
 * Combines a remote and a local BookShopDataSource. Channels always come from remote. List loads
 * try remote first, fall back to the local cache on error, and try remote once more if the cache
 * also fails.
 */
package com.baidu.wenku.book.bookshop.data.source;

import com.baidu.wenku.book.bookshop.data.source.impl.LocalBookShopDataSource;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;

/**
 * 书城
 *
 */

public class CachedBookShopDataSource implements BookShopDataSource {

    public BookShopDataSource remote;
    public LocalBookShopDataSource local;

    public CachedBookShopDataSource(BookShopDataSource remote, LocalBookShopDataSource local) {
        this.remote = remote;
        this.local = local;
    }

    @Override
    public void fetchChannels(ChannelCallback callback) {
        // There is no local fallback for channels, since LocalBookShopDataSource.fetchChannels
        // does nothing, so remote errors reach the caller directly.
        remote.fetchChannels(callback);
    }

    @Override
    public void fetchBookShopList(String channel, BookShopListCallback callback) {
        // 试着拉取远程数据
        remote.fetchBookShopList(channel, new BookShopListCallback() {
            @Override
            public void onBookShopListLoaded(BookShopListResult entity) {
                BookShopListCallback listener = callback;
                if (listener != null) {
                    listener.onBookShopListLoaded(entity);
                }
            }

            @Override
            public void onError(Exception e) {

                // 失败后试着拉取本地数据
                local.fetchBookShopList(channel, new BookShopListCallback() {
                    @Override
                    public void onBookShopListLoaded(BookShopListResult entity) {
                        callback.onBookShopListLoaded(entity);
                    }

                    @Override
                    public void onError(Exception e) {
                        // 本地也失败时，再次调用远程接口
                        remote.fetchBookShopList(channel, callback);
                    }
                });
            }
        });
    }
}
