/*
 * Keeps an in-memory map of download records keyed by record id, mirrored against the download
 * database through DownloadInfoProvider. A single instance is built on first use; building it
 * loads all non-deleted rows and turns statuses 0 and 1 into 3. Most public methods call
 * ensureLoaded first, and mutators touch both stores: save updates the row then caches the record,
 * remove and removeAll delete from both, and addBook inserts a row and reads it back into the map.
 */
package com.baidu.wenku.base.net.download.model;

import com.baidu.wenku.base.download.db.DownloadInfoProvider;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.uniformcomponent.database.DownloadInfoDBModelAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName DownloadTaskManager
 * @Description manage download task cache data
 */
public class DownloadTaskManager {
    /**
     * Keyed by each record's mId; returned as the live map by getTasks, so callers' changes alter
     * the cache directly.
     */
    public ConcurrentHashMap<Long, DownloadRecord> tasks;

    public static DownloadTaskManager getInstance() {
        return InstanceHolder.getInstance();
    }


    private DownloadTaskManager() {
        tasks = null;
        init();
    }

    private void init() {
        tasks = new ConcurrentHashMap<Long, DownloadRecord>();
        List<DownloadRecord> records = DownloadInfoProvider.getInstance().
                queryDownloadTasksByConditions(new ArrayList<SQLOperator>());
        for (DownloadRecord record : records) {
            // Rows flagged as deleted never enter the cache.
            if (record.mIsDeleted == 0) {
                // 加载时将未完成的任务（状态0或1）重置为状态3
                if (record.mStatus == 0 || record.mStatus == 1) {
                    record.mStatus = 3;
                }
                tasks.put(record.mId, record);
            }
        }

    }

    public void save(DownloadRecord record) {
        ensureLoaded();
        DownloadInfoProvider.getInstance().updateDownloadTask(record);
        // The cache ends up holding the passed object itself, so later changes to it are visible
        // through the map.
        tasks.remove(record.mId);
        tasks.put(record.mId, record);
    }

    public void removeAll(List<Long> ids) {
        ensureLoaded();
        List<Long> removeIds = new ArrayList<>();
        // Only ids already in the cache reach the database delete; for ids [5, 7] with only 5
        // cached, the delete condition is id in (5).
        for (long id : ids) {
            if (tasks.containsKey(id)) {
                tasks.remove(id);
                removeIds.add(id);
            }
        }

        Operator.In<Long> conditions = DownloadInfoDBModelAdapter.idProperty.i(removeIds);
        DownloadInfoProvider.getInstance().deleteDownloadTasks(conditions);
    }

    public void remove(long id) {
        ensureLoaded();
        if (tasks.containsKey(id)) {
            tasks.remove(id);
            DownloadInfoProvider.getInstance().deleteDownloadTask(id);
        }
    }

    /**
     * Because loading turns status 0 and 1 into 3, only records added or saved after loading can
     * count as unfinished here.
     */
    public boolean hasUnfinished() {
        ensureLoaded();
        Set<Long> it = tasks.keySet();
        for (long id : it) {
            DownloadRecord record = tasks.get(id);
            if (record.mStatus == 0 || record.mStatus == 1) {
                return true;
            }
        }
        return false;
    }

    public ConcurrentHashMap<Long, DownloadRecord> getTasks() {
        ensureLoaded();
        return tasks;
    }

    public DownloadRecord getTask(long fileId) {
        ensureLoaded();
        return tasks.get(Long.valueOf(fileId));
    }

    /**
     * Returns the first match in the map's iteration order, which need not be insertion order.
     */
    public DownloadRecord findFirstByWkId(String wkId) {
        if (wkId == null) {
            return null;
        }

        for (DownloadRecord record : getTasksByWkId(wkId)) {
            if (record != null) {
                return record;
            }
        }
        return null;
    }

    public List<DownloadRecord> getTasksByWkId(String wkId) {
        ensureLoaded();
        List<DownloadRecord> records = new ArrayList<>();
        Set<Long> it = tasks.keySet();
        for (long id : it) {
            DownloadRecord record = tasks.get(id);
            if (record != null && record.mWkId.equals(wkId)) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Clears the app's book record for this wkId before dropping the cached download.
     */
    public void removeByWkId(String wkId) {
        ServiceLocator.getInstance().getAppService().removeBookRecord(wkId);
        DownloadTaskManager.getInstance().removeCachedByWkId(wkId);
    }

    /**
     * Only the first matching record is removed even if several share the wkId; -1 marks that none
     * was found.
     */
    public void removeCachedByWkId(String wkId) {
        Set<Long> it = tasks.keySet();
        long removeId = -1;
        for (long id : it) {
            DownloadRecord record = tasks.get(id);
            if (record != null && record.mWkId.equals(wkId)) {
                removeId = id;
                break;
            }
        }

        if (removeId != -1) {
            remove(removeId);
        }
    }

    public long addBook(WenkuBook book, boolean isStart, int retryCount, boolean isPacked) {
        ensureLoaded();
        LogUtils2.d("------------2---book.downloadStatus1:" + book.downloadStatus1);
        // A book whose downloadStatus1 is 3 is refused with -1 and no database write.
        if (book.downloadStatus1 == 3) {
            return -1;
        }

        long id = DownloadInfoProvider.getInstance().insertOrUpdateDownloadTask(book, isStart ? 1 : 0);

        List<SQLOperator> conditions = new ArrayList<>();
        // Reads the row back by the returned id to get a full record for the cache.
        conditions.add(DownloadInfoDBModelAdapter.idProperty.ba(Long.valueOf(id)));

        List<DownloadRecord> records = DownloadInfoProvider.getInstance().
                queryDownloadTasksByConditions(conditions);
        if (records.size() > 0) {
            DownloadRecord record = records.get(0);

            // retryCount and isPacked are set only on the cached object, not written to the
            // database here.
            record.retryCount = retryCount;
            record.isPacked = isPacked;

            tasks.put(id, record);
            return id;
        }
        return -1;
    }

    private void ensureLoaded() {
        if (tasks == null) {
            init();
        }
    }

    /**
     * The holder's static field is built on first access to getInstance, relying on class
     * initialisation for a single instance.
     */
    private static class InstanceHolder {
        public static final DownloadTaskManager instance = new DownloadTaskManager();

        public static DownloadTaskManager getInstance() {
            return instance;
        }
    }
}
