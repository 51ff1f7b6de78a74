/*
 * Keeps one AnswerInfo database row per book id and converts between those rows and the answer
 * entities used elsewhere. Each write first queries for a row with the book id, then updates
 * selected columns if one exists or inserts a new ContentValues row otherwise, so saving the same
 * id again refreshes the row instead of adding another. The write and delete methods hold the
 * instance lock, so they run one at a time on a given AnswerCache; the getters take no lock. Most
 * writers stamp updateTime as epoch seconds in text, and the readers order by that column cast to
 * integer. Exceptions are caught inside each method rather than passed to callers.
 */
package com.baidu.wenku.findanswer.base.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.storage.AnswerFilePaths;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.AnswerInfo;
import com.baidu.wenku.uniformcomponent.database.AnswerInfoAdapter;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes answer book records of the local database.
 */
public class AnswerCache extends BaseDataProvider {

    /**
     * The context is only handed to BaseDataProvider; the queries below go through the static
     * SQLite builder.
     */
    public AnswerCache(Context context) {
        super(context);
    }

    /**
     * Writes every field of a downloaded answer book. Nothing is written for a null item or an
     * empty bookId.
     */
    public void saveItem(AnswerItemEntity item) {
        synchronized (this) {
            if (item != null && !TextUtils.isEmpty(item.bookId)) {
                Cursor cursor = null;
                try {
                    // The cursor is used only to test whether a row exists. The finally block
                    // closes it on every path.
                    cursor = SQLite.select().from(AnswerInfo.class).where(AnswerInfoAdapter.BOOK_ID.ba(item.bookId)).query();
                    if (cursor != null && cursor.getCount() > 0) {
                        // Updates the row in place and refreshes UPDATE_TIME to the current time,
                        // whatever item.updateTime holds.
                        SQLite.update(AnswerInfo.class)
                                .set(AnswerInfoAdapter.BOOK_ID.ba(item.bookId), AnswerInfoAdapter.LOCAL_PATH.ba(item.localPath),
                                        AnswerInfoAdapter.STATUS.ba(item.status), AnswerInfoAdapter.LOCAL_COVER_PATH.ba(item.localCoverPath),
                                        AnswerInfoAdapter.ANSWER_NAME.ba(item.title), AnswerInfoAdapter.COURSE.ba(item.subject), AnswerInfoAdapter.GRADE.ba(item.grade),
                                        AnswerInfoAdapter.VOLUME.ba(item.volume), AnswerInfoAdapter.VERSION.ba(item.version), AnswerInfoAdapter.VERSION_PR.ba(item.versionPr),
                                        AnswerInfoAdapter.CATEGORY.ba(item.category), AnswerInfoAdapter.ISBN.ba(item.isbn), AnswerInfoAdapter.PAGES.ba(item.pages), AnswerInfoAdapter.PL_YEAR.ba(item.plYear),
                                        AnswerInfoAdapter.PL_TIME.ba(item.plTime), AnswerInfoAdapter.FM_MD5.ba(item.fmMd5), AnswerInfoAdapter.FM_STORE_ID.ba(item.fmStoreId),
                                        AnswerInfoAdapter.FM_URL.ba(item.img), AnswerInfoAdapter.ZIP_MD5.ba(item.zipMd5), AnswerInfoAdapter.ZIP_STORE_ID.ba(item.zipStoreId),
                                        AnswerInfoAdapter.AUTHOR.ba(item.author), AnswerInfoAdapter.CREATE_TIME.ba(item.createTime),
                                        AnswerInfoAdapter.PUBLISH.ba(item.pressName),
                                        AnswerInfoAdapter.UPDATE_TIME.ba(currentTimeString()))
                                .where(AnswerInfoAdapter.BOOK_ID.ba("" + item.bookId)).bbg();
                    } else {
                        // Keys repeat in this block. ContentValues replaces an earlier value for
                        // the same key, so the later puts win. For example, updateTime ends up as
                        // item.updateTime and not the current time put just above, and a null
                        // title is stored as null, not "null".
                        ContentValues cv = new ContentValues();
                        cv.put("bookId", "" + item.bookId);
                        cv.put("localPath", item.localPath);
                        cv.put("wkStatus", item.status);
                        cv.put("updateTime", currentTimeString());
                        cv.put("answerName", "" + item.title);
                        cv.put("bookId", item.bookId);
                        cv.put("localPath", item.localPath);
                        cv.put("localCoverPath", item.localCoverPath);
                        cv.put("updateTime", item.updateTime);
                        cv.put("wkStatus", item.status);
                        cv.put("answerName", item.title);
                        cv.put("course", item.subject);
                        cv.put("grade", item.grade);
                        cv.put("volume", item.volume);
                        cv.put("version", item.version);
                        cv.put("versionPr", item.versionPr);
                        cv.put("category", item.category);
                        cv.put("isbn", item.isbn);
                        cv.put("pages", item.pages);
                        cv.put("plYear", item.plYear);
                        cv.put("plTime", item.plTime);
                        cv.put("fmMd5", item.fmMd5);
                        cv.put("fmStoreId", item.fmStoreId);
                        cv.put("zipStoreId", item.zipStoreId);
                        cv.put("zipMd5", item.zipMd5);
                        cv.put("author", item.author);
                        cv.put("fmUrl", item.img);
                        cv.put("createTime", item.createTime);
                        cv.put("publish", item.pressName);
                        // Failures from the lookup, update or insert fall into the empty catch
                        // below, so callers get no sign that the save failed.
                        SQLite.insert(AnswerInfo.class).columnValues(cv).executeInsert();
                    }
                } catch (Throwable e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Saves the lighter search-result form of a book. On an existing row it only touches the
     * search columns, which keeps localPath, status and other download data intact.
     */
    public void saveSearchItem(AnswerSearchItemEntity searchItem) {
        synchronized (this) {
            if (searchItem != null && !TextUtils.isEmpty(searchItem.answerId)) {
                Cursor cursor = null;
                try {
                    cursor = SQLite.select().from(AnswerInfo.class)
                            .where(AnswerInfoAdapter.BOOK_ID.ba(searchItem.answerId)).query();
                    if (cursor != null && cursor.getCount() > 0) {
                        SQLite.update(AnswerInfo.class)
                                .set(AnswerInfoAdapter.BOOK_ID.ba(searchItem.answerId),
                                        AnswerInfoAdapter.FM_URL.ba(searchItem.thumbImg), AnswerInfoAdapter.ANSWER_NAME.ba(searchItem.title),
                                        AnswerInfoAdapter.CATEGORY.ba(searchItem.category), AnswerInfoAdapter.ISBN.ba(searchItem.isbn),
                                        AnswerInfoAdapter.AUTHOR.ba(searchItem.uname), AnswerInfoAdapter.CREATE_TIME.ba(searchItem.createTime),
                                        AnswerInfoAdapter.UPDATE_TIME.ba(currentTimeString()))
                                .where(AnswerInfoAdapter.BOOK_ID.ba("" + searchItem.answerId)).bbg();
                        // The cursor was read before the update and still holds the old row, which
                        // the update does not change in localPath.
                        if (cursor != null) {
                            // A fresh cursor sits before the first row, so it has to be moved
                            // before getString.
                            cursor.moveToFirst();
                            // Throws if the column is missing, and the catch below then leaves
                            // isDownload as it was.
                            String localPath = cursor.getString(cursor.getColumnIndexOrThrow("localPath"));
                            // Marks the result downloaded only when a path is stored and the file
                            // exists on disk. An empty path or a deleted file both give false.
                            searchItem.isDownload = !TextUtils.isEmpty(localPath) && FileUtils2.isFileExist(localPath);
                        }
                    } else {
                        // An insert creates a row with no localPath or status, so the book counts
                        // as not downloaded until updateItemStatus or saveItem fills them in.
                        ContentValues cv = new ContentValues();
                        cv.put("bookId", "" + searchItem.answerId);
                        cv.put("updateTime", currentTimeString());
                        cv.put("answerName", "" + searchItem.title);
                        // This replaces the "" + title value put on the line above.
                        cv.put("answerName", searchItem.title);
                        cv.put("category", searchItem.category);
                        cv.put("isbn", searchItem.isbn);
                        cv.put("author", searchItem.uname);
                        cv.put("fmUrl", searchItem.thumbImg);
                        cv.put("createTime", searchItem.createTime);
                        SQLite.insert(AnswerInfo.class).columnValues(cv).executeInsert();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Creates a bare row holding only the id and the current time, so later status or search
     * updates find an existing row. An existing row is left unchanged.
     */
    public void insertIfAbsent(String bookId) {
        synchronized (this) {
            if (!TextUtils.isEmpty(bookId)) {
                Cursor cursor = null;
                try {
                    cursor = SQLite.select().from(AnswerInfo.class).where(AnswerInfoAdapter.BOOK_ID.ba(bookId)).query();
                    // A null cursor is treated the same as no match and leads to an insert.
                    if (cursor == null || cursor.getCount() <= 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("bookId", bookId);
                        cv.put("updateTime", currentTimeString());
                        SQLite.insert(AnswerInfo.class).columnValues(cv).executeInsert();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Holds the lock for the whole batch. Because Java monitors are reentrant, each saveSearchItem
     * can take the same lock again. A null or empty list does nothing.
     */
    public void saveSearchItems(List<AnswerSearchItemEntity> list) {
        synchronized (this) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    saveSearchItem(list.get(i));
                }
            }
        }
    }

    /**
     * Records download progress: the file paths and status. On an existing row no other columns
     * are changed.
     */
    public void updateItemStatus(AnswerItemEntity item) {
        synchronized (this) {
            if (item != null && !TextUtils.isEmpty(item.bookId)) {
                Cursor cursor = null;
                try {
                    cursor = SQLite.select().from(AnswerInfo.class).where(AnswerInfoAdapter.BOOK_ID.ba(item.bookId)).query();
                    if (cursor != null && cursor.getCount() > 0) {
                        SQLite.update(AnswerInfo.class)
                                .set(AnswerInfoAdapter.BOOK_ID.ba(item.bookId), AnswerInfoAdapter.LOCAL_PATH.ba(item.localPath),
                                        AnswerInfoAdapter.LOCAL_COVER_PATH.ba(item.localCoverPath), AnswerInfoAdapter.STATUS.ba(item.status),
                                        AnswerInfoAdapter.UPDATE_TIME.ba(currentTimeString()))
                                .where(AnswerInfoAdapter.BOOK_ID.ba("" + item.bookId)).bbg();
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("bookId", "" + item.bookId);
                        cv.put("localPath", item.localPath);
                        cv.put("localCoverPath", item.localCoverPath);
                        cv.put("wkStatus", item.status);
                        // Stored as a Long here, while the other writers put the same seconds
                        // value as a String. The integer cast in the readers orders both forms the
                        // same way.
                        cv.put("updateTime", System.currentTimeMillis() / 1000L);
                        SQLite.insert(AnswerInfo.class).columnValues(cv).executeInsert();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Removes the database rows for the id. ret stays -1 when the call throws. Otherwise it holds
     * what bbg returns.
     */
    public long deleteById(String id) {
        long ret = -1;
        synchronized (this) {
            try {
                ret = SQLite.delete(AnswerInfo.class).where(AnswerInfoAdapter.BOOK_ID.ba(id)).bbg();
            } catch (Throwable e) {
                LogUtils2.e("" + e.getMessage());
            }
            return ret;
        }
    }

    /**
     * Removes the book's answer directory and its cache path, both resolved by AnswerFilePaths. An
     * empty id skips both. This method does not touch the database, so callers that also want the
     * row gone call deleteById as well.
     */
    public void deleteFiles(String bookId) {
        synchronized (this) {
            try {
                if (!TextUtils.isEmpty(bookId)) {
                    FileUtils2.deleteFileSafely(new File(AnswerFilePaths.getAnswerDirPath(bookId)));
                }
                if (!TextUtils.isEmpty(bookId)) {
                    FileUtils2.deleteFileSafely(new File(AnswerFilePaths.getAnswerCachePath(bookId)));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a search entity from the row with the highest numeric updateTime among the matches,
     * or returns null if none match or the query throws.
     */
    public AnswerSearchItemEntity getSearchItem(String bookId) {
        AnswerSearchItemEntity item = null;
        try {
            List<AnswerInfo> questionList = SQLite.select().from(AnswerInfo.class)
                    .where(AnswerInfoAdapter.BOOK_ID.ba(bookId))
                    .orderBy(Method.cast(AnswerInfoAdapter.UPDATE_TIME).as(SQLiteType.INTEGER), false)
                    .qP(1)
                    .queryList();
            if (questionList != null && questionList.size() > 0) {
                item = new AnswerSearchItemEntity();
                item.answerId = questionList.get(0).bookId;
                item.thumbImg = questionList.get(0).fmUrl;
                item.localCoverPath = questionList.get(0).localCoverPath;
                item.title = questionList.get(0).answerName;
                item.isbn = questionList.get(0).isbn;
                item.category = questionList.get(0).category;
                item.updateTime = questionList.get(0).updateTime;
                // Unlike saveSearchItem, this checks only that a path is stored, not that the file
                // still exists.
                item.isDownload = !TextUtils.isEmpty(questionList.get(0).localPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Returns the newest matching row as a full AnswerItemEntity after the extra LOCAL_PATH
     * condition. Returns null when no row passes or the query fails.
     */
    public AnswerItemEntity getItem(String bookId) {
        AnswerItemEntity item = null;
        try {
            List<AnswerInfo> questionList = SQLite.select().from(AnswerInfo.class)
                    .where(AnswerInfoAdapter.BOOK_ID.ba(bookId))
                    .b(AnswerInfoAdapter.LOCAL_PATH.bbC())
                    .orderBy(Method.cast(AnswerInfoAdapter.UPDATE_TIME).as(SQLiteType.INTEGER), false)
                    .qP(1)
                    .queryList();
            if (questionList != null && questionList.size() > 0) {
                item = toAnswerItem(questionList.get(0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Looks up each id in turn and skips ids with no row, so the result can be shorter than the
     * input. A null bookIds list throws inside the try, and the method then returns the empty list
     * created just before.
     */
    public List<AnswerSearchItemEntity> getSearchItems(List<String> bookIds) {
        List<AnswerSearchItemEntity> ret = null;
        try {
            ret = new ArrayList<AnswerSearchItemEntity>();
            for (int i = 0; i < bookIds.size(); i++) {
                AnswerSearchItemEntity item = getSearchItem(bookIds.get(i));
                if (item != null) {
                    ret.add(item);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Copies the columns into an entity and renames them, such as answerName to title, course to
     * subject, fmUrl to img and publish to pressName. A null row gives null.
     */
    private AnswerItemEntity toAnswerItem(AnswerInfo data) {
        if (data != null) {
            AnswerItemEntity item = new AnswerItemEntity();

            item.title = data.answerName;
            item.author = data.author;
            item.bookId = data.bookId;
            item.localCoverPath = data.localCoverPath;
            item.localPath = data.localPath;
            try {
                // updateTime is stored as text. A null, empty or non-numeric value makes parseLong
                // throw, and the entity then gets the current epoch seconds.
                item.updateTime = Long.parseLong(data.updateTime);
            } catch (Throwable e) {
                e.printStackTrace();
                item.updateTime = System.currentTimeMillis() / 1000l;
            }
            item.status = data.status;
            item.img = data.fmUrl;
            item.zipMd5 = data.zipMd5;
            item.fmMd5 = data.fmMd5;
            item.fmStoreId = data.fmStoreId;
            item.zipStoreId = data.zipStoreId;
            item.grade = data.grade;
            item.subject = data.course;
            item.category = data.category;
            item.version = data.version;
            item.versionPr = data.versionPr;
            item.volume = data.volume;
            item.pages = data.pages;
            try {
                // For example, pages "120" gives totalPage 120. A non-numeric value leaves
                // totalPage at its default, while pages still keeps the raw text.
                item.totalPage = Integer.parseInt(data.pages);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            item.pressName = data.publish;
            item.plTime = data.plTime;
            item.plYear = data.plYear;
            item.isbn = data.isbn;
            item.createTime = data.createTime;
            return item;
        }
        return null;
    }

    /**
     * Converts milliseconds to whole seconds by integer division and returns them as a decimal
     * string. For example, 1700000000123 ms becomes "1700000000".
     */
    private String currentTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

}
