/*
 * Runs one background thread that takes download tasks from a pending queue and executes them one
 * at a time, and mirrors each task's lifecycle into a saved DownloadRecord. enqueueDownload checks
 * storage and queue size, then builds a task wired to both the shared listener and the caller's
 * listener, and addTask queues it, starting the thread when it is not alive. DownloadQueue.take
 * waits until nothing is running, then run registers the task in runningTasks and calls execute.
 * The listener callbacks set record status codes (0 ready, 1 running, 3 paused, 4 finished, 5
 * failed), adjust notification counters and mTotalSize, and broadcast progress. cancelTask,
 * cancelAll and pauseAll edit the same records and maps under the manager's own lock.
 */
package com.baidu.wenku.base.net.download;

import android.content.Intent;

import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.exception.BookStatusException;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager extends Thread {
    /**
     * Set to true by startQueue before the thread starts; run keeps looping while it stays true.
     */
    public boolean mIsRunning = false;
    public DownloadQueue pendingQueue;
    /**
     * Time of the last progress update handled by onDownloading, used to limit updates to one per
     * 300 ms.
     */
    public long lastNotifyTime = 0;
    /**
     * Grows by each task's size in onDownloadPrev and shrinks on failure, completion or
     * cancellation; it is broadcast as total_size.
     */
    public long mTotalSize = 0; // 正在下载任务的总大小
    /**
     * Keyed by task index, which is also the record id; take waits until this map is empty, so the
     * queue thread keeps at most one of its tasks here.
     */
    public ConcurrentHashMap<Long, DownloadTask> runningTasks;
    /**
     * Shared callbacks that createTask gives to every task, next to the caller's own listener.
     */
    public DownloadListener2 listener = new DownloadListener2() {

        @Override
        public void onDownloadPrev(DownloadTask task, String pdfPath, int bookType) {
            // Without a saved record for this index nothing is inserted, counted or saved, and
            // mTotalSize is left unchanged.
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getIndex());
            if (record == null) {
                return;
            }
            // The book is inserted only on response code 200, and only when countBooks finds none
            // with this id, so repeated downloads add no duplicate.
            if (task.mCode == 200) {
                if (ServiceLocator.getInstance().getAppService().countBooks(record.mWkId, "", "") > 0) {

                } else {
                    WenkuBook book = new WenkuBook(record.mWkId, "", record.mTitle, bookType,
                            FilePathUtils.getExtension(pdfPath), "", record.mExtfield2);
                    // 没有添加时间时采用当前时间
                    if (book.mAddMyWenkuTime == 0) {
                        // Stored in seconds: for example, 1700000000500 ms becomes 1700000000.
                        book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
                    }
                    ServiceLocator.getInstance().getAppService().insertBook(book);
                }
            }

            // Only enabled tasks, meaning everything except source downloads, change the
            // notification counters.
            if (task.getEnabled()) {
                ServiceLocator.getInstance().getAppService().incrementDownloading();
                ServiceLocator.getInstance().getAppService().showDefaultNotification();
            }
            // Progress fields start from zero; version holds percent progress and pageCount the
            // total size, as onDownloading and onDownloadCompleted set them.
            record.version = 0;
            record.pageCount = 0;

            record.mStatus = 0;// DOWNLOAD_READING;
            DownloadTaskManager.getInstance().save(record);
            mTotalSize += task.getTotalSize();
        }

        @Override
        public void onDownloading(DownloadTask task) {
            // Calls closer than 300 ms to the last update are dropped, broadcast included; calls
            // at 0, 120 and 310 ms update only at 0 and 310.
            if (System.currentTimeMillis() - lastNotifyTime < 300) {
                return;
            }
            lastNotifyTime = System.currentTimeMillis();
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getIndex());
            if (record == null) {
                return;
            }

            if (task.getEnabled()) {
                ServiceLocator.getInstance().getAppService().showDefaultNotification();
            }

            // A paused record (3) is not moved back to running, so a pause saved by cancelTask is
            // not overwritten by a later progress callback.
            if (record.mStatus != 3) {
                // Progress is cast to short and size to int, so a value past those ranges wraps.
                record.version = (short) task.getProgress();
                record.pageCount = (int) task.getTotalSize();

                record.mStatus = 1;// DOWNLOAD_RUNING;
                DownloadTaskManager.getInstance().save(record);
            }
            sendProgressBroadcast(false);
        }

        @Override
        public void onDownloadFailed(DownloadTask task, Throwable e) {
            if (e != null) {
                if (!(e instanceof BookStatusException)) {
                    LogUtils2.e(e.getMessage());
                }

                // Only a failure whose message equals the localized network-unavailable string
                // cancels every task and resets the downloading counter; other failures affect
                // just this task.
                if (e.getMessage() != null && e.getMessage().equals(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.network_not_available))) {
                    cancelAll();
                    ServiceLocator.getInstance().getAppService().resetDownloading();
                    if (task.getEnabled()) {
                        ServiceLocator.getInstance().getAppService().showNotification(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.notify_failed));
                    }
                }
            }

            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getIndex());
            if (record == null) {
                return;
            }
            dispatchStatus(0, record.mWkId, record.mTitle);

            // Paused records are skipped, since onDownloadCancelled already decrements the counter
            // for any record not marked failed.
            if (record.mStatus != 3 && task.getEnabled()) {
                ServiceLocator.getInstance().getAppService().decrementDownloading();
                ServiceLocator.getInstance().getAppService().showDefaultNotification();
            }

            record.mStatus = 5;//DOWNLOAD_FAIL;
            record.version = 0;
            DownloadTaskManager.getInstance().save(record);

            // Deletes the temp file, removes the task from runningTasks and cancels it, which lets
            // take hand out the next queued task.
            discardTask(task);
            mTotalSize -= task.getTotalSize();
            sendProgressBroadcast(true);
        }

        @Override
        public void onDownloadCompleted(DownloadTask task) {
            // Unregistered before the record lookup, so the queue thread is freed even when no
            // record exists.
            unregisterTask(task);

            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getIndex());
            if (record == null) {
                return;
            }

            dispatchStatus(1, record.mWkId, record.mTitle);

            if (task.getEnabled()) {

                ServiceLocator.getInstance().getAppService().decrementDownloading();
                ServiceLocator.getInstance().getAppService().incrementDownloaded();
                ServiceLocator.getInstance().getAppService().showNotification(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.notify_completed));
            }
            record.mStatus = 4;//DOWNLOAD_FINISH;
            // 100 marks full progress.
            record.version = 100;
            DownloadTaskManager.getInstance().save(record);
            mTotalSize -= task.getTotalSize();
            sendProgressBroadcast(true);
        }

        @Override
        public void onDownloadCancelled(DownloadTask task) {

            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getIndex());
            if (record == null) {
                return;
            }

            // When the task reports it completed, the record is removed: status 4 goes through
            // removeAll with a one-element list, any other status through remove.
            if (task.isCompleted()) {
                if (record.mStatus != 4) {
                    DownloadTaskManager.getInstance().remove(task.getIndex());
                } else {
                    List<Long> ids = new ArrayList<>();
                    ids.add(task.getIndex());
                    DownloadTaskManager.getInstance().removeAll(ids);
                }
            } else {
                // An unfinished task pauses only a ready or running record; failed or already
                // paused records keep their status.
                if (record.mStatus == 1 || record.mStatus == 0) {
                    record.mStatus = 3;//DOWNLOAD_PAUSE;
                    record.version = 0;
                    DownloadTaskManager.getInstance().save(record);
                }
            }

            // Failed records are skipped because onDownloadFailed already decremented the counter
            // for them.
            if (record.mStatus != 5 && task.getEnabled()) {
                ServiceLocator.getInstance().getAppService().decrementDownloading();
                ServiceLocator.getInstance().getAppService().showNotification(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.notify_cancel));
            }

            discardTask(task);
            mTotalSize -= task.getTotalSize();
            sendProgressBroadcast(true);

        }
    };


    /**
     * FIFO of tasks not yet started; each method that reads or changes the list locks on the queue
     * object.
     */
    public class DownloadQueue {
        public Queue<DownloadTask> pendingTasks;

        public DownloadQueue() {
            pendingTasks = new LinkedList<DownloadTask>();
        }

        public synchronized void enqueue(DownloadTask task) {
            pendingTasks.offer(task);
        }

        /**
         * Returns only once runningTasks is empty and a task could be polled, checking once per
         * second; an interrupt is caught and the wait goes on.
         */
        public DownloadTask take() {
            DownloadTask task;
            while (true) {
                if (runningTasks.size() < 1) {
                    synchronized (this) {
                        task = pendingTasks.poll();
                    }
                    if (task != null) {
                        break;
                    }
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return task;
        }

        /**
         * An index at or past the size gives null instead of an exception.
         */
        public synchronized DownloadTask getTask(int index) {
            if (index >= size())
                return null;
            return ((LinkedList<DownloadTask>) pendingTasks).get(index);
        }

        public synchronized int size() {
            return pendingTasks.size();
        }

        public synchronized boolean removeTask(DownloadTask dtask) {
            return pendingTasks.remove(dtask);
        }
    }

    public DownloadManager() {
        pendingQueue = new DownloadQueue();
        runningTasks = new ConcurrentHashMap<Long, DownloadTask>();
    }

    /**
     * contains checks the map's values for this task object, and the removal then uses its index
     * as the key.
     */
    public void unregisterTask(DownloadTask task) {
        synchronized (this) {
            if (task != null) {
                if (runningTasks.contains(task))
                    runningTasks.remove(task.getIndex());
            }
        }
    }

    /**
     * The flag is set before start so the run loop is entered.
     */
    public void startQueue() {
        mIsRunning = true;
        this.start();
    }

    /**
     * The record is marked paused and saved before the task is cancelled, so cancellation
     * callbacks find status 3 and keep it.
     */
    public void cancelTask(long wkId) {
        synchronized (this) {

            DownloadRecord record = DownloadTaskManager.getInstance().getTask(wkId);
            if (record == null)
                return;

            record.mStatus = 3;//DOWNLOAD_PAUSE;
            record.version = 0;

            DownloadTask task = runningTasks.get(wkId);
            DownloadTaskManager.getInstance().save(record);

            // A running task is removed from the map, cancelled and its temp file deleted; the
            // pending queue is then not searched.
            if (task != null) {// 正在下载
                runningTasks.remove(wkId);
                task.cancel(true);
                File file = task.getTempFile();
                if (file != null && file.exists())
                    file.delete();
                return;
            }
            // 不在下载，在等待下载队列，删除该记录
            for (int i = 0; i < pendingQueue.size(); i++) {
                DownloadTask t = pendingQueue.getTask(i);
                if (t != null && t.getIndex() == wkId) {
                    File file = t.getTempFile();
                    if (file != null && file.exists())
                        file.delete();
                    pendingQueue.removeTask(t);
                    t.cancel(true);
                }
            }
        }
    }

    /**
     * pauseAll runs first so records of the tasks cancelled below are already saved as paused.
     */
    public void cancelAll() {
        synchronized (this) {
            pauseAll();
            for (long id : runningTasks.keySet()) {
                DownloadTask task = runningTasks.get(id);
                if (task != null) {
                    runningTasks.remove(id);
                    if (task.getTempFile() != null && task.getTempFile().exists())
                        task.getTempFile().delete();
                    task.cancel(true);
                }
            }
            // With two queued tasks, each pass removes index 0 and i returns to 0, and the loop
            // ends when size reaches 0.
            for (int i = 0; i < pendingQueue.size(); i++) {
                DownloadTask task = pendingQueue.getTask(i);
                if (task != null) {
                    pendingQueue.removeTask(task);
                    // 移除后后续任务前移一位
                    i--;
                    if (task.getTempFile() != null && task.getTempFile().exists())
                        task.getTempFile().delete();
                    task.cancel(true);
                }
            }
        }
    }

    /**
     * A non-null task is cleaned up and the method returns after the first block.
     */
    public void discardTask(DownloadTask task) {
        if (task != null) {
            File file = task.getTempFile();
            if (file != null && file.exists())
                file.delete();
            runningTasks.remove(task.getIndex());
            task.cancel(true);
            return;
        }
        for (int i = 0; i < pendingQueue.size(); i++) {
            if (task != null) {
                File file = task.getTempFile();
                if (file != null && file.exists())
                    file.delete();
                pendingQueue.removeTask(task);
                task.cancel(true);
            }
        }
    }

    /**
     * Statuses 0, 1 and 2 become 3 and are saved; version is not reset here, unlike cancelTask,
     * and other statuses are left alone.
     */
    public void pauseAll() {
        synchronized (this) {
            ConcurrentHashMap<Long, DownloadRecord> records = DownloadTaskManager.getInstance().getTasks();
            if (records == null)
                return;
            for (long id : records.keySet()) {
                DownloadRecord r = records.get(id);
                if (r.mStatus == 0 || r.mStatus == 2 || r.mStatus == 1) {
                    r.mStatus = 3;//DOWNLOAD_PAUSE;
                    DownloadTaskManager.getInstance().save(r);
                }
            }
        }
    }

    /**
     * Each pass blocks in take and registers the task under its index before execute, so take and
     * getRunningCount see it as running.
     */
    @Override
    public void run() {
        super.run();
        while (mIsRunning) {
            DownloadTask task = pendingQueue.take();
            runningTasks.put(task.getIndex(), task);
            task.execute();
        }
    }

    /**
     * Missing or read-only storage, or 100 or more queued plus running tasks, shows a toast and
     * returns without creating a task.
     */
    public void enqueueDownload(RequestActionBase requestAction, int totalSize, DownloadListener2 listener2) {
        if (!FileUtils2.isSDCardAvailable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
            return;
        }

        if (!FileUtils2.isExternalStorageWritable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_read_only);
            return;
        }

        if (getTotalCount() >= 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_queue_full);
            return;
        }

        DownloadTask task = createTask(requestAction, requestAction.mForlderId, listener2);
        task.setTotalSize(totalSize);

        // Source downloads are disabled, so their callbacks skip notifications and counters.
        if ("download_source".equals(requestAction.mRequestType)) {
            task.setEnabled(false); //如果是下载原文，则不显示监听者
        } else {
            task.setEnabled(true);
        }
        addTask(task);
    }

    public int getQueuedCount() {
        return pendingQueue.size();
    }

    public int getRunningCount() {
        return runningTasks.size();
    }

    public int getTotalCount() {
        return getQueuedCount() + getRunningCount();
    }

    /**
     * Sums downloaded amounts only for running tasks whose request is a DocContentReqAction; other
     * request types count as zero.
     */
    public long getDownloadedSize() {
        int ram = 0;
        for (long k : runningTasks.keySet()) {
            DownloadTask task = runningTasks.get(k);
            if (task == null) continue;
            if (task.getRequestAction() instanceof DocContentReqAction) {
                ram += task.getDownloadedTotal();
            }
        }
        return ram;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Each task gets the shared listener for bookkeeping and the caller's listener.
     */
    private DownloadTask createTask(RequestActionBase requestActionBase, String folderId, DownloadListener2 downloadListener2) {
        return new DownloadTask(requestActionBase,listener, downloadListener2);
    }

    /**
     * Broadcasts current and total sizes plus a flag telling receivers whether the offline shelf
     * should refresh.
     */
    public void sendProgressBroadcast(boolean refreshShelf) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.wenku.base.net.download.DownloadIntent.Percent");
        intent.putExtra("current_size", getDownloadedSize());
        intent.putExtra("total_size", getTotalSize());
        intent.putExtra("refresh_offline_wenku", refreshShelf);
        ServiceLocator.getInstance().getAppService().getAppContext().sendBroadcast(intent);
    }

    /**
     * The thread is started only when not alive, so later calls just queue the task for the
     * running loop.
     */
    public void addTask(DownloadTask task) {
        pendingQueue.enqueue(task);

        if (!isAlive()) {
            startQueue();
        }
    }

    private void dispatchStatus(int state, String content, String fileMd5) {

    }
}
