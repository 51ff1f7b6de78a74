/*
 * Keeps the local search-keyword history in a database table through DBFlow, as a process-wide
 * singleton built from the application context. saveHistory inserts a keyword only when
 * countByKeyword finds no row for it, and otherwise overwrites the existing row. After an insert
 * it counts all rows and deletes the row picked by getLatestId once there are more than 10.
 * queryHistory reads rows into SearchHistoryBean objects. countHistory reports -1, and the other
 * lookups report 0, when the database call fails.
 */
package com.baidu.wenku.h5module.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryModel;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryTable;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDataProvider {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The singleton is created when this holder class is first loaded, which happens on the first
     * getInstance call. The application service must therefore be available by then.
     */
    private static class InstanceHolder {
        public static final SearchHistoryDao INSTANCE = new SearchHistoryDao(ServiceLocator.getInstance().getAppService().getAppContext());

        public static SearchHistoryDao getInstance() {
            return INSTANCE;
        }
    }

    private SearchHistoryDao(Context context) {
        super(context);
    }

    public static SearchHistoryDao getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65539, null);
            if (invokeV != null) {
                return (SearchHistoryDao) invokeV.objValue;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the matching rows, or all rows when conditions is null, ordered by the time column.
     * On a database exception it returns an empty list, or the rows read before the failure,
     * instead of throwing.
     */
    public ArrayList<SearchHistoryBean> queryHistory(SQLOperator[] conditions) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invoke = interceptable.invokeL(1048578, this, conditions);
            if (invoke != null) {
                return (ArrayList) invoke.objValue;
            }
        }
        Cursor cursor = null;
        ArrayList<SearchHistoryBean> arrayList = new ArrayList<>();
        try {
            if (conditions != null) {
                cursor = SQLite.b().M(SearchHistoryModel.class).a(conditions).a(SearchHistoryTable.timeColumn, false).bbq();
            } else {
                cursor = SQLite.b().M(SearchHistoryModel.class).a(SearchHistoryTable.timeColumn, false).bbq();
            }
            if (cursor != null) {
                arrayList = new ArrayList<>(cursor.getCount());
                // Column indices are resolved once before the loop, so each row read is by index
                // only.
                int i = cursor.getColumnIndex("_id");
                int j = cursor.getColumnIndex("source");
                int k = cursor.getColumnIndex("keyword");
                int l = cursor.getColumnIndex("time");
                int m = cursor.getColumnIndex("cloudSync");
                while (cursor.moveToNext()) {
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.mId = cursor.getInt(i);
                    bean.mSource = cursor.getString(j);
                    bean.mKeyword = cursor.getString(k);
                    bean.mTime = cursor.getString(l);
                    bean.mCloudSync = cursor.getInt(m);
                    arrayList.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns the database call's long result, or -1 if that call throws.
     */
    public long countHistory() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invoke = interceptable.invokeV(1048577, this);
            if (invoke != null) {
                return invoke.longValue;
            }
        }
        try {
            return SQLite.Q(SearchHistoryModel.class).bbg();
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Upserts a keyword into the history: new keywords are inserted, and existing ones have all
     * four stored fields overwritten. Errors are printed and swallowed.
     */
    public void saveHistory(SearchHistoryBean item) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, item) == null) {
            Cursor cursor = null;
            try {
                List propertyMap = new ArrayList<>();
                propertyMap.add(SearchHistoryTable.keywordColumn.ba(item.mKeyword));
                propertyMap.add(SearchHistoryTable.sourceColumn.ba(item.mSource));
                propertyMap.add(SearchHistoryTable.timeColumn.ba(item.mTime));
                propertyMap.add(SearchHistoryTable.cloudSyncColumn.ba(Integer.valueOf(item.mCloudSync)));
                // Any exception inside countByKeyword yields 0, so a lookup failure sends the item
                // down the insert path.
                if (countByKeyword(item.mKeyword) <= 0) {
                    // The list always holds the four column values added above, so this check
                    // always passes.
                    if (propertyMap.size() > 0) {
                        SQLOperator[] ms = new SQLOperator[propertyMap.size()];
                        for (int i = 0; i < propertyMap.size(); i++) {
                            ms[i] = (Operator) propertyMap.get(i);
                        }
                        // Trimming runs only after a successful insert. Saving an 11th distinct
                        // keyword finds 11 rows and deletes one, leaving 10.
                        long id = SQLite.P(SearchHistoryModel.class).b(ms).executeInsert();
                        if (id > 0) {
                            cursor = SQLite.b().M(SearchHistoryModel.class).bbq();
                            int totalCount = cursor != null ? cursor.getCount() : 0;
                            // Drop the oldest entry once more than 10 are stored
                            if (totalCount > 10) {
                                SQLite.Q(SearchHistoryModel.class).a(SearchHistoryTable.idColumn.ba(Long
                                        .valueOf(getLatestId()))).bbg();
                            }
                        }
                    }
                } else if (propertyMap.size() > 0) {
                    SQLOperator[] ms = new SQLOperator[propertyMap.size()];
                    for (int i = 0; i < propertyMap.size(); i++) {
                        ms[i] = (Operator) propertyMap.get(i);
                    }
                    SQLite.O(SearchHistoryModel.class).f(ms).a(SearchHistoryTable.keywordColumn.ba(item.mKeyword))
                            .bbg();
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

    /**
     * Queries with the opposite ordering flag to queryHistory and returns the _id of the first
     * row, or 0 when there are no rows or the query throws. The returned id is the row saveHistory
     * deletes.
     */
    private int getLatestId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invoke = interceptable.invokeV(65538, this);
            if (invoke != null) {
                return invoke.intValue;
            }
        }
        Cursor cursor = null;
        int id = 0;
        try {
            cursor = SQLite.b().M(SearchHistoryModel.class).a(SearchHistoryTable.timeColumn, true).bbq();
            if (cursor != null) {
                int i = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    id = cursor.getInt(i);
                }
            }
            if (cursor == null) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor == null) {
                return 0;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // Reached on normal completion and after an Exception with an open cursor, so the cursor
        // is closed on both paths.
        cursor.close();
        return id;
    }

    /**
     * Returns how many rows store exactly this keyword. A null or empty keyword, or any database
     * failure, yields 0.
     */
    public int countByKeyword(String keyword) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invoke = interceptable.invokeL(1048579, this, keyword);
            if (invoke != null) {
                return invoke.intValue;
            }
        }
        Cursor cursor = null;
        int count = 0;
        try {
            if (TextUtils.isEmpty(keyword)) {
                return 0;
            }
            cursor = SQLite.b().M(SearchHistoryModel.class).a(SearchHistoryTable.keywordColumn.ba(keyword))
                    .bbq();
            if (cursor != null) {
                // The cursor is closed here and again after the try; both closes are on the same
                // cursor.
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }
}
