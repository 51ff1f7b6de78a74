/*
 * Serves as one shared access point to three stores built on the app context: reading history, the
 * bookshelf and book info. getReadPosition, saveBookInfo and updateReadProgress do their store
 * work through TaskExecutor on a background task and report back on the UI thread. The one
 * exception is getReadPosition with async false, which works and replies on the calling thread.
 * The count, list and lookup methods run synchronously on the caller's thread and delegate to the
 * bookshelf store. Event 57 follows a fully successful save, and event 66 follows every progress
 * update.
 */
package com.baidu.wenku.book;

import android.text.TextUtils;

import com.baidu.wenku.book.bookshelf.data.db.BookshelfDatabase;
import com.baidu.wenku.book.localstore.BookInfoStore;
import com.baidu.wenku.book.recentread.dao.RecentReadDao;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BookOperationService;
import com.baidu.wenku.uniformcomponent.database.YueDuBookHistoryBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookShelfBean;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class BookDataManager {
    /**
     * Set only inside getInstance in the shown code, on the first call.
     */
    public static BookDataManager instance;
    public RecentReadDao recentReadDao;
    public BookshelfDatabase bookshelfDao;
    public BookInfoStore bookInfoDao;

    /**
     * Each store is built from the app context looked up through ServiceLocator, so the app
     * service must be available by the first getInstance call.
     */
    public BookDataManager() {
        recentReadDao = new RecentReadDao(ServiceLocator.getInstance().getAppService().getAppContext());
        bookshelfDao = new BookshelfDatabase(ServiceLocator.getInstance().getAppService().getAppContext());
        bookInfoDao = new BookInfoStore(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    public static BookDataManager getInstance() {
        // The null check and creation both run under the class lock, so concurrent first callers
        // share one instance; every call takes the lock.
        synchronized (BookDataManager.class) {
            if (instance == null) {
                instance = new BookDataManager();
            }
            return instance;
        }
    }

    // When async is false the history is read on the calling thread and the listener is called directly.
    public void getReadPosition(String docId, boolean async, final BookOperationService.BookSelectListener listener) {
        // A null listener ends the call before any history lookup, since the result would have
        // nowhere to go.
        if (listener == null) {
            return;
        }

        // Both a missing history record and a null recentReadDao yield the empty string, so the
        // caller cannot tell them apart.
        if (!async) {
            if (recentReadDao != null) {
                YueDuBookHistoryBean yueDuBookHistoryBean = recentReadDao.getHistoryByDocId(docId);
                if (yueDuBookHistoryBean != null) {
                    String mReadPosition = yueDuBookHistoryBean.mReadPosition;
                    listener.onBookSelected(mReadPosition);
                } else {
                    listener.onBookSelected("");
                }
            } else {
                listener.onBookSelected("");
            }

            return;
        }

        // The lookup runs on a worker thread; each branch posts exactly one listener call to the
        // UI thread.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                if (recentReadDao != null) {
                    YueDuBookHistoryBean yueDuBookHistoryBean = recentReadDao.getHistoryByDocId(docId);
                    if (yueDuBookHistoryBean != null) {
                        final String readPosition = yueDuBookHistoryBean.mReadPosition;
                        if (listener != null) {
                            TaskExecutor.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBookSelected(readPosition);
                                }
                            });
                        }
                    } else {
                        if (listener != null) {
                            TaskExecutor.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBookSelected("");
                                }
                            });
                        }
                    }
                } else {
                    if (listener != null) {
                        TaskExecutor.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBookSelected("");
                            }
                        });
                    }
                }
            }
        });
    }

    public void saveBookInfo(final BookEntity entity, final ResultCallback callback) {
        // A null entity reports false at once, on the caller's thread, without scheduling any
        // work.
        if (entity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                YueDuBookInfoBean bookInfoBean = new YueDuBookInfoBean();
                bookInfoBean.parseFromBookEntity(entity);
                // The shelf write runs even when the info write returns false; only both true
                // counts as success. Example: info true, shelf false gives onResult(false) and no
                // event.
                final boolean infoSaved = bookInfoDao.saveIfAbsent(bookInfoBean);
                final boolean shelfSaved = bookshelfDao.addBook(entity);

                // With a null callback both writes still happen, but event 57 is never sent,
                // because the dispatch sits inside the posted runnable.
                if (callback != null) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (infoSaved && shelfSaved) {
                                callback.onResult(true);
                                EventDispatcher.getInstance().sendEvent(new Event(57, null));
                            } else {
                                callback.onResult(false);
                            }
                        }
                    });
                }
            }
        });
    }

    public void updateReadProgress(final BookEntity entity, final ProgressCallback listener) {
        // A null entity calls onFailure at once on the caller's thread.
        if (entity == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                YueDuBookInfoBean infoBean = new YueDuBookInfoBean();
                infoBean.parseFromBookEntity(entity);
                final boolean saved = bookInfoDao.saveIfAbsent(infoBean);

                // An unparsable or null percentage string is caught here and leaves 0. Example:
                // "0.35" gives 0.35, while "abc" or null gives 0.
                double percentage = 0;
                try {
                    percentage = Double.parseDouble(entity.pmBookReadPercentage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The doc id comes from the parsed info bean, so the history row is keyed the same
                // way as the info row.
                recentReadDao.saveReadProgress(infoBean.mDocId, percentage, entity.pmBookReadPosition);
                bookshelfDao.updateBook(entity);

                // Event 66 is sent on every run; success depends only on the info-store result,
                // not on the history or shelf writes.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.getInstance().sendEvent(new Event(66, null));
                        if (listener != null) {
                            if (saved) {
                                listener.onSuccess();
                            } else {
                                listener.onFailure();
                            }
                        }
                    }
                });
            }
        });
    }

    public void deleteBook(String docId) {
        // Only the bookshelf store is touched, on the caller's thread; the history and info stores
        // are left as they are.
        bookshelfDao.deleteBook(docId);
    }

    public long getBookCount() {
        // Returns 0 when the shelf store is null instead of calling it.
        return bookshelfDao == null ? 0L : bookshelfDao.getBookCount();
    }

    // Joins the doc ids of the first pageSize books with '|'.
    public String getDocIds(int pageSize) {
        // Stays empty when the query returns null or no rows. Example: ids a, b, c become "a|b|c".
        String docIds = "";
        List<YueDuBookInfoBean> books = bookshelfDao.queryBookInfos(0, pageSize);
        if (books != null) {
            int size = books.size();
            for (int i = 0; i < size; i++) {
                YueDuBookInfoBean bookInfoBean = books.get(i);
                if (i == 0) {
                    docIds = bookInfoBean.mDocId;
                } else {
                    docIds = docIds + "|" + bookInfoBean.mDocId;
                }
            }
        }

        return docIds;
    }

    public List<YueDuBookShelfBean> getShelfBeans(int offset, int pageSize) {
        // offset and pageSize pass through unchanged to the shelf store.
        return bookshelfDao.queryShelfBeans(offset, pageSize);
    }

    public List<YueDuBookInfoBean> getBookInfos(int offset, int pageSize) {
        return bookshelfDao.queryBookInfos(offset, pageSize);
    }

    public boolean containsBook(String docId) {
        // A null or empty id returns false without a query.
        if (!TextUtils.isEmpty(docId)) {
            return bookshelfDao.containsBook(docId);
        }

        return false;
    }

    /**
     * Receives the combined save result, on the UI thread unless the entity was null.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * onFailure arrives on the caller's thread for a null entity, and otherwise on the UI thread.
     */
    public interface ProgressCallback {
        void onSuccess();

        void onFailure();
    }
}
