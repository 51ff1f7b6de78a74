/*
 * Abstract task base holding an id and name, with status and thread enums; toString puts both
 * fields before Object's own text.
 */
package com.baidu.searchbox.util.task;

@Deprecated
public abstract class Task {
    private int mId;
    private String mName;

    public static enum RunningStatus {
        WORK_THREAD,
        UI_THREAD
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    public String toString() {
        return "name = " + this.mName + "  id = " + this.mId + "  " + super.toString();
    }
}
