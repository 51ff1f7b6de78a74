/*
 * Keeps a local folder table in step with the app. It seeds a root folder row with id "0" on first
 * use, hands out the next numeric folder id, reads one folder or the direct children of a parent,
 * and writes counts, names and parent links. It also inserts and removes rows. Every caller shares
 * one instance, created lazily, so the seeding step runs once per process. Most writes report
 * through the inherited notifyListeners, passing the affected-row count or the inserted row id.
 * Failures are logged and come back as -1, null or an empty list; only getNewFolderId rethrows.
 */
package com.baidu.wenku.mydocument.base.folder;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.convert.WenkuFolderConverter;
import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.FolderInfoTable;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类FolderInfoProvider.java的实现描述：基础文件夹信息
 */
public class FolderInfoProvider extends BaseDataProvider {

    public static FolderInfoProvider getInstance() {
        // The holder class is only loaded on this first call, so the constructor and its database
        // query run then, not at class load of the provider.
        return SingletonHolder.getInstance();
    }

    /**
     * Private so that the only instance is the one built in SingletonHolder with the application
     * context.
     */
    private FolderInfoProvider(Context context) {
        super(context);

        FlowCursor cursor = null;
        try {
            cursor = SQLite.b()
                    .M(WenkuDBFolder.class)
                    .a(FolderInfoTable.folderIdColumn.ba("0"))
                    .bbq();
            // A null or empty cursor means no row for id "0" was found, so the root folder is
            // written. Its name comes from string resources, which is why a Context is required
            // here.
            if (cursor == null || cursor.getCount() <= 0) {
                // add "buildin group folder"
                ContentValues values = new ContentValues();
                values.put("folderId", "0");
                values.put("folderName", context.getResources().getString(R.string.tab_spec_mywenku));
                SQLite.P(WenkuDBFolder.class).a(values).executeInsert();
            }
        } catch (Throwable e) {
            // Appending "" keeps the log call from receiving null when the exception has no
            // message.
            LogUtils2.e(e.getMessage() + "");
        } finally {
            // Closed in finally so the cursor is released even when the insert throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取新目录的ID
     */
    public String getNewFolderId() throws Exception {
        try {
            List<WenkuDBFolder> aDocFolderList = SQLite
                    .b()
                    .M(WenkuDBFolder.class)
                    .a()
                    .a(Method.a(FolderInfoTable.folderIdColumn).a(SQLiteType.INTEGER),
                            false).afk();
            if (aDocFolderList != null && aDocFolderList.size() > 0) {
                // The first row of the list, ordered with folderId cast to INTEGER, supplies the
                // base id. For example, "41" yields "42". A non-numeric id makes parseLong throw,
                // and that exception is logged and rethrown below.
                return String.valueOf(Long.parseLong(aDocFolderList.get(0).mFolderId) + 1);
            } else {
                // An empty table reaches this branch, which can happen only if the constructor's
                // root-row insert did not take effect.
                throw new Exception("get new folderId fail");
            }
        } catch (Exception e) {
            LogUtils2.e("FolderInfoProvider", e.toString());
            throw e;
        }
    }

    /**
     * 删除folderId重复的文件夹记录
     */
    public void fixDuplicateFolders() {
        try {
            List<WenkuDBFolder> folderList = SQLite
                    .b()
                    .M(WenkuDBFolder.class)
                    .a()
                    .a(Method.a(FolderInfoTable.folderIdColumn).a(SQLiteType.INTEGER),
                            false).afk();
            // folderSet records every folderId seen so far. forRemoveMap holds, for each id seen
            // more than once, a parent id to match in the statement run below.
            Set<String> folderSet = new HashSet<String>();
            Map<String, String> forRemoveMap = new HashMap<String, String>();
            if (folderList != null && folderList.size() > 0) {
                try {
                    for (int i = 0; i < folderList.size(); i++) {
                        WenkuFolder folder = WenkuFolderConverter.toWenkuFolder(folderList.get(i));
                        String folderId = folder.mFolderId;
                        String pfolderId = folder.mPFolderId;
                        // The first occurrence of an id only enters the set, so it never reaches
                        // the map.
                        if (!folderSet.add(folderId)) {
                            // Whether or not this remove happens, the put below overwrites the
                            // entry, so the map ends with the parent of the last repeat in list
                            // order. For example, id 5 with parents 1, 3, 2 in that order ends as
                            // 5→2.
                            if (forRemoveMap.containsKey(folderId)
                                    && Integer.parseInt(pfolderId) > Integer.parseInt(forRemoveMap.get(folderId))) {
                                forRemoveMap.remove(folderId);
                            }
                            forRemoveMap.put(folderId, pfolderId);
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric parent id stops the scan here, but entries already collected
                    // are still processed below.
                    e.printStackTrace();
                }
            }

            if (forRemoveMap.size() > 0) {
                for (Map.Entry<String, String> entry : forRemoveMap.entrySet()) {
                    // One statement is run per map entry, matched on both folderId and the chosen
                    // pfolderId, so other rows sharing that folderId but with a different parent
                    // are not matched.
                    SQLite
                            .bbH()
                            .M(WenkuDBFolder.class)
                            .a(FolderInfoTable.folderIdColumn.ba(entry.getKey()))
                            .b(FolderInfoTable.pfolderIdColumn.ba(entry.getValue()))
                            .bbg();
                }
            }
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
    }

    /**
     * 根据ID获取文件夹
     */
    public WenkuFolder getFolder(String folderKey) {
        // 从DB获取
        WenkuFolder folder = null;
        try {
            folder = WenkuFolderConverter.toWenkuFolder(SQLite
                    .b()
                    .M(WenkuDBFolder.class)
                    .a(FolderInfoTable.folderIdColumn
                            .ba(folderKey))
                    .bbf());
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        // Stays null if the query or conversion throws.
        return folder;
    }

    /**
     * 根据ID获取下一级文件夹集合
     *
     * @param parentKey 父文件夹ID
     */
    public List<WenkuItem> getChildItems(String parentKey) {
        // The list is never null; no matches or any failure leave it empty.
        List<WenkuItem> itemList = new ArrayList<>();
        // 从DB获取
        try {
            List<WenkuDBFolder> aDocFolderList = SQLite
                    .b()
                    .M(WenkuDBFolder.class)
                    .a(FolderInfoTable.pfolderIdColumn
                            .ba(parentKey))
                    .afk();
            if (aDocFolderList != null && aDocFolderList.size() > 0) {
                for (int i = 0; i < aDocFolderList.size(); i++) {
                    // Each stored row is converted to a WenkuFolder and wrapped as a
                    // WenkuFolderItem, so callers get the same item type used for other listed
                    // entries.
                    itemList.add(new WenkuFolderItem(WenkuFolderConverter.toWenkuFolder(aDocFolderList.get(i))));
                }
            }
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return itemList;
    }

    /**
     * 根据ID获取下一级文件夹集合，并按照创建时间进行降序排列
     *
     * @param parentKey 父文件夹ID
     */
    public List<WenkuItem> getSortedChildItems(String parentKey) {
        List<WenkuItem> itemList = new ArrayList<>();
        // 从DB获取
        try {
            List<WenkuDBFolder> aDocFolderList = SQLite
                    .b()
                    .M(WenkuDBFolder.class)
                    .a(FolderInfoTable.pfolderIdColumn
                            .ba(parentKey))
                    .a(FolderInfoTable.createTimeColumn, false)
                    .afk();
            if (aDocFolderList != null && aDocFolderList.size() > 0) {
                for (int i = 0; i < aDocFolderList.size(); i++) {
                    itemList.add(new WenkuFolderItem(WenkuFolderConverter.toWenkuFolder(aDocFolderList.get(i))));
                }
            }
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return itemList;
    }

    /**
     * 插入文件夹
     */
    public long insertFolder(WenkuFolderItem item, boolean imm) {
        long insertNum = -1;
        // Holding the instance lock makes the pre-insert statement and the insert run as one step
        // against other insertFolder calls.
        synchronized (this) {
            if (item == null || item.mFolder == null) {
                return insertNum;
            }
            try {
                // With a name, the match is on parent plus name; without one, it is on parent plus
                // folderId. Either way, the statement runs before the new row is written.
                if (!TextUtils.isEmpty(item.mFolder.mFolderName)) {
                    SQLite.Q(WenkuDBFolder.class).a(
                            FolderInfoTable.pfolderIdColumn.ba(item.mFolder.mPFolderId)).b(
                            FolderInfoTable.folderNameColumn.ba(item.mFolder.mFolderName)).bbg();
                } else {
                    SQLite.Q(WenkuDBFolder.class).a(
                            FolderInfoTable.pfolderIdColumn.ba(item.mFolder.mPFolderId)).b(
                            FolderInfoTable.folderIdColumn.ba(item.mFolder.mFolderId)).bbg();
                }

                WenkuFolder aWenkuFolder = item.mFolder;
                LogUtils2.d("FolderInfoProvider", aWenkuFolder.toString());

                ContentValues values = new ContentValues();
                values.put("folderId", aWenkuFolder.mFolderId);
                values.put("folderName", aWenkuFolder.mFolderName);
                values.put("createTime", aWenkuFolder.mCreateTime);
                values.put("modifyTime", aWenkuFolder.mModifyTime);
                values.put("folderNum", aWenkuFolder.mFolderNum);
                values.put("docNum", aWenkuFolder.mDocNum);
                values.put("pfolderId", aWenkuFolder.mPFolderId);
                values.put("folderState", aWenkuFolder.mState);
                values.put("fold_src", aWenkuFolder.mFolderSource);
                // Returns the new row id, or a negative value if the insert did not take effect;
                // that value is both returned and passed to listeners.
                insertNum = SQLite.P(WenkuDBFolder.class).a(values).executeInsert();
                notifyListeners(imm, 1, insertNum);
            } catch (Throwable e) {
                LogUtils2.e(e.getMessage() + "");
            }
        }
        return insertNum;
    }

    /**
     * 更新文件夹的文档数或文件夹数
     */
    public long updateFolder(WenkuFolder folder) {
        long mode = -1;
        if (folder == null) {
            return mode;
        }
        try {
            // Only folderNum and docNum are written, matched on folderId; other fields in the
            // object are ignored.
            mode = SQLite.O(WenkuDBFolder.class).f(
                    FolderInfoTable.folderNumColumn.ba(folder.mFolderNum),
                    FolderInfoTable.docNumColumn.ba(folder.mDocNum)).a(
                    FolderInfoTable.folderIdColumn.ba(folder.mFolderId)).bbg();
            notifyListeners(false, 1, mode);
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return mode;
    }

    public long addToFolderCounts(String key, int folderDelta, int docDelta) {
        long ret = -1;
        // An empty or null key, or a folder that cannot be read, returns -1 without writing.
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        WenkuFolder folder = getFolder(key);
        if (folder != null) {
            // Deltas may be negative. For example, folderNum 3 with folderDelta -1 stores 2. The
            // read and the write are separate calls.
            folder.mFolderNum += folderDelta;
            folder.mDocNum += docDelta;
            ret = updateFolder(folder);
        }
        return ret;
    }

    public long updateParentFolder(String folderKey, String parentKey) {

        long ret = -1;

        // Both ids must be non-empty; otherwise nothing is written and -1 is returned.
        if (TextUtils.isEmpty(folderKey) || TextUtils.isEmpty(parentKey)) {
            return ret;
        }

        ContentValues values = new ContentValues(1);
        values.put("pfolderId", parentKey);

        try {
            // Unlike updateFolder, no listener notification follows this write.
            ret = SQLite.O(WenkuDBFolder.class).f(FolderInfoTable.pfolderIdColumn.ba(parentKey)).a(FolderInfoTable.folderIdColumn.ba(folderKey)).bbg();

        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return ret;
    }

    /**
     * 更新文件夹的名称
     */
    public long renameFolder(WenkuFolder folder) {
        long mode = -1;
        if (folder == null) {
            return mode;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("folderName", folder.mFolderName);
            // Only the name is written, matched on folderId; the result count is passed on to
            // listeners.
            mode = SQLite.O(WenkuDBFolder.class).f(FolderInfoTable.folderNameColumn.ba(folder.mFolderName)).a(FolderInfoTable.folderIdColumn.ba(folder.mFolderId)).bbg();
            notifyListeners(false, 1, mode);
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return mode;
    }

    public long deleteFolder(WenkuFolder folder, boolean imm) {
        if (folder == null) {
            return -1;
        }
        // Passes false here, then notifies again below with the caller's imm, so listeners are
        // called twice for one delete.
        long delNum = deleteFolderById(folder.mFolderId, false);
        notifyListeners(imm, 1, delNum);
        LogUtils2.d("FolderInfoProvider", "deleteFolder ret:" + delNum);
        return delNum;
    }

    public long deleteFolderById(String folderId, boolean imm) {
        long delNum = -1;
        // This string is used only in the debug log; the query itself is built from the column
        // condition.
        String sql = "folderId='" + folderId + "'";
        try {
            delNum = SQLite.Q(WenkuDBFolder.class).a(FolderInfoTable.folderIdColumn.ba(folderId)).bbg();
            notifyListeners(imm, 1, delNum);
            LogUtils2.d("FolderInfoProvider", "deleteFolder sql:" + sql);
        } catch (Throwable e) {
            LogUtils2.e(e.getMessage() + "");
        }
        return delNum;
    }

    public long deleteFolders(List<String> idList) {
        long delNum = -1;
        try {
            List<SQLOperator> conditions = new ArrayList<>();
            for (String id : idList) {
                // One condition per id. A null idList throws here, and the catch turns that into
                // -1.
                conditions.add(FolderInfoTable.folderIdColumn.bc(id));
            }
            // An empty id list returns -1 without touching the table.
            if (conditions.size() <= 0) {
                return delNum;
            }
            // The list is copied into an array so the conditions can be passed to the varargs call
            // in one go.
            SQLOperator[] array = new SQLOperator[conditions.size()];
            for (int i = 0; i < conditions.size(); i++) {
                array[i] = conditions.get(i);
            }
            delNum = SQLite.Q(WenkuDBFolder.class).a(array).bbg();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return delNum;
    }

    private static class SingletonHolder {
        /**
         * Built with the application context from ServiceLocator, so the instance does not hold an
         * activity context.
         */
        public static final FolderInfoProvider instance = new FolderInfoProvider(ServiceLocator.getInstance().getAppService().getAppContext());

        public static FolderInfoProvider getInstance() {
            return instance;
        }
    }
}
