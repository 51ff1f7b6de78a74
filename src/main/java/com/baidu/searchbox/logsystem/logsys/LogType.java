package com.baidu.searchbox.logsystem.logsys;

/**
 * Kind of a log entry; NONE until a log names its real kind.
 */
public enum LogType {
    NONE
}
