/*
 * Describes one log entry of a given type, with process name, name, optional zip and attachment
 * files, and extra data. The constructor keeps a file only if it exists as a regular file at that
 * moment. Otherwise the field stays null, so callers must null-check getZipFile and getAttachFile.
 */
package com.baidu.searchbox.logsystem.logsys;

import com.baidu.searchbox.logsystem.util.DebugConfig;

import java.io.File;

public class LogObject extends TypedLog {

    public String processName = null;
    public String name = null;
    public File zipFile = null;
    /**
     * Starts false and changes only through setUploaded.
     */
    public boolean uploaded = false;
    public File attachFile = null;
    public LogExtra extra;

    public String extraInfo = null;

    public LogObject(LogType logType, String processName, String name, File zipFile, File attachFile, LogExtra extra, String extraInfo) {
        // Enforced only when DebugConfig.sDebug is set; otherwise NONE is accepted.
        if(LogType.NONE == logType && DebugConfig.sDebug) {
            throw new RuntimeException("logType should not be LogType.NONE in LogObject instance.");
        }
        this.logType = logType;
        this.processName = processName;
        this.name = name;
        // A missing path or a directory leaves zipFile null rather than storing an unusable File.
        if (zipFile != null && zipFile.exists() && zipFile.isFile()) {
            this.zipFile = zipFile;
        }
        if (attachFile != null && attachFile.exists() && attachFile.isFile()) {
            this.attachFile = attachFile;
        }

        this.extra = extra;
        this.extraInfo = extraInfo;
    }

    public String getProcessName() {
        return processName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getZipFile() {
        return zipFile;
    }

    /**
     * Unlike the constructor, this stores the file without checking that it exists.
     */
    public void setZipFile(File zipFile) {
        this.zipFile = zipFile;
    }

    public File getAttachFile() {
        return attachFile;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public LogExtra getExtra() {
        return extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
