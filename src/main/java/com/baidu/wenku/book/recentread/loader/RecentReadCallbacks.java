/*
 * Declares the success and failure callbacks through which a recent-reads load reports its book
 * list or exception.
 */
package com.baidu.wenku.book.recentread.loader;

import com.baidu.wenku.book.recentread.model.RecentBookList;

public interface RecentReadCallbacks {
    interface RecentReadCallback {
        void onGetRecentReadSuccess(RecentBookList bookList);

        void onGetRecentReadFail(Exception exception);
    }
}
