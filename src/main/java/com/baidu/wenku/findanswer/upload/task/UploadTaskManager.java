/*
 * Coordinates image uploads as a process-wide singleton: it turns images or paths into UploadState
 * items with sequential indices, wraps each in an UploadTask and runs it on TaskExecutor. If no
 * upload id is cached yet, tasks wait in pendingQueue and a single id fetch is started; when the
 * id arrives they are all given it and run, and if the fetch fails they are set to status 6 and
 * reported. Task updates come back through itemCallback, which keeps status-6 items in retryQueue
 * for retryQueuedItems. addUploadedFile and addUploadedPath only act after getItems has created
 * currentItem.
 */
package com.baidu.wenku.findanswer.upload.task;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.upload.util.TaskExecutor;
import com.baidu.wenku.findanswer.upload.listener.ItemListener;
import com.baidu.wenku.findanswer.upload.listener.UploadListener;
import com.baidu.wenku.findanswer.upload.data.model.Image;
import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 图片上传管理器
 * 负责管理上传列表和upid请求
 */
public class UploadTaskManager {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly constructed
     * instance.
     */
    private static volatile UploadTaskManager instance;

    private UploadState currentItem;

    private UploadListener callback;

    /**
     * Each new item takes the current value and then increments it; release resets it to 0.
     */
    private volatile int nextIndex = 0;
    /**
     * Set while an id request is in flight so repeated calls to fetchUploadId share one request.
     */
    private volatile boolean uploading = false;

    // upid
    private String uploadId;

    // 待上传列表（等待upid）
    private ConcurrentLinkedQueue<UploadTask> pendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Held while offering and while draining, so a task cannot be added halfway through
     * runPendingTasks or cancelPendingTasks.
     */
    private Object pendingLock = new Object();

    // 待重试列表
    private ConcurrentLinkedQueue<UploadState> retryQueue = new ConcurrentLinkedQueue<>();
    private Object retryLock = new Object();

    private UploadTaskManager() {
        pendingQueue = new ConcurrentLinkedQueue<>();
        retryQueue = new ConcurrentLinkedQueue<>();
    }

    public static UploadTaskManager getInstance() {
        if (instance == null) {
            synchronized (UploadTaskManager.class) {
                if (instance == null) {
                    instance = new UploadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置回调
     */
    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    /**
     * 获取所有上传项
     */
    public List<UploadState> getItems() {
        List<UploadState> allItems = new ArrayList<>();
        // 占位状态
        currentItem = new UploadState();
        currentItem.mType = 0;
        UploadState placeItem = new UploadState();
        placeItem.mType = 2;
        allItems.add(currentItem);
        allItems.add(placeItem);
        return allItems;
    }

    /**
     * 添加已上传的图片
     */
    public void addUploadedFile(Image image) {
        // Does nothing until getItems has run at least once.
        if (currentItem != null) {
            currentItem.mStatus = 4;
            currentItem.remoteId = image.getPath();
            // Example: with nextIndex at 3 this item gets index 3 and the counter moves to 4.
            currentItem.index = nextIndex++;
            if (callback != null) {
                callback.onItemAdded(currentItem);
            }
            submitItem(currentItem);
        }
    }

    /**
     * 添加图片路径
     */
    public void addUploadedPath(String path) {
        if (currentItem != null) {
            currentItem.mStatus = 4;
            currentItem.remoteId = path;
            currentItem.remotePath = path;
            currentItem.index = nextIndex++;
            if (callback != null) {
                callback.onItemAdded(currentItem);
            }
            submitItem(currentItem);
        }
    }

    /**
     * 添加本地文件
     */
    public void addLocalFiles(List<Image> images) {
        if (images != null && images.size() > 0) {
            List<UploadState> items = buildItemsFromFiles(images);
            submitItems(items);
        }
    }

    private List<UploadState> buildItemsFromFiles(List<Image> images) {
        List<UploadState> result = new ArrayList<>();
        for (Image image : images) {
            UploadState item = new UploadState();
            item.mType = 1;
            item.remoteId = image.getPath();
            item.mStatus = 4;
            // Example: three images with nextIndex 0 get indices 0, 1 and 2, leaving the counter
            // at 3; the callback is then told once about the whole batch.
            item.index = nextIndex++;
            result.add(item);
        }
        if (callback != null) {
            callback.onItemsAdded(result);
        }
        return result;
    }

    private List<UploadState> buildItemsFromPaths(List<String> paths) {
        List<UploadState> result = new ArrayList<>();
        for (String path : paths) {
            UploadState item = new UploadState();
            item.mType = 1;
            item.remoteId = path;
            item.remotePath = path;
            item.mStatus = 4;
            item.index = nextIndex++;
            result.add(item);
        }
        if (callback != null) {
            callback.onItemsAdded(result);
        }
        return result;
    }

    /**
     * 添加文件路径
     */
    public void addFilePaths(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            List<UploadState> items = buildItemsFromPaths(paths);
            submitItems(items);
        }
    }

    /**
     * 提交一批上传任务
     */
    private void submitItems(List<UploadState> items) {
        for (UploadState item : items) {
            submitItem(item);
        }
    }

    /**
     * 提交单个上传任务
     */
    private void submitItem(UploadState item) {
        UploadTask task = new UploadTask(item, itemCallback);
        // Once cached, the id is reused for every later task; release does not clear it.
        if (!TextUtils.isEmpty(uploadId)) {
            task.setUpId(uploadId);
            TaskExecutor.executeTask(task);
        } else {
            synchronized (pendingLock) {
                pendingQueue.offer(task);
            }
            // Called for every queued task, but it returns at once while a fetch is already
            // running.
            fetchUploadId();
        }
    }

    private ItemListener itemCallback = new ItemListener() {
        @Override
        public void onItemChanged(final UploadState item) {
            // With no callback set, the method returns before the status check, so status-6 items
            // are not queued for retry.
            if (callback == null) {
                return;
            }
            if (item.mStatus == 6) {
                // 失败的上传项加入待重试列表
                synchronized (retryLock) {
                    retryQueue.offer(item);
                }
            }
            // The callback field is read again on the UI thread because release may have cleared
            // it in the meantime.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UploadListener listener = callback;
                    if (listener != null) {
                        listener.onItemRemoved(item);
                    }
                }
            });
        }
    };

