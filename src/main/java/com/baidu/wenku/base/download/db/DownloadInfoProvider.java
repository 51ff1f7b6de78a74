/*
 * Reads and writes download records in the DownloadInfoDBModel table through DBFlow's SQLite
 * builder, from one lazily created singleton. Both query methods turn cursor rows into
 * DownloadRecord objects with the same column mapping, and deleteDownloadTasks reuses
 * queryDownloadTasks to find the rows it flags. insertOrUpdateDownloadTask creates or refreshes a
 * row from a WenkuBook keyed by its wkId. updateDownloadTask writes back a whole DownloadRecord
 * keyed by its id and, for status 4, also makes sure the file exists as a book in the app service.
 * The database methods catch and log their own exceptions instead of throwing them.
 */
package com.baidu.wenku.base.download.db;

import android.content.Context;
import android.database.Cursor;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.DownloadInfoDBModel;
import com.baidu.wenku.uniformcomponent.database.DownloadInfoDBModelAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only by DownloadProviderHolder, which hands the app context to BaseDataProvider.
 */
public class DownloadInfoProvider extends BaseDataProvider {
    // Titan hotfix hook: a patch may take over any method below
    public static Interceptable $ic;
    public transient FieldHolder $fh;


    /**
     * Returns the holder's INSTANCE; the holder class is initialised on this first call, so the
     * provider and its app-context lookup are created lazily and at most once. The result is null
     * when the holder's class init was taken over.
     */
    public static DownloadInfoProvider getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (DownloadInfoProvider) result.objValue;
            }
        }
        return DownloadProviderHolder.getInstance();
    }

    /**
     * The JVM runs this static block once under its class-init lock, so concurrent first calls all
     * see the same instance without explicit locking.
     */
    private static class DownloadProviderHolder {
        public static final DownloadInfoProvider INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            boolean initIntercepted = false;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1043228508, "Lcom/baidu/wenku/base/a/a/a$a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    // A returned interceptor becomes this holder's $ic even when bit 0 of flags is
                    // clear.
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1043228508, "Lcom/baidu/wenku/base/a/a/a$a;");
                        initIntercepted = true;
                    }
                }
            }
            // A patch that takes over class init leaves the instance unset
            INSTANCE = initIntercepted ? null
                    : new DownloadInfoProvider(ServiceLocator.getInstance().getAppService().getAppContext());
        }

        public static DownloadInfoProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so the holder's INSTANCE is the only instance created here.
     */
    private DownloadInfoProvider(Context context) {
        super(context);
    }

    /**
     * Returns matching rows as DownloadRecord objects, never null from the normal path.
     */
    public List<DownloadRecord> queryDownloadTasksByConditions(List<SQLOperator> conditions) {
        // A non-null hook result replaces the whole method, return value included; the same
        // pattern opens every method in this class.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, conditions);
            if (result != null) {
                return (List) result.objValue;
            }
        }
        List<DownloadRecord> list = new ArrayList<>();
        SQLOperator[] whereConditions = null;
        // A null list and an empty list both leave whereConditions null, which picks the
        // unfiltered branch, so all rows come back.
        if (conditions != null && conditions.size() > 0) {
            whereConditions = new SQLOperator[conditions.size()];
            for (int index = 0; index < conditions.size(); index++) {
                whereConditions[index] = conditions.get(index);
            }
        }
        FlowCursor cursor = null;
        try {
            if (whereConditions != null) {
                cursor = SQLite.b()
                        .M(DownloadInfoDBModel.class)
                        .a(whereConditions)
                        .a(DownloadInfoDBModelAdapter.idProperty, false)
                        .bbq();
            } else {
                cursor = SQLite.b()
                        .M(DownloadInfoDBModel.class)
                        .a(DownloadInfoDBModelAdapter.idProperty, false)
                        .bbq();
            }
            // A null cursor yields an empty list rather than null.
            if (cursor == null) {
                return list;
            }
            // The mapping mirrors the columns the write methods set: DownloadedSize goes to
            // pageCount, iconPath to mFolderId and extfield2 to mExtfield2.
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.mId = cursor.getLong(cursor
                        .getColumnIndex("_id"));
                record.mWkId = cursor.getString(cursor
                        .getColumnIndex("WkId"));
                record.mDescFile = cursor.getString(cursor
                        .getColumnIndex("DescFile"));
                record.mDescType = cursor
                        .getInt(cursor
                                .getColumnIndex("DescType"));
                record.mStatus = cursor.getInt(cursor
                        .getColumnIndex("Status"));
                record.pageCount =  cursor
                        .getInt(cursor
                                .getColumnIndex("DownloadedSize"));
                record.mUpdateTime = cursor.getLong(cursor
                        .getColumnIndex("UpdateDate"));
                record.mTitle = cursor.getString(cursor
                        .getColumnIndex("Title"));
                record.mIsDeleted = cursor.getInt(cursor
                        .getColumnIndex("IsDeleted"));
                record.mExtfield2 = cursor.getInt(cursor
                        .getColumnIndex("extfield2"));
                record.mFolderId = cursor.getString(cursor
                        .getColumnIndex("iconPath"));
                // version follows from status alone: Status 4 gives 100, any other value, e.g. 2,
                // gives 0.
                if (record.mStatus != 4) {
                    record.version = 0;
                } else {
                    record.version = 100;
                }
                list.add(record);
            }
        } catch (Exception e) {
            // An exception mid-loop is only logged; records read before it stay in the list, so
            // the result can be partial.
            LogUtils2.e("DownloadProvider", e.toString());
        } finally {
            // Closing in finally releases the cursor on success, early return and failure alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same row mapping as queryDownloadTasksByConditions, filtered by one Operator.In; null
     * conditions drop the filter and return every row.
     */
    public List<DownloadRecord> queryDownloadTasks(Operator.In conditions) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048579, this, conditions);
            if (result != null) {
                return (List) result.objValue;
            }
        }
        List<DownloadRecord> list = new ArrayList<>();
        FlowCursor cursor = null;
        try {
            if (conditions != null) {
                cursor = SQLite.b()
                        .M(DownloadInfoDBModel.class)
                        .a(conditions)
                        .a(DownloadInfoDBModelAdapter.idProperty, false)
                        .bbq();
            } else {
                cursor = SQLite.b()
                        .M(DownloadInfoDBModel.class)
                        .a(DownloadInfoDBModelAdapter.idProperty, false)
                        .bbq();
            }
            if (cursor == null) {
                return list;
            }
            // This mapping is copied field for field from queryDownloadTasksByConditions, so a
            // column change must be made in both places.
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.mId = cursor.getLong(cursor
                        .getColumnIndex("_id"));
                record.mWkId = cursor.getString(cursor
                        .getColumnIndex("WkId"));
                record.mDescFile = cursor.getString(cursor
                        .getColumnIndex("DescFile"));
                record.mDescType = cursor
                        .getInt(cursor
                                .getColumnIndex("DescType"));
                record.mStatus = cursor.getInt(cursor
                        .getColumnIndex("Status"));
                record.pageCount = cursor
                        .getInt(cursor
                                .getColumnIndex("DownloadedSize"));
                record.mUpdateTime = cursor.getLong(cursor
                        .getColumnIndex("UpdateDate"));
                record.mTitle = cursor.getString(cursor
                        .getColumnIndex("Title"));
                record.mIsDeleted = cursor.getInt(cursor
                        .getColumnIndex("IsDeleted"));
                record.mExtfield2 = cursor.getInt(cursor
                        .getColumnIndex("extfield2"));
                record.mFolderId = cursor.getString(cursor
                        .getColumnIndex("iconPath"));
                if (record.mStatus != 4) {
                    record.version = 0;
                } else {
                    record.version = 100;
                }
                list.add(record);
            }
        } catch (Exception e) {
            // As above, a failure is logged and the rows gathered so far are returned.
            LogUtils2.e("DownloadProvider", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Loads the matching records with queryDownloadTasks, then issues one SQLite.O statement per
     * record, keyed by that record's mId and carrying the isDeletedProperty operator. Null
     * conditions make the lookup return every row, so every row is affected. An exception stops
     * the loop and is printed, not thrown; rows already handled keep their change.
     */
    public void deleteDownloadTasks(Operator.In conditions) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, conditions) != null) {
            return;
        }
        try {
            List<SQLOperator> list = new ArrayList<>();
            // soft delete: mark matching rows as deleted
            SQLOperator[] whereConditions = {DownloadInfoDBModelAdapter.isDeletedProperty.ba(1)};

            // An empty match issues no statements.
            List<DownloadRecord> downloadRecordList = queryDownloadTasks(conditions);
            for (DownloadRecord downloadRecord : downloadRecordList) {
                SQLite
                        .O(DownloadInfoDBModel.class)
                        .f(whereConditions)
                        .a(DownloadInfoDBModelAdapter.idProperty.ba(downloadRecord.mId))
                        .bbg();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the single row whose id equals taskId through the SQLite.Q chain, not through the
     * isDeleted flag that deleteDownloadTasks uses. Exceptions are printed and swallowed, so the
     * caller gets no signal of failure.
     */
    public void deleteDownloadTask(long taskId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeJ(1048580, this, taskId) != null) {
            return;
        }

        try {
            SQLite
                    .Q(DownloadInfoDBModel.class)
                    .a(DownloadInfoDBModelAdapter.idProperty.ba(taskId))
                    .bbg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the existing row's _id, or executeInsert's return for a new row. It returns -1 for a
     * null book, for downloadStatus1 equal to 3, or when an exception comes before rowId is set.
     * downloadType is stored in DescType.
     */
    public long insertOrUpdateDownloadTask(WenkuBook book, int downloadType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(1048578, this, book, downloadType);
            if (result != null) {
                return result.longValue;
            }
        }
        if (book == null) {
            return -1;
        }
        long rowId = -1;
        LogUtils2.d("-------------1--book.downloadStatus1:" + book.downloadStatus1);
        // Only status 3 is excluded; any other value, e.g. 0, goes on to write the row.
        if (book.downloadStatus1 != 3) {
            Cursor cursor = null;
            try {
                // Each call resets Status and DownloadedSize to 0 and stamps UpdateDate in
                // milliseconds, whether the row is new or existing.
                List<SQLOperator> updateList = new ArrayList<>();
                updateList.add(DownloadInfoDBModelAdapter.wkIdProperty.ba(book.mWkId));
                updateList.add(DownloadInfoDBModelAdapter.titleProperty.ba(book.mTitle));
                updateList.add(DownloadInfoDBModelAdapter.statusProperty.ba(0));
                updateList.add(DownloadInfoDBModelAdapter.downloadedSizeProperty.ba(0));
                updateList.add(DownloadInfoDBModelAdapter.updateDateProperty.ba(System.currentTimeMillis()));
                updateList.add(DownloadInfoDBModelAdapter.descTypeProperty.ba(downloadType));
                updateList.add(DownloadInfoDBModelAdapter.iconPathProperty.ba(book.mFolderId));
                // mGoodsType is stored in extfield2, which the query methods read back as
                // mExtfield2.
                updateList.add(DownloadInfoDBModelAdapter.extfield2Property.ba(book.mGoodsType));
                // DescFile joins mTitle and mExtName with no separator, so any dot must already be
                // part of mExtName.
                updateList.add(DownloadInfoDBModelAdapter.descFileProperty.ba(book.mTitle + book.mExtName));

                // Looks up rows with the same wkId; only the first match is used.
                cursor = SQLite.b()
                        .M(DownloadInfoDBModel.class)
                        .a(DownloadInfoDBModelAdapter.wkIdProperty.ba(book.mWkId))
                        .bbq();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                        if (updateList.size() > 0) {
                            SQLOperator[] whereConditions = new SQLOperator[updateList.size()];
                            for (int index = 0; index < updateList.size(); index++) {
                                whereConditions[index] = updateList.get(index);
                            }
                            // Existing row: the nine operators go to the SQLite.O chain keyed by
                            // that _id, and rowId keeps the looked-up _id rather than the chain's
                            // return.
                            SQLite
                                    .O(DownloadInfoDBModel.class)
                                    .f(whereConditions)
                                    .a(DownloadInfoDBModelAdapter.idProperty.ba(rowId))
                                    .bbg();
                        }
                    } else {
                        if (updateList.size() > 0) {
                            SQLOperator[] whereConditions = new SQLOperator[updateList.size()];
                            for (int index = 0; index < updateList.size(); index++) {
                                whereConditions[index] = updateList.get(index);
                            }
                            // No row for this wkId: a new one is built from the same operators.
                            rowId = SQLite
                                    .P(DownloadInfoDBModel.class)
                                    .b(whereConditions)
                                    .executeInsert();
                        }
                    }
                    cursor.close();
                } else {
                    // A null cursor counts as no existing row, so this path also inserts.
                    if (updateList.size() > 0) {
                        SQLOperator[] whereConditions = new SQLOperator[updateList.size()];
                        for (int index = 0; index < updateList.size(); index++) {
                            whereConditions[index] = updateList.get(index);
                        }
                        rowId = SQLite
                                .P(DownloadInfoDBModel.class)
                                .b(whereConditions)
                                .executeInsert();
                    }
                }
            } catch (Exception e) {
                // rowId keeps what it held before the failure, -1 if no row had been found or
                // inserted yet.
                e.printStackTrace();
                LogUtils2.d("DownloadProvider", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return rowId;
    }

    /**
     * Writes every field of bookInfo to the row whose _id equals bookInfo.mId, refreshes
     * UpdateDate, and returns what the SQLite.O chain returns. It returns -1 for null input or a
     * null cursor.
     */
    public long updateDownloadTask(DownloadRecord bookInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048577, this, bookInfo);
            if (result != null) {
                return result.longValue;
            }
        }
        if (bookInfo == null) {
            return -1;
        }
        long result = -1;
        LogUtils2.d("-------------444--book.downloadStatus1:");
        Cursor cursor = null;
        try {
            // The lookup only serves as a null check; the cursor is closed at once without reading
            // a row, so an id with no row still goes on to the write.
            cursor = SQLite.b()
                    .M(DownloadInfoDBModel.class)
                    .a(DownloadInfoDBModelAdapter.idProperty.ba(bookInfo.mId))
                    .bbq();
            if (cursor == null) {
                return -1;
            }
            cursor.close();
            // Unlike insertOrUpdateDownloadTask, Status, DownloadedSize and IsDeleted come from
            // bookInfo instead of being reset, so the caller decides them.
            List<SQLOperator> updateList = new ArrayList<>();
            updateList.add(DownloadInfoDBModelAdapter.wkIdProperty.ba(bookInfo.mWkId));
            updateList.add(DownloadInfoDBModelAdapter.descFileProperty.ba(bookInfo.mDescFile));
            updateList.add(DownloadInfoDBModelAdapter.descTypeProperty.ba(bookInfo.mDescType));
            updateList.add(DownloadInfoDBModelAdapter.titleProperty.ba(bookInfo.mTitle));
            updateList.add(DownloadInfoDBModelAdapter.statusProperty.ba(bookInfo.mStatus));
            updateList.add(DownloadInfoDBModelAdapter.iconPathProperty.ba(bookInfo.mFolderId));
            updateList.add(DownloadInfoDBModelAdapter.extfield2Property.ba(bookInfo.mExtfield2));
            updateList.add(DownloadInfoDBModelAdapter.downloadedSizeProperty.ba(bookInfo.pageCount));
            updateList.add(DownloadInfoDBModelAdapter.updateDateProperty.ba(System
                    .currentTimeMillis()));
            updateList.add(DownloadInfoDBModelAdapter.isDeletedProperty.ba(bookInfo.mIsDeleted));
            SQLOperator[] whereConditions = new SQLOperator[updateList.size()];
            for (int index = 0; index < updateList.size(); index++) {
                whereConditions[index] = updateList.get(index);
            }
            result = SQLite
                    .O(DownloadInfoDBModel.class)
                    .f(whereConditions)
                    .a(DownloadInfoDBModelAdapter.idProperty.ba(bookInfo.mId))
                    .bbg();
            // result already holds the write's return, so an exception in this block still returns
            // it.
            if (bookInfo.mStatus == 4) {
                WenkuBook book = (WenkuBook) ServiceLocator
                        .getInstance()
                        .getAppService()
                        .queryBook(bookInfo.mWkId, "");
                // Known book: its path becomes the downloaded file, metadata is reread, position
                // and progress are cleared, mType becomes 2, and the book is linked to the current
                // account's uid with the flag true.
                if (book != null) {
                    book.mPath = bookInfo.mDescFile;
                    book.readMetaInfo();
                    book.mPosition = "";
                    book.mProgress = "";
                    book.mType = 2;
                    ServiceLocator
                            .getInstance()
                            .getAppService()
                            .linkBookToUser(bookInfo.mWkId, bookInfo.mDescFile,
                                    ServiceLocator.getInstance().getAccountService()
                                            .getUid(), true);
                } else {
                    // Takes the extension from the file path and falls back to bookInfo.mExtName
                    // when that gives null or empty.
                    String extName = FilePathUtils.getFileExtName(bookInfo.mDescFile);
                    if (extName == null || extName.length() == 0) {
                        extName = bookInfo.mExtName;
                    }
                    book = new WenkuBook(bookInfo.mDescFile, bookInfo.mTitle,
                            bookInfo.pageCount, extName, "", "");
                    // Both times are whole seconds, e.g. 12345 ms becomes 12.
                    book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
                    book.mOptTime = System.currentTimeMillis() / 1000;
                    book.mFolderId = bookInfo.mFolderId;
                    // mImportType comes from retryCount, and value 2 switches the duplicate check
                    // below.
                    book.mImportType = bookInfo.retryCount;
                    // count prevents a second copy: import type 2 clears mWkId and counts by
                    // title, any other type counts by wkId, and insertBook runs only when count is
                    // 0 or less.
                    int count = 0;
                    if (book.mImportType == 2) {
                        book.mWkId = "";
                        count = ServiceLocator
                                .getInstance()
                                .getAppService()
                                .countBooks("", "", book.mTitle);
                    } else {
                        book.mWkId = bookInfo.mWkId;
                        count = ServiceLocator
                                .getInstance()
                                .getAppService()
                                .countBooks(bookInfo.mWkId, "", "");
                    }
                    if (count <= 0) {
                        ServiceLocator
                                .getInstance()
                                .getAppService()
                                .insertBook(book);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, and result is returned as it stood.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
