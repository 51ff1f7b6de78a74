/*
 * Keeps search history keywords in a DBFlow table through one instance bound to the application
 * context. getHistoryList reads the rows newest first into SearchHistoryItem objects. saveHistory
 * uses countKeyword to choose between inserting a new keyword and refreshing the time of a stored
 * one. After an insert, it trims the table above ten rows by deleting the row found by
 * getLatestId. Errors are printed and swallowed, which leaves an empty list, a zero count or -1.
 */
package com.baidu.wenku.onlineclass.search.model.history;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.onlineclass.search.model.bean.SearchHistoryItem;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.ClassSearchHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.SearchKeywordBean;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDataProvider {

    private SearchHistoryDao(Context context) {
        super(context);
    }

    public static SearchHistoryDao getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Sorts by time descending, so the most recent search comes first; on an exception it returns
     * the rows collected so far, possibly none, and the finally block closes the cursor.
     */
    public List<SearchHistoryItem> getHistoryList() {
        List<SearchHistoryItem> historyList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = SQLite.select()
                    .from(SearchKeywordBean.class)
                    .orderBy(ClassSearchHistoryAdapter.timeProperty, false)
                    .query();
            if (cursor != null) {
                // Column indices are resolved once before the loop, and these names must match the
                // table's columns.
                int idIndex = cursor.getColumnIndex("_id");
                int keywordIndex = cursor.getColumnIndex("keyword");
                int timeIndex = cursor.getColumnIndex("time");
                SearchHistoryItem item;
                while (cursor.moveToNext()) {
                    item = new SearchHistoryItem();
                    item.mId = cursor.getInt(idIndex);
                    item.mKeyword = cursor.getString(keywordIndex);
                    item.mTime = cursor.getLong(timeIndex);
                    historyList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return historyList;
    }

    /**
     * Works as an upsert by keyword: an unseen keyword is inserted, and a stored one gets its time
     * overwritten so it sorts to the top again.
     */
    public void saveHistory(SearchHistoryItem item) {
        // Locking the instance keeps the count check and the following insert or update together
        // against other saveHistory and deleteKeyword calls, so two concurrent saves of one new
        // keyword do not both insert.
        synchronized (this) {
            try {
                List<Operator> contentValues = new ArrayList<>();
                contentValues.add(ClassSearchHistoryAdapter.keywordProperty.ba((item.mKeyword)));
                contentValues.add(ClassSearchHistoryAdapter.timeProperty.ba((item.mTime)));
                // countKeyword returns 0 for an empty keyword or a failed query, so both of those
                // cases take the insert path.
                if (countKeyword(item.mKeyword) <= 0) {
                    long insertResult = -1;
                    if (contentValues.size() > 0) {
                        SQLOperator[] mconvalues = new SQLOperator[contentValues.size()];
                        for (int i = 0; i < contentValues.size(); i++) {
                            mconvalues[i] = contentValues.get(i);
                        }
                        insertResult = SQLite.insert(SearchKeywordBean.class).columnValues(mconvalues).executeInsert();
                    }
                    // A positive insert result means a row was added, so trimming runs only after
                    // a real insert.
                    if (insertResult > 0) {
                        Cursor cursor = null;
                        try {
                            cursor = SQLite.select().from(SearchKeywordBean.class).query();
                            int count = 0;
                            if (cursor != null) {
                                count = cursor.getCount();
                            }
                            // 限制历史记录的最多条数
                            if (count > 10) {
                                // Only one row goes per save: 11 rows after an insert drop back to
                                // 10, and the removed row is the one whose id getLatestId returns.
                                SQLite.delete(SearchKeywordBean.class)
                                        .where(ClassSearchHistoryAdapter.idProperty.ba(Long.valueOf(getLatestId())))
                                        .executeUpdateDelete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                } else {
                    if (contentValues.size() > 0) {
                        SQLOperator[] mconvalues = new SQLOperator[contentValues.size()];
                        for (int i = 0; i < contentValues.size(); i++) {
                            mconvalues[i] = contentValues.get(i);
                        }
                        // Every row with this keyword is updated, and since the keyword is set to
                        // itself, only the time really changes.
                        SQLite.update(SearchKeywordBean.class).set(mconvalues)
                                .where(ClassSearchHistoryAdapter.keywordProperty.ba((item.mKeyword)))
                                .executeUpdateDelete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every row whose keyword equals the argument and returns the number deleted, or -1
     * when the keyword is empty or the delete throws.
     */
    public long deleteKeyword(String keyword) {
        synchronized (this) {
            long result = -1;
            if (!TextUtils.isEmpty(keyword)) {
                try {
                    result = SQLite.delete(SearchKeywordBean.class)
                            .where(ClassSearchHistoryAdapter.keywordProperty.ba(keyword))
                            .executeUpdateDelete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Counts rows holding exactly this keyword; an empty keyword or any Throwable gives 0.
     */
    public int countKeyword(String keyword) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(keyword)) {
                return 0;
            }
            cursor = SQLite.select()
                    .from(SearchKeywordBean.class)
                    .where(ClassSearchHistoryAdapter.keywordProperty.ba(keyword))
                    .query();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Sorts by time ascending and takes the first row, so the result is the id of the oldest
     * entry; it is 0 when the table is empty or the query fails.
     */
    private int getLatestId() {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = SQLite.select()
                    .from(SearchKeywordBean.class)
                    .orderBy(ClassSearchHistoryAdapter.timeProperty, true)
                    .query();
            if (cursor != null) {
                int index = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    result = cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The JVM builds INSTANCE once, on first use of this holder, with the context from
     * ServiceLocator.
     */
    private static class InstanceHolder {

        public static final SearchHistoryDao INSTANCE = new SearchHistoryDao(
                ServiceLocator.getInstance().getAppService().getAppContext());

        public static SearchHistoryDao getInstance() {
            return INSTANCE;
        }
    }
}
