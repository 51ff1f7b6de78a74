/*
 * Keeps a per-user list of favorited book and answer ids in the BookUpdateRecord table, each row
 * holding an id, a user id and a seconds-based updateTime. The save methods look the row up by id
 * and user first, then take one write path when it exists and insert a new row when it doesn't.
 * Every write method locks on this instance, so concurrent saves for the same pair cannot both
 * reach the insert branch; the read methods take no lock. Failures are caught inside each method
 * and never reach the caller.
 */
package com.baidu.wenku.findanswer.base.data.favorite.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.AnswerFavAdapter;
import com.baidu.wenku.uniformcomponent.database.BookUpdateRecord;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one table for two kinds of favorite: answer ids are written into the bookId column, so
 * readers cannot tell a book id from an answer id.
 */
public class FavoriteStore extends BaseDataProvider {

    public FavoriteStore(Context context){
        super(context);
    }

    // 添加收藏
    public void saveBookFavorite(AnswerItemEntity entity, String userId) {
        synchronized (this) {
            // A null entity or an empty bookId returns before any query runs, so nothing is
            // written.
            if (entity == null || TextUtils.isEmpty(entity.bookId)){
                return;
            }
            Cursor cursor = null;
            try {
                cursor = SQLite.b().M(BookUpdateRecord.class)
                        .a(AnswerFavAdapter.bookIdProperty.ba(entity.bookId))
                        .b(AnswerFavAdapter.userIdProperty.ba(userId))
                        .bbq();
                // A non-empty cursor means a row already exists for this bookId and userId, so no
                // second row is inserted. The timestamp is seconds, e.g. 1700000000123 ms becomes
                // 1700000000.
                if (cursor != null && cursor.getCount() > 0) {
                    SQLite.O(BookUpdateRecord.class)
                            .f(AnswerFavAdapter.bookIdProperty.ba(entity.bookId), AnswerFavAdapter.userIdProperty.ba(userId),
                                    AnswerFavAdapter.updateTimeProperty.ba(System.currentTimeMillis() / 1000))
                            .a(AnswerFavAdapter.bookIdProperty.ba("" + entity.bookId))
                            .b(AnswerFavAdapter.userIdProperty.ba(userId))
                            .bbg();
                } else {
                    // Reached when the cursor is null or empty. The column names here must match
                    // the ones the read methods use through AnswerFavAdapter.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("bookId", "" + entity.bookId);
                    contentValues.put("userId", userId);
                    contentValues.put("updateTime", System.currentTimeMillis() / 1000);
                    SQLite.P(BookUpdateRecord.class).a(contentValues).executeInsert();
                }
            } catch (Throwable t) {
                LogUtils2.e(""+t.getMessage());
            } finally {
                // The cursor is closed on every path, including when the write throws. Any
                // Throwable is only logged, so the caller gets no sign that the save failed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    // 添加搜索问答收藏
    public void saveAnswerFavorite(AnswerSearchItemEntity entity, String userId) {
        synchronized (this) {
            // Keyed on answerId, which is stored in the bookId column. An entity with an empty
            // answerId is skipped.
            if (entity == null || TextUtils.isEmpty(entity.answerId)){
                return;
            }
            Cursor cursor = null;
            try {
                cursor = SQLite.b().M(BookUpdateRecord.class)
                        .a(AnswerFavAdapter.bookIdProperty.ba(entity.answerId))
                        .b(AnswerFavAdapter.userIdProperty.ba(userId))
                        .bbq();
                if (cursor != null && cursor.getCount() > 0) {
                    SQLite.O(BookUpdateRecord.class)
                            .f(AnswerFavAdapter.bookIdProperty.ba(entity.answerId), AnswerFavAdapter.userIdProperty.ba(userId),
                                    AnswerFavAdapter.updateTimeProperty.ba(System.currentTimeMillis() / 1000))
                            .a(AnswerFavAdapter.bookIdProperty.ba("" + entity.answerId))
                            .b(AnswerFavAdapter.userIdProperty.ba(userId))
                            .bbg();
                } else {
                    ContentValues contentValues = new ContentValues();
                    // The answer id goes into the bookId column, so getFavoriteBookIds and
                    // isFavorited return answer ids mixed with book ids.
                    contentValues.put("bookId", "" + entity.answerId);
                    contentValues.put("userId", userId);
                    contentValues.put("updateTime", System.currentTimeMillis() / 1000);
                    SQLite.P(BookUpdateRecord.class).a(contentValues).executeInsert();
                }
            } catch (Throwable t) {
                LogUtils2.e(""+t.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public void saveAnswerFavorites(List<AnswerSearchItemEntity> entities, String userId) {
        // Java monitors are reentrant, so each nested saveAnswerFavorite call takes the same lock
        // again without blocking. The whole batch runs as one locked sequence.
        synchronized (this) {
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    // Each item is saved on its own, and a failed item is only logged. An earlier
                    // item that succeeded stays written.
                    saveAnswerFavorite(entities.get(i), userId);
                }
            }
        }
    }

    /**
     * Writes only updateTime and only when the row already exists, so calling it for an id that
     * was never saved creates nothing.
     */
    public void touchFavorite(String bookId, String userId){
        synchronized (this) {
            if (TextUtils.isEmpty(bookId)){
                return;
            }
            Cursor cursor = null;
            try {
                cursor = SQLite.b().M(BookUpdateRecord.class)
                        .a(AnswerFavAdapter.bookIdProperty.ba(bookId))
                        .b(AnswerFavAdapter.userIdProperty.ba(userId))
                        .bbq();
                // Unlike the save methods, a Throwable here is swallowed without logging.
                if (cursor != null && cursor.getCount() > 0) {
                    SQLite.O(BookUpdateRecord.class)
                            .f(AnswerFavAdapter.updateTimeProperty.ba(System.currentTimeMillis() / 1000))
                            .a(AnswerFavAdapter.bookIdProperty.ba("" + bookId))
                            .b(AnswerFavAdapter.userIdProperty.ba(userId))
                            .bbg();
                }
            } catch (Throwable t) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public long deleteFavorites(List<String> bookIds, String userId){
        synchronized (this) {
            // Result starts at -1, so a null or empty list returns -1.
            int i=0;
            long result = -1;
            if (bookIds == null) {
                return result;
            }
            try {
                for (i = 0; i < bookIds.size(); i++) {
                    // Only the value from the last item is kept. If an exception stops the loop,
                    // the value from the item before it is returned.
                    result = SQLite.Q(BookUpdateRecord.class)
                            .a(AnswerFavAdapter.bookIdProperty.ba(bookIds.get(i)))
                            .b(AnswerFavAdapter.userIdProperty.ba(userId))
                            .bbg();
                }
            } catch (Throwable t) {
                LogUtils2.e(""+t.getMessage());
            }
            return result;
        }
    }

    //获取本地收藏的bookId
    public List<String> getFavoriteBookIds(String userId, int index, int count) {
        // Starts as an empty list, so an empty table or a failed query returns an empty list,
        // never null.
        List<String> bookIds = new ArrayList<String>();
        try {
            // Ordered on updateTime with the flag false. The paging arguments are index*count and
            // count, e.g. index 2 and count 20 pass 40 and 20.
            List<BookUpdateRecord> list = SQLite.b().M(BookUpdateRecord.class).a(
                    AnswerFavAdapter.userIdProperty.ba(userId)).a(AnswerFavAdapter.updateTimeProperty, false).qQ(index*count)
                    .qP(count).afk();

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    bookIds.add(list.get(i).bookId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return bookIds;
    }

    // 判断是否被收藏
    public boolean isFavorited(String bookId) {
        boolean result = false;
        try {
            // Matches on bookId alone, so a row saved under any user counts.
            List<BookUpdateRecord> list = SQLite.b().M(BookUpdateRecord.class)
                    .a(AnswerFavAdapter.bookIdProperty.ba(bookId)).a(AnswerFavAdapter.updateTimeProperty, false)
                    .afk();

            if (list != null && list.size() > 0) {
                result = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public AnswerItemEntity getFavorite(String bookId, String userId) {
        AnswerItemEntity entity = null;
        try {
            List<BookUpdateRecord> list = SQLite.b().M(BookUpdateRecord.class)
                    .a(AnswerFavAdapter.userIdProperty.ba(userId))
                    .b(AnswerFavAdapter.bookIdProperty.ba(bookId))
                    .a(AnswerFavAdapter.updateTimeProperty, false)
                    .afk();
            if (list != null && list.size() > 0) {
                // When several rows match, only the first of the updateTime-ordered list is used.
                entity = toAnswerItemEntity(list.get(0));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return entity;
    }

    private AnswerItemEntity toAnswerItemEntity(BookUpdateRecord record) {
        if (record != null) {
            // Only bookId is copied into the new entity, and every other field keeps its default.
            AnswerItemEntity entity = new AnswerItemEntity();
            entity.bookId = record.bookId;
            return entity;
        }
        return null;
    }
}
