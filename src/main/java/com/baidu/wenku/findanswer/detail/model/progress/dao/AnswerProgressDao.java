/*
 * Stores and reads per-book reading progress in the ProgressRecord table through DBFlow. Saving
 * looks up the book id first, then inserts a new row or updates the existing ones. Reading returns
 * the stored percentage string of the first match. Both methods swallow database errors, and a
 * read failure or a missing row yields an empty string.
 */
package com.baidu.wenku.findanswer.detail.model.progress.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.AnswerProgressAdapter;
import com.baidu.wenku.uniformcomponent.database.ProgressRecord;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class AnswerProgressDao extends BaseDataProvider {

    public AnswerProgressDao(Context context) {
        super(context);
    }

    public void upsertProgress(AnswerItemEntity entity) {
        // Saves through this instance run the check-then-write one at a time; otherwise two could
        // both find no row and both insert.
        synchronized (this) {
            if (entity != null) {
                // The book id is the lookup key, so a null or empty one is skipped without
                // touching the table.
                if (!TextUtils.isEmpty(entity.bookId)) {
                    Cursor c = null;
                    try {
                        Where<ProgressRecord> condition = SQLite.select().from(ProgressRecord.class).where(AnswerProgressAdapter.bookIdColumn.eq(entity.bookId));
                        c = condition.query();
                        if (c == null || c.getCount() <= 0) {
                            ContentValues cv = new ContentValues();
                            cv.put("bookId", "" + entity.bookId);
                            cv.put("percentage", entity.percent);
                            // updateTime is stored in Unix seconds, e.g. 1700000000500 ms becomes
                            // 1700000000.
                            cv.put("updateTime", Long.valueOf(System.currentTimeMillis() / 1000));
                            SQLite.insert(ProgressRecord.class).columnValues(cv).executeInsert();
                        } else {
                            SQLite.update(ProgressRecord.class).set(AnswerProgressAdapter.bookIdColumn.eq(entity.bookId), AnswerProgressAdapter.percentageColumn.eq(entity.percent), AnswerProgressAdapter.updateTimeColumn.eq(System.currentTimeMillis() / 1000)).where(AnswerProgressAdapter.bookIdColumn.eq("" + entity.bookId)).execute();
                        }
                    } catch (Throwable th) {
                        // Storage errors are ignored.
                    }
                    // The cursor is closed after the try block, so it is released even when the
                    // insert or update throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    public String queryPercent(String bookId) {
        try {
            Where<ProgressRecord> condition = SQLite.select().from(ProgressRecord.class).where(AnswerProgressAdapter.bookIdColumn.eq(bookId)).limit(1);
            List<ProgressRecord> list = condition.queryList();
            if (list != null && list.size() > 0) {
                return list.get(0).mPercentage;
            }
            return "";
        } catch (Throwable tr) {
            tr.printStackTrace();
            return "";
        }
    }
}
