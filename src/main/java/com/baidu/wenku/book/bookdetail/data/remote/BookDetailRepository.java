/*
 * A book detail repository that forwards both loads to the BookDetailRemoteSource given at
 * construction. Each call is wrapped in a Runnable and submitted through TaskExecutor2.executeTask
 * rather than run inline. Callbacks pass through untouched, so the remote source alone reports
 * success or failure.
 */
package com.baidu.wenku.book.bookdetail.data.remote;

import com.baidu.wenku.book.bookdetail.data.remote.impl.BookDetailRemoteSource;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 书籍详情页 数据仓库
 */
public class BookDetailRepository implements BookDetailDataSource {

    // 远程数据源
    private BookDetailRemoteSource remoteSource;

    public BookDetailRepository(BookDetailRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    public void loadDetail(final String bookId, final DetailCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                remoteSource.loadDetail(bookId, callback);
            }
        };

        // The method returns after handing off the task, and the result arrives only through the
        // callback.
        TaskExecutor2.executeTask(runnable);
    }

    public void loadRecom(final String bookId, final RecomCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                remoteSource.loadRecom(bookId, callback);
            }
        };

        TaskExecutor2.executeTask(runnable);
    }

}
