/*
 * Migrates the tables of a DBFlow-managed SQLite database from one schema version to another. The
 * three-argument b callback instead deletes the database file reader.db. The upgrade callback
 * picks its branch by the exact target version. From 128 upward, each step method first calls the
 * step for the previous target when oldVersion is below that step's threshold, so one call replays
 * the chain from the stored version upward. The drop and rename helpers log and swallow their own
 * failures, while each step wraps its SQL in one try, so the first failing statement skips the
 * rest of that step.
 */
package com.baidu.student.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DBUpgradeHelperListener implements DatabaseHelperListener {
    /**
     * Used by createTables for the root folder's name resource and by deleteReaderDb to delete
     * reader.db, so it must be set before either runs.
     */
    public Context mContext;

    public DBUpgradeHelperListener(Context context) {
        this.mContext = context;
    }

    /**
     * Left empty; no SQL runs for this callback.
     */
    @Override
    public void a(DatabaseWrapper database) {
    }

    /**
     * Left empty; no SQL runs for this callback.
     */
    @Override
    public void b(DatabaseWrapper database) {
    }

    /**
     * Logged as onUpgrade. Only the exact newVersion values tested below run any SQL; other
     * targets such as 130, 136 or 141 leave the schema as it is. Example: oldVersion 129 with
     * newVersion 133 calls createNewsHistoryTable, which runs addCloudSyncColumns (129 < 132),
     * which runs createBookComposingTable (129 < 131). That method's own check, 129 < 129, fails,
     * so the chain starts at the bookComposingInfo table and works back up.
     */
    @Override
    public void a(DatabaseWrapper database, int oldVersion, int newVersion) {
        LogUtils2.d("DBUpgradeHelperListener", "onUpgrade,oldVersion:" + oldVersion + ",newVersion:" + newVersion);
        try {
            // Upgrade from 123 or earlier. Old tables are renamed aside, the new set is made, then
            // the rows of progress, catalog and wenku_catalog are copied back and the renamed
            // tables are dropped. renameTable swallows its own errors, but a failing execSQL here
            // jumps to the outer catch and skips every later step of this branch.
            if (oldVersion <= 123 && newVersion == 125) {
                renameTable(database, "catalog", "catalog_old");
                // The later copy into the new wenku_catalog selects ViewTimes, favoriteAdded,
                // category and Ext_Name, so these columns must exist on the old table before it is
                // renamed.
                database.execSQL("ALTER TABLE wenku_catalog ADD COLUMN ViewTimes INTEGER INTEGER DEFAULT 0");
                database.execSQL("ALTER TABLE wenku_catalog ADD COLUMN favoriteAdded INTEGER INTEGER DEFAULT 0");
                database.execSQL("ALTER TABLE wenku_catalog ADD COLUMN category TEXT");
                database.execSQL("ALTER TABLE wenku_catalog ADD COLUMN Ext_Name TEXT");
                renameTable(database, "wenku_catalog", "wenku_catalog_old");
                // history is only renamed here, not copied; rebuildTables later drops
                // recent_history.
                renameTable(database, "history", "recent_history");
                renameTable(database, "progress", "progress_old");
                // With true, the new progress table is made with UNIQUE WkId and Path, so the copy
                // below has a target.
                createTables(database, true);
                // A duplicate WkId or Path among the progress_old rows makes this INSERT throw.
                // The branch then ends in the outer catch, with progress_old, catalog_old and
                // wenku_catalog_old still present.
                database.execSQL("INSERT INTO progress(_id, type, WkId, position, Path, percentage, Date) SELECT _id, type, WkId, position, Path, percentage, Date FROM progress_old");
                dropTable(database, "progress_old");
                // createTables makes neither catalog nor wenku_catalog, so each is made here, with
                // the columns its copy fills, before its rows are copied back.
                database.execSQL("CREATE TABLE IF NOT EXISTS catalog (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT,Title TEXT,Author TEXT,Path TEXT,Type INTEGER,Encoding TEXT,Modifed_Time LONG,Name TEXT,Format TEXT,IconUrl TEXT,Icon TEXT,Size INTEGER,DownloadTimes INTEGER,Comment_Times INTEGER);");
                database.execSQL("INSERT INTO catalog SELECT _id, WkId, Title, Author, Path, Type, Encoding, Modifed_Time, Name, Format, IconUrl, Icon, Size, DownloadTimes, Comment_Times FROM catalog_old");
                dropTable(database, "catalog_old");
                database.execSQL("CREATE TABLE IF NOT EXISTS wenku_catalog (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT,Title TEXT,Author TEXT,Encoding TEXT,Modifed_Time LONG,Name TEXT,Format TEXT,Path TEXT,Url TEXT,IconUrl TEXT,Icon TEXT,Size INTEGER,TXT_SIZE INTEGER,DownloadTimes INTEGER,ViewTimes INTEGER DEFAULT 0,favoriteAdded INTEGER DEFAULT 0,category TEXT,Star_Rate REAL,Comment_Times INTEGER,DownloadPrice INTEGER,UpdateTime LONG,summary TEXT,Ext_Name TEXT);");
                database.execSQL("INSERT INTO wenku_catalog SELECT _id, WkId, Title, Author, Encoding, Modifed_Time, Name, Format, Path, Url, IconUrl, Icon, Size, TXT_SIZE, DownloadTimes, ViewTimes, favoriteAdded, category, Star_Rate, Comment_Times, DownloadPrice, UpdateTime, summary, Ext_Name FROM wenku_catalog_old");
                dropTable(database, "wenku_catalog_old");
            } else if (oldVersion == 124 && newVersion == 125) {
                // Coming from 124, only the online history table and its trigger are removed and
                // wenku_catalog gets Ext_Name. createTables then makes any missing tables, while
                // existing tables keep their rows.
                dropTable(database, "online_history");
                dropTrigger(database, "online_oninsert");
                database.execSQL("ALTER TABLE wenku_catalog ADD COLUMN Ext_Name TEXT");
                createTables(database, true);
            } else if (newVersion == 126) {
                // Runs for any oldVersion when the target is 126; the other branches from 128
                // upward never replay it.
                clearInvalidRecords(database);
            } else if (newVersion == 127) {
                upgradeToWenku24(database);
            } else if (newVersion == 128) {
                rebuildTables(database, oldVersion);
            } else if (newVersion == 129) {
                addDownloadInfoColumns(database, oldVersion);
            } else if (newVersion == 131) {
                createBookComposingTable(database, oldVersion);
            } else if (newVersion == 132) {
                addCloudSyncColumns(database, oldVersion);
            } else if (newVersion == 133) {
                createNewsHistoryTable(database, oldVersion);
            } else if (newVersion == 134) {
                addCopyDocIdColumn(database, oldVersion);
            } else if (newVersion == 135) {
                addProgressDocTitle(database, oldVersion);
            } else if (newVersion == 140) {
                addPageNumColumn(database, oldVersion);
            } else if (newVersion == 142) {
                addBookInfoColumns(database, oldVersion);
            } else if (newVersion == 143) {
                createSearchTables(database, oldVersion);
            } else if (newVersion == 144) {
                createIndexRecommendTables(database, oldVersion);
            } else if (newVersion == 145) {
                createIndexLearnTable(database, oldVersion);
            } else if (newVersion == 146) {
                createIndexLearnTableWithIsNew(database, oldVersion);
            }
        } catch (Exception e) {
            // Only the message is logged. Nothing here retries the remaining statements, so a
            // partly applied step stays as it is.
            LogUtils2.e("DBUpgradeHelperListener", e.getMessage());
        }
    }

    /**
     * Target 128: replays the 127 step when needed, drops the old history, view and catalog
     * objects, and makes the new table set without the download tables. It then moves bookmark and
     * catalog data across. downloadinfo and progress are neither dropped nor made here, so they
     * keep their rows. For example, from 125 only upgradeToWenku24 runs before the drops.
     */
    private void rebuildTables(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 127) {
            upgradeToWenku24(database);
        }
        dropTable(database, "umd_extra_info");
        // wenku_catalog and content_catalog are dropped without their rows being copied; only
        // catalog and bookmark feed the new tables below.
        dropTable(database, "wenku_catalog");
        dropTable(database, "content_catalog");
        dropTable(database, "recent_history");
        dropTable(database, "history");
        dropTable(database, "online_history");
        dropTable(database, "view_history");
        dropTable(database, "search_history");
        dropView(database, "search_catalog");
        dropTrigger(database, "ondel_downloadinfo");
        dropTrigger(database, "online_oninsert");
        // false leaves downloadinfo and progress untouched, since they survive this rebuild and
        // are still read below.
        createTables(database, false);
        try {
            // Bookmarks and catalog rows are copied into the new tables here. The sources are
            // dropped only when the copy succeeded.
            database.execSQL("INSERT INTO bookmarkinfo(wkId, path, position, progress, bookmarkHint, createTime) SELECT WkId, Path, Position, Percentage, Chapter_hint, Time FROM bookmark");
            // readType 0 is passed to database.a together with bookmarkinfo and the filter
            // path!=''; the column's own default in createTables is 1.
            ContentValues values = new ContentValues();
            values.put("readType", 0);
            database.a("bookmarkinfo", values, "path!=''", null,
                    ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.ABORT));
            // Columns map by position: Format fills extName, Modifed_Time fills createTime and
            // DownloadTimes fills downloadCount.
            database.execSQL("INSERT INTO bookInfo(path, wkId, author, downloadCount, encoding, extName, size, createTime, title) SELECT Path, WkId, Author, DownloadTimes, Encoding, Format, Size, Modifed_Time, Title FROM catalog");
            // The downloadinfo rows with Status 4 supply the WkId and DescFile pairs used below; a
            // null cursor skips this part entirely.
            Cursor cursor = database.a("downloadinfo", null, "Status=4", null, null, null, null);
            if (cursor != null) {
                try {
                    int wkIdIndex = cursor.getColumnIndex("WkId");
                    int descFileIndex = cursor.getColumnIndex("DescFile");
                    while (cursor.moveToNext()) {
                        String wkId = cursor.getString(wkIdIndex);
                        String descFile = cursor.getString(descFileIndex);
                        // A row is skipped when either value is null or empty, since DescFile is
                        // the path=? argument and wkId the value passed with it.
                        if (!TextUtils.isEmpty(wkId) && !TextUtils.isEmpty(descFile)) {
                            ContentValues bookValues = new ContentValues();
                            bookValues.put("wkId", wkId);
                            database.a("bookInfo", bookValues, "path=?", new String[]{descFile},
                                    ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.ABORT));
                        }
                    }
                } catch (Exception e) {
                    // Logged here and not rethrown, so a bad row still lets the bookmark and
                    // catalog drops below run; the finally closes the cursor either way.
                    LogUtils2.e("DBUpgradeHelperListener", e.toString());
                } finally {
                    cursor.close();
                }
            }
            dropTable(database, "bookmark");
            dropTable(database, "catalog");
        } catch (Exception e) {
            // Data migration is best-effort; failures are logged and the source tables are kept
            LogUtils2.e("DBUpgradeHelperListener", e.toString());
        }
    }

    /**
     * IF EXISTS makes a missing table a no-op. Any other error is logged and swallowed, so callers
     * carry on past a failed drop. The name goes into the SQL exactly as given.
     */
    private void dropTable(DatabaseWrapper database, String tableName) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.toString());
        }
    }

    /**
     * Same pattern as dropTable, applied to a view.
     */
    private void dropView(DatabaseWrapper database, String viewName) {
        try {
            database.execSQL("DROP VIEW IF EXISTS " + viewName);
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.toString());
        }
    }

    /**
     * Same pattern as dropTable, applied to a trigger.
     */
    private void dropTrigger(DatabaseWrapper database, String triggerName) {
        try {
            database.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.toString());
        }
    }

    /**
     * A failed rename, for example when no table named oldName exists, is only logged. The
     * caller's next statement then runs against whatever tables exist under the old names.
     */
    private void renameTable(DatabaseWrapper database, String oldName, String newName) {
        try {
            database.execSQL("ALTER TABLE " + oldName + " RENAME TO " + newName);
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.toString());
        }
    }

    /**
     * Each DELETE has its own try, so a missing bookmark table still lets the progress rows be
     * cleared. Rows whose type is 0 are kept.
     */
    private void clearInvalidRecords(DatabaseWrapper database) {
        LogUtils2.d("DBUpgradeHelperListener", "DELETE FROM  bookmark WHERE Type != 0");
        try {
            database.execSQL("DELETE FROM  bookmark WHERE Type != 0");
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.getMessage());
        }
        LogUtils2.d("DBUpgradeHelperListener", "DELETE FROM  progress WHERE type != 0");
        try {
            database.execSQL("DELETE FROM  progress WHERE type != 0");
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.getMessage());
        }
    }

    /**
     * Merges downloadinfo_history into downloadinfo. Existing downloadinfo rows get IsDeleted 0,
     * while history rows get 1 and carry that 1 across through the copy. If any statement throws,
     * the rest are skipped and downloadinfo_history is kept.
     */
    private void upgradeToWenku24(DatabaseWrapper database) {
        LogUtils2.d("DBUpgradeHelperListener", "onUpgradeToWenku24 start");
        try {
            database.execSQL("ALTER TABLE downloadinfo ADD COLUMN IsDeleted INTEGER INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE downloadinfo_history ADD COLUMN IsDeleted INTEGER INTEGER DEFAULT 1");
            // _id is not in the column list, so merged rows get new _id values in downloadinfo.
            database.execSQL("INSERT INTO downloadinfo(DescFile, DescType, DownloadedSize, IsDeleted, Status, Title, UpdateDate, WkId) SELECT DescFile, DescType, DownloadedSize, IsDeleted, Status, Title, UpdateDate, WkId FROM downloadinfo_history");
            dropTable(database, "downloadinfo_history");
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.getMessage());
        }
        LogUtils2.d("DBUpgradeHelperListener", "onUpgradeToWenku24 end");
    }

    /**
     * Sets up the current tables. Every CREATE uses IF NOT EXISTS, so existing tables keep their
     * rows and their older columns. withDownloadTables adds downloadinfo and progress. One try
     * covers all statements, so an error stops every table after it.
     */
    private void createTables(DatabaseWrapper database, boolean withDownloadTables) {
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS folderInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,folderId TEXT,folderState INTEGER DEFAULT 1,folderName TEXT,pfolderId TEXT,folderNum INTEGER,docNum INTEGER,uid TEXT,fold_src INTEGER DEFAULT 0,modifyTime LONG,createTime LONG DEFAULT 0);");
            ContentValues contentValues = new ContentValues();
            contentValues.put("folderId", "0");
            contentValues.put("folderName", this.mContext.getResources().getString(R.string.tab_spec_mywenku));
            Cursor folderCursor = database.a("folderInfo", null, "folderId=?", new String[]{"0"}, null, null, null);
            // hasRootFolder is true only when the cursor returned for folderId "0" holds rows; a
            // null cursor counts as none, so the root row is then inserted. Repeated calls
            // therefore add no second root row.
            boolean hasRootFolder = folderCursor != null && folderCursor.getCount() > 0;
            if (folderCursor != null) {
                folderCursor.close();
            }
            if (!hasRootFolder) {
                database.insertWithOnConflict("folderInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.ABORT));
            }
            // Tables made here already carry columns that later steps add, such as copyDocId on
            // bookInfo. When a table was made here, that later ALTER throws and is caught by its
            // step.
            database.execSQL("CREATE TABLE IF NOT EXISTS bookInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,copyDocId TEXT,title TEXT,path TEXT,extName TEXT,author TEXT,encoding TEXT,size INTEGER,myDoc INTEGER,createTime LONG,mywenkuTime LONG,readingTime LONG,downloadCount INTEGER,valueAvg INTEGER,valueCount INTEGER,viewCount INTEGER,uid TEXT,iconPath TEXT,pri_status INTEGER DEFAULT 0,folderId TEXT DEFAULT '0',extfield1 TEXT,extfield2 INTEGER DEFAULT 0);");
            database.execSQL("CREATE TABLE IF NOT EXISTS bookComposingInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,server_composing_type TEXT DEFAULT '0',user_composing_type TEXT DEFAULT '-1',has_xreader_data TEXT DEFAULT '0');");
            database.execSQL("CREATE TABLE IF NOT EXISTS searchHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,source TEXT,keyword TEXT,time TEXT,cloudSync INTEGER DEFAULT 0);");
            database.execSQL("CREATE TABLE IF NOT EXISTS searchDelHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,docId TEXT DEFAULT '',keyword TEXT DEFAULT '');");
            database.execSQL("CREATE TABLE IF NOT EXISTS bookmarkinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,path TEXT,bookmarkHint TEXT,progress TEXT,position TEXT,readType INTEGER DEFAULT 1,createTime LONG);");
            database.execSQL("CREATE TABLE IF NOT EXISTS chapterContent (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,path TEXT,chapterName TEXT,position TEXT,date LONG);");
            database.execSQL("CREATE TABLE IF NOT EXISTS viewHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,path TEXT,title TEXT,extName TEXT,encoding TEXT,position TEXT,progress TEXT,cloudSync INTEGER DEFAULT 0,size INTEGER,readingTime LONG);");
            if (withDownloadTables) {
                database.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT,DescFile TEXT,Title TEXT,DescType INTEGER,Status INTEGER,UpdateDate INTEGER,DownloadedSize INTEGER,IsDeleted INTEGER DEFAULT 0,iconPath TEXT,extfield2 INTEGER DEFAULT 0);");
                database.execSQL("CREATE TABLE IF NOT EXISTS progress (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,WkId TEXT UNIQUE,position TEXT,docTitle TEXT,Path TEXT UNIQUE,percentage TEXT,Date INTEGER);");
            }
        } catch (Exception e) {
            LogUtils2.e("DBUpgradeHelperListener", e.getMessage());
        }
    }

    private void addDownloadInfoColumns(DatabaseWrapper database, int oldVersion) {
        // Each step first applies the earlier steps when coming from an older version
        if (oldVersion < 128) {
            rebuildTables(database, oldVersion);
        }
        try {
            // If iconPath already exists, for example on a downloadinfo made by
            // createTables(true), this ALTER throws and extfield2 is not tried either.
            database.execSQL("ALTER TABLE downloadinfo ADD COLUMN iconPath TEXT");
            database.execSQL("ALTER TABLE downloadinfo ADD COLUMN extfield2 INTEGER INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createBookComposingTable(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 129) {
            addDownloadInfoColumns(database, oldVersion);
        }
        try {
            // Same statement as in createTables; IF NOT EXISTS leaves an existing table and its
            // rows alone.
            database.execSQL("CREATE TABLE IF NOT EXISTS bookComposingInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,wkId TEXT,server_composing_type TEXT DEFAULT '0',user_composing_type TEXT DEFAULT '-1',has_xreader_data TEXT DEFAULT '0');");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCloudSyncColumns(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 131) {
            createBookComposingTable(database, oldVersion);
        }
        try {
            // If viewHistory already has cloudSync, this ALTER throws and the searchHistory CREATE
            // after it is skipped.
            database.execSQL("ALTER TABLE viewHistory ADD COLUMN cloudSync INTEGER INTEGER DEFAULT 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS searchHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,source TEXT,keyword TEXT,time TEXT,cloudSync INTEGER DEFAULT 0);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNewsHistoryTable(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 132) {
            addCloudSyncColumns(database, oldVersion);
        }
        try {
            // Both tables use IF NOT EXISTS, so replaying this step over existing tables changes
            // nothing.
            database.execSQL("CREATE TABLE IF NOT EXISTS newshistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgIndexId TEXT,msgId TEXT,msgType INTEGER,sendTime INTEGER,endTime INTEGER,msgTitle TEXT,msgContent TEXT,routeUrl TEXT,routeType INTEGER,isLogin INTEGER DEFAULT 0,isRead INTEGER DEFAULT 0,uid TEXT,isBroadcast INTEGER DEFAULT 1);");
            database.execSQL("CREATE TABLE IF NOT EXISTS searchDelHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,docId TEXT DEFAULT '',keyword TEXT DEFAULT '');");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCopyDocIdColumn(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 133) {
            createNewsHistoryTable(database, oldVersion);
        }
        try {
            // bookInfo tables made by createTables already hold copyDocId, so here the ALTER
            // throws and is caught.
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN copyDocId TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addProgressDocTitle(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 134) {
            addCopyDocIdColumn(database, oldVersion);
        }
        try {
            // createTables(true) already gives progress a docTitle column, so on such a table this
            // ALTER throws and is caught.
            database.execSQL("ALTER TABLE progress ADD COLUMN docTitle TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPageNumColumn(DatabaseWrapper database, int oldVersion) {
        // The threshold is 139 while the called step targets 135, so from oldVersion 135 through
        // 138 no earlier step runs before pagenum is added.
        if (oldVersion < 139) {
            addProgressDocTitle(database, oldVersion);
        }
        try {
            database.execSQL("ALTER TABLE viewHistory ADD COLUMN pagenum TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addBookInfoColumns(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 140) {
            addPageNumColumn(database, oldVersion);
        }
        try {
            // All eight ALTERs share one try: the first column that already exists stops the rest.
            // For example, an existing keyword column leaves abstract through collectCount
            // unadded.
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN lwId TEXT");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN keyword TEXT");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN abstract TEXT");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN tags TEXT");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN collected INTEGER INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN createdate TEXT");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN type INTEGER INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE bookInfo ADD COLUMN collectCount INTEGER INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createSearchTables(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 142) {
            addBookInfoColumns(database, oldVersion);
        }
        try {
            // Both CREATEs use IF NOT EXISTS, so a replayed step keeps any rows already stored.
            database.execSQL("CREATE TABLE IF NOT EXISTS searchHistoryInput (_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,keywordType TEXT,time TEXT,userName TEXT);");
            database.execSQL("CREATE TABLE IF NOT EXISTS searchHot (_id INTEGER PRIMARY KEY AUTOINCREMENT,keyword TEXT,keywordType TEXT,keywordTag TEXT,time TEXT);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createIndexRecommendTables(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 143) {
            createSearchTables(database, oldVersion);
        }
        try {
            // Both CREATEs use IF NOT EXISTS, so replaying this step keeps existing recommendation
            // rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS indexRecommendDoc (_id INTEGER PRIMARY KEY AUTOINCREMENT,docId TEXT,title TEXT,img TEXT,type INTEGER,viewCount INTEGER);");
            database.execSQL("CREATE TABLE IF NOT EXISTS indexRecommendCourse (_id INTEGER PRIMARY KEY AUTOINCREMENT,courseId TEXT,title TEXT,img TEXT,videoCount INTEGER,viewCount INTEGER,price INTEGER,oriPrice INTEGER);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createIndexLearnTable(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 144) {
            createIndexRecommendTables(database, oldVersion);
        }
        try {
            // The table is made without isNew here; the 146 step adds that column afterwards.
            database.execSQL("CREATE TABLE IF NOT EXISTS indexLearn (_id INTEGER PRIMARY KEY AUTOINCREMENT,docId TEXT,title TEXT,img TEXT,type INTEGER,docType INTEGER,viewCount INTEGER,courseNum TEXT,modifyTimeStr TEXT,createTime LONG DEFAULT 0,modifyTime LONG);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createIndexLearnTableWithIsNew(DatabaseWrapper database, int oldVersion) {
        if (oldVersion < 145) {
            createIndexLearnTable(database, oldVersion);
        }
        try {
            // When indexLearn does not exist yet, it is made with isNew and the ALTER then throws
            // on the duplicate column, which is caught. When it exists without isNew, the CREATE
            // does nothing and the ALTER adds the column.
            database.execSQL("CREATE TABLE IF NOT EXISTS indexLearn (_id INTEGER PRIMARY KEY AUTOINCREMENT,docId TEXT,title TEXT,img TEXT,type INTEGER,docType INTEGER,viewCount INTEGER,courseNum TEXT,modifyTimeStr TEXT,createTime LONG DEFAULT 0,modifyTime LONG,isNew INTEGER);");
            database.execSQL("ALTER TABLE indexLearn ADD COLUMN isNew INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
    public void b(DatabaseWrapper database, int oldVersion, int newVersion) {
        // Logged as onDowngrade. No schema is migrated; instead the reader.db file is deleted, and
        // the result of deleteReaderDb is not used.
        LogUtils2.d("DBUpgradeHelperListener", "onDowngrade,oldVersion:" + oldVersion + ",newVersion:" + newVersion + "-delete db file:");
        deleteReaderDb();
    }

    /**
     * Returns true whenever deleteDatabase does not throw, whatever that call itself reports. It
     * returns false only after an exception, whose stack trace is printed.
     */
    public boolean deleteReaderDb() {
        try {
            this.mContext.deleteDatabase("reader.db");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
