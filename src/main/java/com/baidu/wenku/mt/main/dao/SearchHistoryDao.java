/*
 * Reads and writes the per-user search-keyword history through DBFlow's SQLite builder on the
 * SearchHistoryInputModel table. One instance, created lazily by the nested Holder, serves all
 * callers. saveKeyword relies on countKeyword to choose between inserting a new keyword and
 * overwriting an existing one. After an insert it relies on queryIdByUser to drop one row once a
 * user has more than 30 entries. Every public method catches its own exceptions, so failures show
 * up only as empty or partial lists, zero counts or -1.
 */
package com.baidu.wenku.mt.main.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryInputModel;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryInputTable;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作搜索历史记录的Dao层
 *
 * @ClassName: SearchHistoryDao
 * @Description: 操作搜索历史记录的Dao层
 */
public class SearchHistoryDao extends BaseDataProvider {
    private SearchHistoryDao(Context context) {
        super(context);
    }

    /**
     * Holder is loaded on the first call, so ServiceLocator must be able to supply the application
     * context by then.
     */
    public static SearchHistoryDao getInstance() {
        return Holder.getInstance();
    }

    /**
     * 查询搜索历史记录
     */
    public ArrayList<SearchHistoryEntity> queryHistory(SQLOperator[] condition) {
        Cursor cursor = null;
        ArrayList<SearchHistoryEntity> historyList = new ArrayList<>();
        try {
            // A null condition means no filter, so rows of every user are returned.
            if (condition != null) {
                cursor = SQLite.b().M(SearchHistoryInputModel.class).a(condition).a(SearchHistoryInputTable.timeColumn, false).bbq();
            } else {
                cursor = SQLite.b().M(SearchHistoryInputModel.class).a(SearchHistoryInputTable.timeColumn, false).bbq();
            }
            if (cursor != null) {
                // Columns are found by name, so these four strings must stay in step with the
                // table's column names.
                historyList = new ArrayList<>(cursor.getCount());

                int columnIndexId = cursor.getColumnIndex("_id");
                int columnIndexKeyWord = cursor.getColumnIndex("keyword");
                int columnIndexKeyWordType = cursor.getColumnIndex("keywordType");
                int columnIndexTime = cursor.getColumnIndex("time");

                while (cursor.moveToNext()) {
                    SearchHistoryEntity item = new SearchHistoryEntity();
                    item.mId = cursor.getInt(columnIndexId);
                    item.mKeyWord = cursor.getString(columnIndexKeyWord);
                    item.mKeyWordType = cursor.getString(columnIndexKeyWordType);
                    item.mTime = cursor.getString(columnIndexTime);
                    historyList.add(item);
                }
            }
            // Closing and nulling the cursor here keeps the finally block from closing it twice;
            // if an exception is thrown mid-loop, the finally block closes the cursor and the rows
            // read so far are still returned.
            if (cursor == null) {
                return historyList;
            }
            cursor.close();
            cursor = null;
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
     * 删除搜索历史记录
     */
    public long deleteByUser(String userName) {
        try {
            // Returns what the delete chain reports for rows whose user name equals userName, or
            // -1 if it throws.
            return SQLite.Q(SearchHistoryInputModel.class)
                    .a(SearchHistoryInputTable.userNameColumn.ba(userName))
                    .bbg();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询该用户最早一条记录的id
     */
    private int queryIdByUser(String userName) {
        Cursor cursor = null;
        // Stays 0 when the user has no rows or the query fails.
        int id = 0;
        try {
            cursor = SQLite.b().M(SearchHistoryInputModel.class).a(SearchHistoryInputTable.userNameColumn.ba(userName)).a(SearchHistoryInputTable.timeColumn, true).bbq();
            if (cursor != null) {
                int columnIndexId = cursor.getColumnIndex("_id");
                // Only the first row is read; saveKeyword deletes that row as the user's oldest
                // entry.
                if (cursor.moveToNext()) {
                    id = cursor.getInt(columnIndexId);
                }
            }
            if (cursor == null) {
                return id;
            }
            cursor.close();
            cursor = null;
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
     * 统计关键字
     */
    public int countKeyword(String keyword, String userId) {
        Cursor cursor = null;
        int count = 0;
        try {
            // A null or empty keyword counts as 0 without touching the database, which sends
            // saveKeyword down the insert path.
            if (TextUtils.isEmpty(keyword)) {
                return 0;
            }
            // userId is matched against the user name column, the same column saveKeyword fills
            // from mUserName.
            SQLOperator[] condition = new SQLOperator[]{
                    SearchHistoryInputTable.keywordColumn.ba(keyword),
                    SearchHistoryInputTable.userNameColumn.ba(userId)
            };
            cursor = SQLite.b().M(SearchHistoryInputModel.class)
                    .a(condition)
                    .bbq();
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
                cursor = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed query also returns 0, so a save after such a failure inserts rather than
            // updates.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 记录用户输入或者点击的搜索关键词
     *
     * @param item 关键词信息
     */
    public void saveKeyword(SearchHistoryEntity item) {
        try {
            // All four values are written on both paths, so an update also replaces the time and
            // keyword type of the existing row.
            List<SQLOperator> cvList = new ArrayList<SQLOperator>();
            cvList.add(SearchHistoryInputTable.keywordColumn.ba(item.mKeyWord));
            cvList.add(SearchHistoryInputTable.keywordTypeColumn.ba(item.mKeyWordType));
            cvList.add(SearchHistoryInputTable.timeColumn.ba(item.mTime));
            cvList.add(SearchHistoryInputTable.userNameColumn.ba(item.mUserName));

            // A keyword the user already has is overwritten in place instead of gaining a second
            // row.
            if (countKeyword(item.mKeyWord, item.mUserName) <= 0) {
                if (cvList.size() > 0) {
                    SQLOperator[] ma = new SQLOperator[cvList.size()];
                    for (int i = 0; i < cvList.size(); i++) {
                        ma[i] = cvList.get(i);
                    }
                    long inputId = SQLite.P(SearchHistoryInputModel.class)
                            .b(ma)
                            .executeInsert();
                    // The cap is checked only after an insert that reports a positive id; the
                    // update path never changes the row count.
                    if (inputId > 0) {
                        long size = SQLite.c().M(SearchHistoryInputModel.class)
                                .a(SearchHistoryInputTable.userNameColumn.ba(item.mUserName))
                                .count();
                        // 超过30条时删除该用户最早的一条
                        if (size > 30) {
                            // Only one row is removed per insert: a user with 30 rows who adds a
                            // 31st counts 31, which is over 30, and ends with 30 again.
                            long removeID = queryIdByUser(item.mUserName);
                            SQLite.Q(SearchHistoryInputModel.class)
                                    .a(SearchHistoryInputTable.idColumn.ba(removeID))
                                    .bbg();
                        }
                    }
                }
            } else {
                if (cvList.size() > 0) {
                    SQLOperator[] ma = new SQLOperator[cvList.size()];
                    for (int i = 0; i < cvList.size(); i++) {
                        ma[i] = cvList.get(i);
                    }
                    // Every row matching both the keyword and the user name receives the new
                    // values.
                    SQLite.O(SearchHistoryInputModel.class)
                            .f(ma)
                            .a(SearchHistoryInputTable.keywordColumn.ba(item.mKeyWord),
                                    SearchHistoryInputTable.userNameColumn.ba(item.mUserName))
                            .bbg();
                }
            }
        } catch (Throwable e) {
            // Failures are only logged; callers get no signal that the keyword was not saved.
            e.printStackTrace();
        }
    }

    private static class Holder {
        /**
         * Created on first access to Holder, from the application context that ServiceLocator's
         * app service supplies.
         */
        private static final SearchHistoryDao INSTANCE = new SearchHistoryDao(ServiceLocator.getInstance().getAppService().getAppContext());

        public static SearchHistoryDao getInstance() {
            return INSTANCE;
        }
    }
}
