/*
 * Queues document download tasks, runs them on its own background thread at most three at a time,
 * and keeps each task's saved DownloadRecord and the app's download counters in step with task
 * callbacks. addDocDownload and addLwDownload check storage and a 100-task limit, push a task onto
 * taskQueue and start the thread if it is not alive. The run loop moves tasks from taskQueue into
 * runningTasks and starts them; the shared listener then saves record state, adjusts mTotalSize
 * and broadcasts progress. pauseTask and pauseAll cancel work from other threads while holding
 * this object's lock.
 */
package com.baidu.wenku.base.net.download;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.DocInfoModel;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 extends Thread {
    /**
     * Loop condition for run; startThread sets it before starting the thread.
     */
    public boolean mIsRunning = false;
    /**
     * Time of the last progress update accepted by onTaskPause, used for its throttle.
     */
    public long lastNotifyTime = 0;
    /**
     * Sum of sizes of tasks that started and have not yet completed, failed or been cancelled;
     * sent as total_size.
     */
    public long mTotalSize = 0;
    /**
     * One listener shared by every task built here; each callback finds the record by the task's
     * download index and returns early if there is none.
     */
    public IDownloadTaskListener taskListener = new IDownloadTaskListener() {

        @Override
        public void onTaskStart(BaseDownloadTask task) {
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getDownloadIndex());
            if (record == null) {
                return;
            }
            ServiceLocator.getInstance().getAppService().incrementDownloading();
            ServiceLocator.getInstance().getAppService().showDefaultNotification();
            // A start resets the stored progress (version) and size (pageCount) to zero and sets
            // status 0, so a resumed task begins its record again.
            record.version = 0;
            record.pageCount = 0;
            record.mStatus = 0;
            DownloadTaskManager.getInstance().save(record);
            mTotalSize += task.getTotalSize();
            sendProgressBroadcast(true);
        }

        @Override
        public void onTaskError(BaseDownloadTask task, Throwable throwable) {
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getDownloadIndex());
            if (record == null) {
                return;
            }
            notifyStatus(0, record.mWkId, record.mTitle);
            // Records already at status 3, as written by pauseTask, pauseAll or onTaskCancel, skip
            // the counter decrement.
            if (record.mStatus != 3) {
                ServiceLocator.getInstance().getAppService().decrementDownloading();
                ServiceLocator.getInstance().getAppService().showDefaultNotification();
            }
            record.mStatus = 5;
            record.version = 0;
            DownloadTaskManager.getInstance().save(record);
            // After status 5 is saved, the task is told it was cancelled, its size leaves the
            // total and it is dropped from the running map or the queue.
            task.onCancelled();
            mTotalSize -= task.getTotalSize();
            cancelQueuedTask(task);
            sendProgressBroadcast(true);
        }

        @Override
        public void onTaskPause(BaseDownloadTask task) {
            // Progress updates are throttled to one every 300 ms
            if (System.currentTimeMillis() - lastNotifyTime < 300) {
                return;
            }
            lastNotifyTime = System.currentTimeMillis();
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getDownloadIndex());
            if (record == null) {
                return;
            }
            ServiceLocator.getInstance().getAppService().showDefaultNotification();
            if (record.mStatus != 3) {
                // Progress goes into version and total size into pageCount; a record already at 3
                // is left as is, so a late progress call cannot overwrite a pause.
                record.version = (short) task.getProgress();
                record.pageCount = (int) task.getTotalSize();
                record.mStatus = 1;
                DownloadTaskManager.getInstance().save(record);
            }
            // Passes false for the refresh flag, while the state-change callbacks pass true.
            sendProgressBroadcast(false);
        }

        @Override
        public void onTaskComplete(BaseDownloadTask task) {
            // The task leaves runningTasks before the record lookup, even when no record exists,
            // so TaskQueue.take can hand out the next task.
            removeFromRunning(task);
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getDownloadIndex());
            if (record == null) {
                return;
            }

            notifyStatus(1, record.mWkId, record.mTitle);

            ServiceLocator.getInstance().getAppService().decrementDownloading();
            ServiceLocator.getInstance().getAppService().incrementDownloaded();
            ServiceLocator.getInstance().getAppService().showNotification(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.notify_completed));
            // Status 4 with version 100 is what a finished record looks like in storage.
            record.mStatus = 4;
            record.version = (short) 100;
            DownloadTaskManager.getInstance().save(record);
            mTotalSize -= task.getTotalSize();
            sendProgressBroadcast(true);
        }

        @Override
        public void onTaskCancel(BaseDownloadTask task) {
            DownloadRecord record = DownloadTaskManager.getInstance().getTasks().get(task.getDownloadIndex());
            if (record == null) {
                return;
            }
            // Only statuses 0 and 1 become 3; a record at 3, 4 or 5 keeps its value.
            if (record.mStatus == 1 || record.mStatus == 0) {
                record.mStatus = 3;
                record.version = 0;
                DownloadTaskManager.getInstance().save(record);
            }
            // onTaskError has already adjusted the counter and mTotalSize for a record at 5, so
            // they are not adjusted again here.
            if (record.mStatus != 5) {
                ServiceLocator.getInstance().getAppService().decrementDownloading();
                ServiceLocator.getInstance().getAppService().showNotification(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.notify_cancel));
                mTotalSize -= task.getTotalSize();
            }
            sendProgressBroadcast(true);
        }
    };

    public DownloadManager2() {

    }

    private void removeFromRunning(BaseDownloadTask task) {
        synchronized (this) {
            // contains on a ConcurrentHashMap tests values, so this checks the task object itself
            // is running before removing it by index.
            if (task != null && runningTasks.contains(task)) {
                runningTasks.remove(task.getDownloadIndex());
            }
        }
    }

    private void startThread() {
        mIsRunning = true;
        this.start();
    }

    public void pauseTask(long downloadIndex) {
        synchronized (this) {
            DownloadRecord record = DownloadTaskManager.getInstance().getTask(downloadIndex);
            if (record == null) {
                return;
            }
            // The record is saved at 3 with zero progress before cancelling, so onTaskPause stops
            // writing progress for it.
            record.mStatus = 3;
            record.version = 0;
            // A running task is removed and cancelled; otherwise the queue is searched for a task
            // with the same index, which is removed and cancelled before it ever starts.
            BaseDownloadTask task = runningTasks.get(downloadIndex);
            DownloadTaskManager.getInstance().save(record);
            if (task != null) {
                runningTasks.remove(downloadIndex);
                task.cancel2();
            } else {
                for (int i = 0; i < taskQueue.size(); i++) {
                    task = taskQueue.getTask(i);
                    if (task != null && task.getDownloadIndex() == downloadIndex) {
                        taskQueue.removeTask(task);
                        task.cancel2();
                    }
                }
            }
        }
    }

    public void pauseAll() {
        synchronized (this) {
            // Records are marked first, so every record at 0, 1 or 2 is saved as 3, even one with
            // no task held here.
            markPausedTasks();
            // A ConcurrentHashMap key set may be iterated while entries are removed; each running
            // task is removed, then cancelled.
            for (long i : runningTasks.keySet()) {
                BaseDownloadTask task = runningTasks.get(i);
                if (task != null) {
                    runningTasks.remove(i);
                    task.cancel2();
                }
            }
            // Walk backwards so removals do not skip queued tasks
            for (int i = taskQueue.size() - 1; i >= 0; i--) {
                BaseDownloadTask task = taskQueue.getTask(i);
                if (task != null) {
                    taskQueue.removeTask(task);
                    task.cancel2();
                }
            }
        }
    }

    private void cancelQueuedTask(BaseDownloadTask task) {
        if (task == null) {
            return;
        }
        // A task that reached the run loop is in runningTasks; otherwise it is still waiting in
        // taskQueue.
        if (runningTasks.containsKey(task.getDownloadIndex())) {
            runningTasks.remove(task.getDownloadIndex());
        } else {
            for (int i = 0; i < taskQueue.size(); i++) {
                taskQueue.removeTask(task);
            }
        }
    }

    /**
     * pauseAll calls this while holding the same lock; Java monitors are reentrant, so this does
     * not block.
     */
    private void markPausedTasks() {
        synchronized (this) {
            ConcurrentHashMap<Long, DownloadRecord> tasks = DownloadTaskManager.getInstance().getTasks();
            if (tasks == null) {
                return;
            }
            for (long key : tasks.keySet()) {
                DownloadRecord record = tasks.get(key);
                // Records at 4 (onTaskComplete) or 5 (onTaskError) are skipped and keep their
                // state.
                if (record.mStatus != 0 && record.mStatus != 2 && record.mStatus != 1) {
                    continue;
                }
                record.mStatus = 3;
                DownloadTaskManager.getInstance().save(record);
            }
        }
    }

    @Override
    public void run() {
        super.run();

        while (mIsRunning) {
            // Only this line adds to runningTasks and take returns only when fewer than three run,
            // so at most three are running; the task is registered before startDownload so its
            // callbacks can find it.
            BaseDownloadTask task = taskQueue.take();
            runningTasks.put(task.getDownloadIndex(), task);
            task.startDownload();
        }
    }

    public void addDocDownload(DocContentReqAction action, final int totalSize) {
        if (!FileUtils2.isSDCardAvailable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .hint_download_sdcard_not_mount);
            return;
        }
        if (!FileUtils2.isExternalStorageWritable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .hint_download_sdcard_read_only);
            return;
        }
        // Queued plus running tasks are counted: 97 queued and 3 running gives 100, so the request
        // is refused with a toast.
        if (getTotalTaskCount() >= 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_queue_full);
            return;
        }

        // Composing types 0, 1 and 2 build a task directly; any other type yields null, and the
        // document info is fetched to pick the class.
        BaseDownloadTask task = createDocTask(action);
        if (task != null) {
            task.setTotalSize(totalSize);
            enqueueAndStart(task);
        } else {
            HttpRequestManager.getInstance().getAsyncTagged(this, action.getDocInfoUrl(), null, new
                    CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            // Empty content queues nothing, so the request is dropped silently.
                            if (!TextUtils.isEmpty(content)) {
                                BaseDownloadTask task;
                                try {
                                    // The response is parsed twice: the raw data object for the
                                    // task, and DocInfoModel for the flags that pick its class.
                                    JSONObject data = JSON.parseObject(content).getJSONObject("data");
                                    DocInfoModel info = JSON.parseObject(content, DocInfoModel.class);
                                    // For type -2 only hasRtcs matters; otherwise hasXreader 1
                                    // with priorityType 1 is tested first. Example: type 5 with
                                    // hasXreader 1, priorityType 0, hasRtcs 1 gives
                                    // RtcsDownloadTask.
                                    if (action.mComposingType == -2) {
                                        if (info.mData.hasRtcs == 1) {
                                            task = new RtcsDownloadTask(data, info, action, taskListener);
                                        } else {
                                            task = new DocContentDownloadTask(data, info, action, taskListener);
                                        }
                                    } else {
                                        if (info.mData.hasXreader == 1 && info.mData.priorityType == 1) {
                                            task = new DocContentDownloadTask2(data, info, action, taskListener);
                                        } else if (info.mData.hasRtcs == 1) {
                                            task = new RtcsDownloadTask(data, info, action, taskListener);
                                        } else {
                                            task = new DocContentDownloadTask(data, info, action, taskListener);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while parsing or building falls back to a
                                    // DocContentDownloadTask built from the action alone, so the
                                    // download is still queued.
                                    task = new DocContentDownloadTask(action, taskListener);
                                }
                                task.setTotalSize(totalSize);
                                enqueueAndStart(task);
                            }
                        }
                    }, true);
        }
    }

    private void enqueueAndStart(BaseDownloadTask task) {
        taskQueue.enqueue(task);
        if (!this.isAlive()) {
            startThread();
        }
    }

    private int getQueueSize() {
        return taskQueue.size();
    }

    private int getRunningSize() {
        return runningTasks.size();
    }

    private int getTotalTaskCount() {
        return getQueueSize() + getRunningSize();
    }

    /**
     * Only tasks in runningTasks are summed, so queued tasks add nothing to current_size.
     */
    private long getDownloadedSize() {
        int size = 0;
        for (long key : runningTasks.keySet()) {
            BaseDownloadTask task = runningTasks.get(key);
            if (task == null) {
                continue;
            }
            size += task.getDownloadedSize();
        }
        return size;
    }

    private long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Receivers get current_size from running tasks, total_size from mTotalSize, and the refresh
     * flag passed by the caller.
     */
    public void sendProgressBroadcast(boolean requestRefreshUI) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.wenku.base.net.download.DownloadIntent.Percent");
        intent.putExtra("current_size", getDownloadedSize());
        intent.putExtra("total_size", getTotalSize());
        intent.putExtra("refresh_offline_wenku", requestRefreshUI);
        ServiceLocator.getInstance().getAppService().getAppContext().sendBroadcast(intent);
    }

    private BaseDownloadTask createDocTask(DocContentReqAction action) {
        if (action.mComposingType == 0) {
            return new DocContentDownloadTask(action, taskListener);
        } else if (action.mComposingType == 1) {
            return new DocContentDownloadTask2(action, taskListener);
        } else if (action.mComposingType == 2) {
            return new RtcsDownloadTask(action, taskListener);
        }
        return null;
    }

    public TaskQueue taskQueue = new TaskQueue();

    public void addLwDownload(LwContentReqAction lwContentReqAction, final int totalSize) {
        if (!FileUtils2.isSDCardAvailable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
            return;
        }
        if (!FileUtils2.isExternalStorageWritable()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_read_only);
            return;
        }

        if (getTotalTaskCount() >= 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_queue_full);
            return;
        }
        // Always an XReaderDownloadTask, after the same storage and 100-task checks as
        // addDocDownload.
        XReaderDownloadTask task = new XReaderDownloadTask(lwContentReqAction, taskListener);
        task.setTotalSize(totalSize);
        enqueueAndStart(task);
    }

    /**
     * Tasks handed to the thread and not yet finished, keyed by download index; its size gates
     * TaskQueue.take at three.
     */
    public ConcurrentHashMap<Long, BaseDownloadTask> runningTasks = new ConcurrentHashMap<>();

    private void notifyStatus(int status, String bookId, String bookName) {

    }

    /**
     * FIFO wrapper whose methods lock the TaskQueue instance, a lock separate from the manager's.
     */
    private class TaskQueue {
        public Queue<BaseDownloadTask> queue;

        public TaskQueue() {
            queue = new LinkedList<>();
        }

        public synchronized void enqueue(BaseDownloadTask lwTask) {
            queue.offer(lwTask);
        }

        // Blocks until fewer than three tasks are running and a task is queued
        public BaseDownloadTask take() {
            while (true) {
                // The running limit is read without the queue lock; with three running or an empty
                // queue the loop sleeps one second and checks again.
                if (runningTasks.size() < 3) {
                    BaseDownloadTask task;
                    synchronized (this) {
                        task = queue.poll();
                    }
                    if (task != null) {
                        return task;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null past the end instead of throwing; the cast holds because the constructor
         * builds a LinkedList.
         */
        public synchronized BaseDownloadTask getTask(int index) {
            if (index >= size()) {
                return null;
            }
            return ((LinkedList<BaseDownloadTask>) queue).get(index);
        }

        public synchronized int size() {
            return queue.size();
        }

        public synchronized boolean removeTask(BaseDownloadTask task) {
            return queue.remove(task);
        }
    }

}
