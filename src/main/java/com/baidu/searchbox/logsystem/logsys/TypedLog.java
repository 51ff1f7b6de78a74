/*
 * Base class carrying a log type, which is LogType.NONE until a subclass assigns one.
 */
package com.baidu.searchbox.logsystem.logsys;

public class TypedLog {
    public LogType logType;

    public TypedLog() {
        logType = LogType.NONE;
    }
}
