/*
 * Receives the loaded recent-read book list, or the exception that stopped loading it.
 */
package com.baidu.wenku.book.recentread.view.listener;

import com.baidu.wenku.book.recentread.model.RecentBookList;

public interface RecentReadListener {

    void onGetRecentReadSuccess(RecentBookList data);

    void onGetRecentReadFail(Exception e);
}
