/*
 * Stores home feed items in the SQLite table feedlist of HomeFeed.db, with every row scoped by a
 * tab id. Writes (insert, update, delete, trim, reorder) are built as DbTransaction bodies and
 * passed to the base class's executeTransaction. Reads query the readable database directly and
 * map rows back to FeedItem objects. Loading can take two steps: queryFeedSummaries reads rows
 * without their feedback and data columns and flags each item, then backfillDisplayData reads
 * those columns for the flagged items into feedCache, keyed by id. Paging and trimming share one
 * order (refreshid descending, then refreshindex, then _id), and the nested DbHelper creates the
 * table and applies one migration per version step.
 */
package com.baidu.searchbox.feed.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.others.lang.StringUtil;
import com.baidu.android.util.io.CloseUtils;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.base.FeedConfig2;
import com.baidu.searchbox.feed.controller.FeedTabConfig;
import com.baidu.searchbox.feed.model.FeedFeedbackInfo;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemExtra;
import com.baidu.searchbox.feed.model.FeedItemState;
import com.baidu.searchbox.feed.model.factory.FeedItemFactory;
import com.baidu.searchbox.feed.util.FeedItemBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页信息流数据库控制类
 */
public class FeedDBControl extends FeedBaseDBControl {

    /**
     * Single shared instance, created lazily by getInstance while holding the class lock.
     */
    private static volatile FeedDBControl sInstance = null;
    private static final boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;
    /**
     * onUpgrade applies one case per version step up to this value, so raising it needs a matching
     * case for the previous value.
     */
    public static final int DB_VERSION = 105;

    /**
     * Filled only by backfillDisplayData, which writes to it while synchronized on it. It maps a
     * feed id to an item holding just that row's layout, feedback and parsed data. Keys carry no
     * tab id, so the same id backfilled for two tabs keeps whichever was written last.
     */
    public HashMap<String,FeedItem> feedCache = new HashMap<String, FeedItem>();

    /**
     * 存放在 HomeFeed.db数据库中的 feedlist 表的列
     */
    public enum FeedListTable {

        /**
         * Declaration order matches the column positions parseFeed reads from "select *": _id is 0
         * and ext is 16. The onUpgrade migrations append the columns after isread in this same
         * order, so positions also line up on upgraded databases.
         */
        _id, id, layout, dup, feedback, ts, datasign, data, isread, isDisplayed, istts,
        isttsbody, reportdisplay, tabid, refreshid, refreshindex, ext;

        static final String TABLE_NAME = "feedlist";
        /**
         * Name shared by getCreateTriggerSql and getDropTriggerSql so the upgrade steps can drop
         * what they created.
         */
        public static final String TABLE_TRIGGER_NAME = "feedlist_insert_trigger";
    }

    protected FeedDBControl(Executor executor, SQLiteOpenHelper helper) {
        super(executor, helper);
    }

    /**
     * The first call builds the executor and the DbHelper and hands both to the base class; later
     * calls return the same object.
     */
    public static synchronized FeedDBControl getInstance() {
        if(sInstance == null) {
            // A single worker thread, so work submitted to this executor runs one task at a time
            // in submission order.
            Executor executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
            // DbHelper keeps its own singleton, so the context, name and version given on its
            // first creation are the ones that stick.
            DbHelper dbHelper = DbHelper.getInstance(FeedAppContext.getAppContext(), "HomeFeed.db", DB_VERSION);
            sInstance = new FeedDBControl(executor, dbHelper);
        }
        return sInstance;
    }

