/*
 * Keeps a per-document reading history in the ViewHistoryDBModel table through DBFlow's SQLite
 * builder, and hands out one shared instance built from the application context. Rows are keyed by
 * document id (wkId) or, when that is empty, by file path, and getHistory, updateHistory and
 * deleteHistory choose the key the same way. insertHistory writes a fresh row stamped with the
 * current time, then trims the table once it holds more than 50 rows, using getLastId to pick the
 * row to drop. queryHistories turns cursor rows into HistoryModel objects. updateHistory and
 * deleteByPath pass their result to listeners through BaseDataProvider's notifyListeners.
 */
package com.baidu.wenku.bdreader.base.storage;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.ViewHistoryDBModel;
import com.baidu.wenku.uniformcomponent.database.ViewHistoryDBModelAdapter;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述: 历史记录存储
 */

public class HistoryStore extends BaseDataProvider {

    /**
     * The holder creates the shared instance only when getInstance first touches it, and JVM class
     * initialization makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        /**
         * ServiceLocator's app service must be ready before the first getInstance call, because
         * the application context is read during class initialization.
         */
        public static final HistoryStore instance = new HistoryStore(
                ServiceLocator.getInstance().getAppService().getAppContext());

        public static HistoryStore getInstance() {
            return instance;
        }
    }

    public static HistoryStore getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a store.
     */
    private HistoryStore(Context context) {
        super(context);
    }

    /**
     * 获取查询结果
     *
     * @param conditions  查询条件
     * @return 列表
     */
    public ArrayList<HistoryModel> queryHistories(SQLOperator[] conditions) {
        // Starts as an empty list, so a null cursor or an exception still returns a non-null list,
        // which may be empty or only partly filled.
        ArrayList<HistoryModel> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null conditions array queries the whole table. Both branches pass
            // readingTimeProperty with false and 50 the same way, and differ only in the filter.
            if (conditions != null) {
                cursor = SQLite.b()
                        .M(ViewHistoryDBModel.class)
                        .a(conditions)
                        .a(ViewHistoryDBModelAdapter.readingTimeProperty,
                                false).qP(50).bbq();
            } else {
                cursor = SQLite.b()
                        .M(ViewHistoryDBModel.class)
                        .a(ViewHistoryDBModelAdapter.readingTimeProperty,
                                false).qP(50).bbq();
            }

            if (cursor != null) {
                // Sized from the cursor's row count, so the list does not need to regrow while it
                // is filled.
                result = new ArrayList<>(cursor.getCount());
                // Column positions are looked up by name once, before the loop. The cloudSync
                // column fills mCloudSync, and readingTime feeds both mDate and mReadingTime.
                int indexOfId = cursor.getColumnIndex("_id");
                int indexOfTypeId = cursor.getColumnIndex("wkId");
                int indexOfPath = cursor.getColumnIndex("path");
                int indexOfReadStatus = cursor
                        .getColumnIndex("cloudSync");
                int indexOfPointer = cursor.getColumnIndex("position");
                int indexOfProgress = cursor.getColumnIndex("progress");
                int indexOfReadingTime = cursor
                        .getColumnIndex("readingTime");
                int indexOfTitle = cursor.getColumnIndex("title");
                int indexOfExt = cursor.getColumnIndex("extName");
                int indexOfEncoding = cursor.getColumnIndex("encoding");
                int indexOfSize = cursor.getColumnIndex("size");

                int indexOfDate = cursor
                        .getColumnIndex("readingTime");
                int indexOfPageNum = cursor
                        .getColumnIndex("pagenum");

                while (cursor.moveToNext()) {
                    HistoryModel historyModel = new HistoryModel();
                    historyModel.mId = cursor.getInt(indexOfId);
                    historyModel.mWkId = cursor.getString(indexOfTypeId);
                    historyModel.mPath = cursor.getString(indexOfPath);
                    historyModel.mEncoding = cursor.getString(indexOfEncoding);
                    historyModel.mExtName = cursor.getString(indexOfExt);
                    historyModel.mDate = cursor.getLong(indexOfDate);
                    historyModel.mTitle = cursor.getString(indexOfTitle);
                    historyModel.mPosition = cursor.getString(indexOfPointer);
                    historyModel.mProgress = cursor.getString(indexOfProgress);
                    historyModel.mReadingTime = cursor.getLong(indexOfReadingTime);
                    historyModel.mCloudSync = cursor.getInt(indexOfReadStatus);
                    historyModel.mPageNum = cursor.getInt(indexOfPageNum);
                    // size is read only when the column exists, since getColumnIndex returns -1
                    // for a missing column. The other columns are read without this check.
                    if (indexOfSize >= 0) {
                        historyModel.mSize = cursor.getInt(indexOfSize);
                    }

                    result.add(historyModel);
                }
            }
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor whether the loop finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 根据文档ID或path返回历史记录
     *
     * @return 阅读文档相关数据
     */
    public HistoryModel getHistory(String textId, String path) {
        // Filters on wkId when it is present, otherwise on path. Example: textId null and path
        // /sdcard/a.txt filters by path only. If both are empty, no query runs and null is
        // returned.
        List<SQLOperator> conditions = new ArrayList<>();

        if (!TextUtils.isEmpty(textId)) {
            conditions.add(ViewHistoryDBModelAdapter.wkIdProperty.ba(textId));
        } else if (!TextUtils.isEmpty(path)) {
            conditions.add(ViewHistoryDBModelAdapter.pathProperty.ba(path));
        }

        List<HistoryModel> results = null;
        if (conditions.size() > 0) {
            // Copies the list into the array form that queryHistories takes.
            SQLOperator[] a = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                a[i] = conditions.get(i);
            }

            results = queryHistories(a);
        }

        // When several rows share the key, the first row of queryHistories' ordered result is
        // returned.
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * 保存阅读历史信息
     */
    public long insertHistory(HistoryModel model) {
        // A null model, or one with neither wkId nor path, returns -1, the same value the method
        // returns when the insert fails.
        if (model == null || (TextUtils.isEmpty(model.mWkId)
                && TextUtils.isEmpty(model.mPath))) {
            return -1;
        }
        long index = -1;
        FlowCursor cursor = null;
        try {
            List<SQLOperator> conditions = new ArrayList<>();
            // mDate is set only on the caller's object; it is not among the column values written
            // below.
            model.mDate = new Date().getTime();
            // Each property's ba result joins the column-value set used by the insert. wkId and
            // path are both written even when one of them is empty.
            conditions.add(ViewHistoryDBModelAdapter.wkIdProperty.ba(model.mWkId));
            conditions.add(ViewHistoryDBModelAdapter.pathProperty.ba(model.mPath));
            conditions.add(ViewHistoryDBModelAdapter.extNameProperty.ba(model.mExtName));
            conditions.add(ViewHistoryDBModelAdapter.cloudSyncProperty.ba(model.mCloudSync));
            conditions.add(ViewHistoryDBModelAdapter.pagenumProperty.ba(model.mPageNum));

            // position and progress are wrapped separately, so a failure building either one only
            // leaves that column out instead of aborting the whole insert.
            try {
                conditions.add(ViewHistoryDBModelAdapter.positionProperty.ba(model.mPosition));
            } catch (Exception e){}
            try {
                conditions.add(ViewHistoryDBModelAdapter.progressProperty.ba(model.mProgress));
            } catch (Exception e){}

            conditions.add(ViewHistoryDBModelAdapter.titleProperty.ba(model.mTitle));
            conditions.add(ViewHistoryDBModelAdapter.sizeProperty.ba(model.mSize));
            conditions.add(ViewHistoryDBModelAdapter.readingTimeProperty.ba(System.currentTimeMillis()));

            SQLOperator[] a = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                a[i] = conditions.get(i);
            }

            // index holds executeInsert's return value, and the trim step below runs only when it
            // is positive.
            index = SQLite.P(ViewHistoryDBModel.class).b(a).executeInsert();

            // 查询表内文档个数，如果大于50，则删除列表的最后一个
            if (index > 0) {
                // The row count comes from reading the whole table through a cursor and taking
                // getCount.
                int records = 0;
                cursor = SQLite.b().M(ViewHistoryDBModel.class).bbq();
                if (cursor != null) {
                    records = cursor.getCount();
                }
                // Only one row is deleted per insert. A table holding 51 rows after this insert
                // drops back to 50, while a larger excess shrinks by one row per call.
                if (records > 50) {
                    int lastId = getLastId();
                    // Deletes the row whose idProperty equals getLastId's result; getLastId gives
                    // 0 when it finds no row.
                    SQLite.Q(ViewHistoryDBModel.class)
                            .a(ViewHistoryDBModelAdapter.idProperty.ba((long) getLastId()))
                            .bbg();
                }
            }

        } catch (Exception e) {
            // Errors are printed and index keeps its value, so the method returns -1 if the insert
            // itself failed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return index;
    }

    /**
     * Returns the _id of the first row when the table is ordered on readingTimeProperty with true,
     * the opposite flag from queryHistories. It returns 0 if the table is empty or the query
     * throws.
     */
    private int getLastId() {
        FlowCursor cursor = null;
        int id = 0;
        try {
            cursor = SQLite.b().M(ViewHistoryDBModel.class)
                    .a(ViewHistoryDBModelAdapter.readingTimeProperty, true).bbq();

            if (cursor != null) {
                int idxOfLastId = cursor.getColumnIndex("_id");
                if (cursor.moveToNext()) {
                    id = cursor.getInt(idxOfLastId);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * 更新阅读历史的数据库信息
     *
     * @param textId       文档id
     * @param path         路径
     * @param notifyFlag   是否通知
     * @param updateStatus 更新状态
     */
    public long updateHistory(String textId, String path, HistoryModel updateStatus,
                              boolean notifyFlag) {
        // Chooses the row key the same way as getHistory, wkId before path. With neither, the
        // method returns -1 and listeners are not notified.
        List<SQLOperator> conditionsKey = new ArrayList<>();

        if (!TextUtils.isEmpty(textId)) {
            conditionsKey.add(ViewHistoryDBModelAdapter.wkIdProperty.ba(textId));
        } else if (!TextUtils.isEmpty(path)) {
            conditionsKey.add(ViewHistoryDBModelAdapter.pathProperty.ba(path));
        }

        if (conditionsKey.size() <= 0) {
            return -1;
        }
        // Only position, progress, cloudSync and the current time are written; the row's other
        // columns keep their values.
        List<SQLOperator> conditionsValue = new ArrayList<>();

        // Throwable is caught so that a failure building the position value only drops that
        // column.
        try {
            conditionsValue.add(ViewHistoryDBModelAdapter.positionProperty
                    .ba(updateStatus.mPosition));
        } catch (Throwable e) {
        }

        try {
            conditionsValue.add(ViewHistoryDBModelAdapter.progressProperty
                    .ba(updateStatus.mProgress));
        } catch (Throwable e) {
        }

        // updateStatus must not be null here: this line is outside any try block and would throw
        // to the caller.
        conditionsValue.add(ViewHistoryDBModelAdapter.cloudSyncProperty.ba(updateStatus.mCloudSync));
        conditionsValue.add(ViewHistoryDBModelAdapter.readingTimeProperty.ba(System.currentTimeMillis()));

        long index = -1;
        try {
            SQLOperator[] keys = null;
            SQLOperator[] newValues = null;
            if (conditionsKey.size() > 0) {
                keys = new SQLOperator[conditionsKey.size()];
                for (int i = 0; i < conditionsKey.size(); i++) {
                    keys[i] = conditionsKey.get(i);
                }
            }
            if (conditionsValue.size() > 0) {
                newValues = new SQLOperator[conditionsValue.size()];
                for (int i = 0; i < conditionsValue.size(); i++) {
                    newValues[i] = conditionsValue.get(i);
                }
            }

            // newValues always holds at least the cloudSync and readingTime entries, so the update
            // runs whenever a key exists.
            if (newValues != null) {
                if (keys != null) {
                    index = SQLite.O(ViewHistoryDBModel.class).f(newValues).a(keys)
                            .bbg();
                } else {
                    index = SQLite.O(ViewHistoryDBModel.class).f(newValues).bbg();
                }
            }

        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        // Listeners are told even when the update threw, and then receive index -1. The 1 argument
        // is passed unchanged to BaseDataProvider.
        notifyListeners(notifyFlag, 1, index);
        return index;
    }

    /**
     * Writes only mCloudSync, to every row whose wkId equals history.mWkId, and does not notify
     * listeners. Failures, including a null history, are printed and swallowed.
     */
    public void updateCloudSync(HistoryModel history) {
        try {
            List<Operator> conditionsValue = new ArrayList<>();
            conditionsValue.add(ViewHistoryDBModelAdapter.cloudSyncProperty.ba(history.mCloudSync));
            if (conditionsValue.size() > 0) {
                SQLOperator[] newValues = new SQLOperator[conditionsValue.size()];
                for (int i = 0; i < conditionsValue.size(); i++) {
                    newValues[i] = conditionsValue.get(i);
                }
                SQLite.O(ViewHistoryDBModel.class).f(newValues)
                        .a(ViewHistoryDBModelAdapter.wkIdProperty.ba(history.mWkId))
                        .bbg();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据path删除历史记录
     *
     * @param path       路径
     * @param notifyFlag 是否通知
     * @return 索引
     */
    public long deleteByPath(String path, boolean notifyFlag) {
        long index = -1;
        // An empty path returns -1 without touching the table or the listeners.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        try {
            index = SQLite.Q(ViewHistoryDBModel.class)
                    .a(ViewHistoryDBModelAdapter.pathProperty.ba(path)).bbg();
            // Notification comes only after the delete call returns, so a failing delete logs the
            // error and skips notifying.
            notifyListeners(notifyFlag, 1, index);
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return index;
    }

    /**
     * 删除阅读历史
     *
     * @param textId 文档id
     * @param path   路径
     * @return 索引值
     */
    public long deleteHistory(String textId, String path) {

        // Uses the same key choice as getHistory, wkId before path. Unlike deleteByPath, this
        // method never notifies listeners.
        SQLOperator[] keys = null;

        if (!TextUtils.isEmpty(textId)) {
            keys = new SQLOperator[]{ViewHistoryDBModelAdapter.wkIdProperty.ba(textId)};

        } else if (!TextUtils.isEmpty(path)) {
            keys = new SQLOperator[]{ViewHistoryDBModelAdapter.pathProperty.ba(path)};

        }

        if (keys == null) {
            return -1;
        }
        long index = -1;
        try {
            index = SQLite.Q(ViewHistoryDBModel.class)
                    .a(keys).bbg();
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return index;
    }

}
