/*
 * Stores and reads corpus reading-history rows through DBFlow's SQLite query builders against
 * CorpusHistoryModel, and turns cursor rows into CorpusHistoryEntity objects. The nested holder
 * class builds one shared instance lazily, using the application context from ServiceLocator.
 * After each successful insert, insertHistory trims the table by deleting the row id that
 * getOldestId returns. findByPackId reuses queryHistory with a pack-id condition. Each method
 * first offers its call to the static $ic interceptor and returns that result when it is non-null,
 * skipping its own body.
 */
package com.baidu.wenku.wkcorpus.history;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class CorpusHistoryDao extends BaseDataProvider {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Holder class, so the shared instance is created only when getInstance first touches
     * InstanceHolder; JVM class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final CorpusHistoryDao instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
            init:
            {
                // If the class-init interceptor's result has flag bit 1 set, creation is skipped
                // and instance stays null, so getInstance can then return null; any interceptor it
                // supplies is still kept in $ic.
                if (clinitInterceptable != null) {
                    InterceptResult result = clinitInterceptable.invokeClinit(1267121322, "Lcom/baidu/wenku/wkcorpus/a/b$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            clinitInterceptable.invokePostClinit(1267121322, "Lcom/baidu/wenku/wkcorpus/a/b$a;");
                            instance = null;
                            break init;
                        }
                    }
                }
                // ServiceLocator's app service must be ready when the holder is first loaded,
                // since an exception here would surface as a class initialisation error.
                instance = new CorpusHistoryDao(ServiceLocator.getInstance().getAppService().getAppContext());
            }
        }

        public static CorpusHistoryDao getInstance() {
            return instance;
        }
    }

    public CorpusHistoryDao(Context context) {
        super(context);
    }

    /**
     * Returns the interceptor's object if it supplies one; otherwise returns the holder's lazily
     * created instance.
     */
    public static CorpusHistoryDao getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
            return (CorpusHistoryDao) invokeV.objValue;
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Builds one query over CorpusHistoryModel, adding the caller's conditions only when they are
     * non-null, and copies each cursor row into a new CorpusHistoryEntity in cursor order. Both
     * chains also pass the reading-time column with false and the number 50.
     */
    public ArrayList<CorpusHistoryEntity> queryHistory(SQLOperator[] queryConditions) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, queryConditions)) != null) {
            return (ArrayList) invokeL.objValue;
        }
        ArrayList<CorpusHistoryEntity> recentHistories = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (queryConditions != null) {
                cursor = SQLite.b().M(CorpusHistoryModel.class).a(queryConditions).a(CorpusHistoryAdapter.columnReadingTime, false).qP(50).bbq();
            } else {
                cursor = SQLite.b().M(CorpusHistoryModel.class).a(CorpusHistoryAdapter.columnReadingTime, false).qP(50).bbq();
            }
            if (cursor != null) {
                // Column indexes are looked up by name once, before the loop, rather than for
                // every row.
                int idIndex = cursor.getColumnIndex("_id");
                int packIdIndex = cursor.getColumnIndex("packId");
                int cloudSyncIndex = cursor.getColumnIndex("cloudSync");
                int coverIdIndex = cursor.getColumnIndex("cover");
                int docCountIndex = cursor.getColumnIndex("docCount");
                int viewCountIndex = cursor.getColumnIndex("viewCount");
                int titleIndex = cursor.getColumnIndex("title");
                int priceIndex = cursor.getColumnIndex("price");
                int originalPriceIndex = cursor.getColumnIndex("originalPrice");
                int readingTimeIndex = cursor.getColumnIndex("readingTime");
                while (cursor.moveToNext()) {
                    CorpusHistoryEntity entity = new CorpusHistoryEntity();
                    entity.mId = cursor.getInt(idIndex);
                    entity.mPckId = cursor.getString(packIdIndex);
                    entity.mCover = cursor.getString(coverIdIndex);
                    entity.mDocCount = cursor.getString(docCountIndex);
                    entity.mViewCount = cursor.getString(viewCountIndex);
                    entity.mTitle = cursor.getString(titleIndex);
                    entity.mPrice = cursor.getString(priceIndex);
                    entity.mOriginalPrice = cursor.getString(originalPriceIndex);
                    // readingTime is read as a long and _id and cloudSync as ints; the other
                    // fields stay strings even where they hold counts or prices.
                    entity.mReadingTime = cursor.getLong(readingTimeIndex);
                    entity.mCloudSync = cursor.getInt(cloudSyncIndex);
                    recentHistories.add(entity);
                }
            }
        } catch (Exception e) {
            // On an Exception the cursor is closed and the rows gathered so far are returned, so a
            // failure mid-loop gives a partial list instead of an error; other Throwables close
            // the cursor and propagate.
            if (cursor != null) {
                cursor.close();
            }
            return recentHistories;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // The normal path closes the cursor here; an empty list is returned when nothing matched
        // or the cursor was null.
        if (cursor != null) {
            cursor.close();
            return recentHistories;
        }
        return recentHistories;
    }

    /**
     * Inserts one row built from the entity and returns the id from executeInsert. It returns -1
     * if the insert itself throws an Exception.
     */
    public long insertHistory(CorpusHistoryEntity entity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, entity)) != null) {
            return invokeL.longValue;
        }
        long id = -1;
        FlowCursor cursor5 = null;
        try {
            List<Operator> values = new ArrayList<>();
            values.add(CorpusHistoryAdapter.columnPackId.ba(entity.mPckId));
            values.add(CorpusHistoryAdapter.columnTitle.ba(entity.mTitle));
            values.add(CorpusHistoryAdapter.columnCover.ba(entity.mCover));
            values.add(CorpusHistoryAdapter.columnDocCount.ba(entity.mDocCount));
            values.add(CorpusHistoryAdapter.columnViewCount.ba(entity.mViewCount));
            values.add(CorpusHistoryAdapter.columnPrice.ba(entity.mPrice));
            values.add(CorpusHistoryAdapter.columnOriginalPrice.ba(entity.mOriginalPrice));
            // The stored reading time is the current clock, not entity.mReadingTime.
            values.add(CorpusHistoryAdapter.columnReadingTime.ba(Long.valueOf(System.currentTimeMillis())));
            values.add(CorpusHistoryAdapter.columnCloudSync.ba(Integer.valueOf(entity.mCloudSync)));
            // The Operator list is copied into an array because the insert chain takes
            // SQLOperator[].
            SQLOperator[] pArr = new SQLOperator[values.size()];
            for (int k = 0; k < values.size(); k++) {
                pArr[k] = values.get(k);
            }
            id = SQLite.P(CorpusHistoryModel.class).b(pArr).executeInsert();
            // Trimming runs only after a successful insert, and the row count comes from a fresh
            // cursor over the whole table. For example, 50 stored rows plus this insert gives 51,
            // so one row is deleted and 50 remain. Only one row goes per call, so a table already
            // above the limit shrinks by one per insert.
            if (id > 0) {
                cursor5 = SQLite.b().M(CorpusHistoryModel.class).bbq();
                int cursorNum = cursor5 != null ? cursor5.getCount() : 0;
                // Keep at most 50 entries by removing the oldest one
                if (cursorNum > 50) {
                    getOldestId();
                    // Deletes the row whose columnId equals getOldestId's result, which is 0 when
                    // that lookup finds no row or fails.
                    SQLite.Q(CorpusHistoryModel.class).a(CorpusHistoryAdapter.columnId.ba(Long.valueOf(getOldestId()))).bbg();
                }
            }
            if (cursor5 != null) {
                cursor5.close();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. id keeps its last value: -1 if executeInsert never
            // returned, or the new id if only the trimming step failed.
            e.printStackTrace();
            if (cursor5 != null) {
                cursor5.close();
            }
        } catch (Throwable th) {
            if (cursor5 != null) {
                cursor5.close();
            }
            throw th;
        }
        return id;
    }

    /**
     * Returns -1 without touching the database when packId is null or empty. Otherwise it returns
     * the delete chain's result, or -1 if that throws.
     */
    public long deleteHistory(String packId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, packId)) != null) {
            return invokeL.longValue;
        }
        SQLOperator[] conditions = null;
        if (!TextUtils.isEmpty(packId)) {
            conditions = new SQLOperator[]{CorpusHistoryAdapter.columnPackId.ba(packId)};
        }
        if (conditions == null) {
            return -1;
        }
        long ret = -1;
        try {
            ret = SQLite.Q(CorpusHistoryModel.class).a(conditions).bbg();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Takes the _id of the first row from a query that passes the reading-time column with true.
     * It returns 0 when the table is empty or the query throws an Exception.
     */
    private int getOldestId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, this)) != null) {
            return invokeV.intValue;
        }
        int id = 0;
        Cursor cursor = null;
        try {
            cursor = SQLite.b().M(CorpusHistoryModel.class).a(CorpusHistoryAdapter.columnReadingTime, true).bbq();
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    id = cursor.getInt(idIndex);
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return id;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    /**
     * Returns null for a null or empty packId without querying, and null when no row matches.
     * Otherwise it returns the first entity that queryHistory yields for that packId.
     */
    public CorpusHistoryEntity findByPackId(String packId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, packId)) != null) {
            return (CorpusHistoryEntity) invokeL.objValue;
        }
        List<Operator> conditions = new ArrayList<>();
        if (!TextUtils.isEmpty(packId)) {
            conditions.add(CorpusHistoryAdapter.columnPackId.ba(packId));
        }
        ArrayList<CorpusHistoryEntity> recentHistories = null;
        if (conditions.size() > 0) {
            SQLOperator[] pArr = new SQLOperator[conditions.size()];
            for (int k = 0; k < conditions.size(); k++) {
                pArr[k] = conditions.get(k);
            }
            recentHistories = queryHistory(pArr);
        }
        if (recentHistories == null || recentHistories.size() <= 0) {
            return null;
        }
        return recentHistories.get(0);
    }

    /**
     * Sets cloudSync from the entity and readingTime to the current clock on rows matching packId.
     * Returns -1 for a null or empty packId or when the update throws. The entity must be non-null
     * because mCloudSync is read outside the try.
     */
    public long updateHistory(String packId, CorpusHistoryEntity entity) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048577, this, packId, entity)) != null) {
            return invokeLL.longValue;
        }
        List<Operator> conditions = new ArrayList<>();
        if (!TextUtils.isEmpty(packId)) {
            conditions.add(CorpusHistoryAdapter.columnPackId.ba(packId));
        }
        if (conditions.size() <= 0) {
            return -1;
        }
        List<Operator> colums = new ArrayList<>();
        colums.add(CorpusHistoryAdapter.columnCloudSync.ba(Integer.valueOf(entity.mCloudSync)));
        colums.add(CorpusHistoryAdapter.columnReadingTime.ba(Long.valueOf(System.currentTimeMillis())));
        long ret = -1;
        SQLOperator[] whereArray = null;
        if (conditions.size() > 0) {
            SQLOperator[] whereArray2 = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                // whereArray is assigned only inside the loop; with the single pack-id condition
                // the loop runs once, so the filtered update below is used.
                whereArray = whereArray2;
                whereArray[i] = conditions.get(i);
            }
        }
        SQLOperator[] updateArray = null;
        if (colums.size() > 0) {
            SQLOperator[] updateArray2 = new SQLOperator[colums.size()];
            for (int i2 = 0; i2 < colums.size(); i2++) {
                updateArray = updateArray2;
                updateArray[i2] = colums.get(i2);
            }
        }
        if (updateArray != null) {
            try {
                if (whereArray != null) {
                    ret = SQLite.O(CorpusHistoryModel.class).f(updateArray).a(whereArray).bbg();
                } else {
                    ret = SQLite.O(CorpusHistoryModel.class).f(updateArray).bbg();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Writes only mCloudSync, to rows whose pack id matches entity.mPckId. Unlike updateHistory,
     * it leaves readingTime unchanged and returns nothing.
     */
    public void updateCloudSync(CorpusHistoryEntity entity) {
        Interceptable interceptable = $ic;
        // The body runs when there is no interceptor or when the interceptor returns null.
        if (interceptable == null || interceptable.invokeL(1048578, this, entity) == null) {
            try {
                List<Operator> colums = new ArrayList<>();
                colums.add(CorpusHistoryAdapter.columnCloudSync.ba(Integer.valueOf(entity.mCloudSync)));
                if (colums.size() > 0) {
                    SQLOperator[] colums2 = new SQLOperator[colums.size()];
                    for (int i = 0; i < colums.size(); i++) {
                        colums2[i] = colums.get(i);
                    }
                    SQLite.O(CorpusHistoryModel.class).f(colums2).a(CorpusHistoryAdapter.columnPackId.ba(entity.mPckId)).bbg();
                }
            } catch (Throwable e) {
                // Any failure, including a null entity or a null mPckId reaching the builder, is
                // printed and swallowed, so callers get no signal that the write did not happen.
                e.printStackTrace();
            }
        }
    }
}
