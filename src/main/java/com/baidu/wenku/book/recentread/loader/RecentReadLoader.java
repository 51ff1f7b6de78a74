/*
 * Starts a recent-reads load from RecentReadModelImpl through TaskExecutor2.executeTask and
 * forwards its success or failure to the caller's callback on the UI thread. Implementing
 * RecentReadCallbacks only brings the nested RecentReadCallback type into scope without
 * qualification.
 */
package com.baidu.wenku.book.recentread.loader;

import com.baidu.wenku.book.recentread.model.RecentBookList;
import com.baidu.wenku.book.recentread.model.impl.RecentReadModelImpl;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class RecentReadLoader implements RecentReadCallbacks {
    private RecentReadModelImpl dao;

    public RecentReadLoader(RecentReadModelImpl dao) {
        this.dao = dao;
    }

    // 在后台线程加载，结果回调切回 UI 线程
    public void loadRecentReads(final int num, final RecentReadCallback callback) {
        // With no model set, nothing runs, so the caller's callback is never invoked.
        if (dao != null) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    // The model calls this inner callback on whatever thread it finishes on, so
                    // each result is reposted with runTaskOnUiThread before it reaches the caller.
                    dao.getRecentRead(num, new RecentReadCallback() {
                        @Override
                        public void onGetRecentReadSuccess(final RecentBookList
                                                                   bookList) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null callback is allowed, and the result is then dropped
                                    // on the UI thread.
                                    if (callback != null) {
                                        callback.onGetRecentReadSuccess(bookList);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onGetRecentReadFail(final Exception exception) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetRecentReadFail(exception);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
