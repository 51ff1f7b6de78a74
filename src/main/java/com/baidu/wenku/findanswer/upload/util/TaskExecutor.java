/*
 * Runs tasks one at a time, in post order, on a single HandlerThread named upload_thread.
 * executeTask calls initThread, which lazily creates and starts the thread and binds a Handler to
 * its looper. shutdown quits the thread, drops queued tasks and clears both fields.
 */
package com.baidu.wenku.findanswer.upload.util;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskExecutor {
    public static HandlerThread uploadThread;
    public static Handler uploadHandler;

    public static void executeTask(Runnable task) {
        initThread();
        uploadHandler.post(task);
    }

    public static void initThread() {
        if (uploadThread == null) {
            uploadThread = new HandlerThread("upload_thread");
        }
        if (!uploadThread.isAlive()) {
            uploadThread.start();
        }
        if (uploadHandler == null) {
            uploadHandler = new Handler(uploadThread.getLooper());
        }
    }

    public static void shutdown() {
        try {
            if (uploadThread != null) {
                uploadThread.quit();
            }
            // Nulling is needed because a quit HandlerThread cannot be started again; the next
            // executeTask builds a fresh one.
            uploadThread = null;
            if (uploadHandler != null) {
                uploadHandler.removeCallbacksAndMessages(null);
            }
            uploadHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
