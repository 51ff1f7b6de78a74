/*
 * Drives transfer downloads on top of DownloadManager and mirrors each task's state into the
 * records held by DownloadTaskManager. enqueueDownload checks storage and the queue limit, builds
 * a TransferDownloadTask that carries the shared downloadListener plus the caller's listener, and
 * hands it to addTask. The task then calls back into downloadListener, which writes status,
 * progress (kept in version) and size (kept in pageCount) into the matching DownloadRecord, and on
 * cancel or failure discards the task. cancelTask and pauseAll change records directly while
 * holding the manager's lock, and the inherited runningTasks and pendingQueue hold the live tasks.
 */
package com.baidu.wenku.base.net.pcimport;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.net.download.DownloadManager;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.DownloadTask;
import com.baidu.wenku.base.net.download.RequestActionBase;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TransferDownloadManager extends DownloadManager {
    /**
     * When this is non-null, each method first offers its call to it and skips its own body if a
     * non-null result comes back; when null, every body runs normally.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * One listener instance, built in the constructor, is shared by every task this manager
     * creates; createTask passes it as the task's primary listener.
     */
    public DownloadListener2 downloadListener;

    @Override
    public void cancelTask(long index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeJ(1048578, this, index) == null) {
            synchronized (this) {
                DownloadRecord task = DownloadTaskManager.getInstance().getTask(index);
                if (task != null) {
                    task.mStatus = 3;
                    task.version = 0;
                    DownloadTaskManager.getInstance().saveTask(task);
                    // A running task is looked up first, and the pending queue is scanned only
                    // when no running task has this index.
                    DownloadTask downloadTask = this.runningTasks.get(index);
                    if (downloadTask != null) {
                        File tempFile = downloadTask.getTempFile();
                        if (tempFile != null && tempFile.exists()) {
                            // The partial temp file is deleted before the task is dropped, so
                            // nothing is left on disk for a cancelled download.
                            tempFile.delete();
                        }
                        this.runningTasks.remove(Long.valueOf(index));
                        downloadTask.cancel(true);
                    } else {
                        // The scan does not stop at the first match, so every queued task with
                        // this index is deleted, removed and cancelled.
                        for (int i = 0; i < this.pendingQueue.size(); i++) {
                            DownloadTask pendingTask = this.pendingQueue.getTask(i);
                            if (pendingTask != null && pendingTask.getIndex() == index) {
                                File tempFile2 = pendingTask.getTempFile();
                                if (tempFile2 != null && tempFile2.exists()) {
                                    tempFile2.delete();
                                }
                                this.pendingQueue.removeTask(pendingTask);
                                pendingTask.cancel(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pauseAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            synchronized (this) {
                ConcurrentHashMap<Long, DownloadRecord> tasks = DownloadTaskManager.getInstance().getTasks();
                if (tasks != null) {
                    Iterator<Long> it = tasks.keySet().iterator();
                    while (it.hasNext()) {
                        DownloadRecord downloadRecord = tasks.get(Long.valueOf(it.next().longValue()));
                        if (downloadRecord.mStatus == 0 || downloadRecord.mStatus == 2 || downloadRecord.mStatus == 1) {
                            downloadRecord.mStatus = 3;
                            DownloadTaskManager.getInstance().saveTask(downloadRecord);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void enqueueDownload(RequestActionBase requestActionBase, int totalSize, DownloadListener2 downloadListener2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048577, this, requestActionBase, totalSize, downloadListener2) == null) {
            if (!FileUtils2.isSDCardAvailable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
            } else if (!FileUtils2.isExternalStorageWritable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_read_only);
            } else if (getTotalCount() >= 100) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_queue_full);
            } else {
                TransferDownloadTask createTask = createTask(requestActionBase, downloadListener2);
                // The caller's size is set on the task before it is queued; downloadToFile later
                // replaces mTotalSize with the size header.
                createTask.setTotalSize(totalSize);
                addTask(createTask);
            }
        }
    }

    public TransferDownloadManager() {
        this.downloadListener = new DownloadListener2() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onDownloadCancelled(DownloadTask downloadTask) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, downloadTask) == null) {
                    DownloadRecord downloadRecord = DownloadTaskManager.getInstance().getTasks().get(downloadTask.getIndex());
                    if (downloadRecord == null) {
                        return;
                    }
                    if (downloadTask.isCompleted()) {
                        if (downloadRecord.mStatus != 4) {
                            DownloadTaskManager.getInstance().remove(downloadTask.getIndex());
                        } else {
                            List<Long> arrayList = new ArrayList<>();
                            arrayList.add(Long.valueOf(downloadTask.getIndex()));
                            DownloadTaskManager.getInstance().removeTasks(arrayList);
                        }
                    } else if (downloadRecord.mStatus == 1 || downloadRecord.mStatus == 0) {
                        downloadRecord.mStatus = 3;
                        downloadRecord.version = 0;
                        DownloadTaskManager.getInstance().saveTask(downloadRecord);
                    }
                    TransferDownloadManager.this.discardTask(downloadTask);
                }
            }

            @Override
            public void onDownloadCompleted(DownloadTask downloadTask) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048577, this, downloadTask) == null) {
                    TransferDownloadManager.this.unregisterTask(downloadTask);
                    DownloadRecord downloadRecord = DownloadTaskManager.getInstance().getTasks().get(downloadTask.getIndex());
                    if (downloadRecord == null) {
                        return;
                    }
                    downloadRecord.mStatus = 4;
                    downloadRecord.version = 100;
                    DownloadTaskManager.getInstance().saveTask(downloadRecord);
                }
            }

            @Override
            public void onDownloadFailed(DownloadTask downloadTask, Throwable th) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeLL(1048578, this, downloadTask, th) == null) {
                    DownloadRecord downloadRecord = DownloadTaskManager.getInstance().getTasks().get(downloadTask.getIndex());
                    if (downloadRecord == null) {
                        return;
                    }
                    // A lost network stops every queued download, not only this one.
                    if (th != null && th.getMessage() != null && th.getMessage().equals(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.network_not_available))) {
                        TransferDownloadManager.this.cancelAll();
                    }
                    downloadRecord.mStatus = 5;
                    downloadRecord.version = 0;
                    DownloadTaskManager.getInstance().saveTask(downloadRecord);
                    TransferDownloadManager.this.discardTask(downloadTask);
                }
            }

            @Override
            public void onDownloadPrev(DownloadTask downloadTask, String filePath, int bookType) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeLLI(1048579, this, downloadTask, filePath, bookType) == null) {
                    DownloadRecord downloadRecord = DownloadTaskManager.getInstance().getTasks().get(downloadTask.getIndex());
                    if (downloadRecord == null) {
                        return;
                    }
                    downloadRecord.version = 0;
                    downloadRecord.pageCount = 0;
                    downloadRecord.mStatus = 0;
                    DownloadTaskManager.getInstance().saveTask(downloadRecord);
                }
            }

            @Override
            public void onDownloading(DownloadTask downloadTask) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048580, this, downloadTask) == null) {
                    // Throttle progress saves to one every 300 ms.
                    if (System.currentTimeMillis() - TransferDownloadManager.this.lastNotifyTime < 300) {
                        return;
                    }
                    TransferDownloadManager.this.lastNotifyTime = System.currentTimeMillis();
                    DownloadRecord downloadRecord = DownloadTaskManager.getInstance().getTasks().get(downloadTask.getIndex());
                    if (downloadRecord == null) {
                        return;
                    }
                    // A record already at status 3, as set by cancelTask or pauseAll, is not
                    // switched back to status 1 by a late progress callback.
                    if (downloadRecord.mStatus != 3) {
                        // Progress is narrowed to short and total size to int before storing.
                        downloadRecord.version = (short) downloadTask.getProgress();
                        downloadRecord.pageCount = (int) downloadTask.getTotalSize();
                        downloadRecord.mStatus = 1;
                        DownloadTaskManager.getInstance().saveTask(downloadRecord);
                    }
                }
            }
        };
    }

    /**
     * Pairs the shared downloadListener as primary with the caller's listener as secondary, so
     * manager bookkeeping runs before the caller is told.
     */
    private TransferDownloadTask createTask(RequestActionBase requestActionBase, DownloadListener2 downloadListener2) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65539, this, requestActionBase, downloadListener2)) != null) {
            return (TransferDownloadTask) invokeLL.objValue;
        }
        return new TransferDownloadTask(requestActionBase, this.downloadListener, downloadListener2);
    }
}
