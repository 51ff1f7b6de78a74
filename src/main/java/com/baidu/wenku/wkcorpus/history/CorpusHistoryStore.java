/*
 * Records corpus pack ids in a local table and caps how many are kept, through a lazily created
 * app-wide instance. addRecord inserts a pack id only when countMatches finds no row for it. If
 * the queried row count then exceeds 65, it deletes the row whose id findRecordId returns.
 * getPackIds reads the packId column back into a list, and removeRecord deletes rows by pack id.
 * Each query opens its own cursor, closes it in finally and swallows exceptions, falling back to a
 * default value.
 */
package com.baidu.wenku.wkcorpus.history;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryDelAdapter;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryDelModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 语料删除历史
 */
public class CorpusHistoryStore extends BaseDataProvider {

    public CorpusHistoryStore(Context context) {
        super(context);
    }

    public static CorpusHistoryStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder is initialized on the first getInstance call, so the app context is fetched from
     * ServiceLocator at that moment.
     */
    private static class InstanceHolder {
        public static final CorpusHistoryStore INSTANCE = new CorpusHistoryStore(ServiceLocator.getInstance().getAppService().getAppContext());

        public static CorpusHistoryStore getInstance() {
            return INSTANCE;
        }
    }

    public ArrayList<String> getPackIds() {
        // This list is returned unchanged when the cursor is null or the query throws, so callers
        // get an empty list rather than null.
        ArrayList<String> corpusDels = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLOperator[] conditions = new SQLOperator[]{
                    CorpusHistoryDelAdapter.packIdColumn.bc(""),
            };

            cursor = SQLite.b().M(CorpusHistoryDelModel.class).a(conditions).bbq();

            if (cursor != null) {
                // The list is presized to the row count. An exception while iterating returns the
                // rows read so far.
                corpusDels = new ArrayList<>(cursor.getCount());
                int index = cursor.getColumnIndex("packId");
                while (cursor.moveToNext()) {
                    corpusDels.add(cursor.getString(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return corpusDels;
    }

    /**
     * 添加记录 超出65条进行删除
     *
     * @param packId 语料包
     */
    public void addRecord(String packId) {
        FlowCursor cursor = null;
        try {
            List<Operator> value = new ArrayList<>();
            value.add(CorpusHistoryDelAdapter.packIdColumn.ba(packId));

            // countMatches returns 0 for an empty id or on failure, so only a positive match count
            // blocks the insert.
            if (countMatches(packId) <= 0 && value.size() > 0) {
                // 插入数据
                long rowId = SQLite.P(CorpusHistoryDelModel.class)
                        .b(value.toArray(new SQLOperator[value.size()]))
                        .executeInsert();
                // A non-positive row id skips the size check.
                if (rowId > 0) {
                    cursor = SQLite.b()
                            .M(CorpusHistoryDelModel.class)
                            .a(CorpusHistoryDelAdapter.packIdColumn.bc(""))
                            .bbq();

                    int num = cursor != null ? cursor.getCount() : 0;
                    // Only one row is removed per insert. With 66 rows, the row found by
                    // findRecordId is deleted, bringing the count back to 65.
                    if (num > 65) {
                        int firstId = findRecordId(1);
                        // 删除第1条数据
                        SQLite.Q(CorpusHistoryDelModel.class)
                                .a(CorpusHistoryDelAdapter.idColumn.ba(Long.valueOf(firstId)))
                                .bbg();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int findRecordId(int layer) {
        int id = 0;
        FlowCursor cursor = null;
        try {
            // Only layer 1 builds a query; any other value leaves the cursor null, and the method
            // returns 0.
            if (layer == 1) {
                cursor = SQLite.b().M(CorpusHistoryDelModel.class)
                        .a(CorpusHistoryDelAdapter.packIdColumn.bc(""))
                        .a(CorpusHistoryDelAdapter.idColumn, true)
                        .bbq();
            }
            if (cursor != null) {
                int index = cursor.getColumnIndex("_id");
                // The break keeps only the _id of the first row the cursor yields.
                while (cursor.moveToNext()) {
                    id = cursor.getInt(index);
                    break;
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

    private int countMatches(String keyword) {
        int count = 0;
        FlowCursor cursor = null;
        try {
            // An empty or null keyword counts as 0 without querying.
            if (TextUtils.isEmpty(keyword)) {
                return 0;
            }
            cursor = SQLite.b().M(CorpusHistoryDelModel.class)
                    .a(CorpusHistoryDelAdapter.packIdColumn.ba(keyword))
                    .bbq();
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    public long removeRecord(String packId) {
        // Returns -1 for an empty id or when the chain throws; otherwise it returns the long the
        // chain yields.
        if (TextUtils.isEmpty(packId)) {
            return -1;
        }
        try {
            long count = SQLite.Q(CorpusHistoryDelModel.class)
                    .a(CorpusHistoryDelAdapter.packIdColumn.ba(packId))
                    .bbg();
            return count;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

}
