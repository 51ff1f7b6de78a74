/*
 * Stores reading-progress records in the Progress table and hands out one shared instance built
 * from the application context. buildConditions locates records by document id (WkId) when it is
 * non-empty, otherwise by path. saveProgress replaces a record by deleting any match and then
 * inserting a fresh row. saveReadTime writes only the id and a seconds-based Date, inserting or
 * updating depending on countRecords. queryProgress reads the first matching row back into a
 * ProgressInfo, and getRecentTitles collects id-to-title pairs ordered on the Date column.
 */
package com.baidu.wenku.bdreader.base.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.Progress;
import com.baidu.wenku.uniformcomponent.database.ProgressAdapter;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProgressStore extends BaseDataProvider {
    /**
     * Uses the same lazy holder as HistoryStore: the instance is built once, on the first
     * getInstance call, with the context from ServiceLocator.
     */
    private static class SingletonHolder {
        public static final ProgressStore instance = new ProgressStore(
                ServiceLocator.getInstance().getAppService().getAppContext());

        public static ProgressStore getInstance() {
            return instance;
        }
    }

    public static ProgressStore getInstance() {
        return SingletonHolder.getInstance();
    }

    private ProgressStore(Context context) {
        super(context);
    }

    /**
     * 根据文档id或者路径，查询文档位置信息
     *
     * @param wkId 文档id
     * @param path 路径
     */
    public ProgressInfo queryProgress(String wkId, String path) {
        // A null wkId returns null at once, so path is used only when wkId is empty but not null.
        // Example: an empty wkId with a path set looks the record up by path.
        ProgressInfo progress = null;
        if (wkId == null) {
            return null;
        }

        FlowCursor cursor = null;
        List<SQLOperator> conditions = buildConditions(wkId, path);

        // The condition list is empty when both wkId and path are empty, and then null is returned
        // without running a query.
        if (conditions != null && conditions.size() > 0) {
            try {
                if (conditions.size() > 0) {
                    SQLOperator[] a = new SQLOperator[conditions.size()];
                    for (int i = 0; i < conditions.size(); i++) {
                        a[i] = conditions.get(i);
                    }
                    cursor = SQLite.b().M(Progress.class)
                            .a(a).bbq();
                }

                if (cursor == null) {
                    return progress;
                }
                // These column names must match exactly the keys saveProgress writes, including
                // the capitals in Path and WkId.
                int indexOfPath = cursor.getColumnIndex("Path");
                int indexOfWkId = cursor.getColumnIndex("WkId");
                int indexOfTitle = cursor.getColumnIndex("docTitle");
                int indexOfPosition = cursor.getColumnIndex("position");
                int indexOfPercent = cursor.getColumnIndex("percentage");
                int indexOfType = cursor.getColumnIndex("type");

                // Only the first matching row is read; any others are ignored.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    progress = new ProgressInfo();
                    progress.mWKId = cursor.getString(indexOfWkId);
                    progress.mTitle = cursor.getString(indexOfTitle);
                    progress.mPath = cursor.getString(indexOfPath);
                    progress.mPercentage = cursor.getString(indexOfPercent);
                    progress.mPosition = cursor.getString(indexOfPosition);
                    progress.mType = cursor.getInt(indexOfType);
                }

            } catch (Exception e) {
                // 查询失败时返回已读取的结果
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return progress;
    }

    /**
     * Yields at most one condition: WkId when it is non-empty, else Path when it is non-empty,
     * else an empty list.
     */
    private List<SQLOperator> buildConditions(String wkId, String path) {
        List<SQLOperator> conditions = new ArrayList<>();

        if (!TextUtils.isEmpty(wkId)) {
            conditions.add(ProgressAdapter.wkIdProperty.ba(wkId));
        } else if (!TextUtils.isEmpty(path)) {
            conditions.add(ProgressAdapter.pathProperty.ba(path));
        }
        return conditions;
    }

    /**
     * 保存阅读信息
     *
     * @param progress   阅读信息
     * @param notifyFlag 是否通知
     * @return 索引
     */
    public long saveProgress(ProgressInfo progress, boolean notifyFlag) {
        // Returns -1 for a null progress, for one with neither id nor path, or when the delete or
        // the insert throws.
        long index = -1;
        if (progress == null) {
            return -1;
        }

        List<SQLOperator> conditions = buildConditions(progress.mWKId, progress.mPath);

        if (conditions != null && conditions.size() > 0) {
            try {
                if (conditions.size() > 0) {
                    SQLOperator[] a = new SQLOperator[conditions.size()];
                    for (int i = 0; i < conditions.size(); i++) {
                        a[i] = conditions.get(i);
                    }
                    // Every row with the same key is deleted before the insert, so a save acts as
                    // a replace for that document.
                    SQLite.Q(Progress.class)
                            .a(a).bbg();
                }
                ContentValues contentValue = new ContentValues();

                // Path, WkId and docTitle are put only when non-empty; otherwise the inserted row
                // leaves them unset. percentage, position and type are always put.
                if (!TextUtils.isEmpty(progress.mPath)) {
                    contentValue.put("Path", progress.mPath);
                }
                if (!TextUtils.isEmpty(progress.mWKId)) {
                    contentValue.put("WkId", progress.mWKId);
                }
                if (!TextUtils.isEmpty(progress.mTitle)) {
                    contentValue.put("docTitle", progress.mTitle);
                }
                contentValue.put("percentage", progress.mPercentage);
                contentValue.put("position", progress.mPosition);
                contentValue.put("type", progress.mType);

                // Date is stored in whole seconds. Example: a clock reading of 12345678 ms stores
                // 12345.
                contentValue.put("Date", System.currentTimeMillis() / 1000);

                index = SQLite.P(Progress.class).a(contentValue).executeInsert();
                // Listeners hear about a save only when both the delete and the insert succeed.
                notifyListeners(notifyFlag, 1, index);
            } catch (Throwable e) {
                LogUtils2.e(e.getMessage() + "");
            }
        }
        return index;
    }

    /**
     * 保存阅读时间
     *
     * @param wkId 文档id
     */
    public void saveReadTime(String wkId) {
        // Writes just WkId and the current time in seconds. It inserts a new row when countRecords
        // finds none for this id; otherwise it updates all matching rows.
        try {
            if (TextUtils.isEmpty(wkId)) {
                return;
            }
            List<Operator> conditions = new ArrayList<>();
            conditions.add(ProgressAdapter.wkIdProperty.ba(wkId));
            conditions.add(ProgressAdapter.dateProperty.ba(System.currentTimeMillis() / 1000));

            int records = countRecords(wkId);
            if (records <= 0) {
                if (conditions.size() > 0) {
                    SQLOperator[] a = new SQLOperator[conditions.size()];
                    for (int i = 0; i < conditions.size(); i++) {
                        a[i] = conditions.get(i);
                    }
                    SQLite.P(Progress.class).b(a).executeInsert();
                }
            } else {
                if (conditions.size() > 0) {
                    SQLOperator[] a = new SQLOperator[conditions.size()];
                    for (int i = 0; i < conditions.size(); i++) {
                        a[i] = conditions.get(i);
                    }
                    SQLite.O(Progress.class).f(a).a(ProgressAdapter.wkIdProperty.ba(wkId))
                            .bbg();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts rows with this WkId by running the query and taking the cursor's getCount. An empty
     * id, a null cursor or any error gives 0, which makes saveReadTime insert.
     */
    private int countRecords(String wkId) {
        FlowCursor cursor = null;
        try {
            if (TextUtils.isEmpty(wkId)) {
                return 0;
            }
            cursor = SQLite.b().M(Progress.class)
                    .a(ProgressAdapter.wkIdProperty.ba(wkId))
                    .bbq();

            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 获取最近阅读的文档标题
     *
     * @param count  个数
     * @return 集合
     */
    public Map<String, Object> getRecentTitles(int count) {
        // The LinkedHashMap keeps the order of rows from the query on dateProperty with false,
        // with count passed to qP. A WkId seen twice keeps its first position but takes the later
        // title.
        Map<String, Object> list = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = SQLite.b().M(Progress.class)
                    .a(ProgressAdapter.dateProperty, false).qP(count).bbq();

            if (cursor != null) {
                int idxWkId = cursor.getColumnIndex("WkId");
                int idxTitle = cursor.getColumnIndex("docTitle");
                while (cursor.moveToNext()) {
                    list.put(cursor.getString(idxWkId), cursor.getString(idxTitle));
                }
            }

        } catch (Exception e) {
            // On error, the returned map still holds the rows read before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
