/*
 * Holds process-wide slots for the current book loader, the reader controller and the reader state
 * flags. The accessors lock on the class, and release resets all six fields to null or false under
 * the same lock.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.wenku.bdreader.bookimport.BookLoader;
import com.baidu.wenku.bdreader.callback.BaseReaderController;

public class ReaderGlobals {

    public static volatile BookLoader cachedDocManager;
    public static volatile BaseReaderController cachedReadControl;
    /**
     * Unlike the other flags this one is not volatile; setActive, isActive and release access it
     * under the class lock.
     */
    public static boolean active;
    /**
     * paused, loaded and initialized have no accessors: volatile makes direct writes visible to
     * other threads, and release resets them.
     */
    public static volatile boolean paused;
    public static volatile boolean loaded;
    public static volatile boolean initialized;

    public static void setDocManager(BookLoader value) {
        synchronized (ReaderGlobals.class) {
            cachedDocManager = value;
        }
    }

    public static void setReadControl(BaseReaderController value) {
        synchronized (ReaderGlobals.class) {
            cachedReadControl = value;
        }
    }

    public static BookLoader getDocManager() {
        synchronized (ReaderGlobals.class) {
            return cachedDocManager;
        }
    }

    public static BaseReaderController getReadControl() {
        synchronized (ReaderGlobals.class) {
            return cachedReadControl;
        }
    }

    public static void setActive(boolean active) {
        synchronized (ReaderGlobals.class) {
            ReaderGlobals.active = active;
        }
    }

    public static boolean isActive() {
        synchronized (ReaderGlobals.class) {
            return active;
        }
    }

    public static synchronized void release() {
        cachedDocManager = null;
        cachedReadControl = null;
        active = false;
        paused = false;
        loaded = false;
        initialized = false;
    }
}
