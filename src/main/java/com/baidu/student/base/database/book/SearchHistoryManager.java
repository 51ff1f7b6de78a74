/*
 * Stores keywords and document ids in the SearchDelModel table through DBFlow's SQLite query
 * builder, using one shared instance. The two read methods each copy one column (keyword or docId)
 * from the rows matching a bc("") condition into a list, and the two delete methods return the
 * bbg() result. addSearchDocId first asks countByDocId whether the docId is already stored and
 * inserts it if not. Once the matching rows exceed 65, it runs the Q chain on the row whose id
 * getLatestId(1) finds. Each database method catches and prints its own errors, so callers see an
 * empty list, -1, 0 or no change instead of an exception.
 */
package com.baidu.student.base.database.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.SearchDelModel;
import com.baidu.wenku.uniformcomponent.database.SearchDelHistoryTable;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager extends BaseDataProvider {

    private SearchHistoryManager(Context context) {
        super(context);
    }

    /**
     * The JVM initializes this holder on the first call to getInstance, so the instance is built
     * lazily and only once. ServiceLocator must already supply an app context by then.
     */
    private static class InstanceHolder {
        public static final SearchHistoryManager instance = new SearchHistoryManager(
                ServiceLocator.getInstance().getAppService().getAppContext());

        public static SearchHistoryManager getInstance() {
            return instance;
        }
    }

    public static SearchHistoryManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns an empty list when the query yields no cursor or throws; the cursor is closed in
     * finally either way.
     */
    public ArrayList<String> getSearchKeywords() {
        ArrayList<String> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLOperator[] conditions = { SearchDelHistoryTable.keywordColumn.bc("") };
            cursor = SQLite.b().M(SearchDelModel.class)
                    .a(conditions)
                    .bbq();
            if (cursor != null) {
                // Presized to the row count, replacing the empty default list.
                results = new ArrayList<>(cursor.getCount());
                int index = cursor.getColumnIndex("keyword");
                while (cursor.moveToNext()) {
                    results.add(cursor.getString(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Same flow as getSearchKeywords, reading the docId column instead.
     */
    public ArrayList<String> getSearchDocIds() {
        ArrayList<String> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLOperator[] conditions = { SearchDelHistoryTable.docIdColumn.bc("") };
            cursor = SQLite.b().M(SearchDelModel.class)
                    .a(conditions)
                    .bbq();
            if (cursor != null) {
                results = new ArrayList<>(cursor.getCount());
                int index = cursor.getColumnIndex("docId");
                while (cursor.moveToNext()) {
                    results.add(cursor.getString(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * TextUtils.isEmpty rejects both null and "" with -1, the same value returned when the query
     * chain throws.
     */
    public long deleteByKeyword(String words) {
        if (TextUtils.isEmpty(words)) {
            return -1;
        }
        try {
            return SQLite.Q(SearchDelModel.class).a(SearchDelHistoryTable.keywordColumn.ba(words)).bbg();
        } catch (Throwable e) {
            // ignore exception
            e.printStackTrace();
        }
        return -1;
    }

    public long deleteByDocId(String docId) {
        if (TextUtils.isEmpty(docId)) {
            return -1;
        }
        try {
            return SQLite.Q(SearchDelModel.class).a(SearchDelHistoryTable.docIdColumn.ba(docId)).bbg();
        } catch (Throwable e) {
            // ignore exception
            e.printStackTrace();
        }
        return -1;
    }

    public void addSearchDocId(String docId) {
        FlowCursor cursor = null;
        try {
            List<Operator> conditions = new ArrayList<>();
            conditions.add(SearchDelHistoryTable.docIdColumn.ba(docId));
            // A docId already present ends the call before any insert. An empty docId counts as 0
            // here, so this check does not stop it.
            if (countByDocId(docId) > 0) {
                return;
            }

            // The list holds exactly one condition at this point, so this branch always runs; the
            // copy turns it into the SQLOperator array that b takes.
            if (conditions.size() > 0) {
                SQLOperator[] temp = new SQLOperator[conditions.size()];
                for (int i = 0; i < conditions.size(); i++) {
                    temp[i] = conditions.get(i);
                }
                long pk = SQLite.P(SearchDelModel.class)
                        .b(temp)
                        .executeInsert();
                // Only a positive insert key leads to the size check.
                if (pk > 0) {
                    cursor = SQLite.b().M(SearchDelModel.class)
                            .a(SearchDelHistoryTable.docIdColumn.bc(""))
                            .bbq();
                    int count = cursor != null ? cursor.getCount() : 0;
                    // check size
                    if (count > 65) {
                        long id = getLatestId(1);
                        SQLite.Q(SearchDelModel.class).a(SearchDelHistoryTable.idColumn.ba(id))
                                .bbg();
                    }
                }
            }
        } catch (Throwable e) {
            // ignore exception
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Type 0 filters on the keyword column and any other value on docId. It returns the _id of the
     * first row in a(idColumn, true) order, or 0 if there is no row or the query throws.
     */
    private int getLatestId(int type) {
        int id = 0;
        FlowCursor cursor = null;
        try {
            if (type == 0) {
                cursor = SQLite.b().M(SearchDelModel.class)
                        .a(SearchDelHistoryTable.keywordColumn.bc(""))
                        .a(SearchDelHistoryTable.idColumn, true)
                        .bbq();
            } else {
                cursor = SQLite.b().M(SearchDelModel.class)
                        .a(SearchDelHistoryTable.docIdColumn.bc(""))
                        .a(SearchDelHistoryTable.idColumn, true)
                        .bbq();
            }
            if (cursor != null) {
                int index = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    id = cursor.getInt(index);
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
     * Counts the rows whose docId matches through ba; a null or empty docId returns 0 without
     * querying.
     */
    private int countByDocId(String docId) {
        FlowCursor cursor = null;
        int count = 0;
        try {
            if (TextUtils.isEmpty(docId)) {
                return 0;
            }
            cursor = SQLite.b().M(SearchDelModel.class)
                    .a(SearchDelHistoryTable.docIdColumn.ba(docId))
                    .bbq();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Throwable e) {
            // ignore exception
            e.printStackTrace();
            // A failed count reads as 0, so addSearchDocId goes on to insert rather than skip.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
