/*
 * Pairs a log file with two flags: enabled (default true) and compressed (default false). The
 * constructors set the file, then optionally enabled, then compressed.
 */
package com.baidu.searchbox.logsystem.logsys;

import java.io.File;

public class LogFileInfo {

    public File mFile = null;
    public boolean enabled = true;
    public boolean compressed = false;

    public LogFileInfo(File mFile) {
        this.mFile = mFile;
    }

    public LogFileInfo(File mFile, boolean enabled) {
        this.mFile = mFile;
        this.enabled = enabled;
    }

    public LogFileInfo(File mFile, boolean enabled, boolean compressed) {
        this.mFile = mFile;
        this.enabled = enabled;
        this.compressed = compressed;
    }

    @Override
    public String toString() {
        // Joins path and flags with commas, e.g. "/x/a.log,true,false"; a null file makes this
        // throw NullPointerException.
        return mFile.getAbsolutePath() + "," + enabled + "," + compressed;
    }

    public static void init(){
        // never delete.
    }
}
