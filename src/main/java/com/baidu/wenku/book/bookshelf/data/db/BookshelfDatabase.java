/*
 * Keeps the local bookshelf table of YueDuBookShelfBean rows, keyed by doc id, through DBFlow's
 * SQLite query builder. The writers addBook, updateBook and deleteBook lock on this instance so
 * they run one at a time, while the count, query and contains reads take no lock. Both writers set
 * the order time to the time they stamp, and both paging queries sort on it, so the book added or
 * read last comes first. Failures are printed or swallowed and turned into false, 0 or null,
 * except in deleteBook.
 */
package com.baidu.wenku.book.bookshelf.data.db;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoTable;
import com.baidu.wenku.uniformcomponent.database.YueDuBookShelfBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookShelfBeanAdapter;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class BookshelfDatabase extends BaseDataProvider {

    public BookshelfDatabase(Context context) {
        super(context);
    }

    /**
     * Returns true both when a new row is written and when a row with this doc id already exists.
     * A null entity, or a version that Integer.parseInt rejects, gives false.
     */
    public boolean addBook(BookEntity info) {
        synchronized (this) {
            if (info == null) {
                return false;
            }
            try {
                YueDuBookShelfBean book = SQLite.b()
                        .M(YueDuBookShelfBean.class)
                        .a(YueDuBookShelfBeanAdapter.docIdProperty
                                .ba(info.pmBookId)).bbf();
                // Built before the existence result is used, but saved only when the lookup gave
                // null, so an existing row keeps its old version and times.
                YueDuBookShelfBean bookLocal = new YueDuBookShelfBean();
                String version = info.pmNewestVersion;
                // An empty version leaves mBookVersion at its default; "12" stores 12, while "1.2"
                // throws NumberFormatException and the method returns false.
                if (!TextUtils.isEmpty(version))
                    bookLocal.mBookVersion = Integer.parseInt(version);
                bookLocal.mCreateTime = System.currentTimeMillis();
                // Order time starts equal to create time, so a newly added book sorts at the top
                // of the shelf pages.
                bookLocal.mOrderTime = bookLocal.mCreateTime;
                bookLocal.mDocId = info.pmBookId;
                if (book == null)
                    bookLocal.save();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Only refreshes a book already on the shelf; an unknown doc id returns false and sends no
     * event.
     */
    public boolean updateBook(BookEntity info) {
        synchronized (this) {
            if (info == null) {
                return false;
            }
            boolean result = false;
            try {
                YueDuBookShelfBean book = SQLite.b()
                        .M(YueDuBookShelfBean.class)
                        .a(YueDuBookShelfBeanAdapter.docIdProperty
                                .ba(info.pmBookId)).bbf();
                if (book != null) {
                    if (!TextUtils.isEmpty(info.pmNewestVersion))
                        book.mBookVersion = Integer.parseInt(info.pmNewestVersion);
                    book.mReadTime = System.currentTimeMillis();
                    // Opening the book moves it to the front, since paging sorts on order time.
                    book.mOrderTime = book.mReadTime;
                    result = book.update();
                }
                // Event 65 goes out only when the row update reported success.
                if (result) {
                    EventDispatcher.getInstance().sendEvent(
                            new Event(65, null));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    /**
     * A null or empty doc id does nothing. There is no try here, so a database exception reaches
     * the caller.
     */
    public void deleteBook(String docId) {
        synchronized (this) {
            if (!TextUtils.isEmpty(docId))
                SQLite
                        .Q(YueDuBookShelfBean.class)
                        .a(YueDuBookShelfBeanAdapter.docIdProperty.ba(docId))
                        .bbg();
        }
    }

    /**
     * Returns 0 when the count throws, the same value as an empty shelf.
     */
    public long getBookCount() {
        long count = 0;
        try {
            count = SQLite.c()
                    .M(YueDuBookShelfBean.class).count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Pages as queryBookInfos does, newest order time first, so page 0 holds the books whose ids
     * BookDataManager.getDocIds sends.
     */
    public List<YueDuBookShelfBean> queryShelfBeans(int left, int count) {
        // Stays null if the query throws, so callers get null rather than an empty list.
        List<YueDuBookShelfBean> list = null;
        try {
            // left is a page index, not a row offset: left 2 with count 10 passes 20 to qQ and 10
            // to qP.
            list = SQLite.b()
                    .M(YueDuBookShelfBean.class)
                    .a(YueDuBookShelfBeanAdapter.orderTimeProperty, false)
                    .qP(count)
                    .qQ(left * count).afk();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Pages and orders like queryShelfBeans, but returns the info rows matched to shelf rows on
     * equal doc id; any exception yields null without printing.
     */
    public List<YueDuBookInfoBean> queryBookInfos(int left, int count) {
        try {
            return SQLite.b().M(YueDuBookInfoBean.class)
                    .N(YueDuBookShelfBean.class).c(
                            YueDuBookShelfBeanAdapter.docIdProperty
                                    .bbI().a(
                                    YueDuBookInfoTable.docIdColumn.bbI()
                            )
                    ).a(YueDuBookShelfBeanAdapter.orderTimeProperty,
                            false)
                    .qP(count)
                    .qQ(left * count).afk();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when a shelf row has this doc id; a query exception reads as false.
     */
    public boolean containsBook(String docId) {
        try {
            YueDuBookShelfBean book = SQLite.b()
                    .M(YueDuBookShelfBean.class)
                    .a(YueDuBookShelfBeanAdapter.docIdProperty
                            .bbI().ba(docId)).bbf();
            return book != null;
        } catch (Exception e) {
            return false;
        }
    }
}
