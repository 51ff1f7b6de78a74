/*
 * Named task manager with a lifecycle State, a static name-keyed registry of managers,
 * pause/continue and lifecycle enums, and an empty listener interface.
 */
package com.baidu.searchbox.util.task;

import com.baidu.searchbox.common.util.DebugConfig;

import java.util.HashMap;

@Deprecated
public class TaskManager {
    /**
     * AND-ing with true leaves the boolean unchanged, so this equals GLOBAL_DEBUG.
     */
    private static final boolean DEBUG = (DebugConfig.GLOBAL_DEBUG & true);
    /**
     * Static, so one map keyed by name is shared by every TaskManager instance.
     */
    private static HashMap<String, TaskManager> taskRegistry = new HashMap();
    private String mName;
    private State state;

    public static interface IStateChangeListener {
    }

    public static enum TaskManagerState {
        CONTINUE,
        PAUSE
    }

    public static enum State {
        NEW,
        RUNNING,
        PAUSED,
        FINISHED,
        READY
    }

    /**
     * Prints the name and the current State, then Object's own text.
     */
    public String toString() {
        return "Name = " + this.mName + "  State = " + this.state + "  " + super.toString();
    }
}
