/*
 * Reads and writes reader bookmarks in the BookMarkDbModel table through DBFlow's SQLite query
 * builder, and exposes them as BookMark beans. Each lookup keys a bookmark by document id when one
 * is given, and falls back to the file path otherwise. Bookmarks can be narrowed further by read
 * type and position. Queries go through a shared converter that turns database rows into beans.
 * saveBookMark and deleteBookMark can notify registered listeners, but the bulk deletes by id or
 * path do not. Failures are logged or printed, never thrown, so callers see false, an empty list
 * or -1 instead.
 */
package com.baidu.wenku.bdreader.base.storage;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.BookMarkDbModel;
import com.baidu.wenku.uniformcomponent.database.BookmarkInfoTable;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class BookMarkDao extends BaseDataProvider {
    private BookMarkDao(Context context) {
        super(context);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, with the application context
     * taken from ServiceLocator, and the class loader makes that creation happen once.
     */
    private static class BookMarkHolder {
        public static final BookMarkDao INSTANCE = new BookMarkDao(ServiceLocator.getInstance().getAppService().getAppContext());

        public static BookMarkDao getInstance() {
            return INSTANCE;
        }
    }

    public static BookMarkDao getInstance() {
        return BookMarkHolder.getInstance();
    }

    /**
     * Returns false without querying when docId and path are both empty, because no conditions are
     * then collected. Example: docId "" and path "/a.txt" query PATH, READ_TYPE and POSITION
     * together. A query error is logged, the cursor is closed, and the method reports false.
     */
    public boolean hasBookMark(String docId, String path, String position, int readType) {
        int count = 0;
        List<SQLOperator> conditions = new ArrayList<>();
        if (!TextUtils.isEmpty(docId)) {
            conditions.add(BookmarkInfoTable.WK_ID.ba(docId));
        } else if (!TextUtils.isEmpty(path)) {
            // The path is passed as given, matching the raw form that saveBookMark stores.
            conditions.add(BookmarkInfoTable.PATH.ba(path));
        }
        // Read type and position are added only after an id or path condition exists, so they
        // never form a query on their own.
        if (conditions.size() > 0) {
            conditions.add(BookmarkInfoTable.READ_TYPE.ba(Integer.valueOf(readType)));
        }
        if (conditions.size() > 0) {
            conditions.add(BookmarkInfoTable.POSITION.ba(position));
        }
        SQLOperator[] myConditions = null;
        if (conditions.size() > 0) {
            myConditions = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                myConditions[i] = conditions.get(i);
            }
        }
        FlowCursor cursor = null;
        if (myConditions != null) {
            try {
                cursor = SQLite.b().M(BookMarkDbModel.class).a(myConditions).bbq();
                if (cursor != null) {
                    count = cursor.getCount();
                }
                if (cursor != null) {
                    cursor.close();
                    return count > 0;
                }
                return count > 0;
            } catch (Throwable e) {
                try {
                    LogUtils2.e(e.getMessage() + "");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                count = 0;
            }
        }
        return count > 0;
    }

    /**
     * READ_TYPE is always added, so a query always runs; with both docId and path empty it returns
     * bookmarks of every document that has this read type.
     */
    public List<BookMark> getBookMarksByReadType(String docId, String path, int readType) {
        List<BookMark> result = new ArrayList();
        List<SQLOperator> conditions = new ArrayList();
        if (!TextUtils.isEmpty(docId)) {
            conditions.add(BookmarkInfoTable.WK_ID.ba(docId));
        } else if (!TextUtils.isEmpty(path)) {
            conditions.add(BookmarkInfoTable.PATH.ba(path));
        }
        conditions.add(BookmarkInfoTable.READ_TYPE.ba(Integer.valueOf(readType)));
        SQLOperator[] myConditions = null;
        if (conditions.size() > 0) {
            myConditions = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                myConditions[i] = conditions.get(i);
            }
        }
        return myConditions != null ? queryBookMarks(myConditions) : result;
    }

    /**
     * Unlike getBookMarksByReadType, no read-type filter is applied. With both keys empty it
     * returns an empty list without touching the database.
     */
    public List<BookMark> getBookMarks(String docId, String path) {
        List<BookMark> result = new ArrayList();
        List<SQLOperator> conditions = new ArrayList();
        if (!TextUtils.isEmpty(docId)) {
            conditions.add(BookmarkInfoTable.WK_ID.ba(docId));
        } else if (!TextUtils.isEmpty(path)) {
            conditions.add(BookmarkInfoTable.PATH.ba(path));
        }
        SQLOperator[] myConditions = null;
        if (conditions.size() > 0) {
            myConditions = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                myConditions[i] = conditions.get(i);
            }
        }
        return myConditions != null ? queryBookMarks(myConditions) : result;
    }

    /**
     * Runs the given conditions, ordered by the ID column, and copies each row into a new
     * BookMark. The result is never null: errors are logged and yield the rows converted so far,
     * or an empty list.
     */
    public List<BookMark> queryBookMarks(SQLOperator[] myConditions) {
        List<BookMark> bookMarkList = new ArrayList();
        try {
            List<BookMarkDbModel> bookMarkDbModelList = SQLite.b().M(BookMarkDbModel.class).a(myConditions).a(BookmarkInfoTable.ID, false).afk();
            if (bookMarkDbModelList != null && bookMarkDbModelList.size() > 0) {
                try {
                    for (int j = 0; j < bookMarkDbModelList.size(); j++) {
                        BookMarkDbModel bookMarkDbModel = (BookMarkDbModel) bookMarkDbModelList.get(j);
                        BookMark bookMark = new BookMark();
                        // The row id is narrowed from long to int. Creation time, progress and
                        // hint are stored under differently named fields on the bean.
                        bookMark.mId = (int) bookMarkDbModel.mId;
                        bookMark.mWkId = bookMarkDbModel.mWkId;
                        bookMark.mPath = bookMarkDbModel.mPath;
                        bookMark.mDate = bookMarkDbModel.mCreateTime;
                        bookMark.mPosition = bookMarkDbModel.mPosition;
                        bookMark.mPercentage = bookMarkDbModel.mProgress;
                        bookMark.mChapterHint = bookMarkDbModel.mBookMartHint;
                        bookMarkList.add(bookMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            LogUtils2.e(th.getMessage() + "");
        }
        return bookMarkList;
    }

    /**
     * Inserts a new row every time, with no check for an existing bookmark at the same position.
     * The readType comes from the parameter rather than the bean, and createTime is the current
     * wall-clock millis. Returns the inserted id, or -1 when anything throws, including a null
     * bookMark; in that case no listener is notified.
     */
    public long saveBookMark(BookMark bookMark, int readType, boolean needNotify) {
        long id = -1;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("wkId", bookMark.mWkId);
            contentValues.put("path", bookMark.mPath);
            contentValues.put("position", bookMark.mPosition);
            contentValues.put("progress", bookMark.mPercentage);
            contentValues.put("bookmarkHint", bookMark.mChapterHint);
            contentValues.put("readType", Integer.valueOf(readType));
            contentValues.put("createTime", Long.valueOf(System.currentTimeMillis()));
            id = SQLite.P(BookMarkDbModel.class).a(contentValues).executeInsert();
            notifyListeners(needNotify, 1, Long.valueOf(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Chooses the delete key by precedence. A row id of 0 or more is used alone. Otherwise the
     * document id plus position is used, then the path plus position. If none of these applies, -1
     * is returned without a query.
     */
    public long deleteBookMark(BookMark bookMark, boolean needNotify) {
        long result = -1;
        if (bookMark == null) {
            return -1;
        }
        List<SQLOperator> list = new ArrayList();
        if (bookMark.mId >= 0) {
            list.add(BookmarkInfoTable.ID.ba(Long.valueOf((long) bookMark.mId)));
        } else if (!TextUtils.isEmpty(bookMark.mWkId)) {
            list.add(BookmarkInfoTable.WK_ID.ba(bookMark.mWkId));
            list.add(BookmarkInfoTable.POSITION.ba(bookMark.mPosition));
        } else if (TextUtils.isEmpty(bookMark.mPath)) {
            return result;
        } else {
            list.add(BookmarkInfoTable.PATH.ba(bookMark.mPath));
            list.add(BookmarkInfoTable.POSITION.ba(bookMark.mPosition));
        }
        SQLOperator[] myConditions = null;
        if (list.size() > 0) {
            myConditions = new SQLOperator[list.size()];
            for (int i = 0; i < list.size(); i++) {
                myConditions[i] = (SQLOperator) list.get(i);
            }
        }
        // Every branch that reaches here has added at least one condition, so the delete runs. Its
        // returned value is passed to listeners and then handed back to the caller; -1 remains if
        // it throws.
        try {
            if (!(myConditions == null || myConditions.length <= 0 || myConditions == null)) {
                result = SQLite.Q(BookMarkDbModel.class).a(myConditions).bbg();
                notifyListeners(needNotify, 1, Long.valueOf(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes all bookmarks of one document id whatever their position or read type. An empty id
     * does nothing, and errors are only logged.
     */
    public void deleteBookMarksByWkId(String wkId) {
        if (!TextUtils.isEmpty(wkId)) {
            try {
                SQLite.Q(BookMarkDbModel.class).a(BookmarkInfoTable.WK_ID.ba(wkId)).execute();
            } catch (Throwable th) {
                LogUtils2.e(th.getMessage() + "");
            }
        }
    }

    /**
     * Same as deleteBookMarksByWkId but keyed by file path.
     */
    public void deleteBookMarksByPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                SQLite.Q(BookMarkDbModel.class).a(BookmarkInfoTable.PATH.ba(filePath)).execute();
            } catch (Throwable th) {
                LogUtils2.e(th.getMessage() + "");
            }
        }
    }
}