    /**
     * 查询某一条 feed 是否存在于数据库中
     * 
     * @param item FeedItem
     * @return true：存在 false：不存在
     */
    public boolean isExist(FeedItem item,String tabId) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return false;
        }
        // Only the row count is used. A match needs both the feed id and the tab id, because the
        // same feed id can be stored once per tab.
        String querySql = "select * from " + FeedListTable.TABLE_NAME + " where "+
                FeedListTable.id.name() + "=?" +
                " and " + FeedListTable.tabid.name() + "=?";
        if (DEBUG) {
            Log.d("FeedDBControl", "isExist querySql is:"+querySql);
        }
        Cursor cursor = null;
        try {
            // Runs on the caller's thread, not inside a transaction. A null cursor or any
            // exception is reported as "not present".
            cursor = openHelper.getReadableDatabase().rawQuery(querySql, new String[]{item.id, tabId});
            if(cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return false;
        } finally {
            CloseUtils.closeSafely(cursor);
        }
    }
    /**
     * 写入首页信息流数据
     */
    public void insertFeeds(final ArrayList<FeedItem> feeds, final String tabId) {
        // A null or empty list, or a missing tab id, skips the write entirely, so no transaction
        // is started.
        if (feeds == null || feeds.size() == 0 || TextUtils.isEmpty(tabId)) {
            if (DEBUG) {
                Log.d("FeedDBControl", "Insert Failed: feedlist is null or size is zero");
            }
            return;
        }

        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = true;
                // The argument array and ContentValues are reused across the loop. contentValues
                // is cleared each time because fillContentValues only adds keys.
                String[] strings = new String[2];
                ContentValues contentValues = new ContentValues();
                for (FeedItem feed : feeds) {
                    // Layouts that FeedConfig2 marks as not cached are left out of the table, and
                    // the loop moves on to the next feed.
                    if(FeedConfig2.INSTANCE.shouldSkipCache(feed.layout)){
                        continue;
                    }
                    strings[0] = feed.id;
                    strings[1] = tabId;
                    contentValues.clear();
                    fillContentValues(feed,contentValues);
                    // fillContentValues never writes tabid, so it is added here. Without it the
                    // row would not match any per-tab query.
                    contentValues.put(FeedListTable.tabid.name(),tabId);
                    try {
                        // Deleting the (id, tab) row and then inserting acts as a replace. The new
                        // row gets a fresh _id, so among rows with equal refreshid and
                        // refreshindex it sorts after older ones.
                        database.delete(FeedListTable.TABLE_NAME,
                                FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?",strings);
                        database.insertOrThrow(FeedListTable.TABLE_NAME, null, contentValues);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        // One failed row marks the whole batch as failed, but the loop still
                        // writes the remaining feeds.
                        success = false;
                    }
                }
                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "insert data costs time: " + (endTime - startTime) + "ms");
                }
                return success;
            }
        });
    }

    /**
     * 清理数据
     * @param tabId 频道id
     */
    public void trimTabFeeds(final String tabId) {
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                boolean success = true;
                // Counts only this tab's rows. The cap comes from this tab's FeedTabConfig, so
                // each tab is trimmed independently.
                String selectCountSql
                        = "SELECT COUNT(*) FROM " + FeedListTable.TABLE_NAME + " WHERE "
                        +FeedListTable.tabid.name()+"=?";
                if (DEBUG) {
                    Log.d("FeedDBControl", "insertFeeds selectCountSql -1 "+selectCountSql);
                }
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(selectCountSql,new String[]{tabId});
                    if(cursor != null && cursor.moveToFirst()){
                        int count = cursor.getInt(0);
                        int limit = FeedTabConfig.forTab(tabId).getCacheLimit();
                        if (DEBUG) {
                            Log.d("FeedDBControl", tabId+": feed num-->"+count + " limit num -->"+limit);
                        }
                        // The delete keeps the first limit rows in paging order and removes the
                        // rest. For example, count 30 and limit 20 give "LIMIT -10 OFFSET 20";
                        // SQLite treats a negative LIMIT as no upper bound, so every row from the
                        // 21st on is deleted and 20 remain.
                        if(count > limit) {
                            //倒序排序
                            String deleteSql =
                                    "DELETE FROM " + FeedListTable.TABLE_NAME + " WHERE "
                                    + FeedListTable._id.name() + " IN (SELECT "
                                    + FeedListTable._id.name() + " FROM " + FeedListTable.TABLE_NAME
                                    + " WHERE " + FeedListTable.tabid.name() + "=?"
                                    + " ORDER BY " + FeedListTable.refreshid.name() + " DESC,"
                                    + FeedListTable.refreshindex.name() + " ,"
                                    + FeedListTable._id.name()
                                    + " LIMIT " + (limit - count) + " OFFSET "
                                    + limit + ")";
                            if (DEBUG) {
                                Log.d("FeedDBControl", "insertFeeds selectCountSql -2 "+ deleteSql);
                            }
                            // The tab id is bound as a parameter; limit and offset are plain
                            // integers placed into the SQL text.
                            database.execSQL(deleteSql, new Object[]{tabId});
                        }
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                    success = false;
                }finally {
                    CloseUtils.closeSafely(cursor);
                }
                return success;
            }
        });
    }

    /**
     * 通过 cursor 获取 feedItem
     */
    public FeedItem parseFeed(Cursor c) throws JSONException{
        // Reads by position and assumes a full "select *" row in FeedListTable order, from id at 1
        // to ext at 16. Column 0 (_id) is not copied into the item.
        FeedItem feedItem = FeedItemFactory.create();
        feedItem.id = c.getString(1);
        feedItem.layout = c.getString(2);
        String dup = c.getString(3);
        // fillContentValues stores an empty string for a missing dup, and isNotBlank turns that
        // back into null. Malformed JSON throws JSONException to the caller.
        if(StringUtil.isNotBlank(dup)) {
            feedItem.dup = new FeedItemExtra().fromJson(new JSONObject(dup));
        } else {
            feedItem.dup = null;
        }
        String feedback = c.getString(4);
        if (StringUtil.isNotBlank(feedback)) {
            FeedFeedbackInfo feedbackInfo =
                    FeedFeedbackInfo.fromJson(new JSONObject(feedback));
            feedItem.feedback = feedbackInfo;
        } else {
            feedItem.feedback = null;
        }
        feedItem.ts = c.getString(5);
        feedItem.dataSign = c.getString(6);
        String data = c.getString(7);
        // The data column is handed to FeedItemBinder as stored; fillContentValues writes "" when
        // the item had no data.
        FeedItemBinder.parseData(feedItem, data);
        FeedItemState state = feedItem.runtimeStatus;
        // Flags are stored as "1"/"0", and anything other than "1", including null, reads back as
        // false.
        state.isRead = TextUtils.equals(c.getString(8), "1");
        state.isDisplayed = TextUtils.equals(c.getString(9), "1");
        feedItem.isTts = c.getString(10);
        feedItem.isTtsBody = c.getString(11);
        state.isReportDisplayed = TextUtils.equals(c.getString(12), "1");
        state.channelId = c.getString(13);
        state.refreshId = c.getString(14);
        state.refreshIndex = c.getString(15);
        feedItem.setExt(c.getString(16));
        //仅仅是从数据库读取出来
        state.isFromDb = true;
        // Items that fail FeedItem.validate are returned as null, and callers such as
        // queryFeedPage drop them.
        return FeedItem.validate(feedItem).isOk() ? feedItem : null;
    }

    public ArrayList<FeedItem> selectNextFeeds(int position, int count, String tabId) {
        // Plain paging entry point that passes no lastId.
        return  queryFeedPage(position,count, tabId, null);
    }

    /**
     * 分页查询数据
     * @param position 分页参数
     * @param count  分页数目
     * @param tabId  查询类型
     * @param lastId 未使用
     * @return List<FeedItem>
     */
    protected ArrayList<FeedItem> queryFeedPage(int position, int count, String tabId,String lastId) {
        // A non-positive count or a missing tab id returns null rather than an empty list.
        if(count <= 0 || TextUtils.isEmpty(tabId)) {
            return null;
        }
        // SQLite's "limit a,b" skips a rows and returns b rows. For example, position 20 and count
        // 10 return the 21st to 30th rows in refreshid-descending order.
        String querySql
                = "select * from "
                + FeedListTable.TABLE_NAME
                + " where "
                +FeedListTable.tabid.name() + "=?"
                + " order by " + FeedListTable.refreshid.name() + " desc,"
                + FeedListTable.refreshindex.name() + " ,"
                + FeedListTable._id.name()
                + " limit " + position + "," + count;
        if (DEBUG) {
            Log.d("FeedDBControl", "selectNextFeeds querySql is:"+ querySql);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<FeedItem> feeds = null;
        try {
            // Runs on the caller's thread. If rawQuery throws, feeds is still null, so the method
            // returns null.
            cursor = db.rawQuery(querySql, new String[]{tabId});
            if(cursor == null) {
                return null;
            }
            feeds = new ArrayList<FeedItem>();
            // A JSONException from parseFeed leaves this loop through the catch below, so the list
            // gathered up to that row is returned.
            if(cursor.moveToFirst()) {
                do {
                    FeedItem feedItem = parseFeed(cursor);
                    if(feedItem != null) {
                        feeds.add(feedItem);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CloseUtils.closeSafely(cursor);
        }
        return feeds;
    }

    /**
     * Same paging and order as queryFeedPage, but skips the feedback and data columns and does not
     * validate items. Each item is flagged so backfillDisplayData can load those columns later.
     */
    public ArrayList<FeedItem> queryFeedSummaries(int position, int count, String tabId,String lastId) {
        if(count <= 0 || TextUtils.isEmpty(tabId)) {
            return null;
        }
        // Positions in this select list drive the getString indices below: id 0, layout 1, dup 2,
        // ts 3, datasign 4, isread 5, isDisplayed 6, istts 7, isttsbody 8, reportdisplay 9, tabid
        // 10, refreshid 11, refreshindex 12, ext 13.
        String querySql = "select "+
                FeedListTable.id.name() + "," +
                FeedListTable.layout.name() + "," +
                FeedListTable.dup.name() + "," +
                FeedListTable.ts.name() + "," +
                FeedListTable.datasign +","+
                FeedListTable.isread.name() + "," +
                FeedListTable.isDisplayed.name() + "," +
                FeedListTable.istts + "," +
                FeedListTable.isttsbody + "," +
                FeedListTable.reportdisplay.name() + "," +
                FeedListTable.tabid.name() + "," + // 频道ID
                FeedListTable.refreshid.name() + "," +
                FeedListTable.refreshindex.name() + "," +
                FeedListTable.ext.name()+
                " from " + FeedListTable.TABLE_NAME + " where "+
                FeedListTable.tabid.name() + "=?"
                +" order by "+
                FeedListTable.refreshid.name() + " desc,"
                +FeedListTable.refreshindex.name() + " ,"
                +FeedListTable._id.name()
                +" limit "+position+","+count;

        if (DEBUG) {
            Log.d("FeedDBControl", "selectNextFeeds querySql is:"+ querySql);
        }

        boolean isDisplayed = false;
        Cursor cursor = null;
        ArrayList<FeedItem> feeds = null;
        SQLiteDatabase db =  openHelper.getReadableDatabase();
        try {
            cursor = db.rawQuery(querySql, new String[]{tabId});
            if(cursor == null) {
                return null;
            }
            feeds = new ArrayList<FeedItem>();
            if(cursor.moveToFirst()) {
                do {
                    FeedItem feedItem = FeedItemFactory.create();
                    feedItem.id = cursor.getString(0);
                    feedItem.layout = cursor.getString(1);
                    String dup = cursor.getString(2);
                    if(!TextUtils.isEmpty(dup)) {
                        feedItem.dup = new FeedItemExtra().fromJson(new JSONObject(dup));
                    }else{
                        feedItem.dup = null;
                    }
                    feedItem.ts = cursor.getString(3);
                    feedItem.dataSign = cursor.getString(4);
                    String readString = cursor.getString(5);
                    FeedItemState state = feedItem.runtimeStatus;
                    // An empty or null isread value leaves the item's existing isRead value
                    // unchanged instead of forcing false.
                    if(!TextUtils.isEmpty(readString)) {
                        state.isRead = readString.equals("1");
                    }
                    if ("1".equals(cursor.getString(9))) {
                        state.isReportDisplayed = true;
                    }else{
                        state.isReportDisplayed = false;
                    }
                    // Read as an integer because the column is declared INTEGER. fillContentValues
                    // writes "1"/"0", which that column's affinity turns into numbers.
                    isDisplayed = cursor.getInt(6) == 1;
                    state.isDisplayed = isDisplayed;
                    feedItem.isTts = cursor.getString(7);
                    feedItem.isTtsBody = cursor.getString(8);
                    state.channelId = cursor.getString(10);
                    state.refreshId = cursor.getString(11);
                    state.refreshIndex = cursor.getString(12);
                    feedItem.setExt(cursor.getString(13));
                    //仅仅是从数据库读取出来
                    state.isFromDb = true;
                    // Marks the item as missing its feedback and data, so backfillDisplayData will
                    // fetch them.
                    state.needBackfill = true;
                    feeds.add(feedItem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            CloseUtils.closeSafely(cursor);
        }
        return feeds;
    }

    /**
     * For each item flagged by queryFeedSummaries, reads that row's layout, feedback and data and
     * stores a new item with them in feedCache. The items in the list are not modified.
     */
    public void backfillDisplayData(final List<FeedItem> feeds,final String tabId) {
        if(TextUtils.isEmpty(tabId) || feeds == null || feeds.size() <= 0){
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                if (DEBUG) {
                    Log.d("Morgan","异步加载DB回填数据开始："+System.currentTimeMillis());
                }
                // Holding the map's lock for the whole loop means a reader that also synchronizes
                // on feedCache sees either none or all of this batch.
                synchronized (feedCache) {
                    FeedItem item;
                    for (int i = 0;i<feeds.size();i++) {
                        item = feeds.get(i);
                        // Null items and items already complete are skipped, so only summary rows
                        // cost a query.
                        if (item != null && item.runtimeStatus.needBackfill) {
                            Cursor cursor = null;
                            try {
                                cursor = database.rawQuery("select "
                                        + FeedListTable.layout.name() + ","
                                        + FeedListTable.feedback.name() + ","
                                        + FeedListTable.data.name()
                                        + " from " + FeedListTable.TABLE_NAME + " where ("
                                        + FeedListTable.tabid.name() + "=? and " + FeedListTable.id
                                        + "=?)", new String[]{tabId, item.id});
                                if (cursor == null) {
                                    continue;
                                }
                                if (cursor.moveToFirst()) {
                                    // A fresh item is built instead of filling the passed one.
                                    // Only id, layout, feedback and data are set on it.
                                    FeedItem feedItem = FeedItemFactory.create();
                                    feedItem.id = item.id;
                                    feedItem.layout = cursor.getString(0);
                                    String feedback = cursor.getString(1);

                                    if (TextUtils.isEmpty(feedback)) {
                                        feedItem.feedback = null;
                                    } else {
                                        FeedFeedbackInfo feedbackInfo =
                                                FeedFeedbackInfo.fromJson(new JSONObject(feedback));
                                        feedItem.feedback = feedbackInfo;
                                    }
                                    String data = cursor.getString(2);
                                    FeedItemBinder.parseData(feedItem, data);
                                    // The flag is cleared on the cached copy only; the caller's
                                    // item keeps needBackfill set.
                                    feedItem.runtimeStatus.needBackfill = false;
                                    if (feedCache == null) {
                                        feedCache = new HashMap<String, FeedItem>();
                                    }
                                    // A failure on one row (bad JSON, query error) is caught per
                                    // item, so the other items are still backfilled.
                                    feedCache.put(item.id, feedItem);
                                }
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            } finally {
                                CloseUtils.closeSafely(cursor);
                            }
                        }
                    }

                    if (DEBUG) {
                        Log.d("Morgan","异步加载DB回填数据结束："+System.currentTimeMillis());
                        Log.d("Morgan","异步加载DB回填数据成功 ！ 总计"+feedCache.size()+"条");
                    }
                }
                return true;
            }
        });
    }

    /**
     * 更新某条数据
     */
    public void updateFeedById(final String oldId, final FeedItem feed, final String tabId) {
        // oldId picks the row, while the values come from feed, so this can also change the stored
        // id to feed.id. The tabid column is not written, so the row stays in its tab.
        if(feed == null || TextUtils.isEmpty(oldId) || TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = false;
                // Covers every column fillContentValues writes, so all stored fields of the row
                // are replaced, not only the changed ones.
                ContentValues values = toContentValues(feed);
                String[] strings = new String[2];
                strings[0] = oldId;
                strings[1] = tabId;

                try {
                    database.update(FeedListTable.TABLE_NAME,
                            values,FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?",strings);
                    // success is true even when no row matched, because update returns a count
                    // that is not checked.
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "update feed costs time: " + (endTime - startTime) + "ms");
                }
                return success;
            }
        });
    }

    /**
     * 更新某条数据
     */
    public void updateFeed(FeedItem feed, String tabId) {
        if(feed == null || TextUtils.isEmpty(feed.id) || TextUtils.isEmpty(tabId)) {
            return;
        }

        // The feed's current id doubles as the row key, so the row is overwritten in place.
        updateFeedById(feed.id, feed, tabId);
    }

    /**
     * 批量更新数据
     *
     * @param feeds 待更新的数据
     */
    public void updateFeeds(final List<FeedItem> feeds, final String tabId) {
        // An empty list or a missing tab id does nothing apart from an optional debug log.
        if (feeds == null || feeds.size() == 0 || TextUtils.isEmpty(tabId)) {
            if (DEBUG) {
                Log.d("FeedDBControl", "batch update failed, because of feeds is null or size is 0.");
            }

            return;
        }
        if (DEBUG) {
            Log.d("FeedDBControl", "updateFeeds is calling, tabId is  : " + tabId);
        }

        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                String[] ids = null;
                boolean success = true;
                for (FeedItem feed : feeds) {
                    // values is reused without clearing. That works because each call puts the
                    // same set of keys and overwrites them all for a non-null feed.
                    fillContentValues(feed, values);
                    ids = new String[2];
                    ids[0] = feed.id;
                    ids[1] = tabId;
                    if (DEBUG) {
                        Log.d("FeedDBControl", "updateFeeds ids :" + ids[0] + ":" + ids[1]);
                    }
                    try {
                        database.update(FeedListTable.TABLE_NAME,
                                values, FeedListTable.id.name() + "=? and "
                                        + FeedListTable.tabid.name() + "=?", ids);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        success = false;
                    }
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "batch update feed costs time: " + (endTime - startTime) + "ms");
                }

                return success;
            }
        });
    }

    /**
     * 包装出 ContentValues 对象
     */
    private ContentValues toContentValues(FeedItem feed) {
        // Always returns a new ContentValues, because fillContentValues allocates one when given
        // null.
        return fillContentValues(feed, null);
    }

    /**
     * Maps an item to every column except _id and tabid; a null feed returns values unchanged.
     * Missing dup, feedback and data become "", and the boolean flags become "1"/"0", which is
     * what parseFeed and queryFeedSummaries read back.
     */
    private ContentValues fillContentValues(FeedItem feed, ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        }
        if (feed == null) {
            return values;
        }
        values.put(FeedListTable.id.name(), feed.id);
        values.put(FeedListTable.layout.name(), feed.layout);
        JSONObject dupJson = feed.dup != null ? feed.dup.toJson() : null;
        // An empty string is stored rather than null, so readers that test for a blank value see
        // "no dup".
        values.put(FeedListTable.dup.name(), dupJson != null ? dupJson.toString() : "");
        JSONObject feedbackJson = FeedFeedbackInfo.toJson(feed.feedback);
        if (feedbackJson != null) {
            values.put(FeedListTable.feedback.name(), feedbackJson.toString());
        } else {
            values.put(FeedListTable.feedback.name(), "");
        }
        values.put(FeedListTable.ts.name(), feed.ts);
        values.put(FeedListTable.datasign.name(), feed.dataSign);
        JSONObject jsonObject = feed.data != null ? feed.data.toJson() : null;
        if(jsonObject != null) {
            values.put(FeedListTable.data.name(), jsonObject.toString());
        } else {
            values.put(FeedListTable.data.name(), "");
        }

        FeedItemState state = feed.runtimeStatus;
        // Flags are written as text "1"/"0". Readers compare against "1", so any other value means
        // false.
        values.put(FeedListTable.isread.name(), state.isRead ? "1" : "0");
        values.put(FeedListTable.isDisplayed.name(), state.isDisplayed ? "1" : "0");
        values.put(FeedListTable.istts.name(), feed.isTts);
        values.put(FeedListTable.isttsbody.name(), feed.isTtsBody);
        values.put(FeedListTable.reportdisplay.name(), state.isReportDisplayed ? "1" : "0");
        values.put(FeedListTable.refreshid.name(), state.refreshId);
        values.put(FeedListTable.refreshindex.name(), state.refreshIndex);
        values.put(FeedListTable.ext.name(), feed.getExt());
        return values;
    }

    /**
     * 更新某一条 feed 的 isread 字段
     */
    public void updateReadStatus(final FeedItem feed, final boolean isRead, final String tabId) {
        // Writes only isread, leaving the rest of the row as it is. A feed with no row in this tab
        // is updated silently as zero rows.
        if(feed == null || TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = false;
                ContentValues values = new ContentValues();
                values.put(FeedListTable.isread.name(), isRead ? "1" : "0");
                String[] strings = new String[2];
                strings[0] = feed.id;
                strings[1] = tabId;
                try {
                    database.update(FeedListTable.TABLE_NAME,
                            values,FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?",strings);
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "update read status costs time: " + (endTime - startTime) + "ms");
                }
                return success;
            }
        });
    }

    /**
     * 保存列表的展示顺序：每条的 refreshindex 记为它在列表中的位置
     */
    public void saveFeedOrder(final List<FeedItem> feeds, final String tabId) {
        if (feeds == null || feeds.size() == 0 || TextUtils.isEmpty(tabId)) {
            return;
        }
        // The copy fixes the list contents at call time, so later changes to the caller's list do
        // not reach the transaction body.
        final List<FeedItem> ordered = new ArrayList<FeedItem>(feeds);
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                try {
                    for (int i = 0; i < ordered.size(); i++) {
                        ContentValues values = new ContentValues();
                        // Queries sort by refreshindex ascending within one refreshid, so for
                        // example a list [a, b, c] stored as 0, 1, 2 reads back in that order. Ids
                        // missing from the table update no rows.
                        values.put(FeedListTable.refreshindex.name(), i);
                        database.update(FeedListTable.TABLE_NAME, values,
                                FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?",
                                new String[]{ordered.get(i).id, tabId});
                    }
                    return true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * 清除频道各条的刷新批次与批次内位置
     */
    public void clearRefreshState(final String tabId) {
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                // With both values at 0 for every row of the tab, the paging order falls back to
                // _id, which is insertion order.
                ContentValues values = new ContentValues();
                values.put(FeedListTable.refreshid.name(), 0);
                values.put(FeedListTable.refreshindex.name(), 0);
                try {
                    database.update(FeedListTable.TABLE_NAME, values, FeedListTable.tabid.name() + "=?",
                            new String[]{tabId});
                    return true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * 隐藏或显示一条：表中没有隐藏列，隐藏的条目从频道缓存中删去，不再从缓存读回
     */
    public void updateHidden(FeedItem feed, boolean hide, String tabId) {
        // Only a null feed returns early. An empty tabId is then ignored by deleteFeed, leaving
        // only the in-memory flag changed.
        if (feed == null) {
            return;
        }
        // The flag is always set on the item in memory, whether or not a row is removed.
        feed.runtimeStatus.isHidden = hide;
        // Hiding deletes the row; un-hiding only clears the flag and does not put the row back.
        if (hide) {
            deleteFeed(feed, tabId);
        }
    }

    public void updateDisplayStatus(final FeedItem feed, final boolean isDisplayed, final String tabId) {
        if(feed == null || TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = false;
                ContentValues values = new ContentValues();
                // Written as the integers 1/0, which match the INTEGER column and the getInt check
                // in queryFeedSummaries.
                values.put(FeedListTable.isDisplayed.name(), isDisplayed ? 1 : 0);
                String[] strings = new String[2];
                strings[0] = feed.id;
                strings[1] = tabId;
                try {
                    database.update(FeedListTable.TABLE_NAME,
                            values,FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?",strings);
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "update display status costs time: " + (endTime - startTime) + "ms");
                }
                return success;
            }
        });
    }

    /**
     * 删除某条数据
     *
     */
    public void deleteFeed(final FeedItem feedItem, final String tabId) {
        // Deletes only the row for this id in this tab, so copies of the same feed in other tabs
        // remain.
        if(feedItem == null || TextUtils.isEmpty(tabId)) {
            return;
        }
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = false;
                String[] ids = new String[2];
                ids[0] = feedItem.id;
                ids[1] = tabId;
                try {
                    // success stays true even when no row matched, since the deleted-row count is
                    // not checked.
                    database.delete(FeedListTable.TABLE_NAME,
                            FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?", ids);
                    success = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "delete feed costs time: " + (endTime - startTime) + "ms");
                }

                return success;
            }
        });
    }

    /**
     * 批量删除数据
     */
    public void deleteFeeds(final ArrayList<FeedItem> feeds,final String tabId) {
        // An empty list or a missing tab id does nothing apart from an optional debug log.
        if (feeds == null || feeds.size() == 0|| TextUtils.isEmpty(tabId)) {
            if (DEBUG) {
                Log.d("FeedDBControl", "batch delete failed, because of feeds is null or size is 0.");
            }
            return;
        }

        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = true;
                // One argument array is reused across the loop; each pass overwrites both slots
                // before the delete.
                String[] ids = new String[2];
                for (FeedItem feed : feeds) {
                    ids[0] = feed.id;
                    ids[1] = tabId;
                    try {
                        database.delete(FeedListTable.TABLE_NAME,
                                FeedListTable.id.name() + "=? and " + FeedListTable.tabid.name() + "=?", ids);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        success = false;
                    }
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "batch delete feed costs time: " + (endTime - startTime) + "ms");
                }

                return success;
            }
        });
    }

    /**
     * 清空列表
     */
    public void deleteAllFeeds(final String tabId) {
        // Removes every row of the tab in one statement; unlike deleteTabData, it goes through
        // executeTransaction.
        if(TextUtils.isEmpty(tabId)) return;
        executeTransaction(new DbTransaction() {
            @Override
            protected boolean performTransaction(SQLiteDatabase database) {
                long startTime = System.currentTimeMillis();
                boolean success = true;
                try {
                    String clearSql = "delete from " + FeedListTable.TABLE_NAME +" where "
                            +FeedListTable.tabid.name()+"=?";
                    database.execSQL(clearSql, new Object[]{tabId});
                    if (DEBUG) {
                        Log.d("FeedDBControl", "deleteAllFeeds clearSql is:"+clearSql);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    success = false;
                }

                long endTime = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("FeedDBControl", "delete all feeds costs time: " + (endTime - startTime) + "ms");
                }
                return success;
            }
        });
    }

    /**
     * Opens HomeFeed.db, creates the current schema on first use, and walks old databases forward
     * one version at a time.
     */
    public static final class DbHelper extends SQLiteOpenHelper {
        private static volatile DbHelper sInstance = null;

        private DbHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        /**
         * Double-checked locking on the volatile field, so at most one helper is built. Arguments
         * given after that are ignored.
         */
        public static DbHelper getInstance(Context context, String mDbName, int version) {
            if (sInstance == null) {
                synchronized (DbHelper.class) {
                    if (sInstance == null) {
                        sInstance = new DbHelper(context, mDbName, version);
                    }
                }
            }

            // Logs the class constant, not the version argument.
            if (FeedDBControl.DEBUG) {
                Log.i("FeedDBControl", "current  home feed db version = " + DB_VERSION);
            }

            return sInstance;
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (FeedDBControl.DEBUG) {
                Log.i("FeedDBControl", "DB new version= " + newVersion + "DB old version=" + oldVersion);
            }
            // Each i applies the change from version i to i+1. For example, old 102 and new 105
            // run cases 102, 103 and 104. Versions below 100 match no case and get no migration.
            for (int i = oldVersion; i < newVersion; ++i) {
                switch (i) {
                    case 100:
                        addIsDisplayedColumn(db);
                        break;
                    case 101:
                        addTtsColumns(db);
                        break;
                    case 102:
                        addReportDisplayColumn(db);
                        break;
                    case 103:
                        addTabIdColumn(db);
                        break;
                    case 104:
                        addRefreshColumns(db);
                        break;
                    default:
                        break;
                }
            }
        }

        private void createTables(SQLiteDatabase db) {
            FeedDBControl.getInstance();
            db.execSQL(FeedDBControl.getCreateTableSql());
        }

        private void addIsDisplayedColumn(SQLiteDatabase db) {
            FeedDBControl dbControl = FeedDBControl.getInstance();
            db.execSQL(dbControl.getAddIsDisplayedSql());
        }

        private void addTtsColumns(SQLiteDatabase db) {
            FeedDBControl dbControl = FeedDBControl.getInstance();
            // The table is emptied before the two TTS columns are added, so cached feeds from
            // before this step are dropped.
            db.execSQL(dbControl.getClearFeedsSql());
            db.execSQL(dbControl.getAddIsttsSql());
            db.execSQL(dbControl.getAddIsttsBodySql());
        }

        private void addReportDisplayColumn(SQLiteDatabase db) {
            FeedDBControl dbControl = FeedDBControl.getInstance();
            // Empties the table, then replaces the insert trigger with one that keeps 20 rows,
            // then adds the reportdisplay column.
            db.execSQL(dbControl.getClearAllFeedsSql());
            db.execSQL(dbControl.getDropTriggerSql());
            // Caps the whole table, across all tabs, at the 20 highest _id values after each
            // insert.
            db.execSQL(dbControl.getCreateTriggerSql(20));
            db.execSQL(dbControl.getAddReportDisplaySql());
        }

        private void addTabIdColumn(SQLiteDatabase db) {
            FeedDBControl dbControl = FeedDBControl.getInstance();
            // The table-wide cap is removed before tabid is added; per-tab size is then kept by
            // trimTabFeeds.
            db.execSQL(dbControl.getDropTriggerSql());
            db.execSQL(dbControl.getAddTabIdSql());
        }

        private void addRefreshColumns(SQLiteDatabase db) {
            FeedDBControl dbControl = FeedDBControl.getInstance();
            db.execSQL(dbControl.getAddRefreshIdSql());
            db.execSQL(dbControl.getAddRefreshIndexSql());
            db.execSQL(dbControl.getAddExtSql());
            // After the three new columns are added, rows whose layout is the obsolete one named
            // by FeedConfig2 are removed.
            db.execSQL(dbControl.getDeleteByLayoutSql());
        }
    }

    /**
     * 制造建表语句
     */
    public static String getCreateTableSql() {
        // Builds the full current schema in FeedListTable order, so new databases and upgraded
        // ones end with the same column positions. No trigger is created here.
        String sql = "CREATE TABLE " + FeedListTable.TABLE_NAME + " ( "
                + FeedListTable._id.name()
                + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + FeedListTable.id.name() + " TEXT,"
                + FeedListTable.layout.name() + " TEXT,"
                + FeedListTable.dup.name() + " TEXT,"
                + FeedListTable.feedback.name() + " TEXT,"
                + FeedListTable.ts.name() + " INTEGER,"
                + FeedListTable.datasign.name() + " TEXT,"
                + FeedListTable.data.name() + " TEXT,"
                + FeedListTable.isread.name() + " TEXT,"
                + FeedListTable.isDisplayed.name() + " INTEGER default 0,"
                + FeedListTable.istts.name() + " TEXT,"
                + FeedListTable.isttsbody.name() + " TEXT,"
                + FeedListTable.reportdisplay.name() + " TEXT,"
                + FeedListTable.tabid.name() + " TEXT,"
                + FeedListTable.refreshid.name() + " INTEGER default 0,"
                + FeedListTable.refreshindex.name() + " INTEGER default 0,"
                + FeedListTable.ext.name() + " TEXT);";
        if (DEBUG) {
            Log.d("FeedDBControl", "getCreateFeedListTableSql sql is:" + sql);
        }
        return sql;
    }

    /**
     * 生成创建触发器的语句
     *
     */
    public String getCreateTriggerSql(int count) {
        // After any insert, if the table holds more than count rows, everything past the count
        // newest by _id is deleted. For example, count 20 and 23 rows give "LIMIT 23 OFFSET 20",
        // which removes the 3 oldest.
        String sql = "CREATE TRIGGER "
                + FeedListTable.TABLE_TRIGGER_NAME
                + " AFTER INSERT ON " + FeedListTable.TABLE_NAME
                + " WHEN (SELECT COUNT(*)"
                + " FROM " + FeedListTable.TABLE_NAME + ") > "
                + count
                + " BEGIN DELETE FROM " + FeedListTable.TABLE_NAME
                + " WHERE " + FeedListTable._id.name() + " IN ( SELECT "
                + FeedListTable._id.name() + " FROM " + FeedListTable.TABLE_NAME
                + " ORDER BY " + FeedListTable._id.name()
                + " DESC LIMIT (SELECT COUNT(*) FROM " + FeedListTable.TABLE_NAME + ") OFFSET " + count
                + " ); END";
        if (DEBUG) {
            Log.d("FeedDBControl", "getCreateFeedListTableTriggerSql triggerSql is:" + sql);
        }
        return sql;
    }

    /**
     * 删除某类型的 tab 页的数据
     *
     * @param tabId 频道id
     */
    public void deleteTabData(String tabId) {
        // Runs right away on the caller's thread, outside executeTransaction, and any SQL
        // exception reaches the caller.
        SQLiteDatabase database = openHelper.getWritableDatabase();
        String sql = "DELETE FROM " + FeedListTable.TABLE_NAME + " WHERE "
                + FeedListTable.tabid.name() + "=?";
        if (DEBUG) {
            Log.d("FeedDBControl", "deleteTabData is:" + sql);
        }
        database.execSQL(sql, new Object[]{tabId});
    }

    /**
     * 生成 增加一个 isDisplayed 列 的 SQL 语句
     */
    public String getAddIsDisplayedSql() {
        // Existing rows get 0, matching the default declared in getCreateTableSql.
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.isDisplayed.name()
                + " INTEGER default 0;";
    }

    /**
     * 增加is tts字段
     */
    public String getAddIsttsSql() {
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.istts.name() + " TEXT;";
    }

    /**
     * 增加is tts 的正文字段
     */
    public String getAddIsttsBodySql() {
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.isttsbody.name() + " TEXT;";
    }

    public String getAddReportDisplaySql() {
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.reportdisplay.name() + " TEXT;";
    }

    public String getAddTabIdSql() {
        // Rows that existed before this column get tabid '1', so they are assigned to that tab
        // afterwards.
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.tabid.name() + " TEXT DEFAULT '1';";
    }

    public String getAddRefreshIdSql() {
        // Existing rows start at 0, which puts them behind any newer refresh in the descending
        // sort.
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.refreshid.name() + " INTEGER default 0;";
    }

    public String getAddRefreshIndexSql() {
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.refreshindex.name() + " INTEGER default 0;";
    }

    public String getAddExtSql() {
        return "ALTER TABLE " + FeedListTable.TABLE_NAME
                + " ADD " + FeedListTable.ext.name() + " TEXT;";
    }

    public String getDeleteByLayoutSql() {
        // The layout name from FeedConfig2 is put inside single quotes in the SQL text rather than
        // bound as a parameter.
        return "DELETE FROM " +  FeedListTable.TABLE_NAME
                +" WHERE "+ FeedListTable.layout + " ='"+FeedConfig2.INSTANCE.getObsoleteLayout().getName()+"'";
    }


    public String getDropTriggerSql() {
        // Plain DROP TRIGGER, so the trigger has to exist when this runs in an upgrade step.
        return "DROP TRIGGER "
                + FeedListTable.TABLE_TRIGGER_NAME;
    }

    public String getClearFeedsSql() {
        // No WHERE clause, so every row in every tab is removed; getClearAllFeedsSql below returns
        // the same statement.
        return "DELETE FROM " + FeedListTable.TABLE_NAME;
    }

    public String getClearAllFeedsSql() {
        return "DELETE FROM " + FeedListTable.TABLE_NAME;
    }
}
