/*
 * Plain record of a file's name, state, data type and enabled flag, with a timestamp and priority
 * that are adjusted afterwards through setters.
 */
package com.baidu.ubc;

public class FileRecord {
    public String mFileName;
    public String mState;
    public String mDataType;
    public boolean enabled = false;
    public long timestamp = 0;
    public int priority = 1;

    /**
     * Leaves timestamp at 0 and priority at 1 until they are set; every field is public, so
     * callers can also write them directly.
     */
    public FileRecord(String fileName, String state, String type, boolean enabled) {
        mFileName = fileName;
        mState = state;
        mDataType = type;
        this.enabled = enabled;
    }

    public String getFileName() {
        return mFileName;
    }
    public String getFileState() {
        return mState;
    }
    public boolean isEnabled() {
        return this.enabled;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public int getPriority() {
        return this.priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

}