    /**
     * 获取upid
     */
    public void fetchUploadId() {
        if (uploading) {
            return;
        }
        uploading = true;
        new UploadIdFetcher().requestUpid(new IBasicDataLoadListener<String, String>() {
            @Override
            public void onSuccess(String data) {
                // A null or empty id counts as a failure, and all waiting tasks are cancelled.
                if (!TextUtils.isEmpty(data)) {
                    uploadId = data;
                    runPendingTasks();
                } else {
                    cancelPendingTasks();
                }
                uploading = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                uploading = false;
                cancelPendingTasks();
            }
        });
    }

    /**
     * Runs on the fetch callback's thread and gives every waiting task the same id.
     */
    private void runPendingTasks() {
        synchronized (pendingLock) {
            while (!pendingQueue.isEmpty()) {
                UploadTask task = pendingQueue.poll();
                if (task != null) {
                    task.setUpId(uploadId);
                    TaskExecutor.executeTask(task);
                }
            }
        }
    }

    private void cancelPendingTasks() {
        synchronized (pendingLock) {
            while (!pendingQueue.isEmpty()) {
                UploadTask task = pendingQueue.poll();
                if (task != null) {
                    UploadState item = task.getState();
                    // Cancelled items are set to status 6 here but are not placed in retryQueue.
                    item.mStatus = 6;
                    if (callback != null) {
                        callback.onItemRemoved(item);
                    }
                }
            }
        }
    }

    /**
     * 重试失败的上传
     */
    public void retryQueuedItems() {
        // With no id, this only starts a fetch; the retry queue is left as it is, and this method
        // has to be called again after the id arrives.
        if (TextUtils.isEmpty(uploadId)) {
            fetchUploadId();
            return;
        }
        synchronized (retryLock) {
            while (!retryQueue.isEmpty()) {
                UploadState item = retryQueue.poll();
                if (item != null) {
                    // Each retried item is reset to status 4 and gets a fresh UploadTask that
                    // reports through the same itemCallback.
                    item.mStatus = 4;
                    UploadTask task = new UploadTask(item, itemCallback);
                    task.setUpId(uploadId);
                    TaskExecutor.executeTask(task);
                    if (callback != null) {
                        callback.onItemRemoved(item);
                    }
                }
            }
        }
    }

    /**
     * 移除重试项
     */
    public void removeFromRetryQueue(UploadState item) {
        synchronized (retryLock) {
            retryQueue.remove(item);
        }
    }

    /**
     * 获取upid
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The singleton and its cached uploadId survive, so a later session starts numbering from
        // 0 again and reuses the old id.
        nextIndex = 0;
        callback = null;
        uploading = false;
        TaskExecutor.shutdown();
        synchronized (pendingLock) {
            pendingQueue.clear();
        }
        synchronized (retryLock) {
            retryQueue.clear();
        }
        // Also clears the sign timestamp on the shared HttpRequestManager.
        HttpRequestManager.getInstance().setSignTimestamp(null);
    }
}
