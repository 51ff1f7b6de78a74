/*
 * Lazily creates and shares background HandlerThreads, each with its own Handler, plus one Handler
 * bound to the main looper, all held in static fields. Each post or remove helper first calls its
 * ensure method, which creates the thread if needed, starts it if it is not alive, and then
 * attaches a Handler to its looper. shutdown quits the threads and nulls the fields. Because the
 * fields are nulled, the next post after shutdown builds fresh threads rather than reusing quit
 * ones. spareThread and extraHandler are only cleared in the code shown; nothing here creates
 * them.
 */
package com.baidu.wenku.newscanmodule.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    public static Handler gMainHandler;
    public static HandlerThread mHandlerThread;
    public static Handler workerHandler;
    public static HandlerThread spareThread = null;
    public static Handler extraHandler = null;
    public static HandlerThread predrawThread = null;
    public static HandlerThread autoScanThread = null;
    public static HandlerThread imageThread = null;
    public static Handler predrawHandler = null;
    public static Handler autoScanHandler = null;
    public static Handler imageHandler = null;

    public static void executeTask(Runnable runnable) {
        ensureWorkerThread();
        if (workerHandler != null) {
            // The runnable runs on the single "handler-thread" worker, so tasks posted here run
            // one at a time in posting order.
            workerHandler.post(runnable);
        }
    }

    public static void executeOnImageThread(Runnable runnable) {
        ensureImageThread();
        if (imageHandler != null) {
            imageHandler.post(runnable);
        }
    }

    public static void postToPredrawThreadFront(Runnable runnable) {
        ensurePredrawThread();
        if (predrawHandler != null) {
            // Every pending task is dropped before posting, so only the newest runnable is kept.
            // For example, if three calls arrive while the predraw thread is busy, only the third
            // one runs afterwards.
            predrawHandler.removeCallbacksAndMessages(null);
            predrawHandler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * The delay is in milliseconds, as postDelayed expects, and it comes before the runnable here.
     * In executeAutoScanDelayed the order is reversed.
     */
    public static void executeDelayed(long delay, Runnable runnable) {
        ensureWorkerThread();
        if (workerHandler != null) {
            workerHandler.postDelayed(runnable, delay);
        }
    }

    public static void removeFromImageThread(Runnable r) {
        ensureImageThread();
        if (imageHandler != null) {
            imageHandler.removeCallbacks(r);
        }
    }

    /**
     * This does not create the main handler. If nothing has been posted to the UI thread yet,
     * gMainHandler is null and the call does nothing.
     */
    public static void removeFromUiThread(Runnable r) {
        if (gMainHandler != null) {
            gMainHandler.removeCallbacks(r);
        }
    }

    public static void scheduleTaskOnUiThread(Runnable task, long delay) {
        ensureMainHandler();
        gMainHandler.postDelayed(task, delay);
    }

    public static void runTaskOnUiThread(Runnable runnable) {
        ensureMainHandler();
        gMainHandler.post(runnable);
    }

    public static void ensureWorkerThread() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("handler-thread");
        }
        // A quit HandlerThread cannot be started again; restarting relies on shutdown having
        // nulled the field first so that a new thread is created.
        if (!mHandlerThread.isAlive()) {
            mHandlerThread.start();
        }
        if (workerHandler == null) {
            // getLooper waits until the started thread has prepared its looper, so the Handler is
            // never bound to an uninitialised looper.
            workerHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    public static void ensureImageThread() {
        if (imageThread == null) {
            imageThread = new HandlerThread("handler-getImgthread");
        }
        if (!imageThread.isAlive()) {
            imageThread.start();
        }
        if (imageHandler == null) {
            imageHandler = new Handler(imageThread.getLooper());
        }
    }

    public static void ensureMainHandler() {
        if (gMainHandler == null) {
            gMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Threads are quit first, which discards their queued messages, and then each handler's queue
     * is cleared and the field nulled.
     */
    public static void shutdown() {
        try {
            if (spareThread != null) {
                spareThread.quit();
                spareThread = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (predrawThread != null) {
                predrawThread.quit();
                predrawThread = null;
            }
            if (autoScanThread != null) {
                autoScanThread.quit();
                autoScanThread = null;
            }
            if (imageThread != null) {
                imageThread.quit();
                imageThread = null;
            }
            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
            }
            workerHandler = null;
            if (extraHandler != null) {
                extraHandler.removeCallbacksAndMessages(null);
            }
            extraHandler = null;
            if (predrawHandler != null) {
                predrawHandler.removeCallbacksAndMessages(null);
            }
            predrawHandler = null;
            if (autoScanHandler != null) {
                autoScanHandler.removeCallbacksAndMessages(null);
            }
            autoScanHandler = null;
            if (imageHandler != null) {
                imageHandler.removeCallbacksAndMessages(null);
            }
            imageHandler = null;
            // Only the reference is dropped. Runnables already posted to the main looper are not
            // removed and still run, and removeFromUiThread can no longer reach them.
            gMainHandler = null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void ensurePredrawThread() {
        if (predrawThread == null) {
            predrawThread = new HandlerThread("handler-predraw-thread");
        }
        if (!predrawThread.isAlive()) {
            predrawThread.start();
        }
        if (predrawHandler == null) {
            predrawHandler = new Handler(predrawThread.getLooper());
        }
    }

    public static void ensureAutoScanThread() {
        if (autoScanThread == null) {
            autoScanThread = new HandlerThread("handler-autoscan-thread");
        }
        if (!autoScanThread.isAlive()) {
            autoScanThread.start();
        }
        if (autoScanHandler == null) {
            autoScanHandler = new Handler(autoScanThread.getLooper());
        }
    }

    public static void executeAutoScanDelayed(Runnable runnable, long delay) {
        ensureAutoScanThread();
        if (autoScanHandler != null) {
            autoScanHandler.postDelayed(runnable, delay);
        }
    }

    public static void removeFromAutoScanThread(Runnable r) {
        ensureAutoScanThread();
        if (autoScanHandler != null) {
            // A null runnable clears the whole auto-scan queue, including messages, instead of
            // removing one callback.
            if (r != null) {
                autoScanHandler.removeCallbacks(r);
            } else {
                autoScanHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
