/*
 * Works out a DownloadTask's status from the saved breakpoint store, the files on disk and the
 * live dispatcher. resolveStatus looks only at stored info and files. getStatus lets a COMPLETED
 * result win, then prefers the dispatcher's pending and running queues over the disk-based answer.
 * isCompleted uses only the disk-based check.
 */
package com.baidu.searchbox.bddownload;

import com.baidu.searchbox.bddownload.core.breakpoint.BreakpointInfo;
import com.baidu.searchbox.bddownload.core.breakpoint.BreakpointStore;
import com.baidu.searchbox.bddownload.core.dispatcher.DownloadDispatcher;

import java.io.File;

public class StatusUtil {

    public enum Status {
        // 在队列中等待执行
        PENDING,
        // 正在执行
        RUNNING,
        // 结束了
        COMPLETED,
        // 暂停了
        IDLE,
        UNKNOWN
    }


    public static Status getStatus(DownloadTask task) {

        Status status = resolveStatus(task);
        // Checked first, so a finished file is reported COMPLETED even if the dispatcher still
        // lists the task.
        if (status == Status.COMPLETED) {
            return Status.COMPLETED;
        }

        final DownloadDispatcher downloadDispatcher = DownloadEngine.getInstance().getDispatcher();
        if (downloadDispatcher.isPending(task)) {
            return Status.PENDING;
        }

        if (downloadDispatcher.isRunning(task)) {
            return Status.RUNNING;
        }

        return status;
    }

    public static Status resolveStatus(DownloadTask task) {

        final BreakpointStore store = DownloadEngine.getInstance().getStore();
        final BreakpointInfo info = store.get(task.getId());
        final String filename = task.getFilename();
        final File parentFile = task.getParentFile();
        final File file = task.getFile();
        if (info != null) {
            // info exist.
            if (!info.isChunked() && info.getTotalLength() <= 0) {
                // 长度小于等于0
                return Status.UNKNOWN;
            }

            // All four must hold: the task's file is the stored file, it exists, and the offset
            // has reached the total, for example 500 of 500.
            if (file != null && file.equals(info.getFile()) && file.exists()
                    && info.getCurrentOffset() == info.getTotalLength()) {
                // 是个文件，已经存在，并且当前位置和总长度相等
                return Status.COMPLETED;
            }
            // When the task has no filename, an existing stored file means a partial download, so
            // it is IDLE.
            if (filename == null && info.getFile() != null && info.getFile().exists()) {

                return Status.IDLE;
            }

            if (file != null && file.equals(info.getFile()) && file.exists()) {

                return Status.IDLE;
            }
        } else {
            // info is deleted or not created.
            if (store.isDirty() || store.hasRemoved(task.getId())) {
                // 1.不是最新的
                // 2.记录不是info的id

                return Status.UNKNOWN;
            }

            if (file != null && file.exists()) {
                // 指定了路径，并且文件存在
                return Status.COMPLETED;
            }
            // Falls back to any filename the store recorded for the same URL, looked up in the
            // task's parent directory.
            final String anotherFilename = store.findFilename(task.getUrl());
            if (anotherFilename != null && new File(parentFile, anotherFilename).exists()) {
                // 找到了和当前url相同的文件
                return Status.COMPLETED;
            }
        }

        // Any other case, including stored info whose file is missing, ends here.
        return Status.UNKNOWN;
    }



    public static boolean isCompleted(DownloadTask task) {
        return resolveStatus(task) == Status.COMPLETED;
    }
}
