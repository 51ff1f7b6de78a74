/*
 * Keeps a local search history table of keyword and time rows, reached through DBFlow and the
 * SearchHistory adapter's columns. saveHistory counts rows for the keyword first: a new keyword is
 * inserted and, once the table holds more than ten rows, the row whose id getOldestId returns is
 * removed; an existing keyword goes through a keyword-matched statement with the new values.
 * getAllHistory maps every row into beans. Failures are printed and swallowed, so callers get
 * empty results, 0 or -1 instead of exceptions.
 */
package com.baidu.wenku.findanswer.search.model.history;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchHistoryBean;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.SearchHistory;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryAdapter;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class AnswerSearchHistoryDao extends BaseDataProvider {

    private static class InstanceHolder {
        /**
         * Holder class initialization runs once, on the first getInstance call, so every caller
         * shares one DAO built from the application context.
         */
        private static final AnswerSearchHistoryDao INSTANCE =
                new AnswerSearchHistoryDao(ServiceLocator.getInstance().getAppService().getAppContext());

        public static AnswerSearchHistoryDao getInstance() {
            return INSTANCE;
        }
    }

    public static AnswerSearchHistoryDao getInstance() {
        return InstanceHolder.getInstance();
    }

    private AnswerSearchHistoryDao(Context context) {
        super(context);
    }

    /**
     * Builds one bean per row from the _id, keyword and time columns. On an exception it returns
     * the rows read before the failure, possibly none, and the cursor is closed either way.
     */
    public List<AnswerSearchHistoryBean> getAllHistory() {
        List<AnswerSearchHistoryBean> searchHistoryEntities = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = SQLite.b().M(SearchHistory.class)
                    .a(SearchHistoryAdapter.timeColumn, false).bbq();
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex("_id");
                int keywordIndex = cursor.getColumnIndex("keyword");
                int timeIndex = cursor.getColumnIndex("time");
                while (cursor.moveToNext()) {
                    AnswerSearchHistoryBean entity = new AnswerSearchHistoryBean();
                    entity.mId = cursor.getInt(idIndex);
                    entity.mKeyword = cursor.getString(keywordIndex);
                    entity.mTime = cursor.getLong(timeIndex);
                    searchHistoryEntities.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return searchHistoryEntities;
    }

    /**
     * The whole body runs under the instance lock, so two saves cannot interleave their count
     * check and insert; findIdByKeyword uses the same lock, while getAllHistory and countByKeyword
     * run without it.
     */
    public void saveHistory(AnswerSearchHistoryBean history) {
        synchronized (this) {
            try {
                List<Operator> property = new ArrayList<>();
                property.add(SearchHistoryAdapter.keywordColumn.ba(history.mKeyword));
                property.add(SearchHistoryAdapter.timeColumn.ba(history.mTime));
                // Zero rows for this keyword selects the insert branch, and an empty keyword also
                // counts as 0; one or more rows selects the keyword-matched branch. Example: the
                // first save of "math" finds 0 and inserts.
                int len = countByKeyword(history.mKeyword);
                if (len <= 0) {
                    if (property.size() > 0) {
                        // The operator list is copied into an array because the chained call
                        // receives an array of SQLOperator values, not a List.
                        SQLOperator[] values = new SQLOperator[property.size()];
                        for (int i = 0; i < property.size(); i++) {
                            values[i] = property.get(i);
                        }
                        long id = SQLite.P(SearchHistory.class).b(values).executeInsert();
                        if (id > 0) {
                            FlowCursor cursor = null;
                            try {
                                cursor = SQLite.b().M(SearchHistory.class).bbq();
                                int count = 0;
                                // A null cursor leaves count at 0, so no row is removed.
                                if (cursor != null)
                                    count = cursor.getCount();
                                // keep at most 10 entries, dropping the oldest one
                                if (count > 10) {
                                    // Example: after the eleventh insert count is 11, so one row
                                    // is removed; if getOldestId fails it returns 0, and id 0
                                    // becomes the target.
                                    long deleteId = getOldestId();
                                    SQLite.Q(SearchHistory.class).a(
                                            SearchHistoryAdapter.idColumn.ba(deleteId)).bbg();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                } else {
                    if (property.size() > 0) {
                        SQLOperator[] values = new SQLOperator[property.size()];
                        for (int i = 0; i < property.size(); i++) {
                            values[i] = property.get(i);
                        }
                        SQLite.O(SearchHistory.class).f(values).
                                a(SearchHistoryAdapter.keywordColumn.ba(history.mKeyword)).bbg();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the _id of the first row the time-ordered cursor yields, or 0 when the table is
     * empty or the query fails; it takes no lock and runs inside saveHistory's lock.
     */
    private int getOldestId() {
        int id = 0;
        FlowCursor cursor = null;
        try {
            cursor = SQLite.b().M(SearchHistory.class).a(SearchHistoryAdapter.timeColumn, true).bbq();
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    id = cursor.getInt(idIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Returns -1 for a null or empty keyword and whenever the call throws; otherwise it returns
     * the long produced by the keyword-matched chained call.
     */
    public long findIdByKeyword(String keyword) {
        synchronized (this) {
            if (TextUtils.isEmpty(keyword)) {
                return -1;
            }
            try {
                long id = SQLite.Q(SearchHistory.class).a(
                        SearchHistoryAdapter.keywordColumn.ba(keyword)).bbg();
                return id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Counts rows matching the keyword through the cursor's row count; an empty keyword, a null
     * cursor or any Throwable yields 0, and the finally block closes the cursor on every path.
     */
    public int countByKeyword(String keyword) {
        int count = 0;
        FlowCursor cursor = null;
        try {
            if (TextUtils.isEmpty(keyword)) {
                return 0;
            }
            cursor = SQLite.b().M(SearchHistory.class)
                    .a(SearchHistoryAdapter.keywordColumn.ba(keyword)).bbq();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            return count;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
