/*
 * Keeps an in-memory map of download records keyed by task id and mirrors it to the database
 * through DownloadInfoProvider. A single instance, created on first use, loads the non-deleted
 * rows when it is built, and every public method reaches ensureLoaded before it touches the map.
 * Saves and additions write to the database and then update the map. Removals clear map entries
 * first and then delete the matching rows. getTasks hands out the live map itself, so callers
 * share this state.
 */
package com.baidu.wenku.base.net.pcimport;

import com.baidu.wenku.base.download.db.DownloadInfoProvider;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.uniformcomponent.database.DownloadInfoDBModelAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {

    public ConcurrentHashMap<Long, DownloadRecord> downloadTasks;

    /**
     * The nested holder is initialized by the JVM only on the first getInstance call, and class
     * initialization runs once, so exactly one manager is built, lazily and without explicit
     * locking.
     */
    private static class InstanceHolder {
        public static final DownloadTaskManager instance = new DownloadTaskManager();

        public static DownloadTaskManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    private DownloadTaskManager() {
        this.downloadTasks = null;
        this.downloadTasks = new ConcurrentHashMap<>();
        init();
    }

    public static DownloadTaskManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void init() {
        downloadTasks = new ConcurrentHashMap<>();
        List<DownloadRecord> tasks = DownloadInfoProvider.getInstance().queryDownloadTasksByConditions(new ArrayList<SQLOperator>());
        // Restore all non-deleted tasks; statuses 0 and 1 are reset to 3
        for (DownloadRecord record : tasks) {
            if (record.mIsDeleted == 0) {
                // Because hasUnfinishedTasks treats statuses 0 and 1 as unfinished, this reset
                // means a freshly loaded map reports no unfinished work until addDownload or
                // saveTask puts such a record in.
                if (record.mStatus == 0 || record.mStatus == 1)
                    record.mStatus = 3;
                downloadTasks.put(record.mId, record);
            }
        }
    }

    /**
     * The database row is written first, and then the given object replaces any earlier record
     * held under the same id, so later reads return this exact instance.
     */
    public void saveTask(DownloadRecord record) {
        ensureLoaded();

        DownloadInfoProvider.getInstance().updateDownloadTask(record);
        downloadTasks.remove(record.mId);
        downloadTasks.put(record.mId, record);
    }

    /**
     * Only ids present in memory are deleted from the database. For example, with [5, 9] where
     * only 5 is loaded, task 5 leaves the map and only row 5 is deleted, while row 9 stays
     * untouched.
     */
    public void removeTasks(List<Long> taskIds) {
        ensureLoaded();

        List<Long> validIds = new ArrayList<>();
        for (long id : taskIds) {
            if (downloadTasks.containsKey(id)) {
                // Modify memory data
                downloadTasks.remove(id);
                validIds.add(id);
            }
        }

        Operator.In<Long> condition = DownloadInfoDBModelAdapter.idProperty.i(validIds);
        // Modify persistent data
        DownloadInfoProvider.getInstance().deleteDownloadTasks(condition);
    }

    /**
     * An id that is not in the map is ignored entirely, including its database row.
     */
    public void remove(long taskId) {
        ensureLoaded();

        if (downloadTasks.containsKey(taskId)) {
            // Modify memory data
            downloadTasks.remove(taskId);
            DownloadInfoProvider.getInstance().deleteDownloadTask(taskId);
        }
    }

    /**
     * Returns true on the first record with status 0 or 1, and false for an empty map.
     */
    public boolean hasUnfinishedTasks(){
        ensureLoaded();

        for (long taskId : downloadTasks.keySet()) {
            DownloadRecord record = downloadTasks.get(taskId);
            if (record.mStatus == 0 || record.mStatus == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is not a copy: a put or remove by the caller changes the manager's own state.
     */
    public ConcurrentHashMap<Long, DownloadRecord> getTasks() {
        ensureLoaded();

        return downloadTasks;
    }

    public DownloadRecord getTask(long taskId) {
        ensureLoaded();

        return downloadTasks.get(taskId);
    }

    /**
     * A null bid returns null before anything is loaded. ConcurrentHashMap has no defined
     * iteration order, so when several tasks share a book id, which one is returned is not fixed.
     */
    public DownloadRecord getFirstTaskByBookId(String bid) {
        if (bid == null) {
            return null;
        }

        List<DownloadRecord> records = getTasksByBookId(bid);
        for (DownloadRecord record : records) {
            if (record != null) {
                return record;
            }
        }
        return null;
    }

    public List<DownloadRecord> getTasksByBookId(String bid) {
        ensureLoaded();

        List<DownloadRecord> records = new ArrayList<>();
        for (long taskId : downloadTasks.keySet()) {
            DownloadRecord record = downloadTasks.get(taskId);
            // A record matches when its mWkId equals bid exactly.
            if (record != null && record.mWkId.equals(bid)) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Returns -1 when downloadStatus1 is 3 or when the written row cannot be read back. Otherwise
     * it returns the database id. The record is re-read so the map holds the stored form, and
     * retryCount is set only on that in-memory object.
     */
    public long addDownload(WenkuBook book, boolean isPreView, int retryCount) {
        ensureLoaded();

        LogUtils2.d("------------3---book.downloadStatus1:" + book.downloadStatus1);
        if (book.downloadStatus1 == 3) {
            return -1;
        }

        long id = DownloadInfoProvider.getInstance().insertOrUpdateDownloadTask(book, isPreView ? 1 : 0);
        // Query task item.
        List<SQLOperator> conditions = new ArrayList<>();
        conditions.add(DownloadInfoDBModelAdapter.idProperty.ba(Long.valueOf(id)));
        List<DownloadRecord> records = DownloadInfoProvider.getInstance().queryDownloadTasksByConditions(conditions);
        if (records.size() > 0) {
            DownloadRecord record = records.get(0);
            record.retryCount = retryCount;
            downloadTasks.put(id, record);

            return id;
        } else {
            return -1;
        }
    }

    /**
     * The constructor fills downloadTasks, so this reload from the database runs only if the
     * public field has been set to null from outside.
     */
    private void ensureLoaded() {
        if (downloadTasks == null) {
            init();
        }
    }

}
