/*
 * Stores search keywords in a local table through the DBFlow query API and returns them as
 * SearchHistoryItem objects. One instance is created in a nested holder class from the application
 * context found through ServiceLocator. saveHistory uses countByKeyword to decide whether to
 * update the existing row for a keyword or to insert a new one; after an insert it may trim one
 * row, chosen by getOldestId. saveHistory and deleteByKeyword lock on the instance, while the read
 * methods do not. Every method first asks the static Interceptable $ic and skips its own body when
 * that gives a non-null result.
 */
package com.baidu.wenku.book.search.db;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.book.search.model.SearchHistoryItem;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.BookSearchModel;
import com.baidu.wenku.uniformcomponent.database.BookSearchTable;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDataProvider {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The holder's static initializer runs on the first getInstance call, so the DAO and its
     * context lookup wait until first use, and JVM class initialization makes that creation happen
     * once.
     */
    private static class SingletonHolder {
        public static final SearchHistoryDao INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            boolean intercepted = false;
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-268467765, "Lcom/baidu/wenku/book/search/a/c/a$a;");
                if (invokeClinit != null) {
                    Interceptable classInterceptable = invokeClinit.interceptor;
                    if (classInterceptable != null) {
                        $ic = classInterceptable;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-268467765, "Lcom/baidu/wenku/book/search/a/c/a$a;");
                        intercepted = true;
                    }
                }
            }
            // An intercepted class init leaves the instance unset
            INSTANCE = intercepted ? null : new SearchHistoryDao(ServiceLocator.getInstance().getAppService().getAppContext());
        }

        public static SearchHistoryDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * When the interceptor gives a result, its objValue is cast and returned in place of the
     * holder instance.
     */
    public static SearchHistoryDao getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65538, null)) == null) ? SingletonHolder.getInstance() : (SearchHistoryDao) invokeV.objValue;
    }

    /**
     * Private, so instances come only from the holder; the context reaches BaseDataProvider before
     * any interception check.
     */
    private SearchHistoryDao(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] initArgs = {context};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int bodyFlag = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    /**
     * Returns one SearchHistoryItem per row, in the order the query chain built with
     * BookSearchTable.TIME yields them. A null cursor gives an empty list. If reading throws an
     * Exception, the error is printed and the items read so far are still returned, so a failure
     * midway gives a partial list rather than an error. The cursor is closed on every path,
     * including a rethrown Throwable.
     */
    public List<SearchHistoryItem> getAllHistory() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            ArrayList arrayList = new ArrayList();
            FlowCursor cursor = null;
            try {
                try {
                    cursor = SQLite.b().M(BookSearchModel.class).a(BookSearchTable.TIME, false).bbq();
                    if (cursor != null) {
                        // Column indexes are looked up by name once, before the loop, and each row
                        // is then read by index.
                        int columnIndex = cursor.getColumnIndex("_id");
                        int columnIndex2 = cursor.getColumnIndex("keyword");
                        int columnIndex3 = cursor.getColumnIndex("time");
                        while (cursor.moveToNext()) {
                            SearchHistoryItem searchHistoryItem = new SearchHistoryItem();
                            searchHistoryItem.mId = cursor.getInt(columnIndex);
                            searchHistoryItem.mKeyword = cursor.getString(columnIndex2);
                            searchHistoryItem.mTime = cursor.getLong(columnIndex3);
                            arrayList.add(searchHistoryItem);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return arrayList;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return (List) invokeV.objValue;
    }

    /**
     * Runs the whole count-then-insert-or-update under the instance lock, which deleteByKeyword
     * shares, so two saves on this instance cannot interleave between the count and the write.
     */
    public void saveHistory(SearchHistoryItem searchHistoryItem) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, searchHistoryItem) == null) {
            synchronized (this) {
                try {
                    ArrayList arrayList = new ArrayList();
                    // The keyword and time become two column-value operators; the same pair serves
                    // as the values for either the insert or the update below, and mId is never
                    // written.
                    arrayList.add(BookSearchTable.KEYWORD.ba(searchHistoryItem.mKeyword));
                    arrayList.add(BookSearchTable.TIME.ba(Long.valueOf(searchHistoryItem.mTime)));
                    // Zero matches means insert. countByKeyword also returns 0 for an empty
                    // keyword or a failed query, so those cases take the insert path too.
                    if (countByKeyword(searchHistoryItem.mKeyword) <= 0) {
                        if (arrayList.size() > 0) {
                            SQLOperator[] operators = new SQLOperator[arrayList.size()];
                            for (int index = 0; index < arrayList.size(); index++) {
                                operators[index] = (Operator) arrayList.get(index);
                            }
                            long executeInsert = SQLite.P(BookSearchModel.class).b(operators).executeInsert();
                            // Trimming follows only an insert that reported a positive value; the
                            // update path never changes the row count.
                            if (executeInsert > 0) {
                                FlowCursor cursor = null;
                                try {
                                    cursor = SQLite.b().M(BookSearchModel.class).bbq();
                                    // Counts all rows after the insert. For example, 10 rows
                                    // before plus the new one gives 11, which passes the check
                                    // below and deletes exactly one row, leaving 10. A null cursor
                                    // counts as 0, so nothing is deleted.
                                    int count = cursor != null ? cursor.getCount() : 0;
                                    // Keep at most 10 entries by dropping the oldest one
                                    if (count > 10) {
                                        // The row removed is the one whose ID equals
                                        // getOldestId(), which returns 0 when its lookup finds no
                                        // row or fails.
                                        SQLite.Q(BookSearchModel.class).a(BookSearchTable.ID.ba(Long.valueOf(getOldestId()))).bbg();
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
                    } else if (arrayList.size() > 0) {
                        SQLOperator[] operators = new SQLOperator[arrayList.size()];
                        for (int index = 0; index < arrayList.size(); index++) {
                            operators[index] = (Operator) arrayList.get(index);
                        }
                        // Every row that matches the keyword gets the new keyword and time, so a
                        // repeated search refreshes its time without adding a row.
                        SQLite.O(BookSearchModel.class).f(operators).a(BookSearchTable.KEYWORD.ba(searchHistoryItem.mKeyword)).bbg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns -1 without touching the database for a null or empty keyword, and also when the
     * delete throws; otherwise it returns the value the delete chain gives for rows matching the
     * keyword.
     */
    public long deleteByKeyword(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, str)) != null) {
            return invokeL.longValue;
        }
        synchronized (this) {
            if (TextUtils.isEmpty(str)) {
                return -1L;
            }
            long deleted = -1;
            try {
                deleted = SQLite.Q(BookSearchModel.class).a(BookSearchTable.KEYWORD.ba(str)).bbg();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleted;
        }
    }

    /**
     * Counts the rows whose keyword matches by running a query and reading the cursor's count. A
     * null or empty keyword gives 0 without a query, and any Throwable is printed and also gives
     * 0, so callers cannot tell a failure from no match.
     */
    public int countByKeyword(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, str)) != null) {
            return invokeL.intValue;
        }
        int count = 0;
        FlowCursor cursor = null;
        try {
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
            cursor = SQLite.b().M(BookSearchModel.class).a(BookSearchTable.KEYWORD.ba(str)).bbq();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Runs the query chain built with BookSearchTable.TIME and true, and returns the _id of the
     * first row only. With no rows or an Exception the result stays 0. It takes no lock of its own
     * and is called from inside saveHistory's lock.
     */
    private int getOldestId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(65539, this)) == null) {
            int oldestId = 0;
            FlowCursor cursor = null;
            try {
                cursor = SQLite.b().M(BookSearchModel.class).a(BookSearchTable.TIME, true).bbq();
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    if (cursor.moveToNext()) {
                        oldestId = cursor.getInt(columnIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return oldestId;
        }
        return invokeV.intValue;
    }
}
